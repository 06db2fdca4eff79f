/*
 * Draws a sine across the full width, sampled every 4 pixels and centred vertically, with 80
 * percent of half the height as amplitude. While running, each draw advances the phase by 0.2
 * radians and requests the next frame, so the wave scrolls until stopAnim.
 */
package com.pelsarix.medicaltreasure.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * An animated sine wave: while running, it moves on every frame; the wave frequency (cycles shown
 * across the view) may be set from any thread.
 */
public class WaveLineView extends View {
    /**
     * Volatile because setWaveFrequency may run off the UI thread while onDraw reads the field;
     * postInvalidate also works from any thread.
     */
    private volatile float waveFrequency = 2;
    private float phase;
    private boolean running;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0xD7));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setWaveFrequency(float waveFrequency) {
        this.waveFrequency = waveFrequency;
        postInvalidate();
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void stopAnim() {
        // Only clears the flag; the frame already requested still draws, then no further frames
        // are requested.
        running = false;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        path.reset();
        for (int x = 0; x <= width; x += 4) {
            // Dividing x by the width fits waveFrequency full cycles across the view; Math.max
            // guards against a zero width before layout.
            double angle = 2 * Math.PI * waveFrequency * x / Math.max(width, 1) + phase;
            float y = middle + (float) (Math.sin(angle) * middle * 0.8);
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
        if (running) {
            phase += 0.2f;
            postInvalidateOnAnimation();
        }
    }
}
