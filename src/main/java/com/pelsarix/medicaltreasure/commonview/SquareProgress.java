/*
 * Draws a square outline progress indicator: a faint full square as the track, then a brighter
 * stroke that runs clockwise from the top-left corner over a share of the perimeter given by
 * curProgress over maxProgress. setCurProgress stores the value and invalidates, so onDraw
 * rebuilds the path on each redraw. onMeasure saves the measured size in the width and height
 * fields, which onDraw then uses to find the padded content area.
 */
package com.pelsarix.medicaltreasure.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public class SquareProgress extends View {

    private String TAG = "SquareProgress";
    private int maxColor = Color.parseColor("#509FD46F");//最大值颜色
    private int curColor = Color.parseColor("#1FCC7B");//当前值颜色
    /**
     * The perimeter is split into four equal sides, so with 60 each side covers 15 units.
     */
    private int maxProgress = 60;
    private int curProgress = 0;
    private Paint curPaint;
    private Path curPath;
    private Paint maxPaint;
    /**
     * Set only in onMeasure; onDraw reads these rather than getWidth and getHeight.
     */
    private int width;
    private int height;

    public SquareProgress(Context context) {
        this(context, null);
    }

    public SquareProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Only logs the restore; no progress value is read back from the state.
        Log.d(TAG, "onRestoreInstanceState —> ");
    }

    private void initView() {
        curPaint = new Paint();
        // Both strokes are 10dp wide and centred on their lines, so half of each width falls
        // outside the content rectangle.
        float curWidth = dp2Px(10);
        curPaint.setAntiAlias(true);
        curPaint.setStyle(Paint.Style.STROKE);
        curPaint.setStrokeWidth(curWidth);
        curPaint.setColor(curColor);
        float maxWidth = dp2Px(10);
        maxPaint = new Paint();
        maxPaint.setAntiAlias(true);
        maxPaint.setColor(maxColor);
        maxPaint.setStyle(Paint.Style.STROKE);
        maxPaint.setStrokeWidth(maxWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = measureWidth(widthMeasureSpec);
        height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting padding on both axes gives the rectangle that both drawing methods translate
        // into.
        int contentWidth = width - getPaddingRight() - getPaddingLeft();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // The track is drawn first so the progress stroke paints over it.
        drawMaxProgress(canvas, contentWidth, contentHeight);
        drawCurrentProgress(canvas, contentWidth, contentHeight);
    }

    //圈画正方形
    private void drawCurrentProgress(Canvas canvas, int contentWidth, int contentHeight) {
        canvas.save();
        // Drawn from the padded top-left corner: a new Path starts at (0,0), so the first lineTo
        // draws from that corner without a moveTo.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        curPath = new Path();
        // p is the progress that fills one side. For example, with curProgress 20 and p 15, the
        // second branch runs: the full top edge, then down the right edge to contentHeight times 5
        // over 15, one third of the height.
        float p = (float) maxProgress / 4;
        if (curProgress <= p) {
            //右上段
            curPath.lineTo((contentWidth * curProgress) / p, 0);
        } else if (curProgress <= 2 * p) {
            curPath.lineTo(contentWidth, 0);
            //右下段
            curPath.lineTo(contentWidth, (contentHeight * (curProgress - p)) / p);
        } else if (curProgress <= 3 * p) {
            curPath.lineTo(contentWidth, 0);
            curPath.lineTo(contentWidth, contentHeight);
            //左下段
            curPath.lineTo(contentWidth - (contentWidth * (curProgress - 2 * p)) / p, contentHeight);
        } else if (curProgress < 4 * p) {
            curPath.lineTo(contentWidth, 0);
            curPath.lineTo(contentWidth, contentHeight);
            curPath.lineTo(0, contentHeight);
            //左上段
            curPath.lineTo(0, contentHeight - (contentHeight * (curProgress - 3 * p)) / p);
        } else {
            curPath.lineTo(contentWidth, 0);
            curPath.lineTo(contentWidth, contentHeight);
            curPath.lineTo(0, contentHeight);
            curPath.lineTo(0, 0);
        }
        canvas.drawPath(curPath, curPaint);
        canvas.restore();
    }

    //最大值，背景
    private void drawMaxProgress(Canvas canvas, int contentWidth, int contentHeight) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        Rect rect = new Rect(0, 0, contentWidth, contentHeight);
        canvas.drawRect(rect, maxPaint);
        canvas.restore();
    }

    /**
     * The value is not clamped; anything at or above maxProgress draws the whole perimeter.
     */
    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
        invalidate();
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int width = MeasureSpec.getSize(measureSpec);
        int padding = getPaddingLeft() + getPaddingRight();
        // With EXACTLY the given size is kept. AT_MOST takes the larger of the minimum plus
        // padding and the offered size, so the view fills what it is offered. UNSPECIFIED uses
        // only the minimum plus padding.
        if (mode != MeasureSpec.EXACTLY) {
            int result = getSuggestedMinimumWidth() + padding;
            if (mode == MeasureSpec.AT_MOST) {
                width = Math.max(result, width);
            } else {
                width = result;
            }
        }

        return width;
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);
        int padding = getPaddingBottom() + getPaddingTop();
        // Mirrors measureWidth, using top and bottom padding.
        if (mode != MeasureSpec.EXACTLY) {
            int result = getSuggestedMinimumHeight() + padding;
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.max(result, height);
            } else {
                height = result;
            }
        }
        return height;
    }

    private float dp2Px(float dp) {
        // Scales dp by the display density, so the stroke width looks the same across screens.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

}
