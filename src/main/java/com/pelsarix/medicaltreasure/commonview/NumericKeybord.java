/*
 * A keypad view that inflates a layout of ten digit keys and a delete key, collects pressed digits
 * in mStringBuilder and shows them in a row of text views. In SINGLE mode one text view shows the
 * whole string. In MULTI mode there is one text view per allowed digit, each showing one digit,
 * and movetoCurrentIndex keeps two slot indices in step with the string so updateShowView knows
 * which slot to fill or clear. Both modes accept at most mMultiCanInputNum digits, and getInputNum
 * reads the result as an int. Changing the mode, or the cap in MULTI mode, rebuilds the views.
 */
package com.pelsarix.medicaltreasure.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/***
 * 数字键盘
 */
public class NumericKeybord extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "NumericKeybord";

    /***
     *  数字键盘到底是单个模式显示还是多个模式显示,可以输入多个数字
     */
    @IntDef({SINGLE, MULTI})
    @Retention(RetentionPolicy.SOURCE)
    @interface ShowInputMode {
    }

    public final static int SINGLE = 10;
    public final static int MULTI = 11;


    private StringBuilder mStringBuilder = new StringBuilder();
    private int mMultiCanInputNum; // 多个可输入的数字,默认只能输入两个
    private
    @ShowInputMode
    int mShowInputMode; // 数字键盘模式
    /**
     * In MULTI mode, after each append or delete multiPreIndex is the last filled slot and
     * multiCurrentIndex the next free one, except when the input is full or empty, where both are
     * equal.
     */
    private int multiCurrentIndex = 0; // 当前要添加的位置 或者需要触发删除后要移动到删除的位置
    private int multiPreIndex = 0; // 当前要添加位置的 前一个位置

    private LinearLayout mTvInputNumContainer; // 输入框的容器

    public NumericKeybord(Context context) {
        this(context, null);
    }

    public NumericKeybord(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumericKeybord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initView, which builds the slots from the mode and the cap.
        initAttrs(context, attrs);
        initView();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumericKeybord);
        mMultiCanInputNum = a.getInt(R.styleable.NumericKeybord_multiCanInputNum, 2);
        mShowInputMode = a.getInt(R.styleable.NumericKeybord_showInputMode, SINGLE);
        a.recycle();
    }

    /***
     *  可变多次输入,输入的字符串长度
     * @param canInputNum 可输入的数字个数
     */
    public void setMultiCanInputNum(int canInputNum) {
        // In MULTI mode the slots are rebuilt at once, one for each digit the cap allows.
        mMultiCanInputNum = canInputNum;
        // In SINGLE mode only the stored cap changes; it still limits how many digits appendNum
        // accepts.
        if (mShowInputMode == MULTI) {
            setShowInputMode(MULTI);
        }
    }


    public void setShowInputMode(@ShowInputMode int mode) {
        this.mShowInputMode = mode;
        // Old slots and keys are dropped and rebuilt; mStringBuilder and the slot indices are left
        // as they are while the new slots start empty.
        removeAllViews();
        initView();

    }

    /**
     * 初始化数字键盘
     */
    private void initView() {
        // Inflated without attaching, so the slots and listeners are set up first; addView at the
        // end attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.numeric_keybord, this, false);
        mTvInputNumContainer = view.findViewById(R.id.ll_input_num);
        if (mShowInputMode == SINGLE) {
            AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());

            // The id lets updateShowView find this view again.
            appCompatTextView.setId(R.id.tv_input_num);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            appCompatTextView.setLayoutParams(layoutParams);
            appCompatTextView.setBackgroundResource(R.drawable.icon_tv_numeric_keybord_selector);
            appCompatTextView.setMinWidth(dp2px(100));

            appCompatTextView.setTextColor(getResources().getColor(R.color.colorLineText));
            appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            appCompatTextView.setGravity(Gravity.CENTER);
            mTvInputNumContainer.addView(appCompatTextView);
        } else {
            // One slot per allowed digit; weight 1 shares the row equally, e.g. a cap of 4 gives
            // four equal slots, each at least 40dp wide.
            for (int i = 0; i < mMultiCanInputNum; i++) {
                AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                layoutParams.leftMargin = dp2px(6);
                layoutParams.rightMargin = dp2px(6);
                appCompatTextView.setLayoutParams(layoutParams);
                appCompatTextView.setBackgroundResource(R.drawable.icon_tv_numeric_keybord_selector);
                appCompatTextView.setMinWidth(dp2px(40));

                appCompatTextView.setTextColor(getResources().getColor(R.color.colorLineText));
                appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                appCompatTextView.setGravity(Gravity.CENTER);
                mTvInputNumContainer.addView(appCompatTextView);
            }
        }


        // All eleven keys report to onClick on this view.
        view.findViewById(R.id.tv0).setOnClickListener(this);
        view.findViewById(R.id.tv1).setOnClickListener(this);
        view.findViewById(R.id.tv2).setOnClickListener(this);
        view.findViewById(R.id.tv3).setOnClickListener(this);
        view.findViewById(R.id.tv4).setOnClickListener(this);
        view.findViewById(R.id.tv5).setOnClickListener(this);
        view.findViewById(R.id.tv6).setOnClickListener(this);
        view.findViewById(R.id.tv7).setOnClickListener(this);
        view.findViewById(R.id.tv8).setOnClickListener(this);
        view.findViewById(R.id.tv9).setOnClickListener(this);
        view.findViewById(R.id.ll_delete).setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        int num = -1;
        switch (v.getId()) {
            case R.id.tv0:
                num = 0;
                appendNum(num);
                break;
            case R.id.tv1:
                num = 1;
                appendNum(num);
                break;
            case R.id.tv2:
                num = 2;
                appendNum(num);
                break;
            case R.id.tv3:
                num = 3;
                appendNum(num);
                break;
            case R.id.tv4:
                num = 4;
                appendNum(num);
                break;
            case R.id.tv5:
                num = 5;
                appendNum(num);
                break;
            case R.id.tv6:
                num = 6;
                appendNum(num);
                break;
            case R.id.tv7:
                num = 7;
                appendNum(num);
                break;
            case R.id.tv8:
                num = 8;
                appendNum(num);
                break;
            case R.id.tv9:
                num = 9;
                appendNum(num);
                break;

            case R.id.ll_delete:
                // 删除的位置为 当前位置
                deleteLastNum();
                break;
        }
    }

    private void deleteLastNum() {
        // Delete does nothing on empty input, so the indices are never stepped back from here past
        // the empty state.
        if (TextUtils.isEmpty(mStringBuilder.toString())) { // 无数字可删，直接返回
            return;
        }
        mStringBuilder.deleteCharAt(mStringBuilder.length() - 1); // 删除字符串中的最后一个字符
        // The index step runs before the display update, which clears the slot at the new
        // multiCurrentIndex, the one that held the removed digit.
        movetoCurrentIndex(false);
        updateShowView(false);

    }


    private void appendNum(int num) {
        // Full input ignores further digits in both modes; e.g. with a cap of 2 and "12" typed,
        // pressing 3 does nothing.
        if (mStringBuilder.length() >= mMultiCanInputNum) {
            return;
        }
        mStringBuilder.append(num);
        // After the index step, multiPreIndex names the slot the new digit goes into.
        movetoCurrentIndex(true);
        updateShowView(true);
    }

    /***
     * 移动到当前需要添加值位置的索引
     *
     * @param isAppend 是添加值还是删除
     */
    private void movetoCurrentIndex(boolean isAppend) {
        if (mShowInputMode == SINGLE) return;
        if (isAppend) { // 添加值
            multiPreIndex = multiCurrentIndex;
            // With a cap of 3, three appends move (pre, cur) through (0, 1), (1, 2), (2, 2): once
            // the input is full, both indices point at the last slot.
            if (multiCurrentIndex >= 0 && multiCurrentIndex < mMultiCanInputNum - 1) {
                multiCurrentIndex += 1;
            } else {
                multiCurrentIndex = mMultiCanInputNum - 1;
                multiPreIndex = multiCurrentIndex;
            }
        } else { // 删除值
            // Delete steps back one slot: from (2, 2) after three digits to (1, 2), then (0, 1),
            // then (0, 0).
            multiCurrentIndex = multiPreIndex;
            if (multiPreIndex > 0) {
                multiPreIndex -= 1;
            } else {
                multiCurrentIndex = 0;
                multiPreIndex = 0;
            }
        }

    }

    private void updateShowView(boolean isAppend) {
        if (mShowInputMode == SINGLE) {
            // The whole string is rewritten each time.
            AppCompatTextView tv = mTvInputNumContainer.findViewById(R.id.tv_input_num);
            tv.setText(mStringBuilder.toString());
        } else {
            if (isAppend) {
                AppCompatTextView child = (AppCompatTextView) mTvInputNumContainer.getChildAt(multiPreIndex);
                // Only the last character of the string is written, into the slot just filled.
                child.setText(String.valueOf(mStringBuilder.charAt(mStringBuilder.length() - 1)));
            } else {
                AppCompatTextView child = (AppCompatTextView) mTvInputNumContainer.getChildAt(multiCurrentIndex);
                // Clears the slot that held the removed digit.
                child.setText("");
            }
        }
    }

    public int getInputNum() {
        int num = -1;
        // Returns -1 when empty, otherwise the digits parsed as a decimal int, so "07" gives 7;
        // digit strings beyond the int range make Integer.valueOf throw NumberFormatException.
        if (mStringBuilder.length() > 0) {
            num = Integer.valueOf(mStringBuilder.toString());
        }
        return num;
    }

    /**
     * Converts dp to pixels for the current display, truncated toward zero.
     */
    private int dp2px(int num) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, num, getResources().getDisplayMetrics());
    }
}
