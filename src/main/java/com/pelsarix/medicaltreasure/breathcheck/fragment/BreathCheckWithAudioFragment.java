/*
 * Counts breaths over one minute from microphone volume. A tap on the container while ready checks
 * the RECORD_AUDIO permission, then starts three things: a 60-second countdown that advances a
 * progress ring once a second, and a RecordThread whose volume callbacks feed both a wave line
 * (through a Handler message) and a threshold-based breath counter. The fields checkingState,
 * breathRate, isBreathing and volume are shared across these callbacks. When the countdown
 * finishes, recording and the timer are torn down and the start button appears; it opens the
 * result screen with the count. onResume always discards any check in progress and resets to the
 * ready state.
 */
package com.pelsarix.medicaltreasure.breathcheck.fragment;

import android.Manifest;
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
import com.pelsarix.medicaltreasure.breathcheck.share.BreathCheckResultActivity;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.PermissionUtils;
import com.pelsarix.medicaltreasure.commonutils.RecordThread;
import com.pelsarix.medicaltreasure.commonview.CircularProgressBar;
import com.pelsarix.medicaltreasure.commonview.WaveLine2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * des:音频监测呼吸
 */
public class BreathCheckWithAudioFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, RecordThread.OnVolumeResultListener {

    private static final String TAG = "BreathCheckWithAudioFra";

    private AppCompatTextView tvCapacity;
    private WaveLine2 wlVitalCheck;
    private CircularProgressBar cpVitalCheckProgress;
    private AppCompatButton btnStart;

    /**
     * Goes READY_CHECK to CHECKING in handleCheck and CHECKING to RESULT_CHECK in the timer's
     * onFinish, and onResume forces it back to READY_CHECK. Touches start a check only in
     * READY_CHECK, so a running check cannot be restarted by tapping again.
     */
    @CheckingState
    private int checkingState = READY_CHECK;
    /**
     * Only equality between these three values is ever tested, so their magnitudes carry no
     * meaning.
     */
    private static final int READY_CHECK = 42;
    private static final int CHECKING = 36;
    private static final int RESULT_CHECK = 51;

    private RecordThread mRecordThread;


    @IntDef({READY_CHECK, CHECKING, RESULT_CHECK})
    @Retention(RetentionPolicy.SOURCE)
    @interface CheckingState {
    }

    /**
     * Created once and restarted for each check: 60 000 ms total with a tick every 1 000 ms,
     * matching the progress ring's maximum of 60.
     */
    private JumpCountDownTimer mCountDownTimer;
    /**
     * Created on the first check. Chart updates go through it as message 1, so the wave line is
     * drawn on the thread that created the Handler rather than inside the volume callback.
     */
    private Handler mHandler;
    /**
     * Latest volume reading, written by onVolumeResult and read later by updateChart when the
     * message is handled.
     */
    private double volume;

    /**
     * breathRate counts upward crossings of a volume of 50. isBreathing records whether the last
     * reading was at or above 50, so a sustained loud stretch counts only once.
     */
    private int breathRate;
    private boolean isBreathing;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vital_check, container, false);
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        // Taps anywhere in this container, not just on a button, start a check (see onTouch).
        View vitalContainer = view.findViewById(R.id.vital_container);
        vitalContainer.setOnTouchListener(this);
        tvCapacity = view.findViewById(R.id.tv_capacity);
        cpVitalCheckProgress = view.findViewById(R.id.cp_vital_check_progress);
        cpVitalCheckProgress.setMax(60);  // 设置圆形进度条最大值
        wlVitalCheck = view.findViewById(R.id.wl_vital_check);
        btnStart = view.findViewById(R.id.btn_start);
        AppCompatTextView tvUnit = view.findViewById(R.id.tv_unit);
        tvUnit.setText(getResources().getString(R.string.breath_unit));
        AppCompatTextView tvToTip = view.findViewById(R.id.tv_breath_check_dotip);
        tvToTip.setText(getResources().getString(R.string.breath_dotip));
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button is visible only in RESULT_CHECK. It sends the same "breathRate" extra that
        // ManualInputFragment uses, so the result screen receives either kind of count the same
        // way.
        if (v == btnStart) {
            Intent intent = new Intent(getActivity(), BreathCheckResultActivity.class);
            intent.putExtra("breathRate", breathRate);
            startActivity(intent);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, so one tap starts at most one check. Returning true consumes the
        // whole gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (checkingState == READY_CHECK) {
                start();
            }
        }
        return true;
    }

    private void handleCheck() {
        Log.d(TAG, "handleCheck —> ");
        // The timer is reused across checks, and start() runs a CountDownTimer again from its full
        // 60 s.
        if (mCountDownTimer == null) {
            mCountDownTimer = new JumpCountDownTimer(60000L, 1000L);
        }
        mCountDownTimer.start();
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        updateChart();
                    }
                }
            };
        }
        // The first check builds the thread, registers this fragment as its listener and starts
        // it. A surviving reference is resumed with startRecord() instead.
        if (mRecordThread == null) {
            mRecordThread = new RecordThread(getContext());
            mRecordThread.setListener(this);
            mRecordThread.start();
        } else {
            mRecordThread.startRecord();
        }
        // From here on, touches are ignored until onResume resets the state. While a permission
        // request is still pending, the state remains READY_CHECK.
        checkingState = CHECKING;
    }

    @Override
    public void onVolumeResult(double lastVolume) {

        Log.d(TAG, "onVolumeResult —> volume" + lastVolume);
        // The value is stored before message 1 is posted, so that updateChart reads this reading
        // or a newer one.
        volume = lastVolume;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
        calculateBreathRate(volume);
    }

    /**
     * @des 音量作为呼吸率的参考
     */
    private void calculateBreathRate(double volume) {
        // Example: readings 30, 55, 70, 40, 60 count two breaths. 55 sets isBreathing and counts,
        // 70 is skipped, 40 clears the flag, and 60 counts again.
        if (volume >= 50 && !isBreathing) {
            isBreathing = true;
            breathRate++;
            // The label is updated via runOnUiThread because this runs from the volume callback.
            // requireNonNull throws if the fragment has no activity.
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCapacity.setText(String.valueOf(breathRate));
                }
            });
        }
        if (volume < 50) {
            isBreathing = false;
        }
    }

    private void updateChart() {
        // Draws whatever volume is stored at handling time. If several messages queue up, each one
        // draws the newest value.
        wlVitalCheck.lineTo((float) volume);
    }

    private void start() {
        String permission = Manifest.permission.RECORD_AUDIO;
        // There are three outcomes. If granted, the check starts at once. If refused earlier, the
        // permission is requested again. If refused with "don't ask again", a dialog offers to
        // open the app's settings.
        PermissionUtils.checkPermission(getContext(), permission, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                handleCheck();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                String permission1 = Manifest.permission.RECORD_AUDIO;
                // Asked by this fragment, so the result comes back to its
                // onRequestPermissionsResult. That does not check this request code, so any result
                // arriving there is handled as RECORD_AUDIO.
                requestPermissions(new String[]{permission1}, Constant.AUDIO_REQUESTCODE);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                new android.app.AlertDialog.Builder(getActivity()).setMessage("需要开启录音权限才能使用哦")
                        .setPositiveButton("跳转到设置页", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.toAppSetting(Objects.requireNonNull(getActivity()));

                            }
                        }).setNeutralButton("不了", null).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           final int[] grantResults) {
        // Only RECORD_AUDIO is re-evaluated against grantResults. A grant starts the check, a
        // plain refusal shows a toast, and a permanent refusal offers the settings dialog.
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
                new android.app.AlertDialog.Builder(getActivity()).setMessage("需要开启录音权限才能使用哦")
                        .setPositiveButton("跳转到设置页", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.toAppSetting(Objects.requireNonNull(getActivity()));
                            }
                        }).setNegativeButton("不了", null).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs whenever the fragment leaves the foreground and leaves checkingState untouched. The
        // next onResume then resets to ready, so an interrupted check is dropped rather than
        // continued.
        pause();
    }

    private void pause() {
        if (mHandler != null) {
            // Passing null drops every queued chart update, so no draw runs after pausing.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRecordThread != null) {
            // The thread is released but the reference is kept here. updateView on resume, or
            // onDestroy, drops it.
            mRecordThread.release();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state is reset before updateView, because updateView only clears the count, ring and
        // wave in READY_CHECK.
        checkingState = READY_CHECK;
        updateView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mRecordThread != null) {
            mRecordThread.release();
            // Nulling the fields makes later callbacks and handleCheck() see nothing to reuse.
            mRecordThread = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void updateView() {
        if (checkingState == READY_CHECK) {
            if (wlVitalCheck != null) {
                wlVitalCheck.clear();
            }
            if (mRecordThread != null) {
                // Nulling forces handleCheck() to build and start a fresh RecordThread next time
                // instead of calling startRecord() on a released one.
                mRecordThread.release();
                mRecordThread = null;
            }
            // The count restarts from zero, but isBreathing is not cleared here. If the last
            // reading before pausing was at or above 50, the new check's first breath is counted
            // only after a reading below 50.
            breathRate = 0;
            cpVitalCheckProgress.setProgress(0);
            tvCapacity.setText(getResources().getString(R.string.zero));
            btnStart.setVisibility(View.GONE);
        }
        // In the result state, the button that opens the result screen with breathRate is
        // revealed.
        if (checkingState == RESULT_CHECK) {
            btnStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drives the one-minute ring. Each tick adds one step of progress, and onFinish ends the check
     * and switches to the result state.
     */
    class JumpCountDownTimer extends CountDownTimer {
        JumpCountDownTimer(long millisUntilFinished, long countDownInterval) {
            super(millisUntilFinished, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (cpVitalCheckProgress != null) {
                // Progress counts ticks rather than elapsed time, so a skipped tick leaves it
                // short. onFinish sets it to 60 regardless.
                int pastTime = cpVitalCheckProgress.getProgress() + 1;
                cpVitalCheckProgress.setProgress(pastTime);
            }
        }

        @Override
        public void onFinish() {
            // pause tears down recording, queued chart updates and the timer first. Only then does
            // the state switch let updateView reveal the result button.
            pause();
            checkingState = RESULT_CHECK;
            cpVitalCheckProgress.setProgress(60);
            updateView();
        }
    }
}
