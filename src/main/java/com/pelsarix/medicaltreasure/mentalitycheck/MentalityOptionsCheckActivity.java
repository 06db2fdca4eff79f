/*
 * Shows a quiz's sub-questions one per ViewPager page, keeps a progress label, a SeekBar and the
 * option title in step with the current page, and opens the result screen on submit. The quiz
 * arrives as a Parcelable intent extra. initData fills the header and builds a
 * FragmentPagerAdapter that makes one MentalityOptionsCheckFragment per SmallQuizze. Answers and
 * score sit in public static fields that other classes can reach, and they are reset only on a
 * fresh creation. Page changes update the header through onPageSelected, and the SeekBar moves the
 * pager only on user drags.
 */
package com.pelsarix.medicaltreasure.mentalitycheck;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commondialog.HelpDialog;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.QuizzesEntity;
import com.pelsarix.medicaltreasure.mentalitycheck.fragment.MentalityCheckFragment;
import com.pelsarix.medicaltreasure.mentalitycheck.db.entity.SmallQuizze;
import com.pelsarix.medicaltreasure.mentalitycheck.fragment.MentalityOptionsCheckFragment;
import com.pelsarix.medicaltreasure.mentalitycheck.share.MentalityResultActivity;

import java.util.ArrayList;
import java.util.List;

public class MentalityOptionsCheckActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "MentalityOptionsCheckAc";

    private AppCompatImageButton btnToolbarBack;
    private AppCompatTextView tvProgress, tvDescription, tvOptionTitle;
    private AppCompatSeekBar sbSeekbar;
    private QuizzesEntity mQuizzesEntity;
    private AppCompatButton btnSubmit;
    private ViewPager vpOptions;
    private MentalityOptionsCheckPagerAdapter mOptionsCheckPagerAdapter;
    /**
     * currentIndex is the shown page index; mQuizzesNum is the sub-question count; mTitleresid is
     * a string resource id, or -1 when the extra is absent.
     */
    private int currentIndex, mQuizzesNum, mTitleresid;
    /**
     * Static, so one value is shared by every instance of this screen; it is passed to the result
     * screen as the "score" extra.
     */
    public static int score;
    /**
     * Maps question index to chosen option; a missing key reads as unanswered through the -1
     * default of get(i, -1), and its size is compared with the question count on submit.
     */
    public static SparseIntArray selectOptions = new SparseIntArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentality_options_check);
        findViews();
        if (savedInstanceState == null) {
            // A new quiz starts with no answers; a screen recreated (on rotation) keeps those
            // given so far, which its restored pages show.
            selectOptions.clear();
            score = 0;
        }
        // Runs after findViews because it writes into the found views.
        initData();
    }

    private void initData() {
        currentIndex = 0;
        // If the extra is missing, no adapter or page listener is set and only the help button is
        // wired below.
        mQuizzesEntity = getIntent().getParcelableExtra(MentalityCheckFragment.QUIZZES);
        if (mQuizzesEntity != null) {
            mTitleresid = getIntent().getIntExtra("titleresid", -1);
            // -1 means no override, so the layout's own title text stays.
            if (mTitleresid != -1) {
                ((TextView)findViewById(R.id.title)).setText(getResources()
                        .getString(mTitleresid));
            }
            List<SmallQuizze> smallQuizzes = mQuizzesEntity.getSmallQuizzes();
            // A null or empty question list skips all pager and header setup.
            if (smallQuizzes != null && smallQuizzes.size() > 0) {

                mQuizzesNum = smallQuizzes.size();
                // Position is 1-based for display, e.g. the first of 10 questions passes "1" and
                // "10" into the format string.
                tvProgress.setText(getResources()
                        .getString(R.string._1_s_2_s,
                                String.valueOf(currentIndex + 1),
                                String.valueOf(mQuizzesNum)));
                // The bar runs from 0 to count-1 so its progress equals the page index; 10
                // questions give max 9.
                sbSeekbar.setMax(mQuizzesNum - 1);
                sbSeekbar.setProgress(currentIndex);
                List<String> description = mQuizzesEntity.getDescription();
                // Only the first description entry is shown, and the view is hidden when that
                // entry is empty.
                if (description != null && description.size() > 0) {
                    tvDescription.setText(description.get(0));
                    if (TextUtils.isEmpty(description.get(0))) {
                        tvDescription.setVisibility(View.GONE);
                    } else {
                        tvDescription.setVisibility(View.VISIBLE);
                    }
                }
                tvOptionTitle.setText(smallQuizzes.get(currentIndex).getOptionsTitle());
                // With one question the max is 0, so the bar is disabled and gets no listener.
                if (mQuizzesNum == 1) {
                    sbSeekbar.setEnabled(false);
                } else {
                    sbSeekbar.setOnSeekBarChangeListener(this);
                }
                mOptionsCheckPagerAdapter = new MentalityOptionsCheckPagerAdapter(getSupportFragmentManager());
                vpOptions.setAdapter(mOptionsCheckPagerAdapter);
                // The listener is added after the adapter, and onPageSelected does not fire for
                // the initial page 0, which is why the header for page 0 is filled in by hand
                // above.
                vpOptions.addOnPageChangeListener(this);
            }
        }

        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HelpDialog.newInstance(R.string.mentality_check_help)
                        .show(getSupportFragmentManager(), "helpdialog");
            }
        });

    }

    /**
     * 初始化所有 Views
     */
    private void findViews() {
        btnToolbarBack = findViewById(R.id.btn_toolbar_back);
        tvProgress = findViewById(R.id.tv_progress);
        sbSeekbar = findViewById(R.id.sb_seekbar);
        tvDescription = findViewById(R.id.tv_desricption);
        tvOptionTitle = findViewById(R.id.tv_option_title);
        vpOptions = findViewById(R.id.vp_options);
        btnSubmit = findViewById(R.id.btn_submit);

        btnToolbarBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnToolbarBack) {
            finish();
        } else if (v == btnSubmit) {
            // Counts answered entries; the same key written twice is still one entry, so the sizes
            // match only when each question has an entry.
            if (selectOptions.size() != mQuizzesEntity.getSmallQuizzes().size()) {
                ToastUtil.showToastShort(this, "请先填完所有题目哦",
                        Gravity.CENTER, 0, 0);
                // Jumps to the first unanswered question, e.g. answers for 0, 1 and 3 of five send
                // the pager to page 2.
                for (int i = 0; i < mQuizzesEntity.getSmallQuizzes().size(); i++) {
                    if (selectOptions.get(i, -1) == -1) {
                        currentIndex = i;
                        vpOptions.setCurrentItem(i);
                        return;
                    }
                }
                return;
            }
            // Any type other than SINGLE_TYPE is sent as MULTY_TYPE.
            if (mQuizzesEntity.getQuizzeType() == QuizzesEntity.SINGLE_TYPE) {
                startResultActivity(QuizzesEntity.SINGLE_TYPE);
            } else {
                startResultActivity(QuizzesEntity.MULTY_TYPE);
            }

            // Closing here means going back from the result screen does not return to this quiz.
            finish();
        }
    }

    private void startResultActivity(int type) {
        Intent intent = new Intent(this, MentalityResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("score", score);
        intent.putExtra("resid", mTitleresid);
        // A single-type result takes only the option of question 0, and omits the extra when that
        // question has no entry.
        if (type == QuizzesEntity.SINGLE_TYPE) {
            int select = selectOptions.get(0,-1);
            if (select != -1) {
                intent.putExtra("select", select);
            }
        }
        // The cast needs the list to be an ArrayList, which the field default and the parcel
        // constructor both give.
        intent.putParcelableArrayListExtra("resultdescription",
                (ArrayList<? extends Parcelable>) mQuizzesEntity.getResultDescriptions());
        startActivity(intent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d(TAG, "onProgressChanged —> " + fromUser);
        // onPageSelected calls setProgress, which fires this with fromUser false; the guard stops
        // that from moving the pager again.
        if (fromUser) {
            vpOptions.setCurrentItem(progress, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageSelected —> " + position);
        currentIndex = position;
        SmallQuizze smallQuizze = mQuizzesEntity.getSmallQuizzes().get(currentIndex);
        tvProgress.setText(getResources()
                .getString(R.string._1_s_2_s,
                        String.valueOf(currentIndex + 1),
                        String.valueOf(mQuizzesNum)));
        // This setProgress is the programmatic call that onProgressChanged ignores.
        sbSeekbar.setProgress(currentIndex);
        tvOptionTitle.setText(smallQuizze.getOptionsTitle());
    }

    /**
     * Moves one page forward unless on the last, e.g. with 5 pages and item 4 it does nothing;
     * onPageSelected then sets currentIndex to the new position again.
     */
    public void nextOption() {
        if (vpOptions.getCurrentItem() < mOptionsCheckPagerAdapter.getCount() - 1) {
            vpOptions.setCurrentItem(++currentIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置 答题 PagerAdapter
     */
    private class MentalityOptionsCheckPagerAdapter extends FragmentPagerAdapter {
        MentalityOptionsCheckPagerAdapter(FragmentManager fm) {
            super(fm);
            Log.d(TAG, "MentalityOptionsCheckPagerAdapter —> ");
        }

        @Override
        public int getCount() {
            // Returns 0 when there is no quiz or no questions, leaving the pager empty.
            if (mQuizzesEntity != null) {
                List<SmallQuizze> smallQuizzes = mQuizzesEntity.getSmallQuizzes();
                if (smallQuizzes != null && smallQuizzes.size() > 0) {
                    return smallQuizzes.size();
                }
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "getItem —> " + position);
            // Each page fragment gets its question and index; FragmentPagerAdapter calls this only
            // when no fragment for that position exists yet in the fragment manager.
            return MentalityOptionsCheckFragment.newInstance(mQuizzesEntity.getSmallQuizzes().get(position), position);
        }
    }

}
