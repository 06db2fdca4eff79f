/*
 * Shows a vital-check result for sharing. handleResultIntent stores the "vitalnum" intent extra in
 * mVitalnum, or finishes the screen when the value is negative. handleResultUI reads that field,
 * inflates the result layout into cvResult, and shows the number with a band label. updateView
 * gives the label, number and unit views the band's color.
 */
package com.pelsarix.medicaltreasure.vitalcheck.share;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonshare.AbstractShareResult;

public class VitalCheckResultActivity extends AbstractShareResult {

    /**
     * Holds the value read by handleResultIntent. handleResultUI uses it both for the displayed
     * number and to pick the band.
     */
    private int mVitalnum;

    @Override
    protected void handleResultUI() {
        title.setText(getResources().getString(R.string.vital_check));
        View resultView = LayoutInflater.from(this).inflate(
                R.layout.share_vital_check_result, cvResult, false);
        AppCompatTextView tvStateTip = resultView.findViewById(R.id.tv_state_tip);
        AppCompatTextView tvVitalNum = resultView.findViewById(R.id.tv_oximetry_nun);
        AppCompatTextView tvVitalUnit = resultView.findViewById(R.id.tv_oximetry_unit);
        cvResult.addView(resultView);

        tvVitalNum.setText(String.valueOf(mVitalnum));

        // Bands are below 1500, 1500–2499, 2500–3999, and 4000 or more. For example, 3000 falls in
        // the third branch and is colored colorPrimary.
        if (mVitalnum < 1500){
            tvStateTip.setText("弱");
            updateView(tvStateTip, tvVitalNum, tvVitalUnit, R.color.colorHeartRateToolOrange);
        }else if (mVitalnum >= 1500 && mVitalnum < 2500 ){
            tvStateTip.setText("偏弱");
            updateView(tvStateTip, tvVitalNum, tvVitalUnit, R.color.colorTextGreenLight);
        }else if (mVitalnum >= 2500 && mVitalnum < 4000){
            tvStateTip.setText("正常");
            updateView(tvStateTip, tvVitalNum, tvVitalUnit, R.color.colorPrimary);
        }else{
            tvStateTip.setText("强");
            updateView(tvStateTip, tvVitalNum, tvVitalUnit, R.color.colorHeartRateToolRed);
        }
    }

    private void updateView(AppCompatTextView tvStateTip,
                            AppCompatTextView tvVitalNum,
                            AppCompatTextView tvVitalUnit, int color) {
        tvVitalNum.setTextColor(getResources().getColor(color));
        tvStateTip.setTextColor(getResources().getColor(color));
        tvVitalUnit.setTextColor(getResources().getColor(color));
    }

    @Override
    protected void handleResultIntent() {
        // A missing extra yields the default -1, which is negative, so the screen finishes. A
        // value of 0 is kept and falls in the lowest band.
        mVitalnum = getIntent().getIntExtra("vitalnum", -1);
        if (mVitalnum < 0){
            finish();
            return;
        }
    }
}
