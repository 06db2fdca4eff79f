/*
 * Shows the eye chart as a static layout with no logic. It is also the page
 * VisionCheckFragmentFactory returns for any unknown title.
 */
package com.pelsarix.medicaltreasure.eyecheck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;

/**
 * 视力表
 */
public class EyeChartFragment extends Fragment {
    public EyeChartFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_eye_chart, container, false);
    }
}
