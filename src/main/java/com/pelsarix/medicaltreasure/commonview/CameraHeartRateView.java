package com.pelsarix.medicaltreasure.commonview;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.cameraview.CameraView;
import com.pelsarix.medicaltreasure.commonutils.ImageProcessing;

import java.util.ArrayDeque;

/**
 * The camera pulse reader behind every camera measurement. With a fingertip on the lens, the red
 * level of the preview rises and falls with each heartbeat: a beat is counted each time the red
 * level falls below its mean over the last second. Every frame reports its colour averages and
 * the wave; from the second beat on, each beat reports the rate, final once maxCount beats are
 * counted. A run that does not get there within getTimeSecond() seconds times out. All callbacks
 * come on the main thread.
 */
public class CameraHeartRateView extends FrameLayout {

    public interface OnResultListener {
        void fingerNoCoverCamera();

        void heartRate(int rate, boolean isFinal);

        void checkTimeOut();

        void onTick(long millisUntilFinished);

        void heartBeats(double beats);

        void onAddY(double y);

        void redBlueGreenAvg(int red, int blue, int green);
    }

    private static final int TIME_SECOND = 60;
    /** Below this red average the lens is taken as not covered. */
    private static final int COVERED_RED = 200;
    private static final int MEAN_FRAMES = 30;
    /** Beats closer than this (over 200 a minute) are noise. */
    private static final long MIN_BEAT_MILLIS = 300;

    private final CameraView camera;
    private OnResultListener listener;
    private WaveLine wave;
    private int maxCount = 20;
    private int count;
    private boolean measuring;
    private boolean covered = true;
    private boolean aboveMean;
    private long firstBeat;
    private long lastBeat;
    private double redSum;
    private final ArrayDeque<Integer> reds = new ArrayDeque<>();
    private CountDownTimer timer;

    public CameraHeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        camera = new CameraView(context);
        addView(camera, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        camera.addCallback(new CameraView.Callback() {
            @Override
            public void onPreView(int width, int height, byte[] data) {
                onFrame(width, height, data);
            }
        });
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    /** The wave of the red level is drawn in this container. */
    public void setChartContainer(LinearLayout container) {
        wave = new WaveLine(getContext(), null);
        container.addView(wave, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Beats counted in this run. */
    public int getCount() {
        return count;
    }

    public int getTimeSecond() {
        return TIME_SECOND;
    }

    public void startCamera() {
        onRestart();
        measuring = true;
        camera.start();
        timer = new CountDownTimer(TIME_SECOND * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                releaseCamera();
                if (listener != null) {
                    listener.checkTimeOut();
                }
            }
        };
        timer.start();
    }

    public void releaseCamera() {
        measuring = false;
        camera.stop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Starts the next run from nothing. */
    public void onRestart() {
        count = 0;
        covered = true;
        reds.clear();
        redSum = 0;
        if (wave != null) {
            wave.clear();
        }
    }

    private void onFrame(int width, int height, byte[] data) {
        if (!measuring || listener == null) {
            return;
        }
        int red = ImageProcessing.decodeYUV420SPtoRedBlueGreenAvg(data, width, height, 1);
        int blue = ImageProcessing.decodeYUV420SPtoRedBlueGreenAvg(data, width, height, 2);
        int green = ImageProcessing.decodeYUV420SPtoRedBlueGreenAvg(data, width, height, 3);
        listener.redBlueGreenAvg(red, blue, green);
        if (red < COVERED_RED) {
            if (covered) {
                listener.fingerNoCoverCamera();
            }
            covered = false;
            reds.clear();
            redSum = 0;
            return;
        }
        covered = true;
        reds.addLast(red);
        redSum += red;
        if (reds.size() > MEAN_FRAMES) {
            redSum -= reds.removeFirst();
        }
        double mean = redSum / reds.size();
        listener.onAddY(red - mean);
        if (wave != null) {
            wave.lineTo((float) (red - mean));
        }
        if (reds.size() < MEAN_FRAMES) {
            aboveMean = red >= mean;
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (red >= mean) {
            aboveMean = true;
        } else if (aboveMean) {
            aboveMean = false;
            if (count > 0 && now - lastBeat < MIN_BEAT_MILLIS) {
                return;
            }
            onBeat(now);
        }
    }

    private void onBeat(long now) {
        count++;
        if (count == 1) {
            firstBeat = now;
        }
        lastBeat = now;
        listener.heartBeats(count);
        if (count < 2) {
            return;
        }
        int rate = (int) Math.round(60000.0 * (count - 1) / (lastBeat - firstBeat));
        boolean isFinal = count >= maxCount;
        if (isFinal) {
            releaseCamera();
        }
        listener.heartRate(rate, isFinal);
    }
}
