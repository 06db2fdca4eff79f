/*
 * Measures blood oxygen through the phone camera: with a fingertip over the lens,
 * CameraHeartRateView reports per-frame red, green and blue averages, and this fragment turns each
 * 2-second window of red and blue averages into an SpO2 estimate shown in tvRate. A small state
 * machine in checkingState drives the screen: onResume resets to START_CHECK, the bottom button
 * checks the camera permission and moves to READY_CHECK, releasing a press on the touch area moves
 * to CHECKING and starts the camera, and the listener's finish or timeout callbacks move to
 * RESULT_CHECK, where the button opens the result screen with the latest value. update maps each
 * state to button text and view visibility, and onPause releases the camera.
 */
package com.pelsarix.medicaltreasure.oximetrycheck.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.PermissionUtils;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.pelsarix.medicaltreasure.commonview.CameraHeartRateView;
import com.pelsarix.medicaltreasure.commonview.DialProgress;
import com.pelsarix.medicaltreasure.oximetrycheck.share.OximetryCheckResultActivity;
import com.pelsarix.medicaltreasure.util.Fft;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Description: 血氧检测的手机检测界面
 */
public class OximetryCheckFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {
    private static final String TAG = "MentalityCheckFragment";
    /**
     * The four state constants are only compared with one another, so only their being distinct
     * matters; the IntDef lets lint check what is assigned to checkingState.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({START_CHECK, CHECKING, RESULT_CHECK, READY_CHECK})
    @interface CheckingState {
    }

    // 开始检测
    private static final int START_CHECK = 500;
    // 检测中
    private static final int CHECKING = 536;
    // 检测结果
    private static final int RESULT_CHECK = 551;
    // 准备检测
    private static final int READY_CHECK = 342;

    /**
     * Displayed SpO2 value; 0 means no estimate has been accepted yet, which calculateOximetry
     * relies on to show the first estimate without averaging.
     */
    private int oximetrynum;
    /**
     * Per-window accumulators for calculateOximetry, all cleared at the end of each window and
     * again in onResume; startTime is wall-clock milliseconds, set when the camera starts and at
     * each window's end.
     */
    private double sumred = 0;
    private double sumblue = 0;
    private double startTime = 0;
    private int counter = 0;
    /**
     * Until divided and rooted in calculateOximetry, stdr and stdb hold sums of squared
     * deviations, not standard deviations.
     */
    private double stdr = 0;
    private double stdb = 0;

    /**
     * Per-frame averages of the current window, kept in step with counter so the variance loop can
     * index both lists up to counter.
     */
    private ArrayList<Double> redAvgList = new ArrayList<Double>();
    private ArrayList<Double> blueAvgList = new ArrayList<Double>();

    // 进度条
    private DialProgress dialProgressBar;
    // 触摸按钮
    private View mTouchStart;
    private AppCompatButton mBtnStart;
    private CameraHeartRateView preview;
    private AppCompatTextView tvRate;
    private LinearLayout heartRateChart;
    private View mTvTitle;
    private View ivFinger;
    private View tvDoTip;
    // 默认开始检测
    private int checkingState = START_CHECK;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_measurement, container, false);
        findViews(view);
        return view;
    }

    /**
     * Must run before onResume, which uses tvRate and dialProgressBar without null checks; the
     * listener given to preview is the only route by which frames and finish signals reach this
     * fragment.
     */
    private void findViews(View view) {
        preview = view.findViewById(R.id.id_preview);
        preview.setListener(new HeartRateResultListener());
        tvRate = view.findViewById(R.id.tv_rate);
        AppCompatTextView tvUnit = view.findViewById(R.id.tv_unit);
        tvUnit.setText("%");
        view.findViewById(R.id.touch_container).setOnTouchListener(this);
        mBtnStart = view.findViewById(R.id.btn_start);
        mBtnStart.setOnClickListener(this);
        heartRateChart = view.findViewById(R.id.heart_rate_chart);
        preview.setChartContainer(heartRateChart);
        mTouchStart = view.findViewById(R.id.touch_start);
        mTouchStart.setBackgroundResource(R.drawable.icon_oximetry_check);
        dialProgressBar = view.findViewById(R.id.dial_progress_bar);
        int startColor = getResources().getColor(R.color.colorRangeSoundOrange);
        // Both gradient stops use the same color, so the dial is drawn in a single color.
        dialProgressBar.setGradientColors(new int[]{startColor, startColor});

        mTvTitle = view.findViewById(R.id.tv_title);
        ivFinger = view.findViewById(R.id.iv_finger);
        tvDoTip = view.findViewById(R.id.tv_do_tip);

    }

    /**
     * 测量完成后，页面隐藏逻辑
     */
    private void setViewState(@Visibility int gone) {
        // Title, finger image, tip and button take the given visibility while the touch area, dial
        // and chart take the opposite: VISIBLE shows the intro views and hides the measuring ones,
        // and GONE or INVISIBLE does the reverse.
        mTvTitle.setVisibility(gone);
        ivFinger.setVisibility(gone);
        tvDoTip.setVisibility(gone);

        mBtnStart.setVisibility(gone);
        mTouchStart.setVisibility(gone == View.VISIBLE ? View.GONE : View.VISIBLE);
        dialProgressBar.setVisibility(gone == View.VISIBLE ? View.GONE : View.VISIBLE);
        heartRateChart.setVisibility(gone == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 底部按钮的点击
     */
    @Override
    public void onClick(View view) {
        // Only START_CHECK and RESULT_CHECK react; in READY_CHECK and CHECKING setViewState has
        // hidden the button, and a click there would do nothing.
        if (checkingState == START_CHECK) {
            // 检测
            start();
        } else if (checkingState == RESULT_CHECK) {
            Intent intent = new Intent(getActivity(), OximetryCheckResultActivity.class);
            // oximetrynum is still 0 if no window produced an estimate inside the accepted range.
            intent.putExtra("oximetrynum", oximetrynum);
            startActivity(intent);
        }
    }

    /**
     * 开始监测前的准备按钮
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true on ACTION_DOWN claims the gesture so the matching ACTION_UP is delivered
        // here; in other states false lets the touch pass on.
        if (checkingState == READY_CHECK) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchStart.setBackgroundResource(R.drawable.icon_oximetry_check_press);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                checkingState = CHECKING;
                mTouchStart.setBackgroundResource(R.drawable.icon_oximetry_check);
                handleCheck();
            }
            return true;
        }
        return false;
    }

    private void startMeasure() {
        checkingState = READY_CHECK;
        update();
    }


    private void update() {
        if (checkingState == START_CHECK) {
            // 开始检测
            mBtnStart.setText(getResources().getString(R.string.start_measure));
            setViewState(View.VISIBLE);
        } else if (checkingState == READY_CHECK) {
            // 准备检测
            mBtnStart.setText(getResources().getString(R.string.see_result));
            setViewState(View.GONE);
        } else if (checkingState == RESULT_CHECK) {
            // 检测完成
            mBtnStart.setText(getResources().getString(R.string.see_result));
            setViewState(View.GONE);
            // setViewState(GONE) also hides the button, so the result state shows it again for
            // opening the result screen.
            mBtnStart.setVisibility(View.VISIBLE);
        } else if (checkingState == CHECKING) {
            // 测量中
            setViewState(View.GONE);
        }
    }

    private void start() {
        // One of three paths follows: already granted goes straight to READY_CHECK, an earlier
        // plain denial asks again, and a denial with don't-ask-again offers the app settings page,
        // because the system prompt will no longer appear.
        PermissionUtils.checkPermission(
                getContext(),
                Manifest.permission.CAMERA, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        // 已获得此权限，执行操作
                        startMeasure();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        // 用户之前拒绝过此权限,再次申请权限 (by this fragment, so the result comes
                        // back to its onRequestPermissionsResult)
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, Constant.CAMERA_REQUESTCODE);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        // 还是不同意，跳设置页
                        new AlertDialog.Builder(getActivity()).setMessage("需要开启摄像头权限才能使用哦")
                                .setPositiveButton("跳转到设置页", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 跳设置页
                                        PermissionUtils.toAppSetting(Objects
                                                .requireNonNull(getActivity()));
                                    }
                                })
                                .setNeutralButton("不了", null).show();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Every request code is handled alike; the outcome for the camera permission is judged
        // from grantResults, and only a grant starts the measurement.
        PermissionUtils.onRequestPermissionResult(getContext(),
                Manifest.permission.CAMERA, grantResults,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        // 已获得此权限，执行操作
                        startMeasure();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        Toast.makeText(getActivity(), "需要开启摄像头权限才能使用哦",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {

                        new AlertDialog.Builder(getActivity())
                                .setMessage("需要开启摄像头权限才能使用哦")
                                .setPositiveButton("跳转到设置页",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 跳设置页
                                                PermissionUtils.toAppSetting(Objects
                                                        .requireNonNull(getActivity()));
                                            }
                                        })
                                .setNegativeButton("不了", null).show();
                    }
                });
    }

    private void handleCheck() {
        // startTime marks the start of the first 2-second window that calculateOximetry measures
        // against.
        preview.startCamera();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from START_CHECK and clears every accumulator, so a measurement cut
        // off by onPause is discarded rather than continued.
        checkingState = START_CHECK;
        update();
        dialProgressBar.setValue(0);
        oximetrynum = 0;
        if (preview != null) {
            preview.onRestart();
        }
        tvRate.setText("0");

        sumred = 0;
        sumblue = 0;
        startTime = 0;
        counter = 0;
        stdr = 0;
        stdb = 0;

        redAvgList.clear();
        blueAvgList.clear();
    }

    private void pause() {
        if (preview != null) {
            // Pairs with preview.onRestart in onResume.
            preview.releaseCamera();
        }
    }

    private void calculateOximetry(int red, int blue) {
        // A red average below 200 means the lens is not covered. Such a frame is not recorded and
        // gives no estimate.
        if (red < 200) {// 手指没有覆盖摄像头
            return;
        }
        // The sums give each window's channel means, and the lists keep every frame for the
        // variance pass and the FFT.
        sumred += red;
        sumblue += blue;
        redAvgList.add((double) red);
        blueAvgList.add((double) blue);

        counter++;

        double endTime = System.currentTimeMillis();
        double totalTimeInSecs = (endTime - startTime) / 1000;// seconds
        // Produces at most one estimate per 2 seconds, from the frames of that window. fs is the
        // window's frames divided by its time. For example, 60 frames over 2.0 s gives fs = 30.
        if (totalTimeInSecs >= 2) {
            startTime = System.currentTimeMillis();
            double fs = counter / totalTimeInSecs;
            Double[] redAvgArr = redAvgList.toArray(new Double[0]);
            Double[] blueAvgArr = blueAvgList.toArray(new Double[0]);
            // Fft.FFT gets the red series, its length and the sample rate; its result times 60 is
            // rounded up into bpm, which is used here only to reject windows whose pulse is
            // implausible.
            double bpm = Math.ceil(Fft.FFT(redAvgArr, counter, fs) * 60.0);
            double redAvg = sumred / counter;
            double blueAvg = sumblue / counter;
            stdb = 0;
            stdr = 0;
            // Divided by counter - 1 below, these sums become sample variances, whose square roots
            // are the standard deviations.
            for (int i = 0; i < counter; i++) {
                stdb += (blueAvgArr[i] - blueAvg) * (blueAvgArr[i] - blueAvg);
                stdr += (redAvgArr[i] - redAvg) * (redAvgArr[i] - redAvg);
            }
            // 红蓝通道标准差与均值之比
            double ratio = (Math.sqrt(stdr / (counter - 1)) / redAvg) / (Math.sqrt(stdb / (counter - 1)) / blueAvg);
            // The cast truncates. For example, ratio = 0.5 gives 97.5, which becomes 97.
            int SpO2 = (int) (100 - ratio * 5);
            // The next window starts with no frames.
            sumred = 0;
            sumblue = 0;
            counter = 0;
            redAvgList.clear();
            blueAvgList.clear();
            // An out-of-range SpO2 (outside 80–99) or bpm (outside 45–200) is dropped and leaves
            // the displayed value as it was.
            if (SpO2 < 80 || SpO2 > 99 || bpm < 45 || bpm > 200) {
                return;
            }
            // Integer halving with the previous value gives newer estimates half the weight; the
            // first estimate is shown as it is. Estimates of 97 and then 95 display 97 and then 96.
            oximetrynum = oximetrynum == 0 ? SpO2 : (oximetrynum + SpO2) / 2;
            tvRate.setText(String.valueOf(oximetrynum));
        }
    }


    /**
     * Only the channel averages, the finish and timeout signals and the countdown ticks are used;
     * the beat callbacks are left empty.
     */
    private class HeartRateResultListener implements CameraHeartRateView.OnResultListener {

        @Override
        public void fingerNoCoverCamera() {
            ToastUtil.showToastShortAndCancelIfHasShow(getContext(), "请用您的指尖盖住摄像头镜头！");
        }

        @Override
        public void redBlueGreenAvg(int redAvg, int blueAvg, int greenAvg) {
            calculateOximetry(redAvg, blueAvg);
        }

        @Override
        public void heartBeats(double beat) {

        }

        @Override
        public void heartRate(int heartRate, boolean finish) {
            // 还可以显示心率，但这里不需要
            if (finish) {
                // Ending from the heart-rate side shows the result button with whatever
                // oximetrynum holds at that moment.
                checkingState = RESULT_CHECK;
                update();
            }
        }

        @Override
        public void checkTimeOut() {
            checkingState = RESULT_CHECK;
            // Sets the dial to preview.getTimeSecond(), the full duration that onTick counts down
            // from.
            dialProgressBar.setValue(preview.getTimeSecond());
            update();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is elapsed seconds, total minus remaining; for example a total of 30 with
            // 12000 ms left gives 18.
            dialProgressBar.setValue(preview.getTimeSecond() - millisUntilFinished / 1000f);
        }

        @Override
        public void onAddY(double beat) {

        }
    }

    /**
     * Restricts setViewState's argument to the three View visibility constants so lint can flag
     * any other value.
     */
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Visibility {

    }

}
