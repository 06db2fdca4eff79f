/*
 * Shows the visual-acuity result from a five-mark record passed as the "fiveMarkRecord" double
 * extra. handleResultIntent stores the record and finishes the screen when it is missing, zero or
 * negative. handleResultUI reads the stored record and inflates the same shared result layout that
 * the colour-blindness screen uses. It then sets the state, the record, a tip and a suggestion.
 * The record is mapped to a category by its value in tenths, with one branch for each tenth from
 * 4.0 to 4.9.
 */
package com.pelsarix.medicaltreasure.eyecheck.share;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonshare.AbstractShareResult;

/**
 * Description  :视力检测结果界面
 */
public class VisionCheckResultActivity extends AbstractShareResult {

    /**
     * Five-mark record, for example 4.5; 0 when the extra is absent.
     */
    private double mFiveMarkRecord;


    @Override
    protected void handleResultIntent() {
        mFiveMarkRecord = getIntent().getDoubleExtra("fiveMarkRecord", 0d);
        if (mFiveMarkRecord <= 0) {
            finish();
        }
    }

    @Override
    protected void handleResultUI() {

        title.setText(R.string.vision_check);

        View view = LayoutInflater.from(this).inflate(R.layout.share_vision_check_result, cvResult, false);
        cvResult.addView(view);
        AppCompatTextView visionState = view.findViewById(R.id.vision_state);
        AppCompatTextView visionNum = view.findViewById(R.id.five_mark);
        AppCompatTextView tip = view.findViewById(R.id.vision_tip);
        AppCompatTextView suggest = view.findViewById(R.id.suggest);


        // String.valueOf on a double always keeps a decimal point, so a record of 5 displays as
        // "5.0". The same string is also passed into the tip text.
        String mVisionRecord = String.valueOf(mFiveMarkRecord);
        visionNum.setText(mVisionRecord);
        // The cast truncates instead of rounding. For example, a record of 4.25 gives 42.5, which
        // becomes 42 and lands in the 500-degree branch.
        int fiveMarkTenths = (int) (mFiveMarkRecord * 10);

        // Records below 3.2 (fiveMarkTenths < 32) match no branch, so state, tip and suggestion keep
        // the layout defaults. Every record from 5.0 up falls into the last branch.
        if (fiveMarkTenths >= 32 && fiveMarkTenths <= 39) {
            // Tenths 32 to 39 share one range branch with an open-ended estimate. From 40 to 49,
            // each tenth has its own degree estimate. The state moves from high myopia (up to 41)
            // to moderate (42 to 45) to mild (46 to 49).
            visionState.setText("深度近视");
            // vision_num is a format resource that takes the record string and the degree text as
            // its two arguments.
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "650度以上"));
            suggest.setText("您的视力有点惨不忍睹，请带上眼镜测试下矫正后的视力吧");


        } else if (fiveMarkTenths == 40) {
            visionState.setText("深度近视");
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "650度"));
            suggest.setText("您的视力有点惨不忍睹，请带上眼镜测试下矫正后的视力吧");

        } else if (fiveMarkTenths == 41) {
            visionState.setText("深度近视");
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "550~600度"));
            suggest.setText("您的视力有点惨不忍睹，请带上眼镜测试下矫正后的视力吧");
        } else if (fiveMarkTenths == 42) {
            // The moderate and mild bands share one suggestion. Only the high band asks the user
            // to retest while wearing glasses.
            visionState.setText("中度近视");
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "500度"));
            suggest.setText("您的用眼习惯有问题，请改进您的用眼习惯");
        } else if (fiveMarkTenths == 43) {
            visionState.setText("中度近视");
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "450度"));
            suggest.setText("您的用眼习惯有问题，请改进您的用眼习惯");


        } else if (fiveMarkTenths == 44) {
            visionState.setText("中度近视");
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "400度"));
            suggest.setText("您的用眼习惯有问题，请改进您的用眼习惯");

        } else if (fiveMarkTenths == 45) {
            visionState.setText("中度近视");
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "300~350度"));
            suggest.setText("您的用眼习惯有问题，请改进您的用眼习惯");

        } else if (fiveMarkTenths == 46) {
            visionState.setText("轻度近视");
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "250度"));
            suggest.setText("您的用眼习惯有问题，请改进您的用眼习惯");

        } else if (fiveMarkTenths == 47) {
            visionState.setText("轻度近视");
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "200度"));
            suggest.setText("您的用眼习惯有问题，请改进您的用眼习惯");

        } else if (fiveMarkTenths == 48) {
            visionState.setText("轻度近视");
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "150度"));
            suggest.setText("您的用眼习惯有问题，请改进您的用眼习惯");

        } else if (fiveMarkTenths == 49) {
            visionState.setText("轻度近视");
            tip.setText(getResources().getString(R.string.vision_num, mVisionRecord, "100度"));
            suggest.setText("您的用眼习惯有问题，请改进您的用眼习惯");

        } else if (fiveMarkTenths >= 50) {
            visionState.setText("正常");
            // vision_normal takes only the record, because no degree estimate applies.
            tip.setText(getResources().getString(R.string.vision_normal, mVisionRecord));
            suggest.setText("太棒了，请继续保持良好的用眼习惯哟,加油！");

        }


    }
}
