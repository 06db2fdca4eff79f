/*
 * Draws a vision-test chart of 22 rows of E shapes, with a decimal record in a left column and a
 * five-mark record in a right column. Each row's E side comes from
 * EyeMathUtils.calculateVisualLength, given that row's perspective value and RHO. The static block
 * fills three parallel lists indexed by row: E count, perspective value and decimal label. The
 * constructor sums the E sides so onMeasure can set the view height. onDraw then draws the column
 * lines, the title row and the E rows in that order, using drawWidth, drawHeight and mLineWidth as
 * a shared cursor, and picks fresh directions on every pass.
 */
package com.pelsarix.medicaltreasure.eyecheck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.EyeMathUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Random;

public class EyeChartView extends View {

    private static final String TAG = "EyeChart";
    private DisplayMetrics mDisplayMetrics;
    /**
     * Passed with each perspective value to calculateVisualLength, whose result is used as the E
     * side length in pixels for drawing and for the height sum.
     */
    public static final double RHO = Math.pow(10.0, -4.0) * 2.90888;
    /**
     * Number of Es in each row, indexed the same as perspective and decimalRecordNum.
     */
    private static ArrayList<Integer> visualNum = new ArrayList<>();
    /**
     * Row k holds 10 raised to 1.8 minus 0.1k, formatted by getDouble with pattern "0.000": 10^1.8
     * for row 0 down to 10^-0.3 for row 21. This value sets the E size of the row.
     */
    public static ArrayList<Double> perspective = new ArrayList<>();
    /**
     * Left-column label per row. Row 18 holds 1.0, the same index where perspective is 10^0 and
     * the right column shows 5.0.
     */
    public static ArrayList<Double> decimalRecordNum = new ArrayList<>();
    private Paint mPaint;
    //两侧记录栏宽度
    private int mLineWidth;
    //所有E的高度之和
    private double mMeasureHeight;
    //E之间的间距
    private static int visualLineSpacing;
    private static final int LEFT_DIRECTION = 0;
    private static final int TOP_DIRECTION = 1;
    private static final int RIGHT_DIRECTION = 2;
    private static final int BOTTOM_DIRECTION = 3;
    //当前绘制的横坐标
    private int drawWidth;
    //当前绘制的纵坐标
    private int drawHeight;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {

    }

    static {
        // Each group of three lines adds one row. All three lists need exactly one entry per row,
        // because drawEs and drawRecord read them by the same index i.
        visualNum.add(1);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 1.8), "0.000"));
        decimalRecordNum.add(0.015);

        visualNum.add(1);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 1.7), "0.000"));
        decimalRecordNum.add(0.02);

        visualNum.add(1);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 1.6), "0.000"));
        decimalRecordNum.add(0.025);

        visualNum.add(2);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 1.5), "0.000"));
        decimalRecordNum.add(0.03);

        visualNum.add(2);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 1.4), "0.000"));
        decimalRecordNum.add(0.04);

        visualNum.add(2);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 1.3), "0.000"));
        decimalRecordNum.add(0.05);

        visualNum.add(3);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 1.2), "0.000"));
        decimalRecordNum.add(0.06);

        visualNum.add(3);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 1.1), "0.000"));
        decimalRecordNum.add(0.08);

        visualNum.add(4);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 1.0), "0.000"));
        decimalRecordNum.add(0.1);

        visualNum.add(4);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 0.9), "0.000"));
        decimalRecordNum.add(0.12);

        visualNum.add(5);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 0.8), "0.000"));
        decimalRecordNum.add(0.15);

        visualNum.add(6);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 0.7), "0.000"));
        decimalRecordNum.add(0.2);

        visualNum.add(7);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 0.6), "0.000"));
        decimalRecordNum.add(0.25);

        visualNum.add(7);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 0.5), "0.000"));
        decimalRecordNum.add(0.3);

        visualNum.add(8);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 0.4), "0.000"));
        decimalRecordNum.add(0.4);

        visualNum.add(8);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 0.3), "0.000"));
        decimalRecordNum.add(0.5);

        visualNum.add(9);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 0.2), "0.000"));
        decimalRecordNum.add(0.6);

        visualNum.add(9);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 0.1), "0.000"));
        decimalRecordNum.add(0.8);

        visualNum.add(10);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, 0), "0.000"));
        decimalRecordNum.add(1.0);

        visualNum.add(10);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, -0.1), "0.000"));
        decimalRecordNum.add(1.2);

        visualNum.add(10);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, -0.2), "0.000"));
        decimalRecordNum.add(1.5);

        visualNum.add(10);
        perspective.add(EyeMathUtils.getInstance().getDouble(Math.pow(10, -0.3), "0.000"));
        decimalRecordNum.add(2.0);
    }


    public EyeChartView(Context context) {
        this(context, null);
    }

    public EyeChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EyeChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        // visualLineSpacing is static, so each construction rewrites it for every instance. It
        // holds 4 mm converted to pixels for the current screen.
        visualLineSpacing = (int) EyeMathUtils.getInstance().convertMM2PX(getContext(), 4);

        //累加所有E的高度
        for (int i = 0; i < perspective.size(); i++) {
            // mMeasureHeight starts at 0 and is only added to here, so it ends as the total E
            // height over all rows. drawEs recomputes these same lengths one row at a time.
            mMeasureHeight += EyeMathUtils.getInstance().calculateVisualLength(getContext(), perspective.get(i), RHO);
        }
    }


    /**
     * One paint is shared by every draw step, so each step sets its own style and colour before
     * drawing.
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);


    }

    /**
     * 测量宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height covers every E side, one spacing per row plus one after the title, and the
        // px2dip(40) term for the band above the title spacing, where drawTitleText puts its
        // baseline at 16dp. Width is taken as the spec size whatever the mode.
        int eSpacing = (int) (mMeasureHeight + visualLineSpacing * (perspective.size() + 1) + EyeMathUtils.getInstance().px2dip(getContext(), 40));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), eSpacing);
    }


    /**
     * Order matters. drawBaseLine sets mLineWidth, which the later steps use to place columns.
     * drawTitleText resets drawWidth and drawHeight before drawEs advances drawHeight row by row;
     * without that reset each redraw would start lower than the last.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        //绘制垂直辅助线条
        drawBaseLine(canvas);

        //绘制标题文字
        drawTitleText(canvas);

        //绘制各行E及记录
        drawEs(canvas);


    }

    /**
     * 绘制e
     *
     * @param canvas
     * @param maxWidth
     * @param direction
     */
    private void drawE(Canvas canvas, float maxWidth, int direction) {

        /*
         * 每一个e都是由横竖两种矩形拼接起来的
         * 格子宽度为视距的1/5
         * rect(左坐标，上坐标，右坐标，下坐标)
         */
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
        float gridWidth;
        // Each E fills a 5x5 grid of cells of side gridWidth, with its top-left corner at
        // (drawWidth, drawHeight). The bar that is left out decides which side the gaps open to. A
        // value outside 0 to 3 matches no case and draws nothing.
        switch (direction) {
            case LEFT_DIRECTION:
                // Bars across cell rows 0, 2 and 4 plus a spine at column 4 make the gaps open to
                // the left. For example, maxWidth 50 gives cells of 10 and bars at y 0-10, 20-30
                // and 40-50.
                gridWidth = maxWidth / 5;//一格的视距
                //横着,顶部
                canvas.drawRect(new RectF(drawWidth, drawHeight, drawWidth + maxWidth, drawHeight + gridWidth), mPaint);
                //横着,中间
                canvas.drawRect(new RectF(drawWidth, drawHeight + gridWidth * 2, drawWidth + maxWidth, drawHeight + gridWidth * 3), mPaint);
                //横着,底部
                canvas.drawRect(new RectF(drawWidth, drawHeight + gridWidth * 4, drawWidth + maxWidth, drawHeight + maxWidth), mPaint);
                //竖着,右侧
                canvas.drawRect(new RectF(drawWidth + gridWidth * 4, drawHeight, drawWidth + maxWidth, drawHeight + maxWidth), mPaint);
                break;

            case RIGHT_DIRECTION:
                // Mirrors the left case with the spine at column 0, so the gaps open to the right.
                gridWidth = maxWidth / 5;//一格的视距
                //竖着
                canvas.drawRect(new RectF(drawWidth, drawHeight, drawWidth + gridWidth, drawHeight + maxWidth), mPaint);
                //横着
                canvas.drawRect(new RectF(drawWidth, drawHeight, drawWidth + maxWidth, drawHeight + gridWidth), mPaint);
                //横着
                canvas.drawRect(new RectF(drawWidth, drawHeight + gridWidth * 2, drawWidth + maxWidth, drawHeight + gridWidth * 3), mPaint);
                //横着
                canvas.drawRect(new RectF(drawWidth, drawHeight + gridWidth * 4, drawWidth + maxWidth, drawHeight + maxWidth), mPaint);

                break;

            case TOP_DIRECTION:

                // Bars down columns 0, 2 and 4, joined by a base along row 4, leave gaps that open
                // upward.
                gridWidth = maxWidth / 5;//一格的视距
                //竖着
                canvas.drawRect(new RectF(drawWidth, drawHeight, drawWidth + gridWidth, drawHeight + maxWidth), mPaint);
                //偏移2倍gridWidth的竖着
                canvas.drawRect(new RectF(drawWidth + gridWidth * 2, drawHeight, drawWidth + gridWidth * 3, drawHeight + maxWidth), mPaint);
                //偏移4倍gridWidth的竖着
                canvas.drawRect(new RectF(drawWidth + gridWidth * 4, drawHeight, drawWidth + maxWidth, drawHeight + maxWidth), mPaint);
                //横着,底部
                canvas.drawRect(new RectF(drawWidth, drawHeight + gridWidth * 4, drawWidth + maxWidth, drawHeight + maxWidth), mPaint);

                break;

            case BOTTOM_DIRECTION:

                // Mirrors the top case with the joining bar across row 0, so the gaps open
                // downward.
                gridWidth = maxWidth / 5;//一格的视距
                canvas.drawRect(new RectF(drawWidth, drawHeight, drawWidth + maxWidth, drawHeight + gridWidth), mPaint);
                canvas.drawRect(new RectF(drawWidth, drawHeight, drawWidth + gridWidth, drawHeight + maxWidth), mPaint);
                canvas.drawRect(new RectF(drawWidth + gridWidth * 2, drawHeight, drawWidth + gridWidth * 3, drawHeight + maxWidth), mPaint);
                canvas.drawRect(new RectF(drawWidth + gridWidth * 4, drawHeight, drawWidth + maxWidth, drawHeight + maxWidth), mPaint);
                break;
        }
    }

    /**
     * 绘制E
     *
     * @param canvas
     */
    private void drawEs(Canvas canvas) {
        //绘制e
        for (int i = 0; i < visualNum.size(); i++) {
            // -1 matches no direction, so the first E of each row keeps its random pick.
            int rawDirection = -1;
            double eLength = EyeMathUtils.getInstance().calculateVisualLength(getContext(), perspective.get(i), RHO);

            //根据每行E的数量和边长计算出E之间的间距
            double nextESpacing = (mDisplayMetrics.widthPixels - mLineWidth * 2 - visualNum.get(i) * eLength) / (visualNum.get(i) + 1);
            // nextESpacing splits the width between the two columns into n+1 equal gaps around n
            // Es, using the screen width rather than the view width. For example, a 1080 px
            // screen, mLineWidth 153 and 2 Es of 100 px give a gap of (1080-306-200)/3 ≈ 191.3, so
            // the Es start at x 344 and 635.
            for (int j = 0; j < visualNum.get(i); j++) {
                drawWidth = (int) (mLineWidth + nextESpacing * (j + 1) + eLength * j);
                // A new Random is made for each E and no result is stored, so directions change on
                // every onDraw.
                int direction = new Random().nextInt(4);
                // A repeat of the previous E's direction is stepped to the next value, wrapping 4
                // back to 2. Previous 3 with pick 3 gives 2; previous 1 with pick 1 gives 2.
                // Neighbouring Es in a row therefore never share a direction.
                if (direction == rawDirection) {
                    rawDirection++;
                    if (rawDirection > 3) {
                        rawDirection = 2;
                    }
                } else {
                    rawDirection = direction;
                }
                drawE(canvas, (float) (eLength), rawDirection);
            }
            // drawRecord reads drawHeight before it advances, so the labels line up with this row.
            drawRecord(canvas, i, eLength);
            //更新绘制下一行text的位置
            drawWidth = 0;
            // The next row starts one spacing below the bottom of this row's E.
            drawHeight += visualLineSpacing + eLength;
        }

    }

    private void drawRecord(Canvas canvas, int i, double eLength) {

        //绘制左侧小数记录
        mPaint.setColor(getContext().getResources().getColor(R.color.colorLineText));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(EyeMathUtils.getInstance().dip2px(getContext(), 10));
        String leftRecord = String.valueOf(decimalRecordNum.get(i));
        // Centres the label in the left column of width mLineWidth, with its baseline half an E
        // side below the row's top.
        float leftStartX = (mLineWidth - mPaint.measureText(leftRecord)) / 2;
        canvas.drawText(leftRecord, leftStartX, (float) (drawHeight + eLength / 2), mPaint);

        //绘制右测五分记录
        String rightRecord = String.valueOf(EyeMathUtils.getInstance().getDouble(3.2 + i * 0.1, "0.0"));
        // Row i shows 3.2 + 0.1i with one decimal, from 3.2 for row 0 to 5.3 for row 21. x centres
        // the text in the right column, which starts at widthPixels - mLineWidth.
        float rightStartX = mDisplayMetrics.widthPixels + (mLineWidth - mPaint.measureText(rightRecord)) / 2 - mLineWidth;
        canvas.drawText(rightRecord, rightStartX, (float) (drawHeight + eLength / 2), mPaint);
    }


    /**
     * 绘制标题文字
     *
     * @param canvas
     */
    private void drawTitleText(Canvas canvas) {

        //绘制标题字体
        mPaint.setColor(getContext().getResources().getColor(R.color.colorLineText));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(EyeMathUtils.getInstance().dip2px(getContext(), 10));
        // Resets the cursor on each pass, because drawEs only adds to drawHeight.
        drawWidth = 0;
        drawHeight = EyeMathUtils.getInstance().dip2px(getContext(), 16);

        //绘制左侧记录小数
        String text = Constant.DECIMALRECORD;
        float startX = (mLineWidth - mPaint.measureText(text)) / 2;
        canvas.drawText(text, startX, drawHeight, mPaint);

        //绘制中间部分的标题
        String title = Constant.TITLE;
        // Centred in the area between the two vertical lines.
        startX = (mDisplayMetrics.widthPixels - mLineWidth * 2 - mPaint.measureText(title)) / 2 + mLineWidth;
        canvas.drawText(title, startX, drawHeight, mPaint);

        //绘制右测五分记录
        text = Constant.FIVEMARKRECORD;
        startX = mDisplayMetrics.widthPixels + (mLineWidth - mPaint.measureText(text)) / 2 - mLineWidth;
        canvas.drawText(text, startX, drawHeight, mPaint);
        // The first E row starts one spacing below the title baseline.
        drawHeight += visualLineSpacing;

    }

    /**
     * 绘制辅助线条
     * 比如说：两条平行于y轴的边
     *
     * @param canvas
     */
    private void drawBaseLine(Canvas canvas) {
        // STROKE stays set on the shared paint, so later steps must set FILL before drawing.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getContext().getResources().getColor(R.color.colorVerticalLine));
        mPaint.setStrokeWidth(EyeMathUtils.getInstance().dip2px(getContext(), 1));
        // mLineWidth is set only here, so it is 0 until the first onDraw. It must be set before
        // titles and records are placed.
        mLineWidth = EyeMathUtils.getInstance().dip2px(getContext(), 51);
        //左右两侧从顶部到底部的竖直辅助线
        canvas.drawLine(mLineWidth, 0, mLineWidth, getMeasuredHeight(), mPaint);
        // Both lines run the full measured height, each mLineWidth in from a screen edge.
        canvas.drawLine(mDisplayMetrics.widthPixels - mLineWidth, 0, mDisplayMetrics.widthPixels - mLineWidth, getMeasuredHeight(), mPaint);
    }

    /**
     * Returns the sum of E side lengths only, without the spacing or title band that onMeasure
     * adds.
     */
    public double getMeasureHeight() {
        return mMeasureHeight;
    }

}
