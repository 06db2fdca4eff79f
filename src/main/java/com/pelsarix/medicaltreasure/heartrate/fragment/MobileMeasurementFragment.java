/*
 * Runs a camera-based heart rate measurement through a four-step state machine kept in
 * checkingState: start, ready, checking and result. In the start state, a button tap checks camera
 * permission, and a granted permission moves the fragment to ready. In ready, lifting a finger
 * from the touch area moves it to checking and starts the camera preview. The preview reports
 * through HeartRateResultListener, whose rate, timeout and tick callbacks update the text, dial
 * and state. A final rate or a timeout reaches result, where the button opens the result screen.
 * update() turns each state into view visibility and button text, onResume resets everything to
 * start, and onPause releases the camera.
 */
package com.pelsarix.medicaltreasure.heartrate.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.PermissionUtils;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.pelsarix.medicaltreasure.commonview.CameraHeartRateView;
import com.pelsarix.medicaltreasure.commonview.DialProgress;
import com.pelsarix.medicaltreasure.heartrate.share.HeartRateResultActivity;
import com.yyes.MyBackDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * 手机测心率
 */
public class MobileMeasurementFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Log tag used by redBlueGreenAvg.
     */
    private static final String TAG = "MobileMeasurementFragme";
    /**
     * The state values are arbitrary distinct ints, compared with == in onClick, onTouch and
     * update, and listed in the CheckingState annotation.
     */
    private static final int START_CHECK = 500;
    private static final int READY_CHECK = 342;
    private static final int CHECKING = 536;
    private static final int RESULT_CHECK = 551;

    /**
     * Written by startMeasure, onTouch, onResume and the preview callbacks; read by onClick,
     * onTouch and update to decide what input does and what is shown.
     */
    private int checkingState = START_CHECK;
    /**
     * Last rate reported by the preview, sent to the result screen; reset to 0 in onResume.
     */
    private int heartRate;

    private AppCompatButton mBtnStart;
    private CameraHeartRateView preview;
    private AppCompatTextView tvRate;
    private LinearLayout heartRateChart;
    private View mTouchStart;
    private DialProgress dialProgressBar;
    private View mTvTitle;
    private View ivFinger;
    private View tvDoTip;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mobile_measurement, container, false);
        findViews(root);
        return root;
    }

    /**
     * Gives the preview both the result listener and heartRateChart as its chart container, and
     * hooks the touch area and button to this fragment. Both dial gradient colours are set to the
     * same colour.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void findViews(View root) {
        preview = root.findViewById(R.id.id_preview);
        preview.setListener(new HeartRateResultListener());
        tvRate = root.findViewById(R.id.tv_rate);
        View touchContainer = root.findViewById(R.id.touch_container);
        touchContainer.setOnTouchListener(this);
        mBtnStart = root.findViewById(R.id.btn_start);
        mBtnStart.setOnClickListener(this);
        heartRateChart = root.findViewById(R.id.heart_rate_chart);
        preview.setChartContainer(heartRateChart);
        mTouchStart = root.findViewById(R.id.touch_start);
        dialProgressBar = root.findViewById(R.id.dial_progress_bar);
        int color = getResources().getColor(R.color.colorRangeSoundBg);
        dialProgressBar.setGradientColors(new int[]{color, color});
        mTvTitle = root.findViewById(R.id.tv_title);
        ivFinger = root.findViewById(R.id.iv_finger);
        tvDoTip = root.findViewById(R.id.tv_do_tip);
    }


    /**
     * Switches two view groups in opposite ways. The title, finger image, tip and button take the
     * given visibility, while the touch target, dial and chart take the other one. So VISIBLE
     * shows the intro group and GONE shows the measuring group.
     */
    private void setViewState(@Visibility int visibility) {
        mTvTitle.setVisibility(visibility);
        ivFinger.setVisibility(visibility);
        tvDoTip.setVisibility(visibility);
        mBtnStart.setVisibility(visibility);
        mTouchStart.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        dialProgressBar.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        heartRateChart.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The button does something in two states only. In start it begins the permission flow; in
     * result it opens the result screen with heartRate as the "heartRate" extra. In ready and
     * checking a tap is ignored.
     */
    @Override
    public void onClick(View view) {
        if (checkingState == START_CHECK) {
            start();
        } else if (checkingState == RESULT_CHECK) {
            Intent intent = new Intent(getActivity(), HeartRateResultActivity.class);
            intent.putExtra("heartRate", heartRate);
            startActivity(intent);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The touch area responds in the ready state only. Returning true there keeps the gesture,
        // so the later up event arrives; in other states false lets the event pass on.
        if (checkingState == READY_CHECK) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTouchStart.setBackgroundResource(R.drawable.icon_heart_rate_touch_press);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The state changes before the camera starts, so later touches no longer match
                // READY_CHECK and cannot start it twice.
                checkingState = CHECKING;
                mTouchStart.setBackgroundResource(R.drawable.icon_heart_rate_touch);
                handleCheck();
            }
            return true;
        }
        return false;
    }

    /**
     * Reached from start or from the permission result once the camera permission callback reports
     * it is present.
     */
    private void startMeasure() {
        checkingState = READY_CHECK;
        update();
    }

    /**
     * Ready and checking both show the measuring group with the button hidden. Result shows the
     * same group but brings the button back labelled see-result. Checking leaves the button label
     * as it was.
     */
    private void update() {
        if (checkingState == START_CHECK) {
            mBtnStart.setText(getResources().getString(R.string.start_measure));
            setViewState(View.VISIBLE);
        } else if (checkingState == READY_CHECK) {
            mBtnStart.setText(getResources().getString(R.string.see_result));
            setViewState(View.GONE);
        } else if (checkingState == RESULT_CHECK) {
            mBtnStart.setText(getResources().getString(R.string.see_result));
            setViewState(View.GONE);
            mBtnStart.setVisibility(View.VISIBLE);
        } else if (checkingState == CHECKING) {
            setViewState(View.GONE);
        }
    }

    /**
     * Without camera permission, shows an explaining dialog whose confirm button requests it
     * through PermissionUtils with request code 25. With permission,
     * PermissionUtils.checkPermission picks one of three callbacks: present starts measuring,
     * turned down asks again through the fragment, and turned down with don't-ask offers the app
     * settings page.
     */
    private void start() {
        if (getActivity().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            MyBackDialog myBackDialog = SevenUtils.showPre(getActivity(),
                    "该功能需要开启摄像头权限才能使用。", "申请权限"
            );
            myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // checkSelfPermission exists from API 23, hence the guard; on older versions
                    // nothing is requested and the dialog just closes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtils.checkAndRequestPermission(getActivity(),
                                    Manifest.permission.CAMERA, 25);
                        }
                    }
                    myBackDialog.cancel();
                }
            });
        } else {
            PermissionUtils.checkPermission(getContext(), Manifest.permission.CAMERA, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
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
                    // The positive button opens the app settings; the neutral button has no
                    // listener and just closes the dialog.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("需要开启摄像头权限才能使用哦")
                            .setPositiveButton("跳转到设置页", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.toAppSetting(Objects.requireNonNull(getActivity()));
                                }
                            }).setNeutralButton("不了", null).show();
                }
            });
        }
    }


    /**
     * Every request code is handled the same way: grantResults is checked against the camera
     * permission. Granted starts measuring, turned down shows a toast, and turned down with
     * don't-ask offers the settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onRequestPermissionResult(getContext(),
                Manifest.permission.CAMERA, grantResults, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        startMeasure();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        Toast toast = Toast.makeText(getActivity(), "需要开启摄像头权限才能使用哦", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("需要开启摄像头权限才能使用哦")
                                .setPositiveButton("跳转到设置页", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtils.toAppSetting(Objects.requireNonNull(getActivity()));
                                    }
                                }).setNegativeButton("不了", null).show();
                    }
                });
    }

    /**
     * Measuring begins by starting the preview's camera, which then reports through
     * HeartRateResultListener.
     */
    private void handleCheck() {
        preview.startCamera();
    }

    /**
     * Releasing the camera whenever the fragment leaves the foreground drops a measurement in
     * progress; onResume then begins again from the start state.
     */
    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    /**
     * Runs on every return to the foreground: state back to start, dial, rate and text to 0, and
     * the preview restarted. It uses the views set in onCreateView, so it relies on that having
     * run.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkingState = START_CHECK;
        update();
        dialProgressBar.setValue(0);
        heartRate = 0;
        if (preview != null) {
            preview.onRestart();
        }
        tvRate.setText("0");
    }

    /**
     * 释放摄像头
     */
    private void pause() {
        if (preview != null) {
            preview.releaseCamera();
        }
    }

    /**
     * Source-only lint annotation limiting setViewState to VISIBLE or GONE.
     */
    @IntDef(value = {View.VISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Visibility {
    }

    /**
     * Lists the four state constants for lint; source retention, so nothing of it remains at
     * runtime.
     */
    @IntDef(value = {START_CHECK, READY_CHECK, CHECKING, RESULT_CHECK})
    @Retention(RetentionPolicy.SOURCE)
    @interface CheckingState {
    }

    /**
     * Callbacks from CameraHeartRateView; onAddY and heartBeats have empty bodies.
     */
    private class HeartRateResultListener implements CameraHeartRateView.OnResultListener {

        @Override
        public void onAddY(double y) {

        }

        @Override
        public void fingerNoCoverCamera() {
            ToastUtil.showToastShortAndCancelIfHasShow(getContext(), "请用您的指尖盖住摄像头镜头！");
        }

        @Override
        public void redBlueGreenAvg(int red, int blue, int green) {
            // Only the red average is logged; blue and green are not used.
            Log.d(TAG, "redBlueGreenAvg —> " + red);
        }

        @Override
        public void heartRate(int rate, boolean isFinal) {
            // A rate is stored and shown whether or not it is final, so the result screen gets the
            // latest value.
            heartRate = rate;
            tvRate.setText(String.valueOf(heartRate));
            // A rate is shown as soon as it arrives, but only a call with isFinal set ends the
            // measurement.
            if (isFinal) {
                checkingState = RESULT_CHECK;
                update();
            }
        }

        @Override
        public void heartBeats(double beat) {

        }

        @Override
        public void checkTimeOut() {
            // A timeout also ends in result, keeping whatever rate last arrived, and sets the dial
            // to the full getTimeSecond() value.
            checkingState = RESULT_CHECK;
            dialProgressBar.setValue(preview.getTimeSecond());
            update();
        }

        @Override
        public void onTick(long seconds) {
            // The tick value is divided by 1000 and subtracted from getTimeSecond(). With
            // getTimeSecond() at 30 and seconds at 12000, the dial gets 30 - 12 = 18.0, so it
            // rises as the tick value falls.
            dialProgressBar.setValue(preview.getTimeSecond() - seconds / 1000f);
        }

    }
}
