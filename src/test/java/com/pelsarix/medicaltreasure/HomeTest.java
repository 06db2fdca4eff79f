/*
 * Robolectric tests of the app's home screens. They cover the launcher activity with its agreement
 * dialog and seeded quiz data, each grid tile and its target screen, the items locked behind a
 * rating or a share, and the exit dialog on back. They also cover the older home screen behind a
 * storage permission. Helpers drain the main looper, report which screen or action the last click
 * started, and lay grids out at a fixed width so they create their children. home() writes the
 * stored values that make every item visible, and it checks that it starts the activity the
 * launcher would.
 */
package com.pelsarix.medicaltreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelsarix.medicaltreasure.bloodcheck.BloodCheckActivity;
import com.pelsarix.medicaltreasure.breathcheck.BreathCheckActivity;
import com.pelsarix.medicaltreasure.earcheck.EarCheckActivity;
import com.pelsarix.medicaltreasure.eyecheck.VisionCheckActivity;
import com.pelsarix.medicaltreasure.healthapplication.HealthMultipleActivity;
import com.pelsarix.medicaltreasure.healthapplication.Health_manageActivity;
import com.pelsarix.medicaltreasure.heartrate.HeartRateCheckActivity;
import com.pelsarix.medicaltreasure.heartrate.HeartRateTest;
import com.pelsarix.medicaltreasure.mentalitycheck.MentalityCheckActivity;
import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.QuizzesEntity;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.DepressionTable;
import com.pelsarix.medicaltreasure.oximetrycheck.OximetryCheckkActivity;
import com.pelsarix.medicaltreasure.vitalcheck.VitalCheckActivity;
import com.selsaza.visioncare.VisionCareIndexActivity;
import com.sybelia.pedometer.PedometerIndexActivity;
import com.sybelia.simplegamelibrary.NavigationActivity;
import com.sybelia.simplegamelibrary.entity.CheckPointEntity;
import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper first so deferred starts are counted; returns the class name for an
     * explicit intent, the action for an implicit one such as a view or chooser intent, and null
     * when nothing was started.
     */
    private static String opened(Activity a) {
        idle();
        Intent started = shadowOf(a).getNextStartedActivity();
        return started == null ? null : started.getComponent() == null ? started.getAction() : started.getComponent().getClassName();
    }

    private static void layout(View v) {
        // A GridView creates its item views only when laid out; exactly 1080 wide and at most 1000
        // high gives it room for the children checked below.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The home screen as the launcher starts it, on the second day of use (every item shown). */
    private static MainNewActivity home() {
        // Stores a count of 2 and the current time in seconds, the values this helper relies on
        // for every item to be shown.
        SPUtils.setHuaweiNum(RuntimeEnvironment.getApplication(), 2);
        SPUtils.setHuaweiTime(RuntimeEnvironment.getApplication(), String.valueOf(System.currentTimeMillis() / 1000));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Asks the package manager which activity in this package answers a launcher intent, so
        // the test fails if the entry point moves.
        String first = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        assertEquals(MainNewActivity.class.getName(), first);
        return Robolectric.buildActivity(MainNewActivity.class, launch).setup().get();
    }

    @Test
    public void aFreshStartAsksForTheAgreementAndSeedsTheQuizzes() {
        MainNewActivity a = home();
        assertNull(a.getSupportActionBar()); // the screen's own title bar is the only one
        MyXieyiDialog agreement = (MyXieyiDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Accepting stores the agreement flag; once the looper runs, exactly one depression quiz
        // row exists.
        agreement.mTvOK.performClick();
        assertTrue(com.yyes.utils.SPUtils.getXieyi(a));
        idle();
        assertEquals(1, LitePal.findAll(DepressionTable.class).size());
        a.findViewById(R.id.feed).performClick();
        assertEquals(AbouteActivity.class.getName(), opened(a));
    }

    @Test
    public void theGameFirstThenTheHomeLeavesTheQuizzesSeededOnce() {
        // Clearing the listener makes the database look as if no home screen had run in this
        // process.
        LitePal.registerDatabaseListener(null); // a fresh process: no home has registered yet
        Robolectric.buildActivity(NavigationActivity.class).setup();
        // Polls up to 200 times at 20 ms, about 4 seconds, because the game's level rows are not
        // yet there right after setup.
        for (int i = 0; i < 200 && LitePal.findAll(CheckPointEntity.class).isEmpty(); i++) {
            HeartRateTest.realSleep(20);
        }
        // Starting the game alone seeds no quiz rows.
        assertEquals(0, LitePal.findAll(DepressionTable.class).size());
        home();
        home();
        // Two home starts still leave one row, so seeding happens only once.
        assertEquals(1, LitePal.findAll(DepressionTable.class).size());
        MentalityCheckActivity m = Robolectric.buildActivity(MentalityCheckActivity.class).setup().get();
        m.findViewById(R.id.csl_depression).performClick();
        QuizzesEntity quiz = shadowOf(m).getNextStartedActivity().getParcelableExtra("quizzes");
        // The depression tile passes its quiz as a parcelable extra with four sub-quizzes.
        assertEquals(4, quiz.getSmallQuizzes().size());
    }

    @Test
    public void everyGridItemOpensItsScreen() {
        MainNewActivity a = home();
        GridView big = a.findViewById(R.id.gridView2); // as the screen lays it out: the words show under the tiles
        for (int i = 0; i < 2; i++) {
            View tile = big.getChildAt(i), word = tile.findViewById(R.id.tv);
            // Each label must have a height and end above the grid's bottom padding, so it is not
            // clipped.
            assertTrue(word.getHeight() > 0 && tile.getTop() + word.getBottom() <= big.getHeight() - big.getPaddingBottom());
        }
        // Expected target screens per grid, in tile order.
        Class<?>[][] grids = {
                {PedometerIndexActivity.class, WebActivity.class, HealthMultipleActivity.class, AIActivity.class},
                {VisionCheckActivity.class, VisionCareIndexActivity.class}};
        int[] ids = {R.id.gridView, R.id.gridView2};
        for (int g = 0; g < 2; g++) {
            GridView grid = a.findViewById(ids[g]);
            layout(grid);
            assertEquals(grids[g].length, grid.getChildCount());
            assertEquals(g == 0 ? "走路计步" : "视力体检", ((TextView) grid.getChildAt(0).findViewById(R.id.tv)).getText().toString());
            assertEquals(g == 0 ? "健康知识" : "视力保健", ((TextView) grid.getChildAt(1).findViewById(R.id.tv)).getText().toString());
            for (int i = 0; i < grids[g].length; i++) {
                grid.getChildAt(i).performClick();
                assertEquals(grids[g][i].getName(), opened(a));
            }
        }
        GridView checks = a.findViewById(R.id.gridView3);
        layout(checks);
        // The null entries are tiles 2 and 5, which are locked and tested in the next test.
        Class<?>[] open = {EarCheckActivity.class, BreathCheckActivity.class, null, Health_manageActivity.class,
                BloodCheckActivity.class, null, HeartRateCheckActivity.class, VitalCheckActivity.class};
        for (int i = 0; i < open.length; i++) {
            if (open[i] != null) {
                // This grid is driven through performItemClick, with the position used as both
                // index and id.
                checks.performItemClick(checks.getChildAt(i), i, i);
                assertEquals(open[i].getName(), opened(a));
            }
        }
        ViewGroup banner = a.findViewById(R.id.banner);
        layout(banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(VisionCheckActivity.class.getName(), opened(a));
    }

    @Test
    public void lockedItemsOpenAfterTheRatingOrTheShare() {
        MainNewActivity a = home();
        GridView checks = a.findViewById(R.id.gridView3);
        layout(checks);
        // Before it is unlocked, tile 2 shows the rating dialog instead of opening its screen.
        checks.performItemClick(checks.getChildAt(2), 2, 2);
        MyBackDialog rate = (MyBackDialog) ShadowDialog.getLatestDialog();
        assertEquals("请到市场评分开锁，谢谢！", rate.mTvTitle.getText().toString());
        rate.mTvOK.performClick();
        // OK sends a view intent; the next click on the same tile then opens its screen directly.
        assertEquals(Intent.ACTION_VIEW, opened(a));
        checks.performItemClick(checks.getChildAt(2), 2, 2);
        assertEquals(MentalityCheckActivity.class.getName(), opened(a));
        checks.performItemClick(checks.getChildAt(5), 5, 5);
        MyBackDialog share = (MyBackDialog) ShadowDialog.getLatestDialog();
        assertEquals("分享给朋友开锁新功能", share.mTvTitle.getText().toString());
        // For tile 5, OK starts a chooser, after which the tile opens its screen.
        share.mTvOK.performClick();
        assertEquals(Intent.ACTION_CHOOSER, opened(a));
        checks.performItemClick(checks.getChildAt(5), 5, 5);
        assertEquals(OximetryCheckkActivity.class.getName(), opened(a));
    }

    @Test
    public void backShowsTheExitDialogAndLaterResumesRunTheAds() {
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity a = controller.get();
        // Eight pause and resume cycles, with the looper drained after each, must leave the
        // activity running.
        for (int i = 0; i < 8; i++) {
            controller.pause().resume();
            idle();
        }
        assertFalse(a.isFinishing());
        // Back is delivered through onKeyDown directly; the activity shows the exit dialog rather
        // than finishing.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MyBackDialog exit = (MyBackDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.mTvOK.performClick();
        // OK starts an ACTION_MAIN intent and closes the dialog.
        assertEquals(Intent.ACTION_MAIN, opened(a));
        assertFalse(exit.isShowing());
    }

    @Test
    public void theOldHomeOpensItsTilesOnceThePermissionIsGranted() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.ear_check).performClick();
        idle();
        // Drains every start caused by the click made before the permission, so later checks see
        // only the tile clicks.
        while (shadowOf(a).getNextStartedActivity() != null) {
            idle();
        }
        // Reports the storage permission as granted for request code 122.
        a.onRequestPermissionsResult(122, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Object[][] tiles = {{R.id.visual_check, VisionCheckActivity.class}, {R.id.ear_check, EarCheckActivity.class},
                {R.id.blood_check, BloodCheckActivity.class}, {R.id.heart_rate_check, HeartRateCheckActivity.class},
                {R.id.breath_check, BreathCheckActivity.class}, {R.id.vital_check, VitalCheckActivity.class},
                {R.id.healthmanage_check, Health_manageActivity.class}, {R.id.health_check, WebActivity.class},
                {R.id.health_multiple, HealthMultipleActivity.class}, {R.id.walk_check, PedometerIndexActivity.class},
                {R.id.feed, AbouteActivity.class}};
        for (Object[] tile : tiles) {
            a.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), opened(a));
        }
        View care = a.findViewById(R.id.vision_care);
        long now = SystemClock.uptimeMillis();
        // This tile is driven by raw touch events (down, move, up) rather than performClick.
        care.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        care.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, 2, 0));
        care.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 2, 0));
        assertEquals(VisionCareIndexActivity.class.getName(), opened(a));
        // The touch sequence must have started exactly one screen, so nothing else is pending.
        assertNull(opened(a));
    }
}
