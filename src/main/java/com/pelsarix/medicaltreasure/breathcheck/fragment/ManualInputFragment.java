/*
 * Takes a breath count typed on a numeric keyboard and opens the result screen with it.
 * onCreateView configures the shared manual-input layout for breathing: it shows the breath tip,
 * sets the keyboard options and the prompt text, and wires the start button to handleResult.
 * handleResult reads the keyboard's number, rejects -1 with a toast, and otherwise sends the
 * number under the same "breathRate" extra that the audio fragment uses.
 */
package com.pelsarix.medicaltreasure.breathcheck.fragment;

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
import com.pelsarix.medicaltreasure.breathcheck.share.BreathCheckResultActivity;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.pelsarix.medicaltreasure.commonview.NumericKeybord;

/**
 * @des 手动输入
 */
public class ManualInputFragment extends Fragment {

    private NumericKeybord numericKeybord;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_input, container, false);
        numericKeybord = view.findViewById(R.id.numeric_keybord);
        View breathTip = view.findViewById(R.id.breath_tip);
        breathTip.setVisibility(View.VISIBLE);
        numericKeybord.setMultiCanInputNum(2);
        numericKeybord.setShowInputMode(11);
        AppCompatTextView tvInputTip = view.findViewById(R.id.tv_input_vital);
        tvInputTip.setText(R.string.tv_input_breath_num);
        View button = view.findViewById(R.id.btn_start);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult();
            }
        });
        return view;

    }

    private void handleResult() {
        int inputNum = numericKeybord.getInputNum();
        // A reading of -1 is rejected. The toast repeats the input prompt, and no screen is
        // opened.
        if (-1 == inputNum) {
            ToastUtil.showToastShort(getContext(), getResources().getString(R.string.tv_input_breath_num));
            return;
        }
        Intent intent = new Intent(getActivity(), BreathCheckResultActivity.class);
        // Any other value, 0 included, is sent as the breath rate.
        intent.putExtra("breathRate", inputNum);
        startActivity(intent);
    }
}
