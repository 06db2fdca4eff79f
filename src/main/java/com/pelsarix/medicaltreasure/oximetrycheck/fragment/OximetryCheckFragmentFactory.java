/*
 * Maps a tab's title string resource ID to a new fragment: the oximetry check ID gives the camera
 * fragment, while the manual input ID, or any other ID, gives ManualInputFragment.
 */
package com.pelsarix.medicaltreasure.oximetrycheck.fragment;

import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;

public class OximetryCheckFragmentFactory {
    public static Fragment newInstance(int resId) {
        Fragment fragment;
        switch (resId) {
            case R.string.manual_input:
                fragment = new ManualInputFragment();
                break;
            case R.string.oximetry_check:
                fragment = new OximetryCheckFragment();
                break;
            default:
                fragment = new ManualInputFragment();
        }

        return fragment;
    }
}
