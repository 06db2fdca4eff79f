package com.sybelia.simplegamelibrary.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The game's text view, with a touch listener that reports presses and releases.
 */
public class CustomTextView extends AppCompatTextView {

    /** Calls onPressEvent(true) when touched and (false) when let go; clicks still go through. */
    public abstract static class SimpleTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onPressEvent((CustomTextView) v, true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                onPressEvent((CustomTextView) v, false);
            }
            return false;
        }

        public abstract void onPressEvent(CustomTextView ctv, boolean press);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
