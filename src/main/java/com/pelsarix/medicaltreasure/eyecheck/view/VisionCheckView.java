/*
 * A vertical eye-test widget that stacks a tip row, a row with the current five-mark value and a
 * strip of tick or cross icons, a 250dp area holding an EView that shows the E, and a pad of four
 * direction buttons around a "can't see clearly" text. After construction a posted runnable builds
 * 22 optotype entries and shows entry 8. Each button click is compared with the E's direction, and
 * the right and wrong counts in checkResultNum decide when to move to the next or previous entry.
 * Opposite outcomes on two steps in a row, or reaching either end of the list, report the current
 * five-mark record through OnCheckResultListener and reset to entry 8.
 */
package com.pelsarix.medicaltreasure.eyecheck.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonutils.EyeMathUtils;
import com.pelsarix.medicaltreasure.eyecheck.entity.OptotypeEntity;

import java.util.ArrayList;
import java.util.Random;

public class VisionCheckView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "VisionCheckView";

    /**
     * Posts initEData once from the constructor; onDetachedFromWindow cancels it and clears this
     * field.
     */
    private Handler mHandler = new Handler();

    public VisionCheckView(Context context) {
        this(context, null);
    }

    public VisionCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisionCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Posted rather than called directly, so initEData runs after the constructor has finished
        // layoutChild; mSelectResultText and mEView, which initEData writes to, are still null at
        // this point.
        mHandler.post(initEDataRunnable);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The children are added in call order, so this order fixes the top-to-bottom order of the
        // vertical layout.
        layoutChild();
    }

    private AppCompatTextView mSelectResultText;
    private EView mEView;

    private LinearLayout mResultContainer;

    /**
     * Receives the five-mark record of the entry at currentIndex when a test finishes.
     */
    public interface OnCheckResultListener {
        void checkResult(double checkResult);
    }

    private OnCheckResultListener mCheckResultListener;

    /**
     * Entry i has five-mark record 3.2 + 0.1 * i, so index 0 is 3.2, index 8 is 4.0 (matching the
     * initial label "4.0") and index 21 is 5.3.
     */
    private ArrayList<OptotypeEntity> mOptotypeList = new ArrayList<>();

    private Runnable initEDataRunnable = new Runnable() {
        @Override
        public void run() {
            initEData();
        }
    };

    private void initEData() {
        // Reads 22 values from the EyeChartView perspective and decimalRecordNum tables, so both
        // must hold at least 22 entries.
        for (int i = 0; i < 22; i++) {
            int direction;
            double perspective = EyeChartView.perspective.get(i);
            // 实际长度
            double visualLength = EyeMathUtils.getInstance().calculateVisualLength(getContext(), perspective, EyeChartView.RHO);
            // A direction from 0 to 3; onClick maps 0 to left, 1 to top, 2 to right and 3 to
            // bottom.
            direction = new Random().nextInt(4);
            // 小数记录数
            double decimalRecord = EyeChartView.decimalRecordNum.get(i);
            // 计算五分记录数
            double fiveMarkRecord = EyeMathUtils.getInstance().getDouble(3.2+0.1*i,"0.0");
            OptotypeEntity optotype = new OptotypeEntity(perspective, visualLength, direction, decimalRecord, fiveMarkRecord);
            mOptotypeList.add(optotype);
        }
        // currentIndex is 8 here unless a result has already moved it, so the first E shown is the
        // 4.0 entry.
        OptotypeEntity optotype = mOptotypeList.get(currentIndex);
        mSelectResultText.setText(String.valueOf(optotype.getFiveMarkRecord()));
        mEView.setDirection(optotype.getDirection());
        mEView.setVisualLength(String.valueOf(optotype.getVisualLength()));
    }

    private void layoutChild() {
        layoutTip();
        layoutSelectResult();
        layoutE();
        layoutController();
    }

    private boolean hasNextE() {
        // True only for indexes 1 to 20. At 0 or 21 either answer ends the test in
        // handleNextOrResult, so nextE never moves to -1 or 22.
        if (currentIndex > 0 && currentIndex < 21) {
            return true;
        }
        return false;
    }

    /**
     * Moves one entry up (could see clearly) or down (could not) and records that outcome in
     * previousCheckState. It clears the answer counts and icons so the new entry starts fresh.
     */
    private void nextE(boolean isNextE) {
        if (isNextE) {
            // 往下一个走
            currentIndex++;
            // 0 marks that the last step was "seen clearly"; handleNextOrResult ends the test if
            // the next step is "not seen".
            previousCheckState = 0;
        } else {
            // 往反方向走
            currentIndex--;
            previousCheckState = 1;
        }
        // 下一个E所以计数清零
        checkResultNum[0] = checkResultNum[1] = 0;
        OptotypeEntity optotype = mOptotypeList.get(currentIndex);
        mSelectResultText.setText(String.valueOf(optotype.getFiveMarkRecord()));
        mResultContainer.removeAllViews();
        mEView.setDirection(optotype.getDirection());
        mEView.setVisualLength(String.valueOf(optotype.getVisualLength()));
    }

    private void layoutController() {
        // The text is centred in this container, and each 50dp button is constrained to one side
        // of it, forming a cross.
        ConstraintLayout container = new ConstraintLayout(getContext());
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(container);

        AppCompatTextView cantSeeClearly = new AppCompatTextView(getContext());
        // The id is set before the buttons read it with getId for their constraints; onClick also
        // switches on it.
        cantSeeClearly.setId(R.id.cantSeeClearlyText);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        cantSeeClearly.setLayoutParams(layoutParams);
        cantSeeClearly.setText(getContext().getResources().getString(R.string.cant_cee_clearly));
        cantSeeClearly.setTextSize(18.0f);
        cantSeeClearly.setMaxLines(1);
        cantSeeClearly.setEllipsize(TextUtils.TruncateAt.END);
        cantSeeClearly.setClickable(true);
        cantSeeClearly.setFocusable(true);
        cantSeeClearly.setTextColor(getContext().getResources().getColor(R.color.colorLineText));
        cantSeeClearly.setOnClickListener(this);
        container.addView(cantSeeClearly);

        int dp = EyeMathUtils.getInstance().dip2px(getContext(), 50);

        ConstraintLayout.LayoutParams topLayoutParams = new ConstraintLayout.LayoutParams(dp, dp);
        topLayoutParams.bottomToTop = cantSeeClearly.getId();
        topLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        topLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        AppCompatImageButton directionTopButton = createDirectionButton(R.drawable.icon_top_button_selector, topLayoutParams);
        directionTopButton.setOnClickListener(this);
        directionTopButton.setId(R.id.toptBtn);
        container.addView(directionTopButton);

        ConstraintLayout.LayoutParams leftLayoutParams = new ConstraintLayout.LayoutParams(dp, dp);
        leftLayoutParams.endToStart = cantSeeClearly.getId();
        leftLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        leftLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        AppCompatImageButton directionLeftButton = createDirectionButton(R.drawable.icon_left_button_selector, leftLayoutParams);
        directionLeftButton.setOnClickListener(this);
        directionLeftButton.setId(R.id.leftBtn);
        container.addView(directionLeftButton);

        ConstraintLayout.LayoutParams rightLayoutParams = new ConstraintLayout.LayoutParams(dp, dp);
        rightLayoutParams.startToEnd = cantSeeClearly.getId();
        rightLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        rightLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        AppCompatImageButton directionRightButton = createDirectionButton(R.drawable.icon_right_button_selector, rightLayoutParams);
        directionRightButton.setOnClickListener(this);
        directionRightButton.setId(R.id.rightBtn);
        container.addView(directionRightButton);

        ConstraintLayout.LayoutParams bottomLayoutParams = new ConstraintLayout.LayoutParams(dp, dp);
        bottomLayoutParams.topToBottom = cantSeeClearly.getId();
        bottomLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        bottomLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        AppCompatImageButton directionBottomButton = createDirectionButton(R.drawable.icon_bottom_button_selector, bottomLayoutParams);
        directionBottomButton.setOnClickListener(this);
        directionBottomButton.setId(R.id.bottomBtn);
        container.addView(directionBottomButton);

    }

    /**
     * Only sets size, constraints and background; the caller assigns the id and click listener.
     */
    private AppCompatImageButton createDirectionButton(int drawable, ConstraintLayout.LayoutParams layoutParams) {
        AppCompatImageButton button = new AppCompatImageButton(getContext());
        button.setLayoutParams(layoutParams);
        button.setBackgroundResource(drawable);
        return button;
    }

    private void layoutE() {
        LinearLayout eContainer = new LinearLayout(getContext());
        // A fixed 250dp-high row with centred content, so the E stays in place as its size
        // changes.
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, EyeMathUtils.getInstance().dip2px(getContext(), 250));
        eContainer.setGravity(Gravity.CENTER);
        eContainer.setLayoutParams(containerParams);
        addView(eContainer);

        mEView = new EView(getContext());
        LayoutParams eParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mEView.setLayoutParams(eParams);
        eContainer.addView(mEView);
    }

    /**
     * The null checks create each field only once; initEData, nextE and handleResult all rely on
     * these two views existing.
     */
    private void layoutSelectResult() {
        RelativeLayout container = new RelativeLayout(getContext());
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(container);

        if (mSelectResultText == null) {
            mSelectResultText = new AppCompatTextView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = EyeMathUtils.getInstance().dip2px(getContext(), 32.0f);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mSelectResultText.setLayoutParams(layoutParams);
            mSelectResultText.setText("4.0");
            mSelectResultText.setTextSize(16.0f);
            mSelectResultText.setMaxLines(1);
            mSelectResultText.setEllipsize(TextUtils.TruncateAt.END);
            mSelectResultText.setTextColor(getContext().getResources().getColor(R.color.colorLineText));
            container.addView(mSelectResultText);
        }

        // Icons are added at index 0 in changeDirection, so the newest result sits leftmost in
        // this right-aligned strip.
        if (mResultContainer == null) {
            mResultContainer = new LinearLayout(getContext());
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            containerParams.rightMargin = EyeMathUtils.getInstance().dip2px(getContext(), 40.0f);
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mResultContainer.setLayoutParams(containerParams);
            mResultContainer.setGravity(Gravity.CENTER_VERTICAL);
            container.addView(mResultContainer);
        }
    }

    /**
     * 生成校验结果视图
     */
    private View createResultView(int resultIcon) {
        AppCompatImageView resultView = new AppCompatImageView(getContext());
        // Each icon is a 20dp square with a 2dp left gap between neighbours.
        int dp = EyeMathUtils.getInstance().dip2px(getContext(), 20);
        LayoutParams layoutParams = new LayoutParams(dp, dp);
        layoutParams.leftMargin = EyeMathUtils.getInstance().dip2px(getContext(), 2.0f);
        resultView.setLayoutParams(layoutParams);
        resultView.setImageResource(resultIcon);
        return resultView;
    }

    private void layoutTip() {
        LinearLayout container = new LinearLayout(getContext());
        // A 56dp-high row holding a single-line tip text.
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, EyeMathUtils.getInstance().dip2px(getContext(), 56)));
        container.setGravity(Gravity.CENTER);
        addView(container);
        AppCompatTextView tipText = new AppCompatTextView(getContext());
        tipText.setText(getContext().getResources().getString(R.string.vision_check_tip));
        tipText.setTextSize(12.0f);
        tipText.setMaxLines(1);
        tipText.setEllipsize(TextUtils.TruncateAt.END);
        tipText.setTextColor(getContext().getResources().getColor(R.color.colorLineText));
        container.addView(tipText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the init runnable if it has not run yet. Nulling the handler makes a second
        // detach skip this block.
        if (mHandler != null) {
            mHandler.removeCallbacks(initEDataRunnable);
            mHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each direction button passes the direction code that initEData and getRandomNum use for
        // the E.
        switch (v.getId()) {
            case R.id.cantSeeClearlyText:
                // 点击看不清
                handleNextOrResult(false);
                break;
            case R.id.toptBtn:
                // 检查E文方向
                compareSelectAndViewDirection(1);
                break;
            case R.id.leftBtn:
                // 检查E文方向
                compareSelectAndViewDirection(0);
                break;
            case R.id.rightBtn:
                // 检查E文方向
                compareSelectAndViewDirection(2);
                break;
            case R.id.bottomBtn:
                // 检查E文方向
                compareSelectAndViewDirection(3);
                break;
        }
    }

    // 比较选择的方向和实际方向
    private void compareSelectAndViewDirection(int selectDirection) {
        // Three right with no wrong counts as seen, and three wrong with no right counts as not
        // seen. With mixed answers, a fourth right or wrong decides. For example, right, wrong,
        // right, right gives counts (3,1), so a new direction is shown; one more right gives (4,1)
        // and counts as seen.
        OptotypeEntity optotype = mOptotypeList.get(currentIndex);
        if (optotype.getDirection() == selectDirection) {
            checkResultNum[0]++;
            if (checkResultNum[0] == 3) {
                // 对的判定为看的清楚
                if (checkResultNum[1] == 0) {
                    handleNextOrResult(true);
                } else {
                    changeDirection(optotype, R.drawable.ic_correct);
                }
            } else if (checkResultNum[0] == 4) {
                // 对的判定为看的清楚
                handleNextOrResult(true);
            } else {
                changeDirection(optotype, R.drawable.ic_correct);
            }
        } else {
            checkResultNum[1]++;
            if (checkResultNum[1] == 3) {
                // 错的判定为看的不清楚
                if (checkResultNum[0] == 0) {
                    handleNextOrResult(false);
                } else {
                    changeDirection(optotype, R.drawable.ic_wrong);
                }
            } else if (checkResultNum[1] == 4) {
                // 错的判定为看的不清楚
                handleNextOrResult(false);
            } else {
                changeDirection(optotype, R.drawable.ic_wrong);
            }
        }
    }

    private void changeDirection(OptotypeEntity optotype, int resultIcon) {
        // Every answer that does not decide the step adds an icon and then changes the E's
        // direction.
        mResultContainer.addView(createResultView(resultIcon), 0);
        // The new direction always differs from the current one, so the user cannot repeat the
        // last answer unchanged.
        int rand = getRandomNum();
        Log.d(TAG, "changeDirection —> rand" + rand);
        mEView.setDirection(rand);
        // The entity is updated too, because compareSelectAndViewDirection compares against the
        // entity's direction, not the view's.
        optotype.setDirection(rand);
    }

    /**
     * Starting at index 8 with state -1, seeing clearly moves to 9 and sets state 0; failing at 9
     * then steps back to 8 and reports 4.0. Failing at 8 instead moves to 7 and sets state 1;
     * seeing clearly at 7 then reports 3.9.
     */
    private void handleNextOrResult(boolean selectCanSeeClearly) {
        // 两次检查都能看清
        if (selectCanSeeClearly && previousCheckState == 1) {
            handleResult();
        } else if (!selectCanSeeClearly && previousCheckState == 0) {
            // 两次都看不清
            currentIndex--;
            handleResult();
        } else {
            // Reached on the first step (state -1), or when the outcome repeats the previous
            // step's.
            if (hasNextE()) {
                nextE(selectCanSeeClearly);
                mResultContainer.removeAllViews();
            } else {
                // 没有下一个E状态了
                handleResult();
            }
        }
    }

    /**
     * 上一个检查
     * -1 默认值
     * 0   能看清
     * 1   看不清
     */
    private int previousCheckState = -1;
    /**
     * Start and reset index; entry 8 is the 4.0 record.
     */
    private int currentIndex = 8;
    /**
     * Index 0 counts right answers and index 1 counts wrong answers for the current entry only.
     */
    private final int[] checkResultNum = {0, 0};

    /**
     * Reports the record at currentIndex first, then resets all state and redisplays entry 8 with
     * its stored direction, which an earlier changeDirection may have changed.
     */
    private void handleResult() {
        if (mCheckResultListener != null) {
            mCheckResultListener.checkResult(mOptotypeList.get(currentIndex).getFiveMarkRecord());
        }
        // 重置
        previousCheckState = -1;
        currentIndex = 8;
        checkResultNum[1] = checkResultNum[0] = 0;
        OptotypeEntity optotype = mOptotypeList.get(8);
        mSelectResultText.setText(String.valueOf(optotype.getFiveMarkRecord()));
        mResultContainer.removeAllViews();
        mEView.setVisualLength(String.valueOf(optotype.getVisualLength()));
        mEView.setDirection(optotype.getDirection());
    }

    private int getRandomNum() {
        // Draws again until the value differs from the E's current direction; with four choices,
        // each draw succeeds with probability 3/4.
        int rand = new Random().nextInt(4);
        int direction = mEView.getDirection();
        if (direction == rand) {
            return getRandomNum();
        }
        return rand;
    }

    /**
     * Can be left unset; handleResult then resets without reporting anything.
     */
    public void setCheckResultListener(OnCheckResultListener checkResultListener) {
        this.mCheckResultListener = checkResultListener;
    }

}
