/*
 * Shows the astigmatism test result as two centred text views that are built in code and added to
 * cvResult. handleResultIntent reads the "select" extra into mSelect and finishes the screen when
 * the extra is missing or negative. handleResultUI reads that field, so it depends on the intent
 * having been handled first.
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
 * Description  :散光检测结果界面
 */

public class AstigmatismCheckResultActivity extends AbstractShareResult {

    /**
     * 0 means the user reported symptoms. Any other non-negative value is shown as normal, and -1
     * means the extra was absent.
     */
    private int mSelect;

    @Override
    protected void handleResultUI() {
        title.setText(R.string.astigmatism_check);

        AppCompatTextView state = new AppCompatTextView(this);
        FrameLayout.LayoutParams stateLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stateLP.gravity = Gravity.CENTER_HORIZONTAL;
        // The large 50-unit state text sits 24 from the top, and the tip sits 120 down below it.
        // If the text sizes change, these two margins must be adjusted together or the views will
        // overlap.
        stateLP.topMargin = EyeMathUtils.getInstance().dip2px(this, 24);
        state.setLayoutParams(stateLP);
        if (mSelect == 0){
            state.setText("疑似");
        }else {
            state.setText("正常");
        }
        state.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        state.setTextColor(getResources().getColor(R.color.colorTextRedLight));
        cvResult.addView(state);


        AppCompatTextView tips = new AppCompatTextView(this);
        FrameLayout.LayoutParams tipsLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsLP.gravity = Gravity.CENTER_HORIZONTAL;
        tipsLP.topMargin = EyeMathUtils.getInstance().dip2px(this, 120);
        tips.setLayoutParams(tipsLP);
        // This uses the same test as the state above, so the headline and the tip always agree.
        if (mSelect == 0){
            tips.setText("您有散光症状");
        }else {
            tips.setText("恭喜您，您没有散光的症状");
        }
        tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        tips.setTextColor(getResources().getColor(R.color.colorLineText));
        cvResult.addView(tips);
    }

    @Override
    protected void handleResultIntent() {
        mSelect = getIntent().getIntExtra("select", -1);
        if (mSelect < 0) {
            finish();
        }

    }
}
