/*
 * Draws two arcs with one paint: a light grey full circle as the track, and a blue arc whose sweep
 * is progress as a share of 360 degrees. Max comes from the progressMax attribute (default 100) or
 * from setMax, and each setter triggers a redraw.
 */
package com.pelsarix.medicaltreasure.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelsarix.medicaltreasure.R;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max.
 */
public class CircularProgressBar extends View {
    private int max;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);
        max = a.getInt(R.styleable.CircularProgressBar_progressMax, 100);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(16);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by the stroke width so the 16-pixel stroke, which is centred on the
        // oval's edge, stays inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0xD7));
        // Progress above max draws a full ring, and a max below 1 is divided as 1; progress 25 of
        // 100 sweeps 90 degrees clockwise from -90, which is the top.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / Math.max(max, 1), false, paint);
    }
}
