/*
 * Shows the hearing range found in EarCheckActivity on the shared result screen from
 * AbstractShareResult. handleResultIntent loads the two-element "range" list and finishes the
 * activity if the list is missing. handleResultUI adds a centred heading and a larger red line
 * built from the range_sound string to the inherited cvResult container.
 */
package com.pelsarix.medicaltreasure.earcheck;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonshare.AbstractShareResult;
import com.pelsarix.medicaltreasure.commonutils.EyeMathUtils;

import java.util.ArrayList;

public class EarCheckResultActivity extends AbstractShareResult {

    /**
     * The lower bound sits at index 0 and the upper at index 1, as put there by EarCheckActivity's
     * submit handler.
     */
    private ArrayList<Integer> mListExtra;

    @Override
    protected void handleResultUI() {
        title.setText(R.string.ear_check);
        AppCompatTextView textView = new AppCompatTextView(this);
        textView.setText("您的听力范围");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = EyeMathUtils.getInstance().dip2px(this, 16);
        params.topMargin = EyeMathUtils.getInstance().dip2px(this, 50);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(params);
        textView.setTextSize(20);
        textView.setTextColor(getResources().getColor(R.color.colorLineText));
        textView.setGravity(Gravity.CENTER);
        cvResult.addView(textView);

        textView = new AppCompatTextView(this);
        // Fills both placeholders of range_sound with the bounds as text, e.g. 500 and 8000.
        textView.setText(getResources().getString(R.string.range_sound, mListExtra.get(0) + "",  mListExtra.get(1) + ""));
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = EyeMathUtils.getInstance().dip2px(this, 16);
        params.leftMargin = params.rightMargin = params.topMargin = padding;
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextSize(30);
        textView.setTextColor(getResources().getColor(R.color.colorTextRedLight));
        textView.setGravity(Gravity.CENTER);
        cvResult.addView(textView);
    }

    @Override
    protected void handleResultIntent() {
        mListExtra = getIntent().getIntegerArrayListExtra("range");
        // A missing extra ends the screen, because the UI code reads indexes 0 and 1 of this list.
        if (null == mListExtra) {
            finish();
        }
    }
}
