/*
 * Robolectric tests of the blood pressure and blood oxygen screens. They cover manual pressures
 * and the grade the result screen gives them, the refusal of empty fields, a camera mode that
 * turns a fed pulse into pressures, and oximetry by manual input and by camera. Camera frames come
 * from CameraView's static frame source, which HeartRateTest's helpers fill. Each measuring screen
 * hands its reading to its result screen through the intent it starts, and the tests build that
 * result screen from the same intent.
 */
package com.pelsarix.medicaltreasure.bloodcheck;

import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.feedPulse;
import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.page;
import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.pulse;
import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.runFor;
import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.startCameraMeasure;
import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.oximetrycheck.OximetryCheckkActivity;
import com.pelsarix.medicaltreasure.oximetrycheck.share.OximetryCheckResultActivity;

import org.junit.After;
import org.junit.Before;
import com.pelsarix.medicaltreasure.heartrate.HeartRateTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BloodOximetryTest {

    @Before
    public void setUp() {
        // Granted before any activity is built, so the camera screens can start without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // The frame source is static, so it is reset here; otherwise the next test would see this
        // test's frames.
        CameraView.setFrameSource(null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the result button started, or null when the input was refused;
     * getNextStartedActivity also takes the intent off the queue, so each call sees only its own
     * start.
     */
    private static Intent enter(BloodCheckActivity a, String systolic, String diastolic) {
        ((EditText) a.findViewById(R.id.edt_systolic_pressure)).setText(systolic);
        ((EditText) a.findViewById(R.id.edt_diastolic_pressure)).setText(diastolic);
        a.findViewById(R.id.btn_show_result).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void manualPressuresGetTheirGrade() {
        BloodCheckActivity a = Robolectric.buildActivity(BloodCheckActivity.class).setup().get();
        // Each case is systolic, diastolic and the grade text expected on the result screen.
        // 150/95 and 150/70 get different grades, 85/55 and 85/65 share one, and 300/80 falls
        // outside every range.
        String[][] cases = {{"120", "80", "理想血压"}, {"110", "70", "正常血压"}, {"85", "55", "低血压"},
                {"135", "88", "正常高值"}, {"150", "95", "轻度高血压(1级)"}, {"170", "105", "中度高血压(2级)"},
                {"190", "115", "重度高血压(3级)"}, {"150", "70", "单纯收缩性高血压"}, {"85", "65", "低血压"}, {"300", "80", "数据异常"}};
        for (String[] c : cases) {
            Intent it = enter(a, c[0], c[1]);
            // One input activity serves all the cases; each entered pair opens a fresh result
            // screen, which shows the pair as "systolic/diastolic mmHg".
            BloodCheckResultActivity r = Robolectric.buildActivity(BloodCheckResultActivity.class, it).setup().get();
            assertEquals(c[0] + "/" + c[1], c[2], text(r, R.id.state));
            assertEquals(c[0] + "/" + c[1] + " mmHg", text(r, R.id.blood_press_range));
        }
    }

    @Test
    public void anEmptyPressureIsRefused() {
        BloodCheckActivity a = Robolectric.buildActivity(BloodCheckActivity.class).setup().get();
        // An empty systolic field starts nothing and shows its own prompt. A diastolic field
        // holding a single space is refused in the same way, so blank input counts as empty.
        assertNull(enter(a, "", "80"));
        assertEquals("请输入收缩压（高压）", ShadowToast.getTextOfLatestToast());
        assertNull(enter(a, "120", " "));
        assertEquals("请输入舒张压（低压）", ShadowToast.getTextOfLatestToast());
    }

    /** The code's formula for a pulse rate. */
    private static int[] pressures(int rate) {
        // Age is fixed at 120 and height at 170 inside the formula. For rate 72, p is about 100.9
        // and offset = (100.9 - 15.3) / 2.369 ≈ 36.1.
        double age = 120;
        double p = (364.5 - 1.23 * rate - 35) * 0.25 - 6.6 - 0.62 * rate + Math.pow(age, 0.425) * 0.007184 * Math.pow(170, 0.725) * 40.4;
        double offset = (p - 0.51 * 30) / (age * 0.013 - 30 * 0.007 - rate * 0.004 + 1.307);
        // The casts cut toward zero, so rate 72 gives 128.6 → 128 and 80.45 → 80. Before the
        // casts, the first value plus three times the second is exactly 370.
        return new int[]{(int) (offset + 92.5), (int) (92.5 - offset / 3)};
    }

    @Test
    public void cameraModeTurnsThePulseIntoPressures() {
        // Feeds the camera a pulse at rate 72, the same rate the expected pressures are computed
        // from.
        feedPulse(72);
        BloodCheckActivity a = Robolectric.buildActivity(BloodCheckActivity.class).setup().get();
        a.findViewById(R.id.btn_start).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        MobileMeasureBloodPressActivity m = Robolectric.buildActivity(MobileMeasureBloodPressActivity.class, started).setup().get();
        long now = SystemClock.uptimeMillis();
        // Touching down on the screen starts the measurement; the ACTION_UP with the same
        // coordinates further down ends it.
        m.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 700, 0));
        int[] expected = pressures(72);
        // Stops at the first non-zero systolic, so the earliest estimate is checked before the
        // later readings change it.
        HeartRateTest.stepUntil(() -> !text(m, R.id.tv_systolic).equals("0")); // up to the first reading
        // one estimate as it is: offset + 92.5 and 92.5 - offset / 3 add up, with the second
        // taken three times, to 370 (less what the casts cut)
        int first = Integer.parseInt(text(m, R.id.tv_systolic)) + 3 * Integer.parseInt(text(m, R.id.tv_diastolic));
        // The systolic cast loses less than 1 and the diastolic cast less than 1, and the
        // diastolic counts three times, so under 4 is lost from 370 and the sum is at least 367.
        assertTrue("first reading " + first, first > 365 && first <= 370);
        runFor(30);
        m.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 700, 0));
        assertEquals("检测完成", text(m, R.id.tv_tip));
        int systolic = Integer.parseInt(text(m, R.id.tv_systolic));
        int diastolic = Integer.parseInt(text(m, R.id.tv_diastolic));
        // After the run, the shown pressures are within 2 of the formula's 128 and 80.
        assertTrue(systolic + " vs " + expected[0], Math.abs(systolic - expected[0]) <= 2);
        assertTrue(diastolic + " vs " + expected[1], Math.abs(diastolic - expected[1]) <= 2);
        m.findViewById(R.id.btn_start).performClick();
        // The start button passes the shown pair on as the int array extra "bloodpress".
        assertArrayEquals(new int[]{systolic, diastolic}, shadowOf(m).getNextStartedActivity().getIntArrayExtra("bloodpress"));
    }

    @Test
    public void oximetryManualInputOpensItsResult() {
        OximetryCheckkActivity a = Robolectric.buildActivity(OximetryCheckkActivity.class).setup().get();
        // Page 1 is the tab with a text field; the camera test further down uses page 0.
        View page = page(a, 1);
        type(page, "92");
        page.findViewById(R.id.btn_start).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        // The typed value arrives as the int extra "oximetrynum", and the result screen shows it
        // with its state tip.
        assertEquals(92, it.getIntExtra("oximetrynum", -1));
        OximetryCheckResultActivity r = Robolectric.buildActivity(OximetryCheckResultActivity.class, it).setup().get();
        assertEquals("92", text(r, R.id.tv_oximetry_nun));
        assertEquals("偏低", text(r, R.id.tv_state_tip));
    }

    @Test
    public void oximetryCameraTabGivesTheSpO2OfTheRedAndBlueLevels() {
        // Red and blue swing by the same amount around 229 and 108: R = 108 / 229, SpO2 = 100 - 5R
        // = 97. The tab times its 2 s windows by the wall clock, so each of the first 140 frames
        // takes a real 33 ms; after that the finger is off, and those frames count in no window.
        // The first window shows its 97, the second keeps it.
        final CameraView.FrameSource pulse = pulse(72, 68);
        // A frame counter shared across calls, kept in an array so the lambda can change it.
        final int[] frames = {0};
        CameraView.setFrameSource((width, height, time) -> {
            // 140 frames of 33 ms take about 4.6 s, which covers the two 2 s windows. Later frames
            // are zeroed buffers of YUV 4:2:0 size, width × height × 3 / 2 bytes.
            if (frames[0]++ < 140) {
                HeartRateTest.realSleep(33);
                return pulse.frame(width, height, time);
            }
            return new byte[width * height * 3 / 2];
        });
        OximetryCheckkActivity a = Robolectric.buildActivity(OximetryCheckkActivity.class).setup().get();
        View page = page(a, 0);
        startCameraMeasure(page);
        runFor(61);
        // The value of the first windows is still shown after the run, because the zeroed frames
        // add no window that could replace it.
        assertEquals("97", ((TextView) page.findViewById(R.id.tv_rate)).getText().toString());
        page.findViewById(R.id.btn_start).performClick();
        // The start button passes the shown value on as "oximetrynum".
        assertEquals(97, shadowOf(a).getNextStartedActivity().getIntExtra("oximetrynum", -1));
    }
}
