/*
 * Measures vital capacity from the microphone. A touch on the container in the ready state checks
 * RECORD_AUDIO, then starts a RecordThread, a 120-second countdown and a Handler. Each volume the
 * thread reports is plotted through the handler and passed to calculateVitalCapacity. That method
 * starts timing when volume first goes above 45, stops when it falls back to 45 or below, and
 * turns the elapsed time into a number. checkingState goes READY_CHECK, then CHECKING, then
 * RESULT_CHECK; onResume always resets it to ready, and in the result state the start button opens
 * VitalCheckResultActivity with the value.
 */
package com.pelsarix.medicaltreasure.vitalcheck.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.PermissionUtils;
import com.pelsarix.medicaltreasure.commonutils.RecordThread;
import com.pelsarix.medicaltreasure.commonview.CircularProgressBar;
import com.pelsarix.medicaltreasure.commonview.WaveLine2;
import com.pelsarix.medicaltreasure.vitalcheck.share.VitalCheckResultActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class VitalCheckWithAudioFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, RecordThread.OnVolumeResultListener {

    private static final String TAG = "VitalCheckWithAudioFragment";
    private static final int CHECKING = 0x24;
    private static final int READY_CHECK = 0x2A;
    private static final int RESULT_CHECK = 0x33;
    private WaveLine2 wlVitalCheck;
    private CircularProgressBar cpVitalCheckProgress;
    private AppCompatTextView tvCapacity;
    private AppCompatButton btnStart;
    /**
     * The last computed capacity. It is 0 after each reset and is the value sent to the result
     * screen.
     */
    private int mVitalnum;
    private JumpCountDownTimer mCountDownTimer;
    private Handler mHandler;
    private RecordThread mRecordThread;
    /**
     * Wall-clock milliseconds at the reading where volume first went above 45; it is 0 while the
     * blow has not begun.
     */
    private long mStartTime;
    /**
     * The latest reading from onVolumeResult. updateChart reads it later, when the handler runs,
     * not at the moment it is stored.
     */
    private double volume;
    /**
     * Stays true until a blow starts. Only updateView in the ready state sets it back to true.
     */
    private boolean isFirst = true;

    /**
     * Restricts checkingState to the three constants at compile time only. SOURCE retention means
     * nothing is enforced at runtime.
     */
    @IntDef({READY_CHECK, CHECKING, RESULT_CHECK})
    @Retention(RetentionPolicy.SOURCE)
    @interface CheckingState {
    }

    @CheckingState
    private int checkingState = READY_CHECK;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vital_check, container, false);
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        View vitalContainer = view.findViewById(R.id.vital_container);
        // The whole container acts as the start control. onTouch consumes every event on it.
        vitalContainer.setOnTouchListener(this);
        tvCapacity = view.findViewById(R.id.tv_capacity);
        cpVitalCheckProgress = view.findViewById(R.id.cp_vital_check_progress);
        wlVitalCheck = view.findViewById(R.id.wl_vital_check);
        btnStart = view.findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btnStart){
            Intent intent = new Intent(getActivity(), VitalCheckResultActivity.class);
            // The button is hidden in the ready state and shown only in RESULT_CHECK, so the value
            // sent is the finished measurement.
            intent.putExtra("vitalnum", mVitalnum);
            startActivity(intent);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A run starts only on finger release while ready. Touches during CHECKING or RESULT_CHECK
        // are ignored, so a second recording cannot start on top of the first.
        if (event.getAction() == MotionEvent.ACTION_UP && checkingState == READY_CHECK) {
            start();
        }
        return true;

    }

    private void handleCheck() {
        Log.d(TAG, "handleCheck —> ");
        if(mCountDownTimer == null){
            // 120000 ms with 1000 ms ticks gives about 120 ticks, each adding 1 to the progress
            // bar. onFinish then sets it to exactly 120.
            mCountDownTimer = new JumpCountDownTimer(120000, 1000);
        }
        // The timer is reused across runs, and start() restarts the full 120 seconds each time.
        mCountDownTimer.start();
        if(mHandler == null){
            // Created with no Looper argument, so messages run on the looper of the thread that
            // calls handleCheck.
            mHandler = new Handler(){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    if(msg.what == 1){
                        updateChart();
                    }
                }
            };
        }
        // A new thread is created when none exists, which is always the case after a ready reset
        // because updateView drops it. Otherwise the existing thread is reused through
        // startRecord.
        if(mRecordThread == null){
            mRecordThread = new RecordThread(getContext());
            mRecordThread.setListener(this);
            mRecordThread.start();
        }else{
            mRecordThread.startRecord();
        }
        // The state is set only after recording has been started, so onTouch blocks further starts
        // from this point on.
        this.checkingState = CHECKING;
    }


    @Override
    public void onVolumeResult(double volume) {
        Log.d(TAG, "onVolumeResult —> volume" + volume);
        this.volume = volume;
        if(mHandler != null){
            // Message 1 asks the handler to draw the stored volume. It is skipped if the handler
            // has been cleared by onDestroy.
            mHandler.sendEmptyMessage(1);
        }
        calculateVitalCapacity();
    }

    private void calculateVitalCapacity() {
        long current = System.currentTimeMillis();
        if(!isFirst){
            // The time elapsed since the blow started.
            long abs = Math.abs(mStartTime - current);
            Log.d(TAG, "calculateVitalCapacity —> abs" + abs);
            // Uses long integer arithmetic. For example, abs = 2500 ms gives 36 * 2500 / 1000 =
            // 90, plus 1300, which is 1390. Right after the start, abs is about 0, so the value is
            // 1300.
            mVitalnum = (int) ((36 * abs / 1000) + 1300);
            // The label is a view, so the update is posted to the UI thread rather than done on
            // the calling thread.
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCapacity.setText(String.valueOf(mVitalnum));
                }
            });
        }

        // The reading that crosses 45 only records the start time. Because isFirst was still true
        // above, no capacity is computed on that call.
        if(volume > 45 && isFirst){
            isFirst = false;
            mStartTime = System.currentTimeMillis();
        }else if(!isFirst && volume <= 45){
            pause();
            checkingState = RESULT_CHECK;
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
        }
    }

    private void updateChart() {
        // The volume is narrowed to float for the wave line.
        wlVitalCheck.lineTo((float) volume);
    }

    private void start() {
        // There are three outcomes: already granted starts the check, refused before asks again,
        // and refused with "don't ask again" sends the user to settings.
        PermissionUtils.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                handleCheck();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // Asked by this fragment, so the result comes back to its
                // onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, Constant.AUDIO_REQUESTCODE);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // Only the app settings screen can grant the permission now, so the dialog offers
                // to open it.
                new AlertDialog.Builder(getActivity())
                        .setMessage("需要开启录音权限才能使用哦")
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not compared. The grant results are judged for RECORD_AUDIO, and a grant
        // starts the check straight away.
        PermissionUtils.onRequestPermissionResult(getContext(), Manifest.permission.RECORD_AUDIO, grantResults, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                handleCheck();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                Toast.makeText(getActivity(), "需要开启录音权限才能使用哦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("需要开启录音权限才能使用哦")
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

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any running check. onResume then resets to ready, so a
        // half-finished run is discarded.
        pause();
    }

    /**
     * Stops the work but keeps the handler, thread and timer objects for reuse. onDestroy, by
     * contrast, also sets them to null.
     */
    private void pause() {
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if(mRecordThread != null){
            mRecordThread.release();
        }
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back always starts from a clean ready state, even if a result was showing.
        this.checkingState = READY_CHECK;
        updateView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if(mRecordThread != null){
            mRecordThread.release();
            mRecordThread = null;
        }
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void updateView(){
        if(checkingState == READY_CHECK){
            if(wlVitalCheck != null) wlVitalCheck.clear();
            // The thread is released and dropped so the next handleCheck creates a new one.
            if(mRecordThread != null){
                mRecordThread.release();
                mRecordThread = null;
            }
            isFirst = true;
            mVitalnum = 0;
            mStartTime = 0;
            // The progress goes back to 0 because each tick adds 1 to the current progress.
            cpVitalCheckProgress.setProgress(0);
            tvCapacity.setText(getResources().getString(R.string.zero));
            btnStart.setVisibility(View.GONE);
        }
        if(checkingState == RESULT_CHECK){
            btnStart.setVisibility(View.VISIBLE);
        }
    }

    class JumpCountDownTimer extends CountDownTimer {

        JumpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (cpVitalCheckProgress != null) {
                int progress = cpVitalCheckProgress.getProgress();
                // Adds one step per tick, building on whatever value the bar already holds.
                cpVitalCheckProgress.setProgress(++progress);
            }
        }

        @Override
        public void onFinish() {
            // A timeout without the volume dropping ends the run the same way as
            // calculateVitalCapacity. mVitalnum keeps its last value, which is 0 if the volume
            // never went above 45.
            pause();
            checkingState = RESULT_CHECK;
            cpVitalCheckProgress.setProgress(120);
            updateView();
        }
    }
}
