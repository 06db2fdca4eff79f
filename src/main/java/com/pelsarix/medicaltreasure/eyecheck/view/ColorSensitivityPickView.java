/*
 * Runs a colour-difference game: a header row sits above a square grid of tiles that all share one
 * random colour, except one tile whose saturation differs. Tapping the start image hides it, shows
 * the grid and the header counters, and starts a 60-second countdown. Each tap on the odd tile
 * raises the score and picks a new target and colour, and every third hit adds one row and one
 * column. When the countdown finishes, the listener receives the score. The adapter reads
 * position, mColor and rowAndColumn from this view at bind time, so they must change before the
 * adapter is notified.
 */
package com.pelsarix.medicaltreasure.eyecheck.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsarix.medicaltreasure.R;

import java.util.Random;

public class ColorSensitivityPickView extends LinearLayout {

    private static final String TAG = "ColorSensitivityPickVie";

    /**
     * Tiles per side, so the grid holds rowAndColumn² tiles; it starts at 2 and grows by one every
     * three hits, with no upper bound in this code (after six hits it is 4, giving 16 tiles).
     */
    private int rowAndColumn = 2;

    /**
     * Adapter index of the odd tile, kept in 0..rowAndColumn²-1; the adapter checks it both when
     * colouring a tile and when a tile is tapped.
     */
    private int position;
    private AppCompatTextView mTimeText;
    private AppCompatTextView mTimeNum;
    private AppCompatTextView mCompleteText;
    private AppCompatTextView mCompleteNum;
    /**
     * Opaque base colour painted on every tile except the target.
     */
    private int mColor;
    /**
     * Total hits, shown in mCompleteNum and passed to the listener; showCount below counts hits
     * since the grid last grew and stays in 0..2 between taps.
     */
    private int correctNum = 0;
    private int showCount = 0;
    private RecyclerView mPickerView;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Screen width minus 14dp on each side; it sets the grid width, the square start image and the
     * tile size.
     */
    private int mWidth;
    private ImageView mStart;
    /**
     * Created fresh on each start, and set back to null when reset or detachment cancels it.
     */
    private JumpCountDownTimer mTimer;
    private AppCompatTextView mTitleTip;
    private OnTimeoutListener mOnTimeoutListener;


    public ColorSensitivityPickView(Context context, OnTimeoutListener onTimeoutListener) {
        // The listener is stored after the constructor chain, so all layout setup has already run
        // by then.
        this(context);
        this.mOnTimeoutListener = onTimeoutListener;
    }

    public ColorSensitivityPickView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ColorSensitivityPickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The title is added before the grid frame, and the vertical LinearLayout stacks children in
     * that order, so the header sits on top.
     */
    public ColorSensitivityPickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs while rowAndColumn is still 2, so the first target falls in 0..3.
        position = getRandomPosition();
        mColor = getRandomColor();
        setOrientation(LinearLayout.VERTICAL);
        initTitle();
        initPickerView();


    }

    /**
     * The grid and the start image share one FrameLayout and overlap; only the start image is
     * visible until the game starts.
     */
    private void initPickerView() {

        int padding = dp2px(getContext(), 14);
        mPickerView = new RecyclerView(getContext());
        mPickerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // For example, a 1080px-wide screen at density 3 gives padding 42 and mWidth 1080 - 84 =
        // 996.
        mWidth = getContext().getResources().getDisplayMetrics().widthPixels - padding * 2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.bottomMargin = padding;
        mPickerView.setLayoutParams(layoutParams);
        // The span count equals rowAndColumn, so each grid row holds one side of the square;
        // update() keeps the two in step.
        mGridLayoutManager = new GridLayoutManager(getContext(), rowAndColumn);
        mPickerView.setLayoutManager(mGridLayoutManager);
        mPickerView.setAdapter(new PickerAdapter());
        mPickerView.setVisibility(View.GONE);

        FrameLayout frameLayout = new FrameLayout(getContext());
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(frameLayoutParams);
        addView(frameLayout);
        frameLayout.addView(mPickerView);

        mStart = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth, mWidth);
        params.leftMargin = padding;
        params.rightMargin = padding;
        params.bottomMargin = padding;
        mStart.setLayoutParams(params);
        mStart.setImageResource(R.drawable.icon_color_sensitivity);
        // Tapping the picture is the only path into startPicker().
        mStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPicker();
            }
        });
        frameLayout.addView(mStart);


    }

    /**
     * Swaps the start image for the grid, shows the counters and starts a 60s timer that ticks
     * every second; mStart is hidden here, and reset() cancels the timer before showing it again.
     */
    private void startPicker() {
        toggleState(VISIBLE);
        mStart.setVisibility(View.GONE);
        mPickerView.setVisibility(View.VISIBLE);
        mTimer = new JumpCountDownTimer(60000,1000);
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further ticks and the finish callback after the view leaves the window.
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Builds a 63dp header: the time label and number on the left, the score label and number on
     * the right, and a centred tip; the four counters start gone and the tip visible, and
     * toggleState swaps them.
     */
    private void initTitle() {
        ConstraintLayout constraintLayout = new ConstraintLayout(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(getContext(), 63));
        constraintLayout.setLayoutParams(titleParams);
        addView(constraintLayout);

        mTimeText = new AppCompatTextView(getContext());
        // Ids are set on the two views that others anchor to, because ConstraintLayout constraints
        // refer to a view id.
        mTimeText.setId(R.id.timeText);
        ConstraintLayout.LayoutParams titleTimeParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        titleTimeParams.leftMargin = dp2px(getContext(), 24);
        titleTimeParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        titleTimeParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        titleTimeParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        mTimeText.setLayoutParams(titleTimeParams);
        mTimeText.setTextColor(getContext().getResources().getColor(R.color.colorVerticalLine));
        mTimeText.setText("时间");
        mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        constraintLayout.addView(mTimeText);
        mTimeText.setVisibility(View.GONE);

        mTimeNum = new AppCompatTextView(getContext());
        ConstraintLayout.LayoutParams titleTimeNumParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        titleTimeNumParams.leftMargin = dp2px(getContext(), 10);
        // Places the seconds number just after the time label.
        titleTimeNumParams.startToEnd = mTimeText.getId();
        titleTimeNumParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        titleTimeNumParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        mTimeNum.setLayoutParams(titleTimeNumParams);
        mTimeNum.setTextColor(getContext().getResources().getColor(R.color.colorTextRedLight));
        mTimeNum.setText("60");
        mTimeNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mTimeNum.setGravity(Gravity.CENTER_VERTICAL);
        constraintLayout.addView(mTimeNum);
        mTimeNum.setVisibility(View.GONE);


        mCompleteNum = new AppCompatTextView(getContext());
        mCompleteNum.setId(R.id.completeNum);
        ConstraintLayout.LayoutParams titleCompleteNumParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        titleCompleteNumParams.rightMargin = dp2px(getContext(), 24);
        titleCompleteNumParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        titleCompleteNumParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        titleCompleteNumParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        mCompleteNum.setLayoutParams(titleCompleteNumParams);
        mCompleteNum.setTextColor(getContext().getResources().getColor(R.color.colorTextRedLight));
        mCompleteNum.setText("0");
        mCompleteNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        constraintLayout.addView(mCompleteNum);
        mCompleteNum.setVisibility(View.GONE);

        mCompleteText = new AppCompatTextView(getContext());
        ConstraintLayout.LayoutParams titleCompleteTextParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        titleCompleteTextParams.rightMargin = dp2px(getContext(), 10);
        // Places the score label to the left of the score number, which is itself pinned to the
        // parent's end.
        titleCompleteTextParams.endToStart = mCompleteNum.getId();
        titleCompleteTextParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        titleCompleteTextParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        mCompleteText.setLayoutParams(titleCompleteTextParams);
        mCompleteText.setTextColor(getContext().getResources().getColor(R.color.colorVerticalLine));
        mCompleteText.setText("通过");
        mCompleteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        constraintLayout.addView(mCompleteText);
        mCompleteText.setVisibility(View.GONE);

        mTitleTip = new AppCompatTextView(getContext());
        ConstraintLayout.LayoutParams title = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        title.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        title.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        title.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        title.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        mTitleTip.setLayoutParams(title);
        mTitleTip.setTextColor(getContext().getResources().getColor(R.color.colorLineText));
        mTitleTip.setText("找出所有色块里颜色不同的一个");
        mTitleTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        constraintLayout.addView(mTitleTip);

    }


    /**
     * Given VISIBLE, it shows the four counters and hides the tip; given any other value, that
     * value goes to the counters and the tip is shown.
     */
    private void toggleState(int defaultState){
        mTimeText.setVisibility(defaultState);
        mTimeNum.setVisibility(defaultState);
        mCompleteText.setVisibility(defaultState);
        mCompleteNum.setVisibility(defaultState);
        mTitleTip.setVisibility(defaultState == VISIBLE ? GONE : VISIBLE);
    }

    public void setOnTimeoutListener(OnTimeoutListener onTimeoutListener) {
        this.mOnTimeoutListener = onTimeoutListener;
    }

    public interface OnTimeoutListener{
        /**
         * Called from the timer's onFinish with the hits scored in that run.
         */
        void onResult(int correctNum);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 14dp at density 2.75 is 38.5,
     * which becomes 39.
     */
    int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * An inner class, so the ticks can write to mTimeNum and the finish can read correctNum and
     * the listener of this view.
     */
    class JumpCountDownTimer extends CountDownTimer {


        JumpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }



        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59400ms shows 59.
            mTimeNum.setText(String.valueOf((millisUntilFinished/1000)));
        }

        @Override
        public void onFinish() {
            // The listener stays null if the view was built without one and setOnTimeoutListener
            // was never called.
            if(mOnTimeoutListener != null){
                mOnTimeoutListener.onResult(correctNum);
            }
        }
    }

    /**
     * Holds no data of its own; the item count and colours come from the outer view's fields, and
     * each notifyDataSetChanged rebinds every tile.
     */
    private class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.ViewHolder> {


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_picker_view, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            // Removes 4 × 2dp from the width, then splits the rest per column; with mWidth 996 at
            // density 3 this gives (996 - 24) / 2 = 486px per tile on the 2x2 grid.
            int size = (mWidth - dp2px(getContext(), 2) * 4) / rowAndColumn;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            viewHolder.mImageView.setLayoutParams(params);
            viewHolder.mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current adapter position when tapped rather than the
                    // bind-time argument; taps on the other tiles do nothing.
                    if (viewHolder.getAdapterPosition() == ColorSensitivityPickView.this.position) {
                        correctNum ++;
                        showCount += 1;
                        // The first two hits keep the grid size, the third grows it by one per
                        // side, and showCount starts over.
                        if(showCount >= 3){
                            rowAndColumn += 1;
                            showCount = 0;
                        }
                        mCompleteNum.setText(String.valueOf(correctNum));
                        // update() must run after rowAndColumn changes. The new target index is
                        // then drawn from the larger cell count, and the span count matches before
                        // the rebind below.
                        update();

                        // Rebinds every tile with the new colour and target, and picks up the new
                        // item count.
                        notifyDataSetChanged();
                    }
                }
            });

            if (position == ColorSensitivityPickView.this.position) {
                // 与其余色块同色相，饱和度随机
                float[] hsv = new float[3];
                Color.colorToHSV(mColor, hsv);
                // Hue and value stay those of mColor; nextFloat gives a new saturation in [0, 1)
                // on every bind of the target.
                hsv[1] = (float) new Random().nextFloat();
                viewHolder.mImageView.setBackgroundColor(Color.HSVToColor(hsv));
            } else {
                viewHolder.mImageView.setBackgroundColor(mColor);
            }

        }

        @Override
        public int getItemCount() {
            // Square grid: 4 tiles at 2x2, 9 at 3x3.
            return rowAndColumn * rowAndColumn;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView mImageView;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                mImageView = itemView.findViewById(R.id.iv_picker_view);

            }
        }
    }

    private int getRandomColor() {

        // Each channel is uniform in 0..255, and alpha is fixed at 255.
        Random random = new Random();
        int r = random.nextInt(256);//红色值
        int g = random.nextInt(256);//绿色值
        int b = random.nextInt(256);//蓝色值
        return Color.argb(255, r, g, b);
    }

    /**
     * Picks a new target and colour and syncs the span count; the caller must still notify the
     * adapter for the tiles to redraw.
     */
    private void update(){
        position = getRandomPosition();
        mColor = getRandomColor();
        mGridLayoutManager.setSpanCount(rowAndColumn);
    }

    private int getRandomPosition() {
        Random random = new Random();
        // Bound is the current cell count, so the index is in 0..rowAndColumn²-1.
        return random.nextInt(rowAndColumn * rowAndColumn);
    }

    /**
     * Stops the countdown and returns to a 2x2 grid with zero score and 60 on the clock. update()
     * picks the new target within 0..3 because rowAndColumn is set first.
     */
    public void reset() {
        // A countdown still running stops, so only the next game's timer reports.
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        rowAndColumn = 2;
        showCount = 0;
        correctNum = 0;
        update();
        // Rebinds to four tiles with the fresh colour and target.
        mPickerView.getAdapter().notifyDataSetChanged();
        mCompleteNum.setText("0");
        mTimeNum.setText("60");
        // Restores the pre-start screen: tip shown, counters hidden, start image back and grid
        // hidden.
        toggleState(GONE);
        mStart.setVisibility(VISIBLE);
        mPickerView.setVisibility(GONE);
    }
}
