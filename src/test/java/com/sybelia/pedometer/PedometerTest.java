/*
 * Tests the pedometer's step service, home tab, record tab and profile screens against one LitePal
 * database. setUp clears DbUtils' static database handle and the cached profile, then adds a
 * step-detector sensor. startService creates StepService and registers its binder, so the index
 * activity's bind reaches that same service. walk sends detector events half a virtual second
 * apart. The tests then read the steps, distance, calories and duration the screens show, or the
 * rows stored through DbUtils.
 */
package com.sybelia.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelia.pedometer.entity.StepData;
import com.sybelia.pedometer.entity.UserInfoData;
import com.sybelia.pedometer.services.StepService;
import com.sybelia.pedometer.utils.DbUtils;
import com.sybelia.pedometer.utils.UserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PedometerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Sensor detector;

    /** Each test starts on a fresh database and an empty profile cache. */
    @Before
    public void setUp() throws Exception {
        // DbUtils keeps its database in a static field. Setting that field to null through
        // reflection means the next test does not reuse the previous test's handle.
        Field orm = DbUtils.class.getDeclaredField("liteOrm");
        orm.setAccessible(true);
        orm.set(null, null);
        UserInfoUtil.getUserInfoUtil().setData(null);
        // The service looks for a TYPE_STEP_DETECTOR sensor, so one is created and added to the
        // shadow SensorManager.
        detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(detector);
    }

    /** The step service, as the phone runs it, answering the home tab's bind. */
    private StepService startService() {
        StepService service = Robolectric.setupService(StepService.class);
        // Binding by this component name returns the running service's own binder, so the screen
        // and the test talk to the same StepService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(null));
        return service;
    }

    private void walk(int steps) {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < steps; i++) {
            // Each step advances the main looper 500 ms before its event, which has value 1 and
            // timestamp i. The final idle runs any work the last event posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(detector)
                    .setValues(new float[]{1f}).setTimestamp(i).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static StepData day(Date when, String steps, String time) {
        StepData d = new StepData();
        d.setCreateTime(when);
        d.setStep(steps);
        d.setTime(time);
        // The row is inserted at once; the tests that call this open the database with
        // DbUtils.createDb first.
        DbUtils.insert(d);
        return d;
    }

    @Test
    public void stepsRaiseTheHomeCountAndTodaysRow() {
        StepService service = startService();
        Notification ongoing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertTrue(shadowOf(ongoing).getContentTitle().toString().endsWith(" 正在运行"));
        PedometerIndexActivity a = Robolectric.buildActivity(PedometerIndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 步", text(a, R.id.text_bu));
        walk(1000);
        assertEquals("1000 步", text(a, R.id.text_bu));
        // 1000 steps make 0.75 km, so with no profile each step counts as 0.75 m.
        assertEquals("0.75千米", text(a, R.id.text_distance));
        assertEquals("12.75千卡", text(a, R.id.text_calorie));
        // The 999 gaps of 500 ms between 1000 events give 499500 ms, which is 8 min 19.5 s and
        // shows as 0 h 8 min. This matches getTimeCount being 999 × 500 rather than 1000 × 500.
        assertEquals("0时8分", text(a, R.id.text_duration));
        List<StepData> stored = DbUtils.getQueryLimit(StepData.class, 0, 5);
        // All 1000 steps of the day go into a single row.
        assertEquals(1, stored.size());
        assertEquals("1000", stored.get(0).getStep());
        assertEquals(999 * 500L, service.getTimeCount());
    }

    @Test
    public void theWeekTotalSumsThisWeeksDays() {
        DbUtils.createDb(app, "pedometer");
        // The row from 40 days ago is outside the current week. Today's rows give 300 + 1000 =
        // 1300 steps, 975 m shown rounded as 0.98 km, and 600000 + 3000000 ms, which is exactly 1
        // h.
        day(new Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000), "500", "600000");
        day(new Date(), "300", "600000");
        day(new Date(), "1000", "3000000");
        startService();
        PedometerIndexActivity a = Robolectric.buildActivity(PedometerIndexActivity.class).setup().get();
        a.findViewById(R.id.tab_btn_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1300步", text(a, R.id.text_count_step));
        assertEquals("0.98千米", text(a, R.id.text_count_distance));
        assertEquals("1时0分", text(a, R.id.text_count_duration));
    }

    @Test
    public void aNewTargetIsSavedAndShown() {
        startService();
        PedometerIndexActivity a = Robolectric.buildActivity(PedometerIndexActivity.class).setup().get();
        a.findViewById(R.id.tab_btn_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View my = null;
        // The my-tab fragment is found by type among the manager's fragments, because its view
        // holds the target text.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = f.getView();
            }
        }
        my.findViewById(R.id.text_target).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_target)).setText("8000");
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("8000", ((TextView) my.findViewById(R.id.text_target)).getText().toString());
        // The target is saved on the profile row whose name is "user".
        List<UserInfoData> users = DbUtils.getQueryByWhere(UserInfoData.class, "name", new String[]{"user"});
        assertEquals("8000", users.get(0).getTarget());
    }

    /** Opened from the record tab before any profile is loaded, where the decimal mark is a comma. */
    @Test
    public void theMyTabOpensOnAFreshInstall() {
        Locale before = Locale.getDefault();
        // The German locale uses a comma as its decimal mark. The expected "0.0" with a point
        // means the calorie text is not formatted with the default locale. The finally block
        // restores the locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            android.content.Intent record = new android.content.Intent(app, PedometerIndexActivity.class).putExtra("data", "record");
            PedometerIndexActivity a = Robolectric.buildActivity(PedometerIndexActivity.class, record).setup().get();
            a.findViewById(R.id.tab_btn_my).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0.0千卡", text(a, R.id.text_count_calorie));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aRecreatedScreenShowsEachTabOnce() {
        startService();
        ActivityController<PedometerIndexActivity> controller = Robolectric.buildActivity(PedometerIndexActivity.class).setup();
        // After recreate, the fragment manager restores its fragments. Exactly one
        // HomepageFragment means the activity did not add a second one on top of the restored one.
        controller.recreate();
        int homes = 0;
        for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            homes += f instanceof HomepageFragment ? 1 : 0;
        }
        assertEquals(1, homes);
    }

    @Test
    public void theProfileFeedsDistanceAndCaloriesAndMustBeComplete() {
        startService();
        PedometerIndexActivity a = Robolectric.buildActivity(PedometerIndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ((EditText) m.findViewById(R.id.edit_height)).setText("170");
        ((EditText) m.findViewById(R.id.edit_weight)).setText("80");
        // Height and weight without a step length are rejected with the toast, and the screen
        // stays open.
        m.findViewById(R.id.btn_determine).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((EditText) m.findViewById(R.id.edit_step)).setText("50");
        m.findViewById(R.id.btn_determine).performClick();
        assertTrue(m.isFinishing());
        walk(1000);
        // With a 50 cm step, 1000 steps give 500 m, shown as 0.5 km. Weight 80 gives 10.0 kcal,
        // against 12.75 with no profile.
        assertEquals("0.5千米", text(a, R.id.text_distance));
        assertEquals("10.0千卡", text(a, R.id.text_calorie));
    }

    @Test
    public void theRecordTabListsStoredDays() {
        DbUtils.createDb(app, "pedometer");
        day(new Date(System.currentTimeMillis() - 24L * 3600 * 1000), "4200", "0");
        day(new Date(), "1500", "0");
        startService();
        android.content.Intent record = new android.content.Intent(app, PedometerIndexActivity.class).putExtra("data", "record");
        PedometerIndexActivity a = Robolectric.buildActivity(PedometerIndexActivity.class, record).setup().get();
        ListView list = a.findViewById(R.id.record_list);
        assertEquals(2, list.getAdapter().getCount());
        // The list holds both stored days, newest first: today's 1500 comes before yesterday's
        // 4200.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("1500 步"));
        assertTrue(list.getAdapter().getItem(1).toString().endsWith("4200 步"));
    }
}
