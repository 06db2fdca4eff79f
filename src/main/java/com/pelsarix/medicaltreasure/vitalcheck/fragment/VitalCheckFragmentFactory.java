/*
 * Turns a tab title string id into that tab's fragment. The vital_check id gives a new
 * VitalCheckWithAudioFragment, and every other id, including manual_input, gives a new
 * ManualInputFragment.
 */
package com.pelsarix.medicaltreasure.vitalcheck.fragment;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;

/**
 * FragmentFactory
 *
 */
public class VitalCheckFragmentFactory {

    public static Fragment newInstance(@StringRes int titleRes) {

        switch (titleRes) {
            case R.string.vital_check:
                return new VitalCheckWithAudioFragment();
            case R.string.manual_input:
                return new ManualInputFragment();
            default:
                return new ManualInputFragment();
        }
    }
}
