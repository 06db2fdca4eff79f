/*
 * Builds a centered row of square dots with initIndicator, one per page, then recolors them with
 * setSelectedPage: the chosen dot orange, the rest light gray.
 */
package com.sybelia.simplegamelibrary.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one a page; the selected page's dot is highlighted.
 */
public class PageIndicatorView extends LinearLayout {
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int pageCount) {
        removeAllViews();
        // 8 dp in pixels. For example, at density 2 a dot is 16 px with 8 px margins on each side,
        // so dots sit 16 px apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setSelectedPage(0);
    }

    /**
     * A page outside 0 to childCount - 1 leaves every dot gray.
     */
    public void setSelectedPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == page ? Color.rgb(0xFF, 0x8A, 0x3D) : Color.LTGRAY);
        }
    }
}
