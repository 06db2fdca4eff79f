/*
 * Shows the SpO2 value handed in by intent on a share result card. handleResultIntent reads the
 * value into mOximetryNum; handleResultUI inflates the result view into cvResult and picks a state
 * text and color from the value; update then paints the state, number and unit in that color.
 */
package com.pelsarix.medicaltreasure.oximetrycheck.share;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonshare.AbstractShareResult;

/**
 * Shows a blood oxygen saturation (SpO2, %) with its band: 95 and above is normal, 90 to 94 low,
 * below 90 too low.
 */
public class OximetryCheckResultActivity extends AbstractShareResult {
    /**
     * Percent taken from the intent extra "oximetrynum", or -1 when the extra is absent.
     */
    private int mOximetryNum;

    @Override
    protected void handleResultUI() {
        title.setText(getResources().getString(R.string.oximetry_check));
        View resultView = LayoutInflater.from(this).inflate(R.layout.share_oximetry_check_result, cvResult, false);
        AppCompatTextView textViewState = resultView.findViewById(R.id.tv_state_tip);
        AppCompatTextView textViewOximetryNum = resultView.findViewById(R.id.tv_oximetry_nun);
        AppCompatTextView textViewOximetryUnit = resultView.findViewById(R.id.tv_oximetry_unit);
        cvResult.addView(resultView);
        // This test runs first, so a value above 100, which no saturation can reach, gets its own
        // state. For example, 93 fails this test and the 95 test, then lands in the 90 band, shown
        // in orange.
        if (mOximetryNum > 100) {
            update(textViewState, textViewOximetryNum, textViewOximetryUnit, "数据异常", R.color.rsbColorSeekBarDefault);
        } else if (mOximetryNum >= 95) {
            update(textViewState, textViewOximetryNum, textViewOximetryUnit, "正常", R.color.colorPrimary);
        } else if (mOximetryNum >= 90) {
            update(textViewState, textViewOximetryNum, textViewOximetryUnit, "偏低", R.color.colorHeartRateToolOrange);
        } else {
            update(textViewState, textViewOximetryNum, textViewOximetryUnit, "过低", R.color.colorHeartRateToolRed);
        }
    }

    /**
     * The same color goes on all three views, so the state, number and unit always match.
     */
    private void update(AppCompatTextView textViewState, AppCompatTextView textViewOximetryNum,
                        AppCompatTextView textViewOximetryUnit, String state, int color) {
        textViewState.setText(state);
        textViewState.setTextColor(getResources().getColor(color));
        textViewOximetryNum.setText(String.valueOf(mOximetryNum));
        textViewOximetryNum.setTextColor(getResources().getColor(color));
        textViewOximetryUnit.setTextColor(getResources().getColor(color));
    }

    @Override
    protected void handleResultIntent() {
        Intent intent = getIntent();
        mOximetryNum = intent.getIntExtra("oximetrynum", -1);
        // A negative value, including the -1 default for a missing extra, closes the screen.
        if (mOximetryNum < 0) {
            finish();
        }
    }
}
