/*
 * Holds an integer value and draws ticks around it, one step per tickSpacing pixels, with a fixed
 * marker at the centre. A drag accumulates its sideways distance and turns each whole tick spacing
 * into one step through setValue, which clamps and notifies the listener. The leftover fraction
 * carries into the next move event, so slow drags still add up.
 */
package com.pelsarix.medicaltreasure.commonview.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelsarix.medicaltreasure.R;

/**
 * A horizontal scale from rulerMin to rulerMax in steps of rulerStep; the value sits under the
 * centre mark, and dragging the scale sideways moves it one step per tick passed.
 */
public class Ruler extends View {
    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    private final int min;
    private final int max;
    private final int step;
    private int value;
    /**
     * Ten density-independent pixels, so the physical tick spacing and the drag needed per step
     * are the same on every screen density.
     */
    private final float tickSpacing;
    private float lastX;
    private float dragRest;
    private OnValueChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Ruler(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ruler);
        min = a.getInt(R.styleable.Ruler_rulerMin, 0);
        max = a.getInt(R.styleable.Ruler_rulerMax, 100);
        step = a.getInt(R.styleable.Ruler_rulerStep, 1);
        value = a.getInt(R.styleable.Ruler_rulerValue, min);
        a.recycle();
        tickSpacing = 10 * getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getValue() {
        return value;
    }

    /** Sets the value, kept within the scale; the listener hears of a change. */
    public void setValue(int newValue) {
        newValue = Math.max(min, Math.min(max, newValue));
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (listener != null) {
                listener.onValueChange(value);
            }
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragRest = 0;
                // Returning true on the down event claims the gesture, so move events follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left (finger x falling) adds positive distance and raises the value, as
                // the scale slides left under the centre mark.
                dragRest += lastX - event.getX();
                lastX = event.getX();
                // The cast truncates toward zero, so partial spacings in either direction stay in
                // dragRest; with a 30-pixel spacing, a 75-pixel drag left gives 2 ticks, value + 2
                // * step, and 15 pixels kept.
                int ticks = (int) (dragRest / tickSpacing);
                if (ticks != 0) {
                    dragRest -= ticks * tickSpacing;
                    setValue(value + ticks * step);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        int height = getHeight();
        // Enough ticks to cover half the width, plus one so a tick partly past the edge still
        // draws.
        int ticksEachSide = (int) (centre / tickSpacing) + 1;
        paint.setColor(Color.GRAY);
        for (int i = -ticksEachSide; i <= ticksEachSide; i++) {
            // Starting from the value rounded down to a multiple of step keeps ticks on multiples
            // of step; with step 5 and value 23, ticks fall at 20, 25 and 30, and 20 is drawn 0.6
            // spacings left of centre.
            int tickValue = value - value % step + i * step;
            if (tickValue < min || tickValue > max) {
                continue;
            }
            float x = centre + (tickValue - value) / (float) step * tickSpacing;
            // Every tenth step is a major tick, drawn taller and labelled; with step 5 these are
            // 0, 50 and 100.
            boolean major = (tickValue / step) % 10 == 0;
            canvas.drawLine(x, 0, x, height * (major ? 0.5f : 0.3f), paint);
            if (major) {
                canvas.drawText(String.valueOf(tickValue), x, height * 0.85f, paint);
            }
        }
        paint.setColor(Color.rgb(0xFF, 0x8A, 0x3D));
        canvas.drawRect(centre - 2, 0, centre + 2, height * 0.6f, paint);
    }
}
