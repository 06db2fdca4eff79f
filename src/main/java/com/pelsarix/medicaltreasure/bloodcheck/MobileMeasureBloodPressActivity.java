/*
 * Runs a hold-to-measure blood pressure estimate from the camera view: pressing anywhere on the
 * screen starts the camera capture, and lifting the finger stops it. BloodPressResultListener
 * receives callbacks from CameraHeartRateView. It turns each beat rate into systolic and diastolic
 * values through calculateBloodPressure, then drives the dial, the wave line and the tip text.
 * init resets the shown values and the shared mBloodPressures array before every capture and on
 * resume. isFinalResult, written by the listener, decides what stopCheck shows on release, and
 * after a final result the start button opens BloodCheckResultActivity with the two values.
 */
package com.pelsarix.medicaltreasure.bloodcheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonview.CameraHeartRateView;
import com.pelsarix.medicaltreasure.commonview.DialProgress;
import com.pelsarix.medicaltreasure.commonview.WaveLine;

public class MobileMeasureBloodPressActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "MobileMeasureBloodPress";
    private AppCompatImageButton btnToolbarBack;
    private AppCompatButton btnStart;
    private CameraHeartRateView preview;
    private AppCompatTextView tvSystolic;
    private AppCompatTextView tvDiastolic;
    private ConstraintLayout touchStart;
    private AppCompatTextView tvTip;
    /**
     * Set by each heartRate callback and cleared by init; stopCheck reads it to choose between the
     * done message and the retry message.
     */
    private boolean isFinalResult;
    private WaveLine wlBloodPress;
    private DialProgress dialProgressBar;
    /**
     * True until the first press after onResume, so that press skips the 500 ms release check.
     */
    private boolean isFirstCheck = true;
    /**
     * Time of the last finger release; a new press within 500 ms of it is ignored.
     */
    private long endTime;
    /**
     * Running estimate held as {systolic, diastolic}; init replaces it with a fresh zeroed array,
     * so zero in a slot means no estimate yet.
     */
    private int[] mBloodPressures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_measure_blood_press);
        findViews();
    }

    private void findViews() {
        preview = findViewById(R.id.id_preview);
        preview.setListener(new BloodPressResultListener());
        btnToolbarBack = findViewById(R.id.btn_toolbar_back);
        btnToolbarBack.setOnClickListener(this);
        btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);
        tvTip = findViewById(R.id.tv_tip);
        touchStart = findViewById(R.id.touch_start);
        dialProgressBar = findViewById(R.id.dial_progress_bar);
        int c = getResources().getColor(R.color.colorBloodPink);
        // Both ends of the gradient get the same colour, so the dial draws in one solid colour.
        dialProgressBar.setGradientColors(new int[]{c,c});

        tvSystolic = findViewById(R.id.tv_systolic);
        tvDiastolic = findViewById(R.id.tv_diastolic);
        wlBloodPress = findViewById(R.id.wl_blood_press);
    }

    @Override
    public void onClick(View v) {
        if (v == btnToolbarBack){
            finish();
        }else if (v == btnStart){//跳转到结果页面
            Intent intent = new Intent(this, BloodCheckResultActivity.class);
            // Passes the two-element {systolic, diastolic} array, which still holds zeros if no
            // heart-rate callback arrived since the last init.
            intent.putExtra("bloodpress",mBloodPressures);
            startActivity(intent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStart.setBackgroundResource(R.drawable.icon_bloodpresure_touch_press);
            if(isFirstCheck){
                isFirstCheck = false;
                handleCheck();
            }else{
                // A press 300 ms after the last release is ignored, while one 600 ms after it
                // restarts the capture from zeros.
                if(Math.abs(System.currentTimeMillis() - endTime) > 500){
                    handleCheck();
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.endTime = System.currentTimeMillis();
            touchStart.setBackgroundResource(R.drawable.icon_bloodpresure_touch);
            // Every release stops the camera, even when the matching press was ignored by the 500
            // ms check.
            stopCheck();
        }
        return true;
    }

    private void handleCheck() {
        // Clearing the previous estimate first makes the averaging in calculateBloodPressure start
        // fresh for each capture.
        init();
        tvTip.setText("正在采集数据，请稍等...");
        if(preview != null){
            preview.startCamera();
        }
    }

    private void stopCheck() {
        if(preview != null){
            preview.releaseCamera();
        }
        if(isFinalResult){
            tvTip.setText("检测完成");
            btnStart.setVisibility(View.VISIBLE);
        }else{
            tvTip.setText("未检测到稳定血压，请按住屏幕重新测量");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(preview != null){
            preview.releaseCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen resets the first-press flag and clears values shown before the
        // pause.
        isFirstCheck = true;
        init();
    }

    private void init() {
        dialProgressBar.setValue(0);
        tvSystolic.setText("0");
        tvDiastolic.setText("0");
        mBloodPressures = new int[2];
        tvTip.setText("请按住屏幕开始测量");
        btnStart.setVisibility(View.GONE);
        isFinalResult = false;
        if(preview != null){
            preview.onRestart();
        }
        if(wlBloodPress != null){
            wlBloodPress.clear();
        }
    }


    private void calculateBloodPressure(int beatRate) {
        double age = 120;
        // With beatRate 70 this evaluates to about 102.79, giving an offset of about 36.81 below,
        // so systolic becomes 129 and diastolic 80 after the int casts truncate.
        double bloodPressure = (364.5 - 1.23 * beatRate - 35) * 0.25 - 6.6 - 0.62 * beatRate + Math.pow(age, 0.425) * 0.007184 * Math.pow(170, 0.725) * 40.4;
        double weight = 30;
        double offset = (bloodPressure - 0.51 * weight) / (age * 0.013 - weight * 0.007 - beatRate * 0.004 + 1.307);
        int systolic = (int) (offset + 92.5);
        int diastolic = (int) (92.5 - offset / 3);
        // average with the previous estimate; the first one after init is taken as it is
        mBloodPressures[0] = mBloodPressures[0] == 0 ? systolic : (systolic + mBloodPressures[0])/2;
        mBloodPressures[1] = mBloodPressures[1] == 0 ? diastolic : (diastolic + mBloodPressures[1])/2;
    }

    private class BloodPressResultListener implements CameraHeartRateView.OnResultListener {
        @Override
        public void fingerNoCoverCamera() {
            tvTip.setText("请用您的指尖盖住摄像头镜头!");
        }

        @Override
        public void heartRate(int beatRate, boolean isFinalResult) {
            // The averaged estimate is updated first, so the text views show averaged values
            // rather than the raw result for this beat rate.
            calculateBloodPressure(beatRate);
            tvSystolic.setText(String.valueOf(mBloodPressures[0]));
            tvDiastolic.setText(String.valueOf(mBloodPressures[1]));
            // Stored on the activity so stopCheck can report the latest state when the finger
            // lifts.
            MobileMeasureBloodPressActivity.this.isFinalResult = isFinalResult;
            if(isFinalResult){//完成所有检测
                tvTip.setText("检测完成");
                //下一步，跳转到结果页面
                btnStart.setVisibility(View.VISIBLE);

            }else{
                tvTip.setText("正在采集数据，请稍等...");
            }
        }

        @Override
        public void checkTimeOut() {
            // On timeout the dial is filled to the full getTimeSecond() value.
            MobileMeasureBloodPressActivity.this.dialProgressBar.setValue(preview.getTimeSecond());
            tvTip.setText("未检测到稳定血压，请按住屏幕重新测量");
        }

        /**
         * The dial shows elapsed seconds: if getTimeSecond() returns 30 and 12000 ms remain, it is
         * set to 18.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //绘制时间进程
            MobileMeasureBloodPressActivity.this.dialProgressBar.setValue(preview.getTimeSecond()-millisUntilFinished/1000F);
        }

        @Override
        public void heartBeats(double beats) {
        }

        @Override
        public void onAddY(double y) {
            // Each sample extends the wave line, and init clears the line between captures.
            wlBloodPress.lineTo((float)y);
        }

        @Override
        public void redBlueGreenAvg(int r, int b, int g) {
        }
    }
}
