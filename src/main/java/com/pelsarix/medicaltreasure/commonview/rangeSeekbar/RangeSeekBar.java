/*
 * Displays a fixed scale read from rsbMin and rsbMax (defaults 0 and 100), with a highlighted
 * segment and a circle at each end. setProgress clamps both ends into the scale and keeps low no
 * greater than high. The view handles no touch input.
 */
package com.pelsarix.medicaltreasure.commonview.rangeSeekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelsarix.medicaltreasure.R;

/**
 * A bar from rsbMin to rsbMax that shows a range [low, high] on it; the range is set from code.
 */
public class RangeSeekBar extends View {
    private final int min;
    private final int max;
    private int low;
    private int high;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        min = a.getInt(R.styleable.RangeSeekBar_rsbMin, 0);
        max = a.getInt(R.styleable.RangeSeekBar_rsbMax, 100);
        a.recycle();
        low = min;
        // Both ends start at min, so the highlight is a single point at the left until setProgress
        // runs.
        high = min;
    }

    public void setProgress(int low, int high) {
        this.low = Math.max(min, Math.min(low, max));
        // high is clamped against the already clamped low: setProgress(70, 30) on 0..100 gives low
        // 70 and high 70.
        this.high = Math.max(this.low, Math.min(high, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float thumb = getHeight() / 3f;
        // The track is inset by the thumb radius on both sides so the end circles stay inside the
        // view; on 0..100 in a view 300 wide and 60 high, the thumb is 20, the track 260, and
        // value 50 sits at x 150.
        float width = getWidth() - 2 * thumb;
        float left = thumb + width * (low - min) / (max - min);
        float right = thumb + width * (high - min) / (max - min);
        paint.setStrokeWidth(thumb / 2);
        paint.setColor(getResources().getColor(R.color.rsbColorSeekBarDefault));
        canvas.drawLine(thumb, middle, thumb + width, middle, paint);
        paint.setColor(getResources().getColor(R.color.colorRangeSoundOrange));
        canvas.drawLine(left, middle, right, middle, paint);
        canvas.drawCircle(left, middle, thumb, paint);
        canvas.drawCircle(right, middle, thumb, paint);
    }
}
