/*
 * Tests the questionnaire flow from the mental-check home screen to the result screen. Before each
 * test, seed() writes seven quiz tables from asset files into the LitePal database. Tests then
 * open a quiz from a home card or a pager tab, tap answers on the page the quiz's ViewPager shows,
 * submit, and build MentalityResultActivity from the started intent. idle() runs posted
 * main-thread work after each tap, and visiblePage finds the current page through the fragment
 * manager, so a lookup after a click sees the updated screen.
 */
package com.pelsarix.medicaltreasure.mentalitycheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonutils.ReadTxt;
import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.QuizzesEntity;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.AnotherTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.AutismTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.DepressionTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.EmotionalTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.PersonalityTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.PressureTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.Quizze;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.SuccessTable;
import com.pelsarix.medicaltreasure.mentalitycheck.share.MentalityResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.LitePalSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MentalityTest {

    /** Fills the quiz tables as the home screens' seeding does. */
    public static void seed() {
        // Each pair holds a table object and the asset file its quiz JSON is read from. The option
        // name is the table's class simple name, for example "DepressionTable".
        Object[][] tables = {{new PersonalityTable(), "personalityTable"}, {new AnotherTable(), "anotherTable"},
                {new EmotionalTable(), "emotionalTable"}, {new SuccessTable(), "successTable"},
                {new DepressionTable(), "depressionTable"}, {new PressureTable(), "pressureTable"},
                {new AutismTable(), "autismTable"}};
        for (Object[] t : tables) {
            Quizze table = (Quizze) t[0];
            table.setOptionName(t[0].getClass().getSimpleName());
            table.setQuizzesJson(ReadTxt.readAssetsFile(RuntimeEnvironment.getApplication(), (String) t[1]));
            ((LitePalSupport) table).save();
        }
    }

    @Before
    public void setUp() {
        seed();
    }

    private static void idle() {
        // Clicks and page changes post work to the main looper; without running it, the next
        // lookup sees the old screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent clickAndGetStarted(Activity a, View v) {
        v.performClick();
        idle();
        // Returns null when the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void everyQuizPathOpensItsQuiz() {
        MentalityCheckActivity a = Robolectric.buildActivity(MentalityCheckActivity.class).setup().get();
        int[][] cards = {{R.id.csl_depression, R.string.depression_test}, {R.id.csl_pressure, R.string.pressure_test},
                {R.id.csl_autism, R.string.autism_test}};
        String[] titles = {"抑郁自评", "压力自测", "自闭倾向自测"};
        for (int i = 0; i < cards.length; i++) {
            Intent started = clickAndGetStarted(a, a.findViewById(cards[i][0]));
            assertEquals(MentalityOptionsCheckActivity.class.getName(), started.getComponent().getClassName());
            // Each card passes its title string resource and a parcelable quiz whose title comes
            // from the seeded JSON.
            assertEquals(cards[i][1], started.getIntExtra("titleresid", -1));
            assertEquals(titles[i], ((QuizzesEntity) started.getParcelableExtra("quizzes")).getTitle());
        }
        ViewPager pager = a.findViewById(R.id.view_pager);
        String[] firstOfTab = {"你是哪种性格", "情感成熟度", "成功潜质", "记忆力自测"};
        for (int tab = 0; tab < 4; tab++) {
            // Switching without a smooth scroll and then idling lets the tab's fragment lay out
            // its list before the first row is clicked.
            pager.setCurrentItem(tab, false);
            idle();
            RecyclerView list = visiblePage(pager).findViewById(R.id.rcl_mentality);
            Intent started = clickAndGetStarted(a, list.getChildAt(0));
            assertEquals(firstOfTab[tab], ((QuizzesEntity) started.getParcelableExtra("quizzes")).getTitle());
        }
    }

    /** The page of the pager's current item (its fragment's view), wherever a scroll stands. */
    private static View visiblePage(ViewPager pager) {
        androidx.fragment.app.FragmentActivity a = (androidx.fragment.app.FragmentActivity) pager.getContext();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so for
        // item 2 the tag ends in ":2". This picks the current page, whereas the pager's children
        // also include neighbouring pages in no fixed order.
        return a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).getView();
    }

    private MentalityOptionsCheckActivity openQuiz(int cardId) {
        MentalityCheckActivity a = Robolectric.buildActivity(MentalityCheckActivity.class).setup().get();
        Intent started = clickAndGetStarted(a, a.findViewById(cardId));
        // A new home screen is built for each quiz, so no earlier click state carries over.
        return Robolectric.buildActivity(MentalityOptionsCheckActivity.class, started).setup().get();
    }

    /** Taps the answer with the given index on the page shown. */
    private static void answer(MentalityOptionsCheckActivity q, int option) {
        ViewPager pager = q.findViewById(R.id.vp_options);
        RecyclerView options = (RecyclerView) visiblePage(pager);
        // getChildAt counts laid-out rows, so the index matches the option index only while the
        // list is not scrolled.
        options.getChildAt(option).performClick();
        idle();
    }

    private static MentalityResultActivity submit(MentalityOptionsCheckActivity q) {
        Intent result = clickAndGetStarted(q, q.findViewById(R.id.btn_submit));
        return Robolectric.buildActivity(MentalityResultActivity.class, result).setup().get();
    }

    private static String describeText(MentalityResultActivity r) {
        StringBuilder sb = new StringBuilder();
        LinearLayout ll = r.findViewById(R.id.ll_describe);
        // Texts are gathered depth-first with a '|' after each, so a check can match a heading and
        // the text right after it in one substring.
        collect(ll, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void depressionQuizScoresTheAnswersAndShowsEveryDescription() {
        MentalityOptionsCheckActivity q = openQuiz(R.id.csl_depression);
        // The first of four questions is shown, and each tap below answers the current page and
        // moves the pager on to the next.
        assertEquals("1/4", ((TextView) q.findViewById(R.id.tv_progress)).getText().toString());
        int[] answers = {1, 2, 0, 3};
        for (int option : answers) {
            answer(q, option);
        }
        MentalityResultActivity r = submit(q);
        assertEquals("抑郁测试", ((TextView) r.findViewById(R.id.title)).getText().toString());
        // The expected score 6 is 1 + 2 + 0 + 3, the sum of the tapped indexes. That score falls
        // in the 4-7 band, whose text must appear, and the 0-3 band must be listed as well.
        assertEquals("6", ((TextView) r.findViewById(R.id.tv_metality_nun)).getText().toString());
        // This result layout has no help button at all.
        assertNull(r.findViewById(R.id.btn_help));
        String text = describeText(r);
        assertTrue(text, text.contains("4-7分：轻度低落|近来有些低落") && text.contains("0-3分：情绪良好"));
    }

    @Test
    public void aChangedAnswerCountsOnce() {
        MentalityOptionsCheckActivity q = openQuiz(R.id.csl_pressure);
        // Page 0 is answered with index 3, then answered again with 1 after going back, and the
        // two later taps fill the next pages. A total of 3 means the first answer was replaced;
        // counting both would give 6.
        answer(q, 3);
        ((ViewPager) q.findViewById(R.id.vp_options)).setCurrentItem(0, false);
        idle();
        answer(q, 1);
        answer(q, 1);
        answer(q, 1);
        assertEquals("3", ((TextView) submit(q).findViewById(R.id.tv_metality_nun)).getText().toString());
    }

    @Test
    public void answersGivenBeforeARotationStillCount() {
        MentalityCheckActivity a = Robolectric.buildActivity(MentalityCheckActivity.class).setup().get();
        Intent started = clickAndGetStarted(a, a.findViewById(R.id.csl_depression));
        ActivityController<MentalityOptionsCheckActivity> quiz = Robolectric.buildActivity(MentalityOptionsCheckActivity.class, started).setup();
        answer(quiz.get(), 1);
        answer(quiz.get(), 2);
        // The activity is rebuilt after two answers. The expected 6 holds only if answers 1 and 2
        // survive the rebuild and are added to 0 and 3.
        quiz.recreate();
        idle();
        answer(quiz.get(), 0);
        answer(quiz.get(), 3);
        assertEquals("6", ((TextView) submit(quiz.get()).findViewById(R.id.tv_metality_nun)).getText().toString());
    }

    @Test
    public void singleTypeQuizShowsTheDescriptionOfTheFirstAnswer() {
        MentalityCheckActivity a = Robolectric.buildActivity(MentalityCheckActivity.class).setup().get();
        // The first row of the first tab opens a single-type quiz. Its result hides the score card
        // and shows the description of the chosen answer.
        RecyclerView list = visiblePage((ViewPager) a.findViewById(R.id.view_pager)).findViewById(R.id.rcl_mentality);
        Intent started = clickAndGetStarted(a, list.getChildAt(0));
        MentalityOptionsCheckActivity q = Robolectric.buildActivity(MentalityOptionsCheckActivity.class, started).setup().get();
        answer(q, 2);
        MentalityResultActivity r = submit(q);
        assertEquals(View.GONE, r.findViewById(R.id.cv_result).getVisibility());
        assertTrue(describeText(r).contains("你精力充沛，喜欢挑战，行动力强。"));
    }

    @Test
    public void submitBeforeEveryAnswerGoesToTheFirstOpenQuestion() {
        MentalityOptionsCheckActivity q = openQuiz(R.id.csl_autism);
        assertEquals("自闭症测试", ((TextView) q.findViewById(R.id.title)).getText().toString());
        answer(q, 0);
        ViewPager pager = q.findViewById(R.id.vp_options);
        pager.setCurrentItem(0, false);
        idle();
        // Page 0 is answered and page 1 is not, so submitting must show the toast, move the pager
        // to item 1 and start no activity.
        q.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("请先填完所有题目哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());
        assertNull(shadowOf(q).getNextStartedActivity());
    }
}
