/*
 * Lets the user type a heart rate on a numeric keypad and, on pressing start, opens
 * HeartRateResultActivity with that value; when nothing was entered it shows a prompt toast
 * instead.
 */
package com.pelsarix.medicaltreasure.heartrate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.pelsarix.medicaltreasure.commonview.NumericKeybord;
import com.pelsarix.medicaltreasure.heartrate.share.HeartRateResultActivity;

public class ManualInputFragment extends Fragment {
    /**
     * Read only when start is pressed, so the value is taken at that moment rather than tracked
     * while typing.
     */
    private NumericKeybord numericKeybord;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_manual_input, container, false);
        numericKeybord = root.findViewById(R.id.numeric_keybord);
        View button = root.findViewById(R.id.btn_start);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult();
            }
        });
        return root;
    }

    private void handleResult() {
        int inputNum = numericKeybord.getInputNum();
        // getInputNum returns -1 for missing input; any other value, zero included, is passed on
        // as is.
        if (-1 == inputNum) {
            ToastUtil.showToastShort(getContext(),
                    getResources().getString(R.string.tv_input_heart_rate));
            return;
        }
        Intent intent = new Intent(getActivity(), HeartRateResultActivity.class);
        // Sent as an int extra under the key heartRate.
        intent.putExtra("heartRate", inputNum);
        startActivity(intent);
    }
}
