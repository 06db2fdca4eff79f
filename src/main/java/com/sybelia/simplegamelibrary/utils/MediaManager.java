/*
 * Plays the right or wrong sound through one MediaPlayer at a time, and gives a 200 ms vibration.
 */
package com.sybelia.simplegamelibrary.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.sybelia.simplegamelibrary.R;

/**
 * The answer sounds (right, wrong) and a short buzz for a wrong answer.
 */
public class MediaManager {
    private final Context context;
    private MediaPlayer player;

    public MediaManager(Context context) {
        this.context = context;
    }

    public void playSound(boolean correct) {
        // Releasing first frees the previous sound's player before a new one replaces the field.
        release();
        player = MediaPlayer.create(context, correct ? R.raw.right : R.raw.wrong);
        // MediaPlayer.create returns null when the player cannot be created, in which case nothing
        // plays.
        if (player != null) {
            player.start();
        }
    }

    public void vibrateOnce() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    /**
     * Can be called more than once; after the first call the field is null and later calls do
     * nothing.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
