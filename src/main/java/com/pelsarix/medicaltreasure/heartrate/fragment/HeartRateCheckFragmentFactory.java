/*
 * Maps a tab-title string resource id to the fragment shown for that tab.
 */
package com.pelsarix.medicaltreasure.heartrate.fragment;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;

public class HeartRateCheckFragmentFactory {

    public static Fragment newInstance(@StringRes int title) {
        switch (title) {
            case R.string.mobile_measurement:
                return new MobileMeasurementFragment();
            case R.string.manual_input:
                return new ManualInputFragment();
            case R.string.heart_rate_standard:
                return new HeartRateStandardFragment();
            // Any id not listed falls through to the measurement fragment below, so an unknown
            // title never yields null.
            default:
        }
        return new MobileMeasurementFragment();
    }
}
