/*
 * Lets the user type a blood-oxygen value on the custom numeric keyboard and, when the start
 * button is pressed, opens OximetryCheckResultActivity with that number under the extra
 * "oximetrynum", the same key the camera measurement fragment uses. A getInputNum result of -1
 * counts as no valid input: the tip text is shown as a short toast and nothing is launched.
 */
package com.pelsarix.medicaltreasure.oximetrycheck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.pelsarix.medicaltreasure.commonview.NumericKeybord;
import com.pelsarix.medicaltreasure.oximetrycheck.share.OximetryCheckResultActivity;

public class ManualInputFragment extends Fragment {
    private NumericKeybord numericKeybord;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_input, container, false);
        numericKeybord = view.findViewById(R.id.numeric_keybord);
        numericKeybord.setMultiCanInputNum(2);
        numericKeybord.setShowInputMode(11);
        AppCompatTextView textView = view.findViewById(R.id.tv_input_vital);
        textView.setText(getResources().getString(R.string.tv_oximetry_tip));
        view.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult();
            }
        });
        return view;
    }

    private void handleResult() {
        int inputNum = numericKeybord.getInputNum();
        if (-1 == inputNum) {
            ToastUtil.showToastShort(getContext(), getResources().getString(R.string.tv_oximetry_tip));
            return;
        }
        // The value goes in as an int extra, so the result activity must read it with getIntExtra
        // under the same key.
        Intent intent = new Intent(getActivity(), OximetryCheckResultActivity.class);
        intent.putExtra("oximetrynum", inputNum);
        startActivity(intent);
    }
}
