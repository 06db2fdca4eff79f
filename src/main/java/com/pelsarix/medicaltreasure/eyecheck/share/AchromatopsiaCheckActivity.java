/*
 * Shows the colour-blindness test result from the number of correctly answered plates in the
 * launching intent. handleResultIntent reads the count into mCorrectNum and finishes the screen
 * when the count is missing or negative. handleResultUI reads that field, so it must run after the
 * intent is handled. It inflates the shared vision result layout into cvResult and fills the
 * state, score and tip from the count.
 */
package com.pelsarix.medicaltreasure.eyecheck.share;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonshare.AbstractShareResult;

/**
 * Description  :色盲检测结果界面
 */
public class AchromatopsiaCheckActivity extends AbstractShareResult {

   /**
    * Correct answers, expected from 0 to 5; -1 when the extra is absent.
    */
   private int mCorrectNum;

    @Override
    protected void handleResultUI() {
        title.setText(R.string.achromatopsia_check);

        View view = LayoutInflater.from(this).inflate(R.layout.share_vision_check_result, cvResult, false);
        cvResult.addView(view);
        AppCompatTextView visionState = view.findViewById(R.id.vision_state);
        AppCompatTextView visionNum = view.findViewById(R.id.five_mark);

        visionNum.setTextColor(getResources().getColor(R.color.colorTextRedLight));

        AppCompatTextView tip = view.findViewById(R.id.vision_tip);
        AppCompatTextView suggest = view.findViewById(R.id.suggest);
        // This test has no suggestion line, so the view is hidden instead of showing the layout's
        // text.
        suggest.setVisibility(View.GONE);


        visionState.setText("疑似");
        // The score is the correct count times 20, so counts 0, 1 and 2 give 0, 20 and 40. A count
        // above 5 matches no inner branch, which leaves the tip and score at their layout defaults
        // under the suspected state.
        if (mCorrectNum >= 0 && mCorrectNum <= 2) {
            tip.setText("您很大几率是色盲患者");

            if (mCorrectNum == 0) {
                visionNum.setText("0");
            } else if (mCorrectNum == 1) {
                visionNum.setText("20");
            } else if (mCorrectNum == 2) {
                visionNum.setText("40");
            }
        } else {
            if (mCorrectNum == 3) {
                tip.setText("您有患色盲的可能性，多测量几次吧");
                visionNum.setText("60");
            } else if (mCorrectNum == 4) {
                tip.setText("您刚才的状态不好，再测量一次吧");
                visionNum.setText("80");
            } else if (mCorrectNum == 5) {
                tip.setText("恭喜您没有色盲症状");
                visionState.setText("正常");
                visionNum.setText("100");
            }
        }
    }

    @Override
    protected void handleResultIntent() {
        mCorrectNum = getIntent().getIntExtra("correctNum", -1);
        if (mCorrectNum < 0) {
            finish();
        }

    }
}
