/* Replacement for contrarywind's WheelView (not served), with the members the app calls: a
 * vertical wheel of the adapter's items; the current one sits in the middle, and dragging up or
 * down turns the wheel one item per item height passed (round and round when cyclic). */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic = true;
    private float lastY;
    private float dragRest;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private float itemHeight() {
        return Math.max(getHeight(), 1) / (float) VISIBLE_ITEMS;
    }

    /** The index count steps away from the current one, or -1 past an end of a non-cyclic wheel. */
    private int indexAt(int steps) {
        int count = adapter.getItemsCount();
        int index = currentItem + steps;
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index < 0 || index >= count ? -1 : index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragRest = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragRest += lastY - event.getY();
                lastY = event.getY();
                int steps = (int) (dragRest / itemHeight());
                if (steps != 0) {
                    dragRest -= steps * itemHeight();
                    int next = indexAt(steps);
                    if (next < 0) {
                        next = steps < 0 ? 0 : adapter.getItemsCount() - 1;
                    }
                    // Dragging only moves the index here; no item-selected listener is told, as
                    // contrarywind's wheel does when a turn settles.
                    setCurrentItem(next);
                }
                return true;
            // Lifting the finger leaves the wheel where it stands; there is no fling or settling
            // animation, which contrarywind's wheel adds.
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        paint.setTextSize(itemHeight * 0.6f);
        for (int steps = -VISIBLE_ITEMS / 2; steps <= VISIBLE_ITEMS / 2; steps++) {
            int index = indexAt(steps);
            if (index < 0) {
                continue;
            }
            paint.setColor(steps == 0 ? Color.BLACK : Color.GRAY);
            float y = (steps + VISIBLE_ITEMS / 2) * itemHeight + itemHeight * 0.75f;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y, paint);
        }
    }
}
