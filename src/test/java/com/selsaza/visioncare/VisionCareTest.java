/*
 * Checks the eye-care exercise screens: the index's links, the intro that hides the content until
 * it ends, the ball animations, the count-down timers and the endings. The media player shadow
 * makes every sound last one second. waitFor alternates main-looper idling with real sleeps,
 * because the intro and the ending wait in real time. runFor, stepUntil and realSleep come from
 * HeartRateTest. offsetAt samples an animation's translation at a chosen time, which lets the
 * tests compare where moves start and end.
 */
package com.selsaza.visioncare;

import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.runFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.junit.Before;
import com.pelsarix.medicaltreasure.heartrate.HeartRateTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VisionCareTest {

    /** Robolectric's media player plays any sound it is given for one second. */
    @Before
    public void setUp() {
        // MediaInfo takes the duration and the preparation delay in milliseconds: 1000 and 0 here,
        // so every sound is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Runs the main thread until the condition holds; the intro and ending wait in real time. */
    private static void waitFor(BooleanSupplier condition) {
        // The loop runs at most 300 rounds with a 20 ms real sleep each, about six seconds plus
        // idle time. After that, the final assert fails the test if the condition still does not
        // hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            HeartRateTest.realSleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theIndexOpensEveryExercise() {
        VisionCareIndexActivity a = Robolectric.buildActivity(VisionCareIndexActivity.class).setup().get();
        Object[][] entries = {{R.id.random, VisionCareRandomActivity.class}, {R.id.zuoyou, VisionCareZuoyouActivity.class},
                {R.id.shangxia, VisionCareShangxiaActivity.class}, {R.id.biyan, VisionCareBiyanActivity.class},
                {R.id.yanbaojiancao, VisionCareYanbaojiancaoActivity.class},
                {R.id.jinbiyanjing, VisionCareJinbiyanjingActivity.class},
                {R.id.zhayanrunyan, VisionCareZhayanrunyanActivity.class},
                {R.id.yuanquanjujioa, VisionCareYuanquanjujiaoActivity.class},
                {R.id.lianggewuti, VisionCareLianggewutiActivity.class},
                {R.id.qingguangyanfangzhi, VisionCareQingguangyanfangzhiActivity.class},
                {R.id.baineizhangfangzhi, VisionCareBaineizhangfangzhiActivity.class}};
        for (Object[] entry : entries) {
            a.findViewById((Integer) entry[0]).performClick();
            // Each click must start exactly the activity paired with its view.
            // getNextStartedActivity consumes the intent, so the next pair sees only its own
            // start.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void leftRightRunsItsIntroItsTimerAndEnds() {
        VisionCareZuoyouActivity a = Robolectric.buildActivity(VisionCareZuoyouActivity.class).setup().get();
        assertEquals("左右移动", text(a, R.id.title_text));
        View content = a.findViewById(R.id.content_layout);
        assertEquals(View.GONE, content.getVisibility());
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        View ball = a.findViewById(R.id.image_view);
        waitFor(() -> ball.getAnimation() != null);
        // The ball runs along the vertical middle: with a content height of 600 and a ball height
        // of 100, the offset is 250. The positive check shows that layout has given both views a
        // size.
        float middle = (content.getHeight() - ball.getHeight()) / 2f;
        assertTrue(middle > 0);
        assertArrayEquals(new float[]{0, middle}, offsetAt(ball, 0), 1);
        // Two seconds into the first pass, the ball has reached the right edge (content width
        // minus ball width) and is still on the middle line. The delta of 1 allows for pixel
        // rounding.
        assertArrayEquals(new float[]{content.getWidth() - ball.getWidth(), middle}, offsetAt(ball, 2000), 1);
        runFor(60);
        // Accepting any 00:5x text as well as 01:00 keeps the check from depending on exactly
        // where the timer stood.
        assertTrue(text(a, R.id.count_down).startsWith("00:5") || text(a, R.id.count_down).equals("01:00"));
        runFor(61);
        assertEquals("00:00", text(a, R.id.count_down));
        waitFor(() -> a.findViewById(R.id.completed_text) != null);
    }

    @Test
    public void upDownStepsFollowOnAndTheEndingIsShownOnce() {
        VisionCareShangxiaActivity a = Robolectric.buildActivity(VisionCareShangxiaActivity.class).setup().get();
        View content = a.findViewById(R.id.content_layout);
        View ball = a.findViewById(R.id.image_view);
        // the main thread's tasks one at a time, so every step's animation is seen
        List<Animation> steps = new ArrayList<>();
        HeartRateTest.stepUntil(() -> {
            // An animation counts as a new step only when it is a different object from the last
            // one recorded, so a step seen over several tasks is stored once.
            if (ball.getAnimation() != null && (steps.isEmpty() || steps.get(steps.size() - 1) != ball.getAnimation())) {
                steps.add(ball.getAnimation());
            }
            return steps.size() == 11;
        });
        for (int step = 0; step < 10; step++) {
            float[] end = offsetAt(steps.get(step), steps.get(step).getDuration());
            // Each of the first ten steps must end with the ball fully inside the content's width.
            // The next step must start where that one ended, within one pixel.
            assertTrue("step " + step + " ends at " + end[0], end[0] >= 0 && end[0] + ball.getWidth() <= content.getWidth());
            assertArrayEquals("step " + (step + 1), end, offsetAt(steps.get(step + 1), 0), 1);
        }
        runFor(121);
        waitFor(() -> a.findViewById(R.id.completed_text) != null);
        HeartRateTest.realSleep(2500);
        // After the ending shows and 2.5 real seconds pass, the main looper must have nothing
        // queued, so the ending is not posted a second time.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle()); // nothing swaps the ending in again
    }

    @Test
    public void aVolumeKeyDuringTheIntroLeavesTheExerciseToStart() {
        VisionCareBiyanActivity a = Robolectric.buildActivity(VisionCareBiyanActivity.class).setup().get();
        // The volume key arrives during the intro. Once the content shows, the count-down must
        // have moved, so the key did not stop the exercise from starting.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        View content = a.findViewById(R.id.content_layout);
        String before = text(a, R.id.count_down);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        runFor(3);
        assertTrue(before + " -> " + text(a, R.id.count_down), !before.equals(text(a, R.id.count_down)));
    }

    /** Where the ball's animation moves it, ms into its first pass. */
    private static float[] offsetAt(View ball, long ms) {
        return offsetAt(ball.getAnimation(), ms);
    }

    private static float[] offsetAt(Animation animation, long ms) {
        // reset and initialize let the same animation be sampled again after earlier samples or
        // playback.
        animation.reset();
        animation.initialize(0, 0, 0, 0); // the moves are in pixels: no size is needed
        Transformation t = new Transformation();
        // A negative start time is taken as 0, so the sample lands ms after the start time, or
        // after 0.
        animation.getTransformation(Math.max(animation.getStartTime(), 0) + ms, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // The translation is read from the matrix's MTRANS_X and MTRANS_Y cells.
        return new float[]{m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]};
    }

    @Test
    public void randomBallLandsInsideTheContentAtEveryMove() {
        VisionCareRandomActivity a = Robolectric.buildActivity(VisionCareRandomActivity.class).setup().get();
        View content = a.findViewById(R.id.content_layout);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        View ball = a.findViewById(R.id.image_view);
        for (int move = 0; move < 20; move++) {
            runFor(3);
            ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) ball.getLayoutParams();
            assertEquals(View.VISIBLE, ball.getVisibility());
            // After each of 20 moves, the ball's margins must keep it wholly inside the content on
            // both axes.
            assertTrue(at.leftMargin + "," + at.topMargin, at.leftMargin >= 0 && at.topMargin >= 0
                    && at.leftMargin + ball.getWidth() <= content.getWidth() && at.topMargin + ball.getHeight() <= content.getHeight());
        }
    }

    @Test
    public void eyeExercisesStepThroughTheirSections() {
        VisionCareYanbaojiancaoActivity a = Robolectric.buildActivity(VisionCareYanbaojiancaoActivity.class).setup().get();
        waitFor(() -> text(a, R.id.name).equals("第一节"));
        assertEquals("揉天应穴", text(a, R.id.title));
        // The left arrow is hidden on the first section and the right arrow on the last; going
        // back from the fourth section shows the third.
        assertEquals(View.GONE, a.findViewById(R.id.ico_left).getVisibility());
        String[] sections = {"第二节", "第三节", "第四节"};
        for (String section : sections) {
            a.findViewById(R.id.ico_right).performClick();
            assertEquals(section, text(a, R.id.name));
        }
        assertEquals(View.GONE, a.findViewById(R.id.ico_right).getVisibility());
        a.findViewById(R.id.ico_left).performClick();
        assertEquals("第三节", text(a, R.id.name));
    }

    @Test
    public void acupressureStartsPausesAndSwitchesSteps() {
        VisionCareQingguangyanfangzhiActivity a = Robolectric.buildActivity(VisionCareQingguangyanfangzhiActivity.class).setup().get();
        String first = text(a, R.id.acupoint);
        View play = a.findViewById(R.id.play_image);
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        runFor(10);
        String running = text(a, R.id.count_down);
        // Tapping the play area pauses the exercise: the play image returns, and the count-down
        // text stays the same through the following runFor(5).
        a.findViewById(R.id.play_layout).performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        runFor(5);
        assertEquals(running, text(a, R.id.count_down));
        a.findViewById(R.id.right_image).performClick();
        // The right arrow moves to another step, whose instruction text is then checked exactly.
        assertTrue(!first.equals(text(a, R.id.acupoint)));
        assertEquals("按揉太阳穴2分钟！", text(a, R.id.acupoint));
    }
}
