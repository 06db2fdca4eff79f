/*
 * Shows a breath-rate result on the shared result screen and rates it against a fixed range. The
 * base activity calls handleResultIntent first, which reads the rate from the launching intent. It
 * then calls handleResultUI, which inflates the result card into cvResult and colours it by band.
 */
package com.pelsarix.medicaltreasure.breathcheck.share;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonshare.AbstractShareResult;

public class BreathCheckResultActivity extends AbstractShareResult {

    /**
     * Breaths per minute from the intent extra "breathRate"; -1 when the extra is absent.
     */
    private int mBreathRate;

    @Override
    protected void handleResultUI() {
        title.setText(getResources().getString(R.string.breath_check));

        // Inflated against cvResult for its layout params but not attached, so it is added
        // explicitly below.
        View resultView = LayoutInflater.from(this).inflate(R.layout.share_breath_rate_check_result, cvResult, false);
        AppCompatTextView textViewState = resultView.findViewById(R.id.tv_state_tip);
        AppCompatTextView textViewBreathNum = resultView.findViewById(R.id.tv_oximetry_nun);
        AppCompatTextView textViewBreathUnit = resultView.findViewById(R.id.tv_oximetry_unit);
        cvResult.addView(resultView);

        // Bands: below 12 is slow (orange), above 20 is fast (red), and 12 to 20 inclusive is
        // normal; e.g. 12 is normal and 21 is fast.
        if (mBreathRate < 12) {
            update(textViewState, textViewBreathNum, textViewBreathUnit, "偏慢", R.color.colorHeartRateToolOrange);
        } else if (mBreathRate > 20) {
            update(textViewState, textViewBreathNum, textViewBreathUnit, "偏快", R.color.colorHeartRateToolRed);
        } else {
            update(textViewState, textViewBreathNum, textViewBreathUnit, "正常", R.color.colorPrimary);
        }
    }

    private void update(AppCompatTextView textViewState, AppCompatTextView textViewBreathNum, AppCompatTextView textViewBreathUnit,
                        String state, int color) {
        textViewState.setText(state);
        textViewState.setTextColor(getResources().getColor(color));
        textViewBreathNum.setText(String.valueOf(mBreathRate));
        textViewBreathNum.setTextColor(getResources().getColor(color));
        textViewBreathUnit.setTextColor(getResources().getColor(color));
    }

    @Override
    protected void handleResultIntent() {
        Intent intent = getIntent();
        mBreathRate = intent.getIntExtra("breathRate", -1);
        if (mBreathRate < 0) {
            finish();
        }
    }
}
