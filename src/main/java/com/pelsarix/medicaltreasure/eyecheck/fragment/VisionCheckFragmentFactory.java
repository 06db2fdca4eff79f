/*
 * Turns a tab title string id into a new fragment for that test, so the pager's title array alone
 * decides which page appears where. Each call makes a new instance, and any id without a case
 * gives the eye chart.
 */
package com.pelsarix.medicaltreasure.eyecheck.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;

public class VisionCheckFragmentFactory {
    @NonNull
    public static Fragment newInstance(int title) {
        Fragment fragment;
        switch (title) {
            case R.string.eye_chart:
                fragment = new EyeChartFragment();
                break;
            case R.string.vision_check:
                fragment = new VisionCheckFragment();
                break;
            case R.string.achromatopsia_check:
                fragment = new AchromatopsiaCheckFragment();
                break;
            case R.string.astigmatism_check:
                fragment = new AstigmatismCheckFragment();
                break;
            case R.string.color_sensitivity:
                fragment = new ColorSensitivityFragment();
                break;
            default:
                fragment = new EyeChartFragment();
        }
        return fragment;
    }
}
