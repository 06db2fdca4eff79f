/*
 * Shows a ColorSensitivityPickView built in code as the whole page. When that view reports a
 * result through its timeout listener, the fragment opens ColorSensitivityResultActivity with the
 * reported level under the "level" extra. The view is reset on every resume, including the first
 * display and the return from the result screen.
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

import com.pelsarix.medicaltreasure.eyecheck.share.ColorSensitivityResultActivity;
import com.pelsarix.medicaltreasure.eyecheck.view.ColorSensitivityPickView;

public class ColorSensitivityFragment extends Fragment {
    private static final String TAG = "ColorSensitivityFragmen";
    private ColorSensitivityPickView mPickView;

    public ColorSensitivityFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view keeps the listener set here. mPickView must exist before onResume calls reset,
        // which the lifecycle order ensures.
        mPickView = new ColorSensitivityPickView(getContext());
        mPickView.setOnTimeoutListener(new ColorSensitivityPickView.OnTimeoutListener() {
            @Override
            public void onResult(int level) {
                Intent intent = new Intent(getActivity(), ColorSensitivityResultActivity.class);
                intent.putExtra("level", level);
                startActivity(intent);
            }
        });
        return mPickView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPickView.reset();
    }
}
