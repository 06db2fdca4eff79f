/*
 * Runs as a started and bound service. onCreate enters the foreground, opens the database and
 * resumes today's totals from the newest row. Each step detector event then passes through
 * onSensorChanged, which rolls over to a new day when needed, adds walking time, saves the row and
 * posts the count to the one registered callback on the main thread. Bound clients read the totals
 * through StepBinder.
 */
package com.sybelia.pedometer.services;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.sybelia.pedometer.entity.StepData;
import com.sybelia.pedometer.utils.DbUtils;
import com.sybelia.pedometer.utils.FrontServiceNotification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;

/**
 * Counts steps from the phone's step detector and keeps today's StepData row up to date: its
 * steps, and its walking time (the gaps between steps that come less than 3 s apart). A new day
 * starts a new row. Runs in the foreground with the ongoing notification.
 */
public class StepService extends Service implements SensorEventListener {
    /**
     * Steps further apart than this count as a pause. For example, steps at 0, 800, 1600 and 6000
     * ms add 800 + 800 = 1600 ms, and the 4400 ms gap adds nothing.
     */
    private static final long WALKING_GAP_MILLIS = 3000;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    private final StepBinder binder = new StepBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateUiCallBack callBack;
    /**
     * Today's row; it stays null until a same-day row is found at start or the first step of a new
     * day is saved.
     */
    private StepData today;
    private int stepCount;
    private long timeCount;
    /**
     * elapsedRealtime of the last step; 0 means there is none yet, so the first step adds no time.
     */
    private long lastStep;

    @Override
    public void onCreate() {
        super.onCreate();
        FrontServiceNotification.start(this);
        DbUtils.createDb(this, "pedometer");
        List<StepData> newest = DbUtils.getQueryLimit(StepData.class, 0, 1);
        // Only a row from the same calendar day is resumed; otherwise the counts start at zero and
        // the next step inserts a new row.
        if (!newest.isEmpty() && isToday(newest.get(0).getCreateTime())) {
            today = newest.get(0);
            stepCount = Integer.parseInt(today.getStep());
            timeCount = Long.parseLong(today.getTime());
        }
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Without a step detector no listener is registered, and the counts stay where they were
        // loaded.
        if (detector != null) {
            sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if it is killed; onCreate then reloads today's
        // totals from the database.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        stopForeground(true);
        super.onDestroy();
    }

    public int getStepCount() {
        return stepCount;
    }

    public long getTimeCount() {
        return timeCount;
    }

    public void registerCallback(UpdateUiCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A day change is only noticed on a step, so getStepCount and getTimeCount return the
        // previous day's totals until the first step after midnight.
        if (today != null && !isToday(today.getCreateTime())) {
            today = null;
            stepCount = 0;
            timeCount = 0;
            lastStep = 0;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastStep > 0 && now - lastStep < WALKING_GAP_MILLIS) {
            timeCount += now - lastStep;
        }
        lastStep = now;
        stepCount++;
        if (today == null) {
            today = new StepData();
            today.setCreateTime(new Date());
            today.setStep(String.valueOf(stepCount));
            today.setTime(String.valueOf(timeCount));
            DbUtils.insert(today);
        } else {
            today.setStep(String.valueOf(stepCount));
            today.setTime(String.valueOf(timeCount));
            DbUtils.update(today);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.updateUi(stepCount);
                }
            }
        });
    }

    private static boolean isToday(Date date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return day.format(date).equals(day.format(new Date()));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
