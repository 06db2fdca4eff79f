/*
 * Shows the colour-sensitivity result. The level reached is read from the "level" extra in
 * handleResultIntent and written into one centred, two-line text view that handleResultUI adds to
 * cvResult.
 */
package com.pelsarix.medicaltreasure.eyecheck.share;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonshare.AbstractShareResult;
import com.pelsarix.medicaltreasure.commonutils.EyeMathUtils;

/**
 * Description  :色彩敏感度检测结果界面
 */

public class ColorSensitivityResultActivity extends AbstractShareResult {


    /**
     * Level reached, or -1 if the extra is absent, which finishes the screen. Level 0 is still
     * accepted.
     */
    private int mLevel;

    @Override
    protected void handleResultUI() {
        title.setText(R.string.color_sensitivity);

        AppCompatTextView levelText = new AppCompatTextView(this);
        levelText.setText("第" + mLevel + "关\n恭喜您成功通关");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = EyeMathUtils.getInstance().dip2px(this, 16);
        // Layout gravity centres the view in its container, and the text gravity set below centres
        // each of the two lines inside it. The 16 side margins keep the long second line off the
        // edges.
        params.gravity = Gravity.CENTER;
        levelText.setLayoutParams(params);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        levelText.setTextColor(getResources().getColor(R.color.colorLineText));
        levelText.setGravity(Gravity.CENTER);
        cvResult.addView(levelText);

    }

    @Override
    protected void handleResultIntent() {
        mLevel = getIntent().getIntExtra("level", -1);
        if (mLevel < 0) {
            finish();
        }
    }
}
