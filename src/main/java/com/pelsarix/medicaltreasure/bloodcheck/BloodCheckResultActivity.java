/*
 * Grades a systolic/diastolic pair passed in the intent and fills a shared result card with the
 * reading, a grade label and advice text. AbstractShareResult drives the two hooks:
 * handleResultIntent loads the array, then handleResultUI inflates the card, binds its text views,
 * grades the values and attaches the card to cvResult. Grading is one ordered chain in which the
 * first matching branch wins: a plausibility check, exact ideal values, combined
 * systolic-and-diastolic bands, isolated systolic hypertension, and finally a fallback on the
 * systolic value alone.
 */
package com.pelsarix.medicaltreasure.bloodcheck;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonshare.AbstractShareResult;

/**
 * Shows the grade and advice for a systolic/diastolic pair. handleResultIntent must fill
 * mBloodPressures before handleResultUI runs, because initData indexes it.
 */
public class BloodCheckResultActivity extends AbstractShareResult {
    private AppCompatTextView tip;
    private AppCompatTextView bloodPressRange;
    private AppCompatTextView state;
    /**
     * Index 0 holds the systolic and index 1 the diastolic value, in the order BloodCheckActivity
     * packs them.
     */
    private int[] mBloodPressures;


    @Override
    protected void handleResultUI() {
        title.setText(getResources().getString(R.string.blood_check));
        // The card is inflated with attachToRoot false and filled before addView, so it is
        // attached only once its texts are set.
        View v = LayoutInflater.from(this).inflate(R.layout.share_blood_press_result,cvResult,false);
        findViews(v);
        initData();
        cvResult.addView(v);
    }

    private void initData()
    {
        // Both numbers are passed as strings into the blood_press_range format resource.
        bloodPressRange.setText(getResources().getString(R.string.blood_press_range,String.valueOf(mBloodPressures[0]),String.valueOf(mBloodPressures[1])));
        // The plausibility bounds run first, so a value such as 260/100 is reported as abnormal
        // data and never given a grade.
        if(mBloodPressures[0] < 50 || mBloodPressures[0] > 250 || mBloodPressures[1] < 30 || mBloodPressures[1] > 220)
        {
            state.setText("数据异常");
            tip.setText("数据异常，请多测量几次。");
        }
        else if(mBloodPressures[0] == 120 && mBloodPressures[1] == 80)
        {
            state.setText("理想血压");
            tip.setText("您的血压测量值正常，请继续保持当前的健康生活方式，并定期测量血压。祝您好心情！");
        }
        else if(mBloodPressures[0] <= 130 && mBloodPressures[0] >= 90 && mBloodPressures[1] <= 85 && mBloodPressures[1] >= 60)
        {
            state.setText("正常血压");
            tip.setText("您的血压测量值正常，请继续保持当前的健康生活方式，并定期测量血压。祝您好心情！");
        }
        else if(mBloodPressures[0] < 90 && mBloodPressures[1] < 60)
        {
            state.setText("低血压");
            tip.setText("您的血压测量值偏低，建议均衡营养，坚持锻炼，改善体质，加油！");
        }
        else if(mBloodPressures[0] < 140 && mBloodPressures[0] > 130 && mBloodPressures[1] < 90 && mBloodPressures[1] > 85)
        {
            state.setText("正常高值");
            tip.setText("您的血压测量值正常偏高，请采取健康的生活方式，戒烟限酒，限制钠盐的摄入，加强锻炼，祝您好心情！");
        }
       else if(mBloodPressures[0] < 160 && mBloodPressures[0] >= 140 && mBloodPressures[1] < 100 && mBloodPressures[1] >= 90)
        {
            state.setText("轻度高血压(1级)");
            tip.setText("您的血压测量值偏高，请采取健康的生活方式，戒烟限酒，限制钠盐的摄入，加强锻炼，祝您好心情！");
        }
        else if(mBloodPressures[0] < 180 && mBloodPressures[0] >= 160 && mBloodPressures[1] < 110 && mBloodPressures[1] >= 100)
        {
            state.setText("中度高血压(2级)");
            tip.setText("您的血压测量值过高，请严格调整作息，控制饮食。身体不适，请注意及时就诊。");
        }
        else if(mBloodPressures[0] >= 180 && mBloodPressures[1] >= 110)
        {
            state.setText("重度高血压(3级)");
            tip.setText("您的血压测量值严重过高，请注意及时就诊，配合治疗。祝您早日康复！");
        }
        else if(mBloodPressures[0] >= 140 && mBloodPressures[1] < 90)
        {
            state.setText("单纯收缩性高血压");
            tip.setText("您的血压测量值高低差太大，请注意调节生活规律、减少情绪刺激、坚持体育运动、限盐、戒烟、忌酒。");
        }
        // No combined range matched: grade by the systolic value alone
        else if(mBloodPressures[0] < 90)
        {
            state.setText("低血压");
            tip.setText("您的血压测量值偏低，建议均衡营养，坚持锻炼，改善体质，加油！");
        }
        else if(mBloodPressures[0] <= 130 && mBloodPressures[0] >= 90)
        {
            state.setText("正常血压");
            tip.setText("您的血压测量值正常，请继续保持当前的健康生活方式，并定期测量血压。祝您好心情！");
        }
        else if(mBloodPressures[0] > 130 && mBloodPressures[0] < 140)
        {
            state.setText("正常高值");
            tip.setText("您的血压测量值正常偏高，请采取健康的生活方式，戒烟限酒，限制钠盐的摄入，加强锻炼，祝您好心情！");
        }
        else if(mBloodPressures[0] < 160 && mBloodPressures[0] >= 140)
        {
            state.setText("轻度高血压(1级)");
            tip.setText("您的血压测量值偏高，请采取健康的生活方式，戒烟限酒，限制钠盐的摄入，加强锻炼，祝您好心情！");
        }
        else if(mBloodPressures[0] < 180 && mBloodPressures[0] >= 160)
        {
            state.setText("中度高血压(2级)");
            tip.setText("您的血压测量值过高，请严格调整作息，控制饮食。身体不适，请注意及时就诊。");
        }
        else if(mBloodPressures[0] >= 180)
        {
            state.setText("重度高血压(3级)");
            tip.setText("您的血压测量值严重过高，请注意及时就诊，配合治疗。祝您早日康复！");
        }
        else
        {
            state.setText("数据异常");
            tip.setText("数据异常，请多测量几次。");
        }
    }

    @Override
    protected void handleResultIntent() {
        Intent it = getIntent();
        // The array is read from the "bloodpress" extra, and an empty array ends the activity
        // through finish.
        mBloodPressures = it.getIntArrayExtra("bloodpress");
        if(mBloodPressures.length < 1)
        {
            finish();
        }
    }

    private void findViews(View v)
    {
        // Looks up the views inside the inflated card rather than the activity, because the card
        // is not yet attached to the activity's view tree at this point.
        state = v.findViewById(R.id.state);
        bloodPressRange = v.findViewById(R.id.blood_press_range);
        tip = v.findViewById(R.id.tip);
    }
}
