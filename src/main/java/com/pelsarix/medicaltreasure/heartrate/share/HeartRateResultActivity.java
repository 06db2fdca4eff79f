/*
 * Shows a shared heart-rate result. handleResultIntent reads the beats-per-minute extra and closes
 * the screen when it is missing. handleResultUI then inflates a result card into cvResult and
 * colours its label, value and unit by range.
 */
package com.pelsarix.medicaltreasure.heartrate.share;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonshare.AbstractShareResult;

public class HeartRateResultActivity extends AbstractShareResult {
    private int mHeartRate;
    @Override
    protected void handleResultUI() {
        title.setText(getResources().getString(R.string.heart_rate_check));
        View heartRateCheckResult = LayoutInflater.from(this).inflate(R.layout.share_heart_rate_check_result, cvResult, false);
        //气泡提示
        AppCompatTextView stateTip = heartRateCheckResult.findViewById(R.id.tv_state_tip);
        /* 心率值 */
        AppCompatTextView heartRate = heartRateCheckResult.findViewById(R.id.tv_oximetry_nun);
        /* 心率单位 */
        AppCompatTextView heartRateUnit = heartRateCheckResult.findViewById(R.id.tv_oximetry_unit);
        cvResult.addView(heartRateCheckResult);
        // The range checks run outermost first. Below 10 or above 220 counts as an abnormal
        // reading. Inside that range, below 50 is slow (orange), above 90 is fast (red), and 50 to
        // 90 inclusive is normal. For example, 95 passes the outer check and takes the fast
        // branch.
        if (mHeartRate < 10 || mHeartRate > 220) {
            update(stateTip, heartRate, heartRateUnit, "身体数值异常", R.color.rsbColorSeekBarDefault);
        } else {
            if (mHeartRate < 50) {
                update(stateTip, heartRate, heartRateUnit, "偏慢", R.color.colorHeartRateToolOrange);
            } else if (mHeartRate > 90) {
                update(stateTip, heartRate, heartRateUnit, "偏快", R.color.colorHeartRateToolRed);
            } else {
                update(stateTip, heartRate, heartRateUnit, "正常", R.color.colorPrimary);
            }
        }

    }
    /**
     * Applies one colour to the label, the number and the unit, so the three always match.
     */
    private void update(
            AppCompatTextView stateTip,
            AppCompatTextView heartRate,
            AppCompatTextView heartRateUnit,
            String state,
            int color) {
        stateTip.setText(state);
        stateTip.setTextColor(getResources().getColor(color));
        heartRate.setText(String.valueOf(mHeartRate));
        heartRate.setTextColor(getResources().getColor(color));
        heartRateUnit.setTextColor(getResources().getColor(color));
    }

    @Override
    protected void handleResultIntent() {
        Intent intent = getIntent();
        // The -1 default marks a missing extra. A value of 0 is kept and later shows as abnormal.
        mHeartRate = intent.getIntExtra("heartRate", -1);
        if (mHeartRate < 0) {
            finish();
        }
    }
}
