package com.pelsarix.medicaltreasure.commonview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the shared tabbed check layout.
 */
public class DoubleFingerViewPager extends ViewPager {
    public DoubleFingerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
