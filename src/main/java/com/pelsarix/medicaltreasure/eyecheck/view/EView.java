/*
 * Draws a solid black tumbling E as a square whose side length is held as a string and parsed at
 * each measure and draw. Size and opening direction come from XML attributes or from the setters.
 * Without a size attribute, EyeMathUtils computes one, and without a direction attribute a random
 * one in 0..3 is used. onMeasure makes the view exactly that square, and drawE fills it from five
 * equal bands.
 */
package com.pelsarix.medicaltreasure.eyecheck.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonutils.EyeMathUtils;

import java.util.Random;

public class EView extends View {

    private static final String TAG = EView.class.getSimpleName();
    private Paint mPaint;
    /**
     * 视力表长度
     */
    private String mVisualLength;
    /**
     * 0 向左 1 向上 2 向右 3 向下
     */
    private int mDirection;

    public EView(Context context) {
        this(context, null);
    }

    public EView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EView);
        mVisualLength = typedArray.getString(R.styleable.EView_visualLength);
        if (TextUtils.isEmpty(mVisualLength)) {
            // With no attribute, the size comes from calculateVisualLength, given 10 (Math.pow(10,
            // 1)) run through getDouble with a three-decimal pattern, and EyeChartView.RHO.
            mVisualLength = String.valueOf(EyeMathUtils.getInstance().calculateVisualLength(getContext(), EyeMathUtils.getInstance().getDouble(Math.pow(10, 1), "0.000"), EyeChartView.RHO));
        }
        // The random fallback applies only when the attribute is absent; the attribute name is
        // spelled as it stands.
        mDirection = typedArray.getInt(R.styleable.EView_derection, new Random().nextInt(4));
        // Recycled only after both values are read, because the TypedArray is unusable afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float visualLength = Float.parseFloat(mVisualLength);
        drawE(canvas, visualLength, mDirection);
    }

    /**
     * 设置视力表值
     * @param visualLength
     */
    public void setVisualLength(String visualLength) {
        this.mVisualLength = visualLength;
        // A new length changes the measured square, so layout is requested.
        requestLayout();
    }

    /**
     * 设置门方向
     * @param direction 0 向左 1 向上 2 向右 3 向下
     */
    public void setDirection(int direction){
        this.mDirection = direction;
        // Direction does not change the size, so a redraw alone is enough.
        invalidate();
    }

    public int getDirection(){
        return mDirection;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; the side is mVisualLength passed through getDouble
        // with pattern "0" and cast to int, used for both width and height.
        int visualLength = (int)EyeMathUtils.getInstance().getDouble(Double.parseDouble(mVisualLength), "0");
        setMeasuredDimension(visualLength,visualLength);
    }

    /**
     * 主要方法 根据尺寸进行绘制
     * @param canvas
     * @param visualLength 视力表尺寸
     * @param direction 门方向
     */
    private void drawE(Canvas canvas, float visualLength,int direction) {
        // Splits the side into five bands, length = side / 5, then draws three bars at bands 0, 2
        // and 4 plus a full-length spine on the edge opposite the opening; a side of 50 gives bars
        // at 0–10, 20–30 and 40–50. Any other direction draws nothing.
        float length = 0f;
        switch (direction) {
            case 0:
                length = visualLength / 5;
                canvas.drawRect(new RectF(0, 0, visualLength, length), mPaint);
                canvas.drawRect(new RectF(0, 2 * length, visualLength, 3 * length), mPaint);
                canvas.drawRect(new RectF(0, 4 * length, visualLength, visualLength), mPaint);
                // Spine on the right edge, so this E opens to the left.
                canvas.drawRect(new RectF(4 * length, 0, visualLength, visualLength), mPaint);
                break;
            case 1:
                length = visualLength / 5;
                canvas.drawRect(new RectF(0, 0, length, visualLength), mPaint);
                canvas.drawRect(new RectF(2 * length, 0, 3 * length, visualLength), mPaint);
                canvas.drawRect(new RectF(4 * length, 0, visualLength, visualLength), mPaint);
                // Spine along the bottom with vertical bars, so the opening faces up.
                canvas.drawRect(new RectF(0, 4 * length, visualLength, visualLength), mPaint);
                break;
            case 2:
                length = visualLength / 5;
                // Spine on the left edge with horizontal bars, so the E opens to the right.
                canvas.drawRect(new RectF(0, 0, length, visualLength), mPaint);
                canvas.drawRect(new RectF(0, 0, visualLength, length), mPaint);
                canvas.drawRect(new RectF(0, 2 * length, visualLength, 3 * length), mPaint);
                canvas.drawRect(new RectF(0, 4 * length, visualLength, visualLength), mPaint);
                break;
            case 3:
                length = visualLength / 5;
                // Spine along the top with vertical bars, so the opening faces down.
                canvas.drawRect(new RectF(0, 0, visualLength, length), mPaint);
                canvas.drawRect(new RectF(0, 0, length, visualLength), mPaint);
                canvas.drawRect(new RectF(2 * length, 0, 3 * length, visualLength), mPaint);
                canvas.drawRect(new RectF(4 * length, 0, visualLength, visualLength), mPaint);
                break;
            default:
                break;
        }
    }

}
