/*
 * Checks the health calculators (BMI, daily calories, target heart rate and smoking cost) and two
 * navigation screens. Each calculator test fills EditTexts and taps submit, then reads either the
 * latest alert's message or the text of the latest result dialog. Date fields are set through
 * pick, which opens the picker from its button and confirms a chosen date. next idles the main
 * looper before taking the next started intent, so intents started from posted work are included.
 */
package com.pelsarix.medicaltreasure.healthapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelsarix.medicaltreasure.MainActivity;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthTest {

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        // Returns the message of the most recent AlertDialog, which carries each input prompt.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void bmiShowsTheValueAndBandAndAsksForMissingFields() {
        BmiActivity a = Robolectric.buildActivity(BmiActivity.class).setup().get();
        a.findViewById(R.id.submit).performClick();
        // With nothing entered, the weight prompt comes first.
        assertEquals(" 请輸入你的体重", alertMessage());
        type(a, R.id.weight, "70");
        type(a, R.id.height, "175");
        a.findViewById(R.id.submit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // 70 / 1.75² = 22.857, shown to two decimals.
        assertEquals("22.86", text(d, R.id.answer1));
        assertEquals("你的体重状态为：适中", text(d, R.id.text_bmi2));
        assertEquals("67.50公斤", text(d, R.id.answer_fit));
        // 90 / 1.75² = 29.39, which falls in the obese band; the height stays at 175.
        type(a, R.id.weight, "90");
        a.findViewById(R.id.submit).performClick();
        assertEquals("你的体重状态为：肥胖", text(ShadowDialog.getLatestDialog(), R.id.text_bmi2));
    }

    @Test
    public void calorieFollowsTheProfileAndActivity() {
        CalorieActivity a = Robolectric.buildActivity(CalorieActivity.class).setup().get();
        type(a, R.id.age, "30");
        type(a, R.id.height, "175");
        type(a, R.id.weight, "70");
        ((RadioButton) a.findViewById(R.id.sport3)).setChecked(true);
        a.findViewById(R.id.submit).performClick();
        // Against the resting 1696 below, the three expected totals are 1696 × 1.55 = 2629, 1696 ×
        // 1.2 = 2035 and 1696 × 1.375 = 2332.
        Dialog d = ShadowDialog.getLatestDialog();
        // 66 + 13.7 x 70 + 5 x 175 - 6.8 x 30 = 1696 kcal at rest
        assertEquals("2629", text(d, R.id.result_cal));
        assertEquals("2035", text(d, R.id.text_1));
        assertEquals("2332", text(d, R.id.text_2));
        ((RadioButton) a.findViewById(R.id.woman)).setChecked(true);
        // For the woman's resting 1518.5, 1518.5 × 1.55 = 2353.7, which is shown as 2354.
        a.findViewById(R.id.submit).performClick();
        // 655 + 9.6 x 70 + 1.9 x 175 - 4.7 x 30 = 1518.5
        assertEquals("2354", text(ShadowDialog.getLatestDialog(), R.id.result_cal));
    }

    @Test
    public void targetHeartRateForAnAge() {
        HeartActivity a = Robolectric.buildActivity(HeartActivity.class).setup().get();
        type(a, R.id.age, "30");
        type(a, R.id.heart, "70");
        a.findViewById(R.id.submit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // With age 30 and rest 70, the maximum is 220 - 30 = 190 and the reserve is 120. 70 + 0.7
        // × 120 = 154, and 60% to 80% of the reserve gives 142 to 166.
        assertEquals("154", text(d, R.id.heart_result));
        assertEquals("142~166(上限~下限)", text(d, R.id.heart_scope));
        assertEquals("190", text(d, R.id.heart_idea));
    }

    private static void pick(Activity a, int button, int year, int month, int day) {
        // The month is zero-based as in DatePickerDialog, so 0 is January, later shown as
        // 2025-1-1.
        a.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Fires the positive button as a tap on OK would, so the activity's date listener runs.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void smokingCountsCigarettesAndDaysLost() {
        SmokeActivity a = Robolectric.buildActivity(SmokeActivity.class).setup().get();
        a.findViewById(R.id.btnDaysAty).performClick();
        // Each missing date has its own prompt, and the start date is asked for first.
        assertEquals("请选择抽烟开始时间", alertMessage());
        pick(a, R.id.btnChoose1Date, 2024, 0, 1);
        a.findViewById(R.id.btnDaysAty).performClick();
        assertEquals("请选择抽烟结束时间", alertMessage());
        pick(a, R.id.btnChoose2Date, 2025, 0, 1);
        assertEquals("2025-1-1", ((TextView) a.findViewById(R.id.text2)).getText().toString());
        type(a, R.id.smoke, "20");
        a.findViewById(R.id.btnDaysAty).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // 366 days x 20 = 7320 cigarettes, 11 minutes each
        assertEquals("7320根烟", text(d, R.id.smoke_result));
        // 7320 × 11 = 80520 minutes, which is 55.92 days, shown to one decimal.
        assertEquals("55.9天", text(d, R.id.smoke_day));
    }

    /** Text that is not a number gets a message and no result. */
    @Test
    public void calculatorsRefuseInputTheyCannotUse() {
        BmiActivity bmi = Robolectric.buildActivity(BmiActivity.class).setup().get();
        type(bmi, R.id.weight, "70");
        // "." and "-" are not numbers, so each calculator shows its own error alert instead of a
        // result.
        type(bmi, R.id.height, ".");
        bmi.findViewById(R.id.submit).performClick();
        assertEquals("请輸入正确的身高和体重", alertMessage());
        HeartActivity heart = Robolectric.buildActivity(HeartActivity.class).setup().get();
        type(heart, R.id.age, "30");
        type(heart, R.id.heart, "-");
        heart.findViewById(R.id.submit).performClick();
        assertEquals("请輸入正确的年龄和静息心率", alertMessage());
        SmokeActivity smoke = Robolectric.buildActivity(SmokeActivity.class).setup().get();
        pick(smoke, R.id.btnChoose1Date, 2024, 0, 1);
        pick(smoke, R.id.btnChoose2Date, 2025, 0, 1);
        type(smoke, R.id.smoke, ".");
        smoke.findViewById(R.id.btnDaysAty).performClick();
        assertEquals("请输入正确的每天抽烟数量", alertMessage());
    }

    private static Intent next(Activity a) {
        // Idling first lets clicks that start activities through posted work finish. Returns null
        // when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theHubOpensEveryToolAndGoesBackToTheOldHome() {
        Health_manageActivity a = Robolectric.buildActivity(Health_manageActivity.class).setup().get();
        a.findViewById(R.id.ima_knowledge).performClick();
        Intent knowledge = next(a);
        assertEquals(WebActivity.ACTION_VALUE_KONW, knowledge.getStringExtra(WebActivity.ACTION_TYPE));
        // Each pair holds a button id and the activity class it must open. next takes each intent
        // off the queue, so each check sees only its own click.
        Object[][] buttons = {{R.id.iconBmi, BmiActivity.class}, {R.id.iconCal, CalorieActivity.class},
                {R.id.iconHeart, HeartActivity.class}, {R.id.iconSmoke, SmokeActivity.class}, {R.id.fanhui, MainActivity.class}};
        for (Object[] b : buttons) {
            a.findViewById((Integer) b[0]).performClick();
            assertEquals(((Class<?>) b[1]).getName(), next(a).getComponent().getClassName());
        }
    }

    @Test
    public void generalHealthOpensItsPage() {
        HealthMultipleActivity a = Robolectric.buildActivity(HealthMultipleActivity.class).setup().get();
        a.findViewById(R.id.btnLiver).performClick();
        Intent page = next(a);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity w = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The liver button's page is a local asset loaded into the web view.
        assertEquals("file:///android_asset/web/hepatitis.html", shadowOf((WebView) w.findViewById(R.id.myWebView)).getLastLoadedUrl());
        // Creating the web screen starts no further activity.
        assertNull(next(w));
    }
}
