/*
 * Tests the heart-rate screen's three pager pages (camera measurement, manual entry and age
 * zones), its result sharing and its help dialog. The class also holds helpers that the other test
 * classes reuse. Camera input is faked: pulse builds NV21 frames whose brightness follows a sine
 * at the given rate, CameraView.setFrameSource installs the source, and tearDown clears it after
 * each test. Time is handled two ways: runFor advances the main looper's clock in 100 ms steps,
 * while realSleep and stepUntil wait in real time.
 */
package com.pelsarix.medicaltreasure.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.cameraview.CameraView;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.heartrate.share.HeartRateResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HeartRateTest {

    /**
     * Camera frames of a fingertip: the red level swings around 229 at the given rate (a blue
     * level may be set through the V/U planes for the oximetry check).
     */
    public static void feedPulse(final double beatsPerMinute) {
        feedPulse(beatsPerMinute, 128);
    }

    /** u: the U (blue difference) byte of every pixel; 128 leaves blue equal to red. */
    public static void feedPulse(final double beatsPerMinute, final int u) {
        CameraView.setFrameSource(pulse(beatsPerMinute, u));
    }

    public static CameraView.FrameSource pulse(final double beatsPerMinute, final int u) {
        // The frame source is called with the frame size and a time in milliseconds, and returns
        // one frame.
        return (width, height, time) -> {
            // An NV21 frame holds width × height luma bytes followed by half as many interleaved
            // chroma bytes.
            byte[] nv21 = new byte[width * height * 3 / 2];
            // At 72 beats per minute the phase advances 2π every 60 / 72 s, about 833 ms.
            double phase = 2 * Math.PI * beatsPerMinute / 60.0 * time / 1000.0;
            // Luma swings 213 ± 13, from 200 to 226; the byte cast keeps the bits of that unsigned
            // value.
            Arrays.fill(nv21, 0, width * height, (byte) Math.round(213 + 13 * Math.sin(phase)));
            for (int i = width * height; i < nv21.length; i += 2) {
                // NV21 stores each chroma pair as V then U, and V stays at the neutral 128.
                nv21[i] = (byte) 128;
                nv21[i + 1] = (byte) u;
            }
            return nv21;
        };
    }

    /** Taps the start button, then presses and lets go of the touch area, as a user does. */
    public static void startCameraMeasure(View page) {
        page.findViewById(R.id.btn_start).performClick();
        View touch = page.findViewById(R.id.touch_container);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a plain tap on the touch area after the
        // start click.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Waits the given real time (park may return early, so it parks again until then). */
    public static void realSleep(long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        // Each round parks for what remains until the deadline, so an early return only costs
        // another round. System.nanoTime gives real time, not Robolectric's clock.
        for (long left = millis * 1_000_000L; left > 0; left = end - System.nanoTime()) {
            java.util.concurrent.locks.LockSupport.parkNanos(left);
        }
    }

    /** Runs the main thread's tasks one at a time, each at its own time, until the condition holds. */
    public static void stepUntil(BooleanSupplier done) {
        // Runs at most 100000 rounds. When the looper has nothing to run, it waits 5 ms of real
        // time for other threads to post work; otherwise it runs exactly one task. It returns
        // without failing if the condition never holds.
        for (int i = 0; i < 100000 && !done.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                realSleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    public static void runFor(double seconds) {
        // 61 s becomes 610 steps of 100 ms, so delayed tasks run in time order at each step rather
        // than all at once.
        for (int i = 0; i < Math.round(seconds * 10); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The page of the pager's current item. */
    public static View page(FragmentActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Switches without a smooth scroll, and idle lets the pager attach the page's fragment.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows FragmentPagerAdapter's pattern for its fragments. If the page's fragment
        // was never created, the lookup gives null and this call throws.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /** Types the digits on the numeric keyboard of the page. */
    public static void type(View page, String digits) {
        int[] keys = {R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9};
        // Each character must be a digit, since c - '0' indexes the key ids.
        for (char c : digits.toCharArray()) {
            page.findViewById(keys[c - '0']).performClick();
        }
    }

    @After
    public void tearDown() {
        CameraView.setFrameSource(null);
    }

    private HeartRateCheckActivity open() {
        // The permission is granted before the activity is created, so the activity sees it from
        // its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(HeartRateCheckActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraTabMeasuresThePulseRateAndOpensTheResult() {
        feedPulse(72);
        HeartRateCheckActivity a = open();
        View page = page(a, 0);
        startCameraMeasure(page);
        runFor(30);
        // After 30 s of simulated 72 bpm frames, the shown rate must be within 2 of 72.
        int shown = Integer.parseInt(text(page, R.id.tv_rate));
        assertTrue("rate " + shown, Math.abs(shown - 72) <= 2);
        // A second tap on start opens the result, which carries the shown rate.
        page.findViewById(R.id.btn_start).performClick();
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(shown, result.getIntExtra("heartRate", -1));
    }

    @Test
    public void cameraTabWithoutAFingerTimesOut() {
        // Frames of all zero bytes carry no pulse to find.
        CameraView.setFrameSource((width, height, time) -> new byte[width * height * 3 / 2]);
        HeartRateCheckActivity a = open();
        View page = page(a, 0);
        startCameraMeasure(page);
        // After 61 s without a pulse the measurement stops: a toast appears, the button shows the
        // see-result label and the rate reads 0.
        runFor(61);
        assertEquals("请用您的指尖盖住摄像头镜头！", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.see_result), text(page, R.id.btn_start));
        assertEquals("0", text(page, R.id.tv_rate));
    }

    /**
     * Enters the digits on the manual page, submits them, and builds the result screen from the
     * intent that submit started.
     */
    private HeartRateResultActivity manual(String digits) {
        HeartRateCheckActivity a = open();
        View page = page(a, 1);
        type(page, digits);
        page.findViewById(R.id.btn_start).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(HeartRateResultActivity.class, started).setup().get();
    }

    @Test
    public void manualRatesFallInTheirBands() {
        // Gives one rate per band, from slow to abnormal; each case opens a fresh activity.
        String[][] cases = {{"45", "偏慢"}, {"72", "正常"}, {"120", "偏快"}, {"230", "身体数值异常"}};
        for (String[] c : cases) {
            HeartRateResultActivity r = manual(c[0]);
            assertEquals(c[1], text(r.getWindow().getDecorView(), R.id.tv_state_tip));
            // The entered number is also shown on the result.
            assertEquals(c[0], text(r.getWindow().getDecorView(), R.id.tv_oximetry_nun));
        }
    }

    @Test
    public void manualWithoutARateIsRefused() {
        HeartRateCheckActivity a = open();
        View page = page(a, 1);
        // Tapping start with no digits typed shows the input prompt and starts nothing.
        page.findViewById(R.id.btn_start).performClick();
        assertEquals(a.getString(R.string.tv_input_heart_rate), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void zonesFollowTheAge() {
        HeartRateCheckActivity a = open();
        View page = page(a, 2);
        ((com.pelsarix.medicaltreasure.commonview.ruler.Ruler) page.findViewById(R.id.age_ruler)).setValue(40);
        // age 40: max 180, resting 70: 50% of the reserve is 125, 100% is 180
        assertEquals("125", text(page, R.id.tv_heart_rate_range1));
        assertEquals("180", text(page, R.id.tv_heart_rate_range6));
        // The first zone ends at 70 + 0.6 × 110 = 136.
        assertEquals("125~136次/分", text(page, R.id.heart_rate1));
        // The start button on the zones page goes back to the camera page, item 0.
        page.findViewById(R.id.btn_start_heart_rate_check).performClick();
        assertEquals(0, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aShareButtonReachesTheShareListener() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = Constant.WECHAT;
        // Installing a package named Constant.WECHAT makes that share target present. The QQ one
        // is not installed, so its button only shows a toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        HeartRateResultActivity r = manual("72");
        r.findViewById(R.id.btn_wechat_friends).performClick();
        // Idling lets the posted share callback deliver its success toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.btn_qq_friends).performClick();
        assertEquals("QQ/TIM未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpShowsTheScreensHelpUntilClosed() {
        HeartRateCheckActivity a = open();
        a.findViewById(R.id.btn_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment help = (androidx.fragment.app.DialogFragment)
                a.getSupportFragmentManager().findFragmentByTag("helpdialog");
        // The dialog, found by its "helpdialog" tag, shows the screen's help string; its button
        // then removes the fragment.
        assertEquals(a.getString(R.string.heart_rate_check_help), text(help.getView(), R.id.tv_content));
        help.getView().findViewById(R.id.btn_inow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("helpdialog"));
    }
}
