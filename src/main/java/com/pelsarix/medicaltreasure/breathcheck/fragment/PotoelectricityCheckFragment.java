/*
 * Drives a camera-based breath-rate measurement screen through four states: waiting to start,
 * ready for a finger touch, measuring, and showing a result. The start button checks camera
 * permission and moves to the ready state. Releasing a touch on the touch container starts the
 * camera preview. Result callbacks from the preview then update the counter, the dial and the
 * elapsed time, and mark the result ready. `checkingState` is the shared flag that decides what a
 * click or touch does, and `update()` maps that state onto view visibility.
 */
package com.pelsarix.medicaltreasure.breathcheck.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.pelsarix.medicaltreasure.breathcheck.share.BreathCheckResultActivity;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.PermissionUtils;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.pelsarix.medicaltreasure.commonview.CameraHeartRateView;
import com.pelsarix.medicaltreasure.commonview.DialProgress;
import com.yyes.MyBackDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * @ClassName PotoelectricityCheckFragment
 * @Description 光电法测呼吸率
 */
public class PotoelectricityCheckFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {
    private static final String TAG = "PotoelectricityCheckFra";

    /**
     * 等待开始检测
     */
    private static final int START_CHECK = 500;
    /**
     * 准备检测
     */
    private static final int READY_CHECK = 342;
    /**
     * 检测中
     */
    private static final int CHECKING = 536;
    /**
     * 检测完成
     */
    private static final int RESULT_CHECK = 551;
    /**
     * Source-only retention means this `IntDef` exists for lint checks on state values; nothing
     * about it survives to runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({START_CHECK, READY_CHECK, CHECKING, RESULT_CHECK})
    @interface CheckingState {

    }

    /**
     * Every click and touch branches on this value. `onResume` resets it to `START_CHECK`, so
     * leaving and returning to the screen always begins a fresh measurement.
     */
    private int checkingState = START_CHECK;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_measurement, container, false);
        // Views are bound and the preview listener is attached here. That is why `onResume`, which
        // always runs after `onCreateView`, can touch these fields.
        findViews(view);
        return view;
    }

    /**
     * 相机预览
     */
    private CameraHeartRateView preview;
    private View mTvTitle;
    /**
     * 开始按钮
     */
    private AppCompatButton mBtnStart;
    /**
     * 呼吸率图表
     */
    private LinearLayout heartRateChart;
    /**
     * 仪表盘进度条
     */
    private DialProgress dialProgressBar;


    private AppCompatTextView tvRate;

    private AppCompatTextView tvUseTime;
    private View ivFinger;
    private View tvDoTip;
    private ConstraintLayout mTouchStart;
    private View tvUseTimeTip;

    private void findViews(View view) {
        preview = view.findViewById(R.id.id_preview);
        // The inner listener reads and writes this fragment's fields, so all measurement feedback
        // arrives through it.
        preview.setListener(new HeartRateResultListener());
        preview.setMaxCount(50);

        AppCompatTextView breathUnit = view.findViewById(R.id.tv_unit);
        breathUnit.setText(getResources().getString(R.string.breath_unit));

        tvRate = view.findViewById(R.id.tv_rate);

        View touchLayout = view.findViewById(R.id.touch_container);
        touchLayout.setOnTouchListener(this);
        mBtnStart = view.findViewById(R.id.btn_start);
        mBtnStart.setOnClickListener(this);
        heartRateChart = view.findViewById(R.id.heart_rate_chart);

        // The preview is handed the chart layout so it can draw its own graph into it.
        preview.setChartContainer(heartRateChart);
        mTouchStart = view.findViewById(R.id.touch_start);
        mTouchStart.setBackgroundResource(R.drawable.icon_breath_rate_touch);
        // 触摸区域上边距设为 56dp
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mTouchStart.getLayoutParams();
        // `applyDimension` multiplies 56 by the screen density and the cast truncates, e.g.
        // density 2.75 gives 154 px.
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, getResources().getDisplayMetrics());

        dialProgressBar = view.findViewById(R.id.dial_progress_bar);
        int colorProgressGreen = getResources().getColor(R.color.colorProgressGreen);
        // Both gradient stops use the same green, so the dial is drawn in a single flat colour.
        dialProgressBar.setGradientColors(new int[]{colorProgressGreen, colorProgressGreen});
        mTvTitle = view.findViewById(R.id.tv_title);
        ivFinger = view.findViewById(R.id.iv_finger);
        tvDoTip = view.findViewById(R.id.tv_do_tip);

        tvUseTimeTip = view.findViewById(R.id.tv_use_time_tip);
        tvUseTime = view.findViewById(R.id.tv_use_time);

    }


    /**
     * 设置控件显示状态（visibility 只能传入INVISIBLE\VISIBLE）
     */
    private void setViewState(@Visibility int visibility) {
        // The intro views and the measurement views are mutually exclusive. Passing `VISIBLE`
        // shows the intro views and removes the measurement views with `GONE`. `INVISIBLE` hides
        // the intro views while keeping their space and shows the measurement views.
        mTvTitle.setVisibility(visibility);
        ivFinger.setVisibility(visibility);
        tvDoTip.setVisibility(visibility);
        mBtnStart.setVisibility(visibility);

        mTouchStart.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        dialProgressBar.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        tvUseTime.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        tvUseTimeTip.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        heartRateChart.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // The button is the same view in both states. It starts the flow when idle and opens the
        // result screen once a result exists; in the ready and measuring states a click does
        // nothing.
        if (checkingState == START_CHECK) {
            start();
        } else if (checkingState == RESULT_CHECK) {
            Intent intent = new Intent(getActivity(), BreathCheckResultActivity.class);
            // `breathRate` is the count accumulated in `heartRate()`, passed under the key
            // `breathRate`.
            intent.putExtra("breathRate", breathRate);
            startActivity(intent);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are handled only while waiting for the finger. In any other state the method
        // returns `false` and the touch is not consumed.
        if (checkingState == READY_CHECK) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchStart.setBackgroundResource(R.drawable.icon_breath_rate_touch_press);
            }

            // Measurement begins on lift, not on press, so the pressed artwork is shown for the
            // whole contact and then restored.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                checkingState = CHECKING;
                mTouchStart.setBackgroundResource(R.drawable.icon_breath_rate_touch);
                handleCheck();
            }


            // The gesture must be consumed from `ACTION_DOWN` onward, because a view that returns
            // `false` on down is not sent the later `ACTION_UP`.
            return true;
        }
        return false;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({View.INVISIBLE, View.VISIBLE})
    @interface Visibility {
    }

    private void startMeasure() {
        // `READY_CHECK` only shows the touch area; the camera is not started until the touch is
        // released in `onTouch`.
        checkingState = READY_CHECK;
        update();
    }

    private void update() {
        if (checkingState == START_CHECK) {
            mBtnStart.setText(getResources().getString((R.string.start_measure)));
            setViewState(View.VISIBLE);
        } else if (checkingState == READY_CHECK) {
            mBtnStart.setText(getResources().getString(R.string.see_result));
            setViewState(View.INVISIBLE);
        } else if (checkingState == RESULT_CHECK) {
            mBtnStart.setText(getResources().getString(R.string.see_result));
            setViewState(View.INVISIBLE);
            // `setViewState(INVISIBLE)` hides the button along with the intro views, so it is
            // shown again here to let the user open the result.
            mBtnStart.setVisibility(View.VISIBLE);

        } else if (checkingState == CHECKING) {
            // Entering `CHECKING` from `onTouch` does not call this method, so the views stay as
            // `READY_CHECK` left them.
            setViewState(View.INVISIBLE);

        }
    }

    private void start() {
        // Without the camera permission a prompt dialog is shown. Otherwise `PermissionUtils`
        // decides among proceeding, asking again, or sending the user to settings.
        if (getActivity().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            MyBackDialog myBackDialog = SevenUtils.showPre(getActivity(),
                    "需要开启摄像头权限才能使用光电测试功能。", "申请权限");
            myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runtime permission requests exist only from Android 6.0 onward; on older
                    // versions the dialog just closes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0才用动态权限
                        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // This request is made through the activity with code 25, so its
                            // result is delivered to the activity's callback.
                            PermissionUtils.checkAndRequestPermission(
                                    getActivity(), Manifest.permission.CAMERA, 25);
                        }
                    }

                    // The dialog closes whether or not a request was issued.
                    myBackDialog.cancel();
                }
            });
        } else {
            PermissionUtils.checkPermission(getContext(), Manifest.permission.CAMERA,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {

                            // Measuring begins only from this granted path or from the granted
                            // result in `onRequestPermissionsResult`.
                            startMeasure();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            // Asked by this fragment, so the result comes back to its
                            // onRequestPermissionsResult.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, Constant.CAMERA_REQUESTCODE);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                                    .setMessage("需要开启摄像头权限才能使用哦")
                                    .setPositiveButton("跳转到设置页", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PermissionUtils.toAppSetting(Objects.requireNonNull(getActivity()));
                                        }
                                    })
                                    .setNeutralButton("不了", null)
                                    .show();
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The outcome is judged from `grantResults` alone, so `requestCode` and `permissions` are
        // not checked.
        PermissionUtils.onRequestPermissionResult(getContext(), Manifest.permission.CAMERA, grantResults,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        // A grant after the prompt continues straight into the ready state without
                        // another button press.
                        startMeasure();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        Toast.makeText(getActivity(), "需要开启摄像头权限才能使用哦", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                                .setMessage("需要开启摄像头权限才能使用哦")
                                .setPositiveButton("跳转到设置页", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtils.toAppSetting(Objects.requireNonNull(getActivity()));
                                    }
                                })
                                .setNegativeButton("不了", null)
                                .show();
                    }
                });
    }

    /**
     * Counted up in `heartRate()` while measuring, reset to 0 in `onResume`, and sent to the
     * result screen.
     */
    private int breathRate;

    /**
     * 启动相机开始检测
     */
    private void handleCheck() {
        // The preview's camera reports its progress back through `HeartRateResultListener`.
        preview.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the fragment leaves the foreground; `onResume` restarts
        // the flow rather than continuing it.
        pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume discards any earlier result and resets the state, dial, count and time text
        // to their initial values.
        checkingState = START_CHECK;
        update();
        dialProgressBar.setValue(0);
        breathRate = 0;
        // `onRestart` is sent to the preview so it can be used again after `releaseCamera` ran in
        // `onPause`.
        if (preview != null) {
            preview.onRestart();
        }
        tvRate.setText("0");
        tvUseTime.setText(getResources().getString(R.string._0000));
    }

    private void pause() {
        if (preview != null)
            preview.releaseCamera();
    }

    /**
     * 接收数据
     */
    private class HeartRateResultListener implements CameraHeartRateView.OnResultListener {
        @Override
        public void heartBeats(double rate) {

        }

        @Override
        public void heartRate(int rate, boolean isSuccess) {
            // Only callbacks that arrive while `preview.getCount()` is even add one, so odd counts
            // leave the displayed figure unchanged.
            if (preview.getCount() % 2 == 0) {
                breathRate++;
                tvRate.setText(String.valueOf(breathRate));
            }
            // A successful reading ends measurement, but the counter update above has already run
            // for this same callback.
            if (isSuccess) {
                checkingState = RESULT_CHECK;
                update();
            }
        }

        @Override
        public void onAddY(double value) {

        }

        @Override
        public void checkTimeOut() {
            checkingState = RESULT_CHECK;
            // On timeout the dial is set to the full duration from `preview.getTimeSecond()`,
            // while the text is fixed at one minute.
            dialProgressBar.setValue(preview.getTimeSecond());
            tvUseTime.setText("01:00");
            update();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed seconds equal the total minus the remaining time, plus 1 so the first tick
            // does not show zero. For example, with 60 total seconds and 59500 ms left, 60 − 59.5
            // + 1 = 1.5.
            float value = preview.getTimeSecond() - millisUntilFinished / 1000f+1;
            Log.d(TAG, "onTick —> value" + value);
            dialProgressBar.setValue(value);
            // Values under 10 are zero-padded after truncation, so 1.5 becomes "01" and 9.9
            // becomes "09". From 10 upward the integer part is shown as is.
            if(value<10){
                String valueSecond="0"+(int)value;
                tvUseTime.setText(getString(R.string.use_time,valueSecond));
            }else{
                tvUseTime.setText(getString(R.string.use_time,String.valueOf((int)value)));
            }
        }

        @Override
        public void fingerNoCoverCamera() {
            // The helper's name indicates it cancels a toast that is already showing, so repeated
            // detections do not queue up messages.
            ToastUtil.showToastShortAndCancelIfHasShow(getContext(), "请用您的指尖盖住摄像头镜头！");
        }

        @Override
        public void redBlueGreenAvg(int red, int blue, int green) {

        }
    }

}
