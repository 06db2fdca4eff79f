/*
 * Keeps up to 120 values in a queue and draws them as one path on every redraw. Each lineTo
 * appends a value and invalidates; onDraw rescales the whole set each time, so the vertical scale
 * shifts as points enter and leave.
 */
package com.pelsarix.medicaltreasure.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayDeque;

/**
 * A scrolling line chart: each lineTo adds a point on the right, the oldest points leave on the
 * left, and the line is scaled to the lowest and highest points shown.
 */
public class WaveLine extends View {
    private static final int MAX_POINTS = 120;
    private final ArrayDeque<Float> points = new ArrayDeque<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xFF, 0x5A, 0x5A));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void lineTo(float y) {
        points.addLast(y);
        if (points.size() > MAX_POINTS) {
            points.removeFirst();
        }
        invalidate();
    }

    public void clear() {
        points.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.size() < 2) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float p : points) {
            min = Math.min(min, p);
            max = Math.max(max, p);
        }
        // If all points are equal the range would be zero; 1 is used instead, so they plot on the
        // bottom edge rather than dividing by zero.
        float range = max - min == 0 ? 1 : max - min;
        // The width is divided by 119 gaps, so the line reaches the right edge only when the queue
        // is full.
        float stepX = (float) getWidth() / (MAX_POINTS - 1);
        int height = getHeight();
        path.reset();
        int i = 0;
        for (float p : points) {
            float x = i * stepX;
            // Screen y grows downwards, so values are flipped; with min 0, max 10 and height 100,
            // value 10 plots at y 0 and value 0 at y 100.
            float y = height - (p - min) / range * height;
            if (i++ == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
