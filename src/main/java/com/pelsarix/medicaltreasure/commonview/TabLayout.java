package com.pelsarix.medicaltreasure.commonview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The check screens' tab bar: Material's TabLayout under the app's own name.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
