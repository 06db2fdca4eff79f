package com.sybelia.simplegamelibrary;

import android.os.CountDownTimer;

/**
 * A level's countdown: ticks carry the whole seconds left, and the seconds left can be read to
 * resume after a pause.
 */
public class JumpCountDownTimer extends CountDownTimer {

    public interface Callback {
        void updateTick(long second);

        void onFinish();
    }

    private final Callback callback;
    private int currentTime;

    public JumpCountDownTimer(Callback callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
        currentTime = (int) (millisInFuture / 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        currentTime = (int) (millisUntilFinished / 1000);
        callback.updateTick(currentTime);
    }

    @Override
    public void onFinish() {
        currentTime = 0;
        callback.onFinish();
    }

    /** Whole seconds left. */
    public int getCurrentTime() {
        return currentTime;
    }
}
