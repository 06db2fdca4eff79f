/*
 * Draws a circular progress ring with tick marks: a colored arc for the filled share, a gray arc
 * for the rest, evenly spaced ticks over both, and a filled disc inside. XML attributes are read
 * once at construction into fields and paints. onSizeChanged then derives the center, radius and
 * arc rectangle and rebuilds the gradient shader around that center, so drawing depends on it
 * having run. setValue and reset move the shown fraction through a ValueAnimator whose updates
 * write mPercent and mValue and call invalidate. onDraw then paints arc, ticks and disc in that
 * order from those fields.
 */
package com.pelsarix.medicaltreasure.commonview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.pelsarix.medicaltreasure.R;

/***
 * 带刻度的圆形进度条
 */
public class DialProgress extends View {

    private static final String TAG = DialProgress.class.getSimpleName();

    /**
     * 控件默认大小
     */
    private int mDefaultSize;
    /**
     * 绘制圆弧的矩形
     */
    private RectF mRectF;

    /**
     * 圆心点
     */
    private Point mCenterPoint;
    /**
     * Inner edge of the ring: the arc stroke and each tick span from mRadius out to mRadius plus
     * mArcWidth around the center.
     */
    private float mRadius;

    /**
     * 是否抗锯齿
     */
    private boolean antiAlias;

    /**
     * 进度条最大值
     */
    private float mMaxValue;
    /**
     * 进度条当前值
     */
    private float mValue;
    /**
     * 刻度间隔
     */
    private int mDialIntervalDegree;

    private Paint mBgArcPaint;
    private int mBgArcColor;

    private Paint mArcPaint;
    private float mArcWidth;
    /**
     * Canvas rotation in degrees applied before drawing arcs and ticks, so angle 0 of each draw
     * lands here; the default 270 puts it at the top.
     */
    private float mStartAngle;
    /**
     * Total degrees the ring covers from mStartAngle; the filled part, the gray part and the tick
     * count all come from it.
     */
    private float mSweepAngle;
    /**
     * 当前进度的比例
     */
    private float mPercent;
    /**
     * Animation length in milliseconds for setValue; reset uses a fixed 1000 instead.
     */
    private long mAnimTime;
    private ValueAnimator mAnimator;

    // 渐变色
    private int[] mGradientColors = {Color.GREEN, Color.YELLOW, Color.RED};

    private Paint mDialPaint;
    private int mDialColor;
    private float mDialWidth;

    private Paint mBgPaint;
    private int mBgColor;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mDefaultSize = dipToPx(150);
        mRectF = new RectF();
        mCenterPoint = new Point();
        initConfig(context, attrs);
        initPaint();

        // Starts the first animation from mPercent 0 up to the XML value, so the ring fills in
        // when first shown; the defaults 50 of 100 animate to half.
        setValue(mValue);
    }

    /**
     * dp转为 px
     *
     * @param dipValue dp值
     * @return px值
     */
    private int dipToPx(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

    private void initConfig(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialProgress);
        antiAlias = a.getBoolean(R.styleable.DialProgress_antiAlias, true);
        mMaxValue = a.getFloat(R.styleable.DialProgress_maxValue, 100);
        mValue = a.getFloat(R.styleable.DialProgress_value, 50);
        mDialIntervalDegree = a.getInt(R.styleable.DialProgress_dialIntervalDegree, 10);

        mArcWidth = a.getDimension(R.styleable.DialProgress_arcWidth, 15);
        mStartAngle = a.getFloat(R.styleable.DialProgress_startAngle, 270);
        mSweepAngle = a.getFloat(R.styleable.DialProgress_sweepAngle, 360);
        mAnimTime = a.getInt(R.styleable.DialProgress_animTime, 1000);
        mBgArcColor = a.getColor(R.styleable.DialProgress_bgArcColor, Color.GRAY);
        mBgColor = a.getColor(R.styleable.DialProgress_bgColor, Color.WHITE);

        mDialWidth = a.getDimension(R.styleable.DialProgress_dialWidth, 2.0f);
        mDialColor = a.getColor(R.styleable.DialProgress_dialColor, Color.WHITE);

        // A single arcColor is doubled into a two-color array, because SweepGradient needs at
        // least two colors; the result is a solid arc.
        int gradientColor = a.getColor(R.styleable.DialProgress_arcColor, 0);
        if (gradientColor != 0) {
            try {
                mGradientColors = new int[]{gradientColor, gradientColor};
            } catch (Resources.NotFoundException e) {
                throw new Resources.NotFoundException("the give arcColor resource not found.");
            }
        }
        // arcColors is read after arcColor and replaces it when both are set: an empty array falls
        // back to reading the id as one color, a one-entry array is doubled, and two or more
        // entries are used as given.
        int gradientColorsResourceId = a.getResourceId(R.styleable.DialProgress_arcColors, 0);
        if (gradientColorsResourceId != 0) {
            try {
                int[] gradientColors = getResources().getIntArray(gradientColorsResourceId);
                if (gradientColors.length == 0) {
                    int color = getResources().getColor(gradientColorsResourceId);
                    mGradientColors = new int[]{color, color};
                } else if (gradientColors.length == 1) {
                    mGradientColors = new int[]{gradientColors[0], gradientColors[0]};
                } else {
                    mGradientColors = gradientColors;
                }
            } catch (Resources.NotFoundException e) {
                throw new Resources.NotFoundException("the give resource not found.");
            }
        }
        a.recycle();
    }

    private void initPaint() {
        initArcPaint();

        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(antiAlias);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mArcWidth);
        mBgArcPaint.setStrokeCap(Paint.Cap.BUTT);
        mBgArcPaint.setColor(mBgArcColor);

        mDialPaint = new Paint();
        mDialPaint.setAntiAlias(antiAlias);
        mDialPaint.setColor(mDialColor);
        mDialPaint.setStrokeWidth(mDialWidth);

        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColor);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setStrokeWidth(mDialWidth);
    }


    /**
     * updateArcPaint calls this after reset(), because reset clears the stroke settings the arc
     * needs.
     */
    private void initArcPaint() {
        if (null == mArcPaint) {
            mArcPaint = new Paint();
        }
        mArcPaint.setAntiAlias(antiAlias);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.BUTT);
    }

    private void updateArcPaint() {
        // 设置渐变色
        mArcPaint.reset();
        initArcPaint();

        // The gradient is centered on mCenterPoint, so it has to be rebuilt whenever the center
        // moves; before onSizeChanged the center is still (0, 0).
        SweepGradient sweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y, mGradientColors, null);
        mArcPaint.setShader(sweepGradient);
    }

    /**
     * EXACTLY keeps the parent's size, AT_MOST caps the default by it, and UNSPECIFIED takes the
     * default; e.g. a 450 px default under an AT_MOST limit of 300 gives 300.
     */
    public int measures(int measureSpec, int defaultSize) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) { // if it is measured by parent layout
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) { // match_parent or wrap_content
            result = Math.min(defaultSize, size);
        } else { // UNSPECIFIED, to measure arbitrary size
            result = defaultSize;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measures(widthMeasureSpec, mDefaultSize);
        int height = measures(heightMeasureSpec, mDefaultSize);
        // Width and height are measured separately, so the view can be non-square; onSizeChanged
        // takes the smaller side.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);
        // 取宽高中较小者作为直径，防止画出界
        mRadius = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - (int) mArcWidth * 2, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - (int) mArcWidth * 2) / 2.0f;

        // The center is the middle of the full measured size.
        mCenterPoint.x = getMeasuredWidth() / 2;
        mCenterPoint.y = getMeasuredHeight() / 2;
        // The rectangle sits half a stroke outside mRadius, so the stroke centered on it covers
        // mRadius to mRadius plus mArcWidth; with center (150, 100), radius 85 and width 15 it
        // spans 57.5 to 242.5 across and 7.5 to 192.5 down.
        mRectF.left = mCenterPoint.x - mRadius - mArcWidth / 2;
        mRectF.top = mCenterPoint.y - mRadius - mArcWidth / 2;
        mRectF.right = mCenterPoint.x + mRadius + mArcWidth / 2;
        mRectF.bottom = mCenterPoint.y + mRadius + mArcWidth / 2;

        // The center has just changed, so the shader is rebuilt here.
        updateArcPaint();

        Log.d(TAG, "onMeasure: 控件大小 = (" + getMeasuredWidth() + ", " + getMeasuredHeight() + ");"
                + "圆心坐标 = " + mCenterPoint.toString() + ";"
                + "圆半径 = " + mRadius + ";"
                + "圆的外接矩形 = " + mRectF.toString());

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制圆弧
        drawArc(canvas);
        //绘制刻度
        drawDial(canvas);
        // 绘制背景
        drawBg(canvas);
    }

    private void drawArc(Canvas canvas) {
        // Filled degrees; e.g. a 360 sweep at mPercent 0.4 gives 144, leaving 216 for the gray
        // arc.
        float sweep = mSweepAngle * mPercent;

        canvas.save();
        // After the rotation, angle 0 is the start angle, so both arcs take relative angles;
        // restore undoes the rotation before the ticks are drawn.
        canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y);
        // The gray arc runs from the end of the filled part to the end of the sweep, so the two
        // arcs never overlap.
        canvas.drawArc(mRectF, sweep, mSweepAngle - sweep, false, mBgArcPaint);
        canvas.drawArc(mRectF, 0, sweep, false, mArcPaint);
        canvas.restore();
    }

    /**
     * 绘制刻度
     *
     * @param canvas 画布
     */
    private void drawDial(Canvas canvas) {
        //刻度间隔的数量
        int degree = (int) (mSweepAngle / (mDialIntervalDegree));
        //开始绘制刻度
        canvas.save();
        canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y);
        // degree intervals give degree plus one ticks, both ends included; with 360 and 10 that is
        // 37 ticks, the last on top of the first.
        for (int i = 0; i <= degree; i++) {
            // Each tick lies along the positive x axis of the current rotation, across the same
            // band as the arc stroke.
            canvas.drawLine(mCenterPoint.x + mRadius, mCenterPoint.y, mCenterPoint.x + mRadius + mArcWidth, mCenterPoint.y, mDialPaint);
            // The rotation adds up on each pass, so each tick sits one interval past the one
            // before.
            canvas.rotate(mDialIntervalDegree, mCenterPoint.x, mCenterPoint.y);
        }
        canvas.restore();
    }

    /**
     * 绘制背景
     *
     * @param canvas 画布
     */
    private void drawBg(Canvas canvas) {
        canvas.save();
        float left = dipToPx(4);
        // Drawn last, so the disc paints over anything inside its radius; the radius uses the
        // width only, e.g. 300 px wide, arc 15 and a 12 px gap give 123, inside the ring's inner
        // edge of 135 when there is no padding.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f - mArcWidth - left, mBgPaint);
        canvas.restore();
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(float maxValue) {
        // Only stores the maximum; the shown fraction stays as it is until the next setValue.
        mMaxValue = maxValue;
    }

    /**
     * 设置当前值
     *
     * @param value 当前值
     */
    public void setValue(float value) {
        // Only values above the maximum are clamped; the animation starts from the fraction shown
        // now, so a call mid-animation carries on from there.
        if (value > mMaxValue) {
            value = mMaxValue;
        }

        // e.g. value 75 with maximum 100 targets 0.75.
        startAnimator(mPercent, value / mMaxValue, mAnimTime);
    }

    /**
     * 开始动画
     *
     * @param startPercent 开始百分比
     * @param endPercent   结束百分比
     * @param animTime     动画执行时间
     */
    private void startAnimator(float startPercent, float endPercent, long animTime) {

        // A new animator is created on every call; one still running is stopped first, so only
        // the newest moves the percent.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(startPercent, endPercent);
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                // mValue is recomputed from the fraction on each frame, so it follows what is
                // drawn rather than the target.
                mValue = mPercent * mMaxValue;
                invalidate();
            }
        });

        mAnimator.start();
    }

    public int[] getGradientColors() {
        return mGradientColors;
    }

    public void setGradientColors(int[] gradientColors) {
        // The array is stored as passed, and the shader is rebuilt around the current center; like
        // arcColor, it needs at least two colors.
        mGradientColors = gradientColors;
        updateArcPaint();
    }

    /**
     * 恢复默认值
     */
    public void reset() {
        // Animates from the current fraction down to 0 over a fixed 1000 ms, whatever mAnimTime
        // holds.
        startAnimator(mPercent, 0, 1000);
    }
}
