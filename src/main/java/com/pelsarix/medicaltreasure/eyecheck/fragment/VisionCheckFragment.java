/*
 * Hosts a VisionCheckView built in code as the page's only view. When the view reports a result
 * through its listener, the five-point record it passes is forwarded to VisionCheckResultActivity
 * as the double extra "fiveMarkRecord".
 */
package com.pelsarix.medicaltreasure.eyecheck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.eyecheck.share.VisionCheckResultActivity;
import com.pelsarix.medicaltreasure.eyecheck.view.VisionCheckView;

public class VisionCheckFragment extends Fragment {
    public VisionCheckFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VisionCheckView visionCheckView = new VisionCheckView(getContext());
        visionCheckView.setCheckResultListener(new VisionCheckView.OnCheckResultListener() {
            @Override
            public void checkResult(double fiveMarkRecord) {
                Intent intent = new Intent(getActivity(), VisionCheckResultActivity.class);
                // The value is stored as a double, so the result screen must read it with a double
                // getter; any other getter gets its default.
                intent.putExtra("fiveMarkRecord", fiveMarkRecord);
                startActivity(intent);
            }
        });
        return visionCheckView;
    }
}
