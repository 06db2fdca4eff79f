/*
 * Lets the user type a vital capacity value on the NumericKeybord. The start button then opens
 * VitalCheckResultActivity with that number in the "vitalnum" extra, the same key the microphone
 * fragment uses. If the keyboard reports -1, a toast prompt is shown instead and no screen is
 * opened.
 */
package com.pelsarix.medicaltreasure.vitalcheck.fragment;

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
import com.pelsarix.medicaltreasure.vitalcheck.share.VitalCheckResultActivity;

public class ManualInputFragment extends Fragment {
    private NumericKeybord numericKeybord;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_input, container, false);
        numericKeybord = view.findViewById(R.id.numeric_keybord);
        numericKeybord.setMultiCanInputNum(4);
        numericKeybord.setShowInputMode(11);
        AppCompatTextView tvInputVital = view.findViewById(R.id.tv_input_vital);
        // This string is both the field label and the toast text in handleResult, so changing it
        // changes both.
        tvInputVital.setText(R.string.tv_input_vital_num);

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
        // Only -1 is rejected. Any other value, including 0, is sent on unchanged.
        if(-1 == inputNum){
            ToastUtil.showToastShort(getContext(), getResources().getString(R.string.tv_input_vital_num));
        }else{
            Intent intent = new Intent(getActivity(), VitalCheckResultActivity.class);
            // The value travels as an int extra, matching the int that VitalCheckWithAudioFragment
            // puts under the same key.
            intent.putExtra("vitalnum", inputNum);
            startActivity(intent);
        }
    }
}
