/*
 * Robolectric tests of the breath-rate and vital-capacity screens. Sound comes from Robolectric's
 * audio record source and camera frames from CameraView's frame source. The tests cover breaths
 * heard over the minute, a microphone permission asked again after a refusal, breaths from a
 * camera pulse, vital capacity from the length of a blow, and manual input with its refusal when
 * empty. Both sources are static, so they are set before an activity is built and cleared after
 * each test. Sound arrives in real time, so the tests alternate between idling the main looper and
 * sleeping for real until the screen shows the awaited value.
 */
package com.pelsarix.medicaltreasure.breathcheck;

import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.feedPulse;
import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.page;
import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.runFor;
import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.startCameraMeasure;
import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.breathcheck.share.BreathCheckResultActivity;
import com.pelsarix.medicaltreasure.vitalcheck.VitalCheckActivity;
import com.pelsarix.medicaltreasure.vitalcheck.share.VitalCheckResultActivity;

import org.junit.After;
import org.junit.Before;
import com.pelsarix.medicaltreasure.heartrate.HeartRateTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BreathVitalTest {

    @Before
    public void setUp() {
        // Both permissions are granted up front; the second-ask test takes the microphone
        // permission back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        CameraView.setFrameSource(null);
    }

    /**
     * The microphone hears the given stretches, in buffers of 128 ms taken in real time, then
     * silence: each stretch is {buffers, amplitude}.
     */
    private static void hear(final int[][] stretches) {
        // Index of the next buffer, kept in an array so the anonymous source can advance it.
        final int[] buffer = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                HeartRateTest.realSleep(128);
                int amplitude = 0;
                // Finds the stretch this buffer falls in by subtracting the length of each earlier
                // stretch. For {{2, 50}, {3, 3000}}, buffers 0 and 1 get amplitude 50, buffers 2
                // to 4 get 3000, and from buffer 5 on the amplitude stays 0.
                int at = buffer[0]++;
                for (int[] stretch : stretches) {
                    if (at < stretch[0]) {
                        amplitude = stretch[1];
                        break;
                    }
                    at -= stretch[0];
                }
                // Fills the buffer with a 440 Hz sine at that amplitude, sampled as if at 8000 Hz;
                // the phase starts again at zero in every buffer.
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (amplitude * Math.sin(2 * Math.PI * 440 * i / 8000.0));
                }
                // Reports the whole requested size as read, so the reader never sees a short read.
                return size;
            }
        });
    }

    private static void tap(View v) {
        // Down and up at the same point and time, for views that react to touch events rather than
        // to performClick.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Runs the main thread until the condition holds, for at most 10 s of real time. */
    private static void waitFor(BooleanSupplier condition) {
        // 500 rounds of at least 20 ms give the 10 s. When time runs out the method just returns,
        // and the caller's assertion is what then fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            HeartRateTest.realSleep(20);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void microphoneBreathsOverTheMinuteAreCounted() {
        // Three cycles of 2 quiet and 3 loud buffers make three breaths, and silence follows them.
        hear(new int[][]{{2, 50}, {3, 3000}, {2, 50}, {3, 3000}, {2, 50}, {3, 3000}});
        BreathCheckActivity a = Robolectric.buildActivity(BreathCheckActivity.class).setup().get();
        View page = page(a, 1);
        tap(page.findViewById(R.id.vital_container));
        // Waits until the third breath is counted, then a further 500 ms of real time so the last
        // loud stretch is over before time moves on.
        waitFor(() -> text(page, R.id.tv_capacity).equals("3"));
        HeartRateTest.realSleep(500);
        // Runs the screen past its minute; only silence comes after the third breath, so the count
        // stays at 3.
        runFor(61);
        assertEquals("3", text(page, R.id.tv_capacity));
        page.findViewById(R.id.btn_start).performClick();
        Intent result = next(a);
        assertEquals(3, result.getIntExtra("breathRate", -1));
        BreathCheckResultActivity r = Robolectric.buildActivity(BreathCheckResultActivity.class, result).setup().get();
        // A count of 3 gets its state tip on the result screen.
        assertEquals("偏慢", text(r.getWindow().getDecorView(), R.id.tv_state_tip));
    }

    /** Refused once, asked again from the tap and granted: the check starts without another tap. */
    @Test
    public void microphoneGrantedOnTheSecondAskStartsTheCheck() {
        // The permission is denied and a rationale is due, so the tap has to ask for the
        // permission again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        hear(new int[][]{{2, 50}, {3, 3000}});
        ActivityController<BreathCheckActivity> controller = Robolectric.buildActivity(BreathCheckActivity.class).setup();
        BreathCheckActivity a = controller.get();
        View page = page(a, 1);
        tap(page.findViewById(R.id.vital_container));
        // The request made by the tap; its code and permissions are handed back as granted, as the
        // system would do once the user agrees.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The source holds one breath, so "1" appears without another tap.
        waitFor(() -> text(page, R.id.tv_capacity).equals("1"));
        assertEquals("1", text(page, R.id.tv_capacity));
        controller.pause().stop().destroy(); // the microphone is let go
    }

    @Test
    public void cameraBreathCountsEveryOtherBeat() {
        // A pulse at rate 72 through the camera.
        feedPulse(72);
        BreathCheckActivity a = Robolectric.buildActivity(BreathCheckActivity.class).setup().get();
        View page = page(a, 0);
        startCameraMeasure(page);
        runFor(30);
        // Halfway through, the timer reads as 00:ss, under a minute.
        assertTrue(text(page, R.id.tv_use_time), text(page, R.id.tv_use_time).matches("00:[0-5][0-9]"));
        runFor(31);
        // After 61 in all the breath rate reads 25, and the start button passes that value on as
        // "breathRate".
        assertEquals("25", text(page, R.id.tv_rate));
        page.findViewById(R.id.btn_start).performClick();
        assertEquals(25, next(a).getIntExtra("breathRate", -1));
    }

    @Test
    public void manualBreathRateOpensTheResultAndAnEmptyOneIsRefused() {
        BreathCheckActivity a = Robolectric.buildActivity(BreathCheckActivity.class).setup().get();
        // Page 2 is the manual tab. Pressing start with the field empty shows the prompt and
        // starts nothing.
        View page = page(a, 2);
        page.findViewById(R.id.btn_start).performClick();
        assertEquals(a.getString(R.string.tv_input_breath_num), ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        // A typed rate of 16 gets the state tip that the assertion checks on the result screen.
        type(page, "16");
        page.findViewById(R.id.btn_start).performClick();
        BreathCheckResultActivity r = Robolectric.buildActivity(BreathCheckResultActivity.class, next(a)).setup().get();
        assertEquals("正常", text(r.getWindow().getDecorView(), R.id.tv_state_tip));
    }

    @Test
    public void vitalCapacityFollowsHowLongTheBlowLasts() {
        // 12 loud buffers of 128 ms: 1300 + 36 ml a second of blowing
        hear(new int[][]{{2, 50}, {12, 3000}});
        VitalCheckActivity a = Robolectric.buildActivity(VitalCheckActivity.class).setup().get();
        View page = page(a, 0);
        tap(page.findViewById(R.id.vital_container));
        // The start button becomes visible once the blow has ended and a capacity is shown.
        waitFor(() -> page.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        int capacity = Integer.parseInt(text(page, R.id.tv_capacity));
        // 12 buffers of 128 ms make 1.536 s of blowing, so 1300 + 36 × 1.536 ≈ 1355 ml; the 5
        // either way allows for real-time jitter.
        assertTrue("capacity " + capacity, Math.abs(capacity - (1300 + 36 * 1.536)) <= 5);
        page.findViewById(R.id.btn_start).performClick();
        Intent result = next(a);
        assertEquals(capacity, result.getIntExtra("vitalnum", -1));
        VitalCheckResultActivity r = Robolectric.buildActivity(VitalCheckResultActivity.class, result).setup().get();
        // About 1355 ml gets the tip checked here, while the manual test below expects a different
        // tip for 3000.
        assertEquals("弱", text(r.getWindow().getDecorView(), R.id.tv_state_tip));
    }

    @Test
    public void manualVitalCapacityOpensTheResultAndAnEmptyOneIsRefused() {
        VitalCheckActivity a = Robolectric.buildActivity(VitalCheckActivity.class).setup().get();
        View page = page(a, 1);
        page.findViewById(R.id.btn_start).performClick();
        assertEquals(a.getString(R.string.tv_input_vital_num), ShadowToast.getTextOfLatestToast());
        // 3000 typed on manual page 1 is passed on as "vitalnum" to the result screen.
        type(page, "3000");
        page.findViewById(R.id.btn_start).performClick();
        VitalCheckResultActivity r = Robolectric.buildActivity(VitalCheckResultActivity.class, next(a)).setup().get();
        assertEquals("正常", text(r.getWindow().getDecorView(), R.id.tv_state_tip));
    }
}
