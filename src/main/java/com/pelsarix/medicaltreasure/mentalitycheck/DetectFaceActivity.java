/*
 * Runs a one-minute camera emotion check. The start button starts a countdown and the camera.
 * Preview frames pass one at a time through the checkstate gate to a background handler, where
 * each frame becomes a Base64 JPEG sent to FaceDetect, and emotion types from successful replies
 * are collected. After five readings the camera stops and MentalityResultActivity opens with the
 * list; if the minute runs out first, capture stops and a time-out toast appears. checkstate,
 * readingCount and emotionTypes are shared by the preview callback, the background runnable and
 * the lifecycle methods, and onResume resets them for each new session.
 */
package com.pelsarix.medicaltreasure.mentalitycheck;

import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.cameraview.CameraView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commondialog.HelpDialog;
import com.pelsarix.medicaltreasure.commonutils.DoubleClick;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.pelsarix.medicaltreasure.commonview.SquareProgress;
import com.pelsarix.medicaltreasure.mentalitycheck.share.MentalityResultActivity;
import com.pelsarix.medicaltreasure.mentalitycheck.util.AuthService;
import com.pelsarix.medicaltreasure.mentalitycheck.util.FaceDetect;
import com.pelsarix.medicaltreasure.mentalitycheck.util.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class DetectFaceActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * detect result activity
     */
    public static final int DETECT_FACE = 0b100001;

    private Button mBtnShowResult;
    private SquareProgress squareProgress;
    private CameraView cvDetect;
    private ImageView ivDetectBorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_face);
        cvDetect = findViewById(R.id.cv_detect);
        ivDetectBorder = findViewById(R.id.iv_detect_border);
        squareProgress = findViewById(R.id.sqareProcess);
        cvDetect.addCallback(new CameraViewCallback());
        mBtnShowResult = findViewById(R.id.btn_show_result);
        findViewById(R.id.btn_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnShowResult.setOnClickListener(this);
        findViewById(R.id.switch_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when DoubleClick reports a repeated tap, so the facing is not
                // flipped twice in a row.
                if (DoubleClick.isDoubleClick()) {
                    return;
                }
                // The gate is closed and queued frames are dropped before the facing changes, so
                // frames already waiting from the old camera are not processed afterwards.
                checkstate = CHECK;
                try {
                    cvDetect.pause();
                    if (mBackgroundHandler != null) {
                        mBackgroundHandler.removeCallbacksAndMessages(null);
                    }
                    cvDetect.setFacing(cvDetect.getFacing() == CameraView.FACING_FRONT ? CameraView.FACING_BACK : CameraView.FACING_FRONT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The new facing's frames are taken again.
                checkstate = IDLE;
            }
        });
        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog.newInstance(R.string.mentality_check_help).show(getSupportFragmentManager(), "helpdialog");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the camera and closing the gate stops new frames. The timer is cancelled and
        // cleared, so the next start builds a fresh one-minute timer.
        cvDetect.pause();
        release();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background thread ends with the screen.
        if (mBackgroundHandler != null) {
            mBackgroundHandler.getLooper().quitSafely();
        }
    }

    /**
     * Leaves the state at CHECK, so no frame is posted again until onResume or a new start resets
     * it to IDLE.
     * Queued frames are removed before the camera stops.
     */
    private void release() {
        checkstate = CHECK;
        try {
            if (mBackgroundHandler != null) {
                mBackgroundHandler.removeCallbacksAndMessages(null);
            }
            cvDetect.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A returning screen starts a new session: the reading count and emotion list are emptied,
        // and the start button and face border are shown again.
        readingCount = 0;
        emotionTypes.clear();
        ivDetectBorder.setVisibility(View.VISIBLE);
        checkstate = IDLE;
        mBtnShowResult.setVisibility(View.VISIBLE);
    }

    private static final String TAG = "DetectFaceActivity";
    private static final int IDLE = 1;
    private static final int CHECK = 2;
    /**
     * IDLE means the next preview frame may be taken. CHECK means a frame is in flight or capture
     * is stopped.
     */
    private int checkstate = IDLE;

    @Override
    public void onClick(View v) {
        squareProgress.setCurProgress(0);
        // A new run takes frames again, also after a time-out left the gate at CHECK.
        checkstate = IDLE;
        // The timer is created on the first start and kept until onPause or a time-out clears it.
        if (mCountDownTimer == null) {
            mCountDownTimer = new JumpCountDownTimer(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS);
        }
        mCountDownTimer.start();
        ivDetectBorder.setVisibility(View.GONE);
        cvDetect.start();
        mBtnShowResult.setVisibility(View.GONE);
    }

    /**
     * Holds the emotion type strings from successful replies, in arrival order. They are sent to
     * the result screen as the "list" extra.
     */
    private ArrayList<String> emotionTypes = new ArrayList<>();// 面部信息

    /**
     * The background handler on which preview frames are processed.
     */
    private Handler mBackgroundHandler;

    /**
     * Counts the frames that yielded an emotion type; reaching five ends the check.
     */
    private int readingCount = 0;

    /**
     * Lazily starts one HandlerThread the first time a frame is posted. Later calls reuse it, and
     * onDestroy quits its looper.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    class JumpCountDownTimer extends CountDownTimer {

        JumpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Computes the elapsed whole seconds plus one. With 59,400 ms left, (60000 - 59400) /
            // 1000 + 1 = 1.6, which truncates to 1; with 30,000 ms left it gives 31.
            int finishedSecond = (int) ((((DateUtils.MINUTE_IN_MILLIS * 1.0f - millisUntilFinished) / DateUtils.SECOND_IN_MILLIS) + 1));
            Log.d(TAG, "onTick —> " + finishedSecond);
            squareProgress.setCurProgress(finishedSecond);
        }

        @Override
        public void onFinish() {
            // Fills the progress square to its 60-second end, then stops capture and shows the
            // start button for another try.
            squareProgress.setCurProgress(60);
            cvDetect.pause();
            release();
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            mBtnShowResult.setVisibility(View.VISIBLE);
            ToastUtil.showToastShort(DetectFaceActivity.this, "检测超时");
        }
    }

    private JumpCountDownTimer mCountDownTimer;

    private class CameraViewCallback extends CameraView.Callback {


        @Override
        public synchronized void onPreView(int width, int height, byte[] data) {
            if (checkstate == IDLE) {
                checkstate = CHECK;
                getBackgroundHandler().post(new ImageData(data, width, height));
            }
        }

    }

    /**
     * Holds one preview frame. run executes on the background thread and ends either by reopening
     * the gate in each branch it handles, or by stopping the camera once five readings are in.
     */
    private class ImageData implements Runnable {
        int width;
        int height;
        byte[] data;

        ImageData(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            // The preview bytes are read as NV21, compressed to a full-frame JPEG at quality 100,
            // then Base64-encoded for the request.
            YuvImage yuvimage = new YuvImage(
                    data,
                    ImageFormat.NV21,
                    width,
                    height,
                    null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
            data = baos.toByteArray();
            String imgStr = Base64.encodeToString(data, Base64.DEFAULT);

            // Runs on the background thread and returns the reply text, with AuthService.getAuth
            // supplying the token for each frame. An empty reply is treated as having no network.
            String result = FaceDetect.detect(imgStr, AuthService.getAuth());
            try {
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showToastShort(DetectFaceActivity.this, "似乎没有网络呢，请检查您的网络是否连通");
                    checkstate = IDLE;
                    return;
                }
                JsonObject jsonObject = GsonUtils.fromJson(result, JsonObject.class);
                JsonElement err_no = jsonObject.get("error_code");
                JsonElement result_child = jsonObject.get("result");


                // Only replies that carry error_code are decoded. The count is checked right
                // after, so the fifth reading clears queued frames, stops the camera and opens the
                // result screen.
                if (err_no != null) {
                    decodeJsonString(err_no, result_child);
                    checkstate = IDLE;
                    if (readingCount >= 5) {
                        if (mBackgroundHandler != null) {
                            mBackgroundHandler.removeCallbacksAndMessages(null);
                        }
                        cvDetect.stop();
                        startResultActivity();
                    }
                } else {
                    // A reply without an error code reopens the gate for the next frame.
                    checkstate = IDLE;
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
                checkstate = IDLE;
            }
        }

        private synchronized void decodeJsonString(JsonElement err_no, JsonElement result_child) {
            // Only error_code "0" with a result counts. Only the first entry of face_list is read,
            // and readingCount grows only when an emotion type was found.
            if (TextUtils.equals(err_no.getAsString(), "0") && result_child != null) {
                JsonObject resultObject = result_child.getAsJsonObject();
                if (resultObject != null) {
                    JsonElement faceListJson = resultObject.get("face_list");
                    if (faceListJson != null) {
                        JsonArray faceArray = faceListJson.getAsJsonArray();
                        // An empty face list counts no reading.
                        JsonObject faceObject = faceArray.size() > 0 ? faceArray.get(0).getAsJsonObject() : null;
                        if (faceObject != null) {
                            JsonElement emotion = faceObject.get("emotion");
                            if (emotion != null) {
                                JsonObject emotionObject = emotion.getAsJsonObject();
                                JsonElement typeJson = emotionObject.get("type");
                                if (typeJson != null) {
                                    // Each reading adds exactly one entry. For example, three
                                    // successful replies with types A, B and A leave the list as
                                    // A, B, A and readingCount at 3.
                                    emotionTypes.add(typeJson.getAsString());
                                    readingCount += 1;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the check type, the title string resource and the collected emotion types. The current
     * screen stays open behind the result screen.
     */
    private void startResultActivity() {
        Intent intent = new Intent(this, MentalityResultActivity.class);
        intent.putExtra("type", DETECT_FACE);
        intent.putExtra("resid", R.string.emotional_test);
        intent.putStringArrayListExtra("list", emotionTypes);
        startActivity(intent);
    }

}
