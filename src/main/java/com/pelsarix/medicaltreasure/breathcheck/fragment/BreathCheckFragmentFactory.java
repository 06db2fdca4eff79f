/*
 * Maps a check-method string resource id to a new fragment for photoelectric, audio or
 * manual-input checking. Any other id falls through to manual input.
 */
package com.pelsarix.medicaltreasure.breathcheck.fragment;

import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;

/**
 * @des 体征检测Fragment工厂
 */
public class BreathCheckFragmentFactory {

    public static Fragment newInstance(int typeId) {
        switch (typeId) {
            case R.string.photoelectricity_check:
                return new PotoelectricityCheckFragment();
            case R.string.audio_check:
                return new BreathCheckWithAudioFragment();
            case R.string.manual_input:
                return new ManualInputFragment();
        }
        return new ManualInputFragment();
    }
}
