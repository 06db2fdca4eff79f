/*
 * Robolectric tests that drive the game through its own screens. Each test starts
 * NavigationActivity from the launcher intent, waits until the home fragment's level pager has
 * tiles, and then taps tiles, the answer picker and dialog buttons. The helpers find the fragment
 * shown in the nav host, a dialog in either fragment manager, and the first grid page, which is
 * laid out by hand so that its rows exist. setUp must run before each test because level progress
 * is held in a static and in a cached prefs instance.
 */
package com.sybelia.simplegamelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelsarix.medicaltreasure.heartrate.HeartRateTest;
import com.sybelia.simplegamelibrary.dialog.PassDialog;
import com.sybelia.simplegamelibrary.entity.CheckPointEntity;
import com.sybelia.simplegamelibrary.fragment.HomeFragment;
import com.sybelia.simplegamelibrary.fragment.LevelFragment;

import org.junit.Before;
import org.junit.Test;
import com.sybelia.simplegamelibrary.utils.SharedPreferencesUtil;
import java.lang.reflect.Field;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private ActivityController<NavigationActivity> controller;

    /** The game keeps its progress in statics and a prefs singleton: each test starts anew. */
    @Before
    public void setUp() throws Exception {
        // Progress is static, so a level passed in an earlier test would otherwise carry over;
        // theRightAnswerPassesAndTheNextLevelOpens leaves it at 2.
        HomeFragment.setCurrentLevel(1);
        // The field name must match SharedPreferencesUtil's private static field, or
        // getDeclaredField throws NoSuchFieldException; the null receiver works only because the
        // field is static.
        Field prefs = SharedPreferencesUtil.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** Starts the game from its launcher entry and waits for the seeded level grid. */
    private NavigationActivity start() {
        // The intent is resolved through the package manager, so the test fails if the manifest
        // stops declaring NavigationActivity as a launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        String game = null;
        for (ResolveInfo entry : entries) {
            if (entry.activityInfo.name.equals(NavigationActivity.class.getName())) {
                game = entry.activityInfo.name;
            }
        }
        // Null here means no launcher entry carries NavigationActivity's class name.
        assertNotNull(game);
        // setup() takes the activity through create, start and resume; the controller is kept so
        // that timeOutCostsALife can pause and resume it later.
        controller = Robolectric.buildActivity(NavigationActivity.class, launcher.setClassName(RuntimeEnvironment.getApplication(), game)).setup();
        NavigationActivity a = controller.get();
        // Polls at most 200 times, each with 20 ms of real time and a main-looper idle, so about 4
        // s in all; it does not assert, so if the grid never fills, later calls to grid return
        // null.
        for (int i = 0; i < 200 && grid(a) == null; i++) {
            HeartRateTest.realSleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    private static Fragment shown(NavigationActivity a) {
        // The nav host's primary navigation fragment is the destination currently on screen;
        // callers either check its type or cast it.
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The first page of the level grid, once it has tiles. */
    private static RecyclerView grid(NavigationActivity a) {
        Fragment f = shown(a);
        // Returning null until HomeFragment is on screen with a view is what lets start keep
        // polling.
        if (!(f instanceof HomeFragment) || f.getView() == null) {
            return null;
        }
        ViewPager pager = f.getView().findViewById(R.id.vp_select_check_point);
        if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        // The cast requires CheckPointPagerAdapter, whose page at position 0 must be a
        // RecyclerView. Measuring and laying it out by hand at 1000 by 2000 px gives it child rows
        // that getChildAt can read.
        RecyclerView page = (RecyclerView) ((com.sybelia.simplegamelibrary.recycleview.CheckPointPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, 0);
        page.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1000, 2000);
        return page;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the picker to the value and taps OK; OK and the pass dialog each ignore a tap within 300 ms. */
    private static void answer(NavigationActivity a, int value) {
        View level = shown(a).getView();
        TextView number = level.findViewById(R.id.tv_answer);
        // Presses ibtn_add once per step until tv_answer reaches value; nothing presses down, so a
        // value below the shown number leaves it as it is, and non-numeric text throws
        // NumberFormatException.
        while (Integer.parseInt(number.getText().toString()) < value) {
            level.findViewById(R.id.ibtn_add).performClick();
            idle();
        }
        // 350 ms is more than the 300 ms guard, so this OK click counts even right after the last
        // add press, and the next dialog press counts too.
        HeartRateTest.realSleep(350);
        level.findViewById(R.id.btn_ok).performClick();
        HeartRateTest.realSleep(350);
        HeartRateTest.runFor(0.4);
    }

    /** A dialog shown by the activity or by the level (whose dialogs live in the level host). */
    private static DialogFragment dialog(NavigationActivity a, String tag) {
        // Gives null when neither manager holds the tag; a fragment under the tag that is not a
        // DialogFragment throws ClassCastException.
        Fragment own = a.getSupportFragmentManager().findFragmentByTag(tag);
        return (DialogFragment) (own != null ? own : a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentByTag(tag));
    }

    private static String dialogText(DialogFragment d) {
        return ((TextView) d.getView().findViewById(R.id.tv_dialog_text)).getText().toString();
    }

    /**
     * index is the child position inside ll_dialog_buttons, and that child must be a Button or the
     * cast throws.
     */
    private static void press(DialogFragment d, int index) {
        ((Button) ((ViewGroup) d.getView().findViewById(R.id.ll_dialog_buttons)).getChildAt(index)).performClick();
        idle();
    }

    private static void openTile(NavigationActivity a, int index) {
        // index is the row position on the first page as grid laid it out; the click goes to the
        // item view inside that row.
        grid(a).getChildAt(index).findViewById(R.id.item).performClick();
        idle();
    }

    @Test
    public void theGameSeedsItsLevelsAndOpensLevelOne() {
        NavigationActivity a = start();
        RecyclerView page = grid(a);
        // The first page holds 20 tiles. With progress reset to 1, only the first tile shows its
        // number and the second shows empty text.
        assertEquals(20, page.getAdapter().getItemCount());
        assertEquals("1", ((TextView) page.getChildAt(0).findViewById(R.id.tv_check_point)).getText().toString());
        assertEquals("", ((TextView) page.getChildAt(1).findViewById(R.id.tv_check_point)).getText().toString());
        openTile(a, 0);
        View level = shown(a).getView();
        assertEquals("数一数，下面有几只羊？", ((TextView) level.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(5, ((ViewGroup) level.findViewById(R.id.ll_items)).getChildCount());
    }

    @Test
    public void theRightAnswerPassesAndTheNextLevelOpens() {
        NavigationActivity a = start();
        openTile(a, 0);
        // 3 is wrong for level one, whose pass text gives 5. The picker's mark gets the x drawable
        // but stays GONE, and no pass dialog is shown.
        answer(a, 3);
        // the picker's mark (the item rows above have marks of their own)
        View mark = shown(a).getView().findViewById(R.id.picker).findViewById(R.id.iv_select_state);
        assertEquals(R.mipmap.x, shadowOf(mark.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, mark.getVisibility());
        assertEquals(null, dialog(a, "pass_dialog_tag"));
        // The picker still shows 3 here, so answer presses add twice to reach 5.
        answer(a, 5);
        DialogFragment pass = dialog(a, "pass_dialog_tag");
        assertEquals("第1关 通过！\n一共有5只羊。", dialogText(pass));
        // The first button of the pass dialog moves on to level two's title and sets the static
        // level to 2.
        press(pass, 0);
        assertEquals("数一数，下面有几瓶可乐？", ((TextView) shown(a).getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, HomeFragment.getCurrentLevel());
    }

    @Test
    public void timeOutCostsALife() {
        NavigationActivity a = start();
        openTile(a, 0);
        assertEquals(3, a.getLifeNum());
        // The 21 s must cover the level's time limit; the life count drops from 3 to 2.
        HeartRateTest.runFor(21);
        assertEquals(2, a.getLifeNum());
        assertEquals("时间到，失去一条生命", dialogText(dialog(a, "time_out_dialog_tag")));
        // away and back while the dialog is open: no minute runs behind it
        controller.pause().resume();
        // If resume restarted the countdown behind the open dialog, these 21 s would cost another
        // life and the count would read 1.
        HeartRateTest.runFor(21);
        assertEquals(2, a.getLifeNum());
    }


    @Test
    public void aKeyShowsTheTip() {
        NavigationActivity a = start();
        openTile(a, 0);
        a.findViewById(R.id.btn_key).performClick();
        idle();
        assertEquals("一行一只，数一数有几行", dialogText(dialog(a, "tip_key_dialog_tag")));
        // One use of the key changes its label to show two left.
        assertEquals("钥匙×2", ((TextView) a.findViewById(R.id.btn_key)).getText().toString());
    }

    @Test
    public void passingTheLastLevelShowsTheClearance() {
        NavigationActivity a = start();
        // Jumps straight to the last level instead of playing through the earlier ones: the entity
        // comes from index 46 and is sent with pointnum 47.
        CheckPointEntity last = HomeFragment.getCheckPointEntity(46);
        Bundle args = new Bundle();
        args.putInt("pointnum", 47);
        args.putParcelable("check_point", last);
        NavController nav = Navigation.findNavController(a, R.id.nav_host_fragment);
        nav.navigate(R.id.navigation_answer10, args);
        idle();
        assertTrue(shown(a) instanceof LevelFragment);
        // Reading the answer from the fragment's own arguments keeps the test independent of the
        // level's content.
        int answer = ((LevelFragment) shown(a)).requireArguments().getInt("answer");
        answer(a, answer);
        // On the last level, the pass dialog's first button leads to the clearance dialog instead
        // of a next level.
        press((PassDialog) dialog(a, "pass_dialog_tag"), 0);
        assertEquals("恭喜你，全部通关！", dialogText(dialog(a, "clearance_dialog_tag")));
    }
}
