package com.pelsarix.medicaltreasure.commonview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The microphone checks' chart: the same scrolling line as WaveLine.
 */
public class WaveLine2 extends WaveLine {
    public WaveLine2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
