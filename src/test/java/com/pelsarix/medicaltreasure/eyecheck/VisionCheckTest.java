/*
 * Exercises the pages of VisionCheckActivity's pager: the eye chart, the E test, the
 * colour-blindness plates, the astigmatism choices and the timed colour-sensitivity game. Each
 * test opens a page through HeartRateTest.page and acts on its views. It then calls result, which
 * takes the next started intent, checks which activity it targets and builds that activity so its
 * text can be read. find and texts walk view trees depth first, and texts joins every TextView's
 * text with a trailing '|', the form the expected strings are written in. idle and runFor drive
 * the main looper, and runFor advances the fake clock through the game's minute.
 */
package com.pelsarix.medicaltreasure.eyecheck;

import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.page;
import static com.pelsarix.medicaltreasure.heartrate.HeartRateTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.eyecheck.share.AchromatopsiaCheckActivity;
import com.pelsarix.medicaltreasure.eyecheck.share.AstigmatismCheckResultActivity;
import com.pelsarix.medicaltreasure.eyecheck.share.ColorSensitivityResultActivity;
import com.pelsarix.medicaltreasure.eyecheck.share.VisionCheckResultActivity;
import com.pelsarix.medicaltreasure.eyecheck.view.EView;
import com.pelsarix.medicaltreasure.eyecheck.view.EyeChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VisionCheckTest {

    /**
     * Returns the first view of the type in pre-order, the root included, or null when the tree
     * has none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gives an empty string for views that are neither TextView nor ViewGroup, so images add
     * nothing to the joined text.
     */
    private static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static <T extends Activity> T result(Activity from, Class<T> type) {
        // When nothing was started, this intent is null and the next line throws instead of
        // failing an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views already hold
        // their text.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eTestEndsOnTheLevelReached() {
        VisionCheckActivity a = Robolectric.buildActivity(VisionCheckActivity.class).setup().get();
        View page = page(a, 1);
        // Lets the page finish posted work before the E view's direction is read.
        idle();
        EView e = find(page, EView.class);
        // The array is indexed by EView.getDirection(), in the order the test uses: 0 left, 1 top,
        // 2 right, 3 bottom.
        int[] buttons = {R.id.leftBtn, R.id.toptBtn, R.id.rightBtn, R.id.bottomBtn};
        for (int i = 0; i < 3; i++) {
            // The direction is read again before each click, since each answer can show a new E.
            page.findViewById(buttons[e.getDirection()]).performClick();
        }
        // Three right answers move the test up to level 4.1.
        assertTrue(texts(page).contains("4.1|"));
        for (int i = 0; i < 3; i++) {
            // (direction + 1) % 4 always picks another button, so these three answers are wrong.
            // They end the test and start the result screen at 4.0.
            page.findViewById(buttons[(e.getDirection() + 1) % 4]).performClick();
        }
        VisionCheckResultActivity r = result(a, VisionCheckResultActivity.class);
        assertEquals("深度近视|4.0|视力4.0，近视约650度|您的视力有点惨不忍睹，请带上眼镜测试下矫正后的视力吧|",
                texts(r.findViewById(R.id.cv_result)));
    }

    /**
     * Reads the resource name the plate's drawable was created from and keeps the number in it; a
     * name such as achromatopsia47_2 becomes 47.
     */
    private static int answerOf(ImageView plate) {
        String name = plate.getResources().getResourceEntryName(shadowOf(plate.getDrawable()).getCreatedFromResId());
        return Integer.parseInt(name.replace("achromatopsia", "").replaceAll("_2$", ""));
    }

    @Test
    public void colourBlindnessScoresTheWheelAnswers() {
        VisionCheckActivity a = Robolectric.buildActivity(VisionCheckActivity.class).setup().get();
        View page = page(a, 2);
        ImageView plate = page.findViewById(R.id.iv_achromatopsia);
        WheelView first = page.findViewById(R.id.wheelview);
        WheelView second = page.findViewById(R.id.wheelview2);
        // plate 1 right
        int answer = answerOf(plate);
        // A two-digit answer such as 47 puts 4 on the first wheel and 7 on the second.
        first.setCurrentItem(answer < 10 ? answer : answer / 10);
        second.setCurrentItem(answer % 10);
        page.findViewById(R.id.btnSureInput).performClick();
        // A confirmed answer moves the counter on to the second plate.
        assertEquals("第2张", ((TextView) page.findViewById(R.id.tv_achromatopsia_page)).getText().toString());
        // plate 2 wrong
        answer = answerOf(plate);
        // Puts 1 on the first wheel when the answer's leading digit is 0, and 0 otherwise, so that
        // digit is always wrong.
        first.setCurrentItem((answer < 10 ? answer : answer / 10) == 0 ? 1 : 0);
        page.findViewById(R.id.btnSureInput).performClick();
        // After one right and one wrong answer, three can't-see taps finish the plates; the result
        // then shows the mark 20 and the colour-blind tip.
        for (int i = 0; i < 3; i++) {
            page.findViewById(R.id.btnCantSeeClear).performClick();
        }
        AchromatopsiaCheckActivity r = result(a, AchromatopsiaCheckActivity.class);
        assertEquals("20", ((TextView) r.findViewById(R.id.five_mark)).getText().toString());
        assertEquals("您很大几率是色盲患者", ((TextView) r.findViewById(R.id.vision_tip)).getText().toString());
    }

    @Test
    public void astigmatismChoicesGiveTheirResults() {
        VisionCheckActivity a = Robolectric.buildActivity(VisionCheckActivity.class).setup().get();
        View page = page(a, 3);
        // The submit button starts hidden, before any choice is made.
        assertEquals(View.GONE, page.findViewById(R.id.btn_submit).getVisibility());
        int[] choices = {R.id.tv_select_one, R.id.tv_select_two};
        String[] results = {"疑似|您有散光症状|", "正常|恭喜您，您没有散光的症状|"};
        for (int i = 0; i < 2; i++) {
            ((RadioButton) page.findViewById(choices[i])).setChecked(true);
            page.findViewById(R.id.btn_submit).performClick();
            AstigmatismCheckResultActivity r = result(a, AstigmatismCheckResultActivity.class);
            assertEquals(results[i], texts(r.findViewById(R.id.cv_result)));
        }
    }

    /** The tile whose colour differs from the others. */
    private static View oddTile(RecyclerView grid) {
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            colours.add(((ColorDrawable) tile(grid, i).getBackground()).getColor());
        }
        // A colour whose first and last index match appears only once. Tiles are read as
        // ColorDrawable backgrounds, and a grid with no unique colour fails the test.
        for (int i = 0; i < colours.size(); i++) {
            int c = colours.get(i);
            if (colours.indexOf(c) == colours.lastIndexOf(c)) {
                return tile(grid, i);
            }
        }
        throw new AssertionError("no odd tile");
    }

    private static View tile(RecyclerView grid, int i) {
        // Each grid child is an item layout, and the coloured tile is its iv_picker_view.
        return grid.getChildAt(i).findViewById(R.id.iv_picker_view);
    }

    /** Taps the start image beside the grid. */
    private static void startColourGame(RecyclerView grid) {
        // Clicks every ImageView beside the grid; idling afterwards lets the game fill the grid.
        for (int i = 0; i < ((ViewGroup) grid.getParent()).getChildCount(); i++) {
            View v = ((ViewGroup) grid.getParent()).getChildAt(i);
            if (v instanceof ImageView) {
                v.performClick();
            }
        }
        idle();
    }

    @Test
    public void colourSensitivityCountsPicksOfTheOddTileInEveryGame() {
        ActivityController<VisionCheckActivity> controller = Robolectric.buildActivity(VisionCheckActivity.class).setup();
        VisionCheckActivity a = controller.get();
        View page = page(a, 4);
        RecyclerView grid = find(page, RecyclerView.class);
        startColourGame(grid);
        // Makes four right picks. Each is followed by idle so the grid is refilled before the next
        // odd tile is sought.
        for (int pick = 0; pick < 4; pick++) {
            oddTile(grid).performClick();
            idle();
        }
        // After four right picks the grid has grown to nine tiles.
        assertEquals(9, grid.getChildCount());
        View odd = oddTile(grid);
        // Taps tile 0, or tile 1 when the odd tile sits at 0, so this pick is wrong and the count
        // stays at 4.
        tile(grid, grid.indexOfChild((View) odd.getParent()) == 0 ? 1 : 0).performClick();
        assertEquals("4", ((TextView) page.findViewById(R.id.completeNum)).getText().toString());
        // 61 s passes the game's one-minute limit, which ends the game and starts the result
        // screen.
        runFor(61);
        ColorSensitivityResultActivity r = result(a, ColorSensitivityResultActivity.class);
        assertTrue(texts(r.findViewById(R.id.cv_result)).contains("4"));
        // The result opened from the game has no help button.
        assertNull(r.findViewById(R.id.btn_help));
        // After pausing and resuming, a new start shows four tiles again and a count that begins
        // again at 1.
        controller.pause().resume();
        startColourGame(grid);
        assertEquals(4, grid.getChildCount());
        oddTile(grid).performClick();
        assertEquals("1", ((TextView) page.findViewById(R.id.completeNum)).getText().toString());
        // left and back within a game: the next game's minute is its own
        runFor(30);
        controller.pause().resume();
        startColourGame(grid);
        // This is 30 s before the pause plus 40 s after, 70 s in all, but only 40 s of this game,
        // so no result may start yet.
        runFor(40);
        assertNull(shadowOf(a).getNextStartedActivity());
        // 40 + 21 = 61 s into this game crosses its minute, so the result screen starts.
        runFor(21);
        result(a, ColorSensitivityResultActivity.class);
    }

    @Test
    public void theChartAndTheETestOpenWhereTheDecimalMarkIsAComma() {
        // The German locale formats decimals with a comma. The old default is restored in finally
        // so later tests keep their locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            VisionCheckActivity a = Robolectric.buildActivity(VisionCheckActivity.class).setup().get();
            EyeChartView chart = find(page(a, 0), EyeChartView.class);
            // Both pages must open under this locale, and the chart still measures taller than the
            // screen.
            assertTrue(chart.getMeasuredHeight() > a.getResources().getDisplayMetrics().heightPixels);
            assertTrue(find(page(a, 1), EView.class) != null);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void eyeChartDrawsItsRowsForTheScreen() {
        VisionCheckActivity a = Robolectric.buildActivity(VisionCheckActivity.class).setup().get();
        EyeChartView chart = find(page(a, 0), EyeChartView.class);
        assertTrue(chart.getMeasuredHeight() > a.getResources().getDisplayMetrics().heightPixels);
        final List<String> drawn = new ArrayList<>();
        // This canvas only records the strings passed to drawText, so the chart's labels can be
        // checked without reading pixels.
        chart.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        for (int row = 0; row < 22; row++) {
            // Rows 0 to 21 give labels from 3.2 to 5.3. %.1f rounds off the small error of the
            // floating-point sum before the comparison.
            assertTrue(drawn.toString(), drawn.contains(String.format("%.1f", 3.2 + row * 0.1)));
        }
    }
}
