/*
 * Single-question astigmatism test. The user picks one of two radio options and submits, and the
 * choice is sent as 0 or 1 under "select" to AstigmatismCheckResultActivity. The submit button
 * shows only while one of those two options is checked. onResume clears the selection, so each
 * visit starts unanswered.
 */
package com.pelsarix.medicaltreasure.eyecheck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.eyecheck.share.AstigmatismCheckResultActivity;

public class AstigmatismCheckFragment extends Fragment {
    private static final String TAG = "AstigmatismCheckFragmen";
    private RadioGroup mRadioGroup;

    public AstigmatismCheckFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_astigmatism_check, container, false);
        final View btn = view.findViewById(R.id.btn_submit);
        mRadioGroup = view.findViewById(R.id.rg);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, including -1 when the group is cleared, hides the button.
                if (checkedId == R.id.tv_select_one || checkedId == R.id.tv_select_two) {
                    btn.setVisibility(View.VISIBLE);
                } else {
                    btn.setVisibility(View.GONE);
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = mRadioGroup.getCheckedRadioButtonId();
                int select;
                // The first option maps to 0 and the second to 1; any other id falls back to 0.
                if (id == R.id.tv_select_one) {
                    select = 0;
                } else if (id == R.id.tv_select_two) {
                    select = 1;
                } else {
                    select = 0;
                }
                Intent intent = new Intent(getActivity(), AstigmatismCheckResultActivity.class);
                intent.putExtra("select", select);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // clearCheck fires the listener above with -1, which hides the submit button again.
        mRadioGroup.clearCheck();
    }
}
