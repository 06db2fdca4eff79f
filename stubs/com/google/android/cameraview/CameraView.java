/* Stand-in for google cameraview's CameraView as this app's fork has it (a device: the camera).
 * No camera is here: while started, the view hands on preview frames (NV21) from the frame source
 * that a run or test sets with setFrameSource, about 30 a second on the main thread; with none
 * set, no frames arrive. */
package com.google.android.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int PREVIEW_WIDTH = 320;
    public static final int PREVIEW_HEIGHT = 240;
    private static final long FRAME_MILLIS = 33;

    /** Makes the preview frames: NV21 bytes of width x height, for the given time. */
    public interface FrameSource {
        byte[] frame(int width, int height, long uptimeMillis);
    }

    public abstract static class Callback {
        public void onPreView(int width, int height, byte[] data) {
        }
    }

    private static FrameSource frameSource;
    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int facing = FACING_BACK;
    private boolean started;

    /** Stubs only: where preview frames come from (null: none). */
    public static void setFrameSource(FrameSource source) {
        frameSource = source;
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context) {
        super(context);
    }

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            FrameSource source = frameSource;
            if (source != null) {
                byte[] data = source.frame(PREVIEW_WIDTH, PREVIEW_HEIGHT, android.os.SystemClock.uptimeMillis());
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onPreView(PREVIEW_WIDTH, PREVIEW_HEIGHT, data);
                }
            }
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.postDelayed(nextFrame, FRAME_MILLIS);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(nextFrame);
    }

    /** This app's fork: stops the preview for now; start() goes on. */
    public void pause() {
        stop();
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }
}
