/*
 * Drives the face-reading path of the mental check end to end. Each test points the app at a local
 * FaceServer through the face.host system property and feeds the camera fixed frames through
 * CameraView's static frame source. openFromMentality walks from the home screen, through the
 * camera permission request, into DetectFaceActivity. runUntilStarted then steps virtual and real
 * time until that screen starts the result screen. The server's configured emotion decides each
 * reply, so the tests check which replies count as readings and that five are collected before the
 * result opens.
 */
package com.pelsarix.medicaltreasure.mentalitycheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.aip.standin.FaceServer;
import com.google.android.cameraview.CameraView;
import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.mentalitycheck.share.MentalityResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetectFaceTest {
    private FaceServer server;
    /**
     * NV21 holds a full-size luma plane plus a half-size interleaved chroma plane, so a 640×480
     * frame needs 460800 bytes. Filling every byte with 128 gives mid-grey luma and zero chroma
     * once the 128 offset is removed.
     */
    private final CameraView.FrameSource grey = (width, height, time) -> {
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        return nv21;
    };

    @Before
    public void setUp() throws Exception {
        server = new FaceServer(0);
        System.setProperty("face.host", server.host());
        // The frame source is static, so tearDown must clear it before other tests run.
        CameraView.setFrameSource(grey);
    }

    @After
    public void tearDown() {
        CameraView.setFrameSource(null);
        server.stop();
    }

    private DetectFaceActivity openFromMentality() {
        MentalityCheckActivity m = Robolectric.buildActivity(MentalityCheckActivity.class).setup().get();
        m.findViewById(R.id.csl_emotional).performClick();
        // Clicking the emotion card must first request the camera permission. The grant is
        // recorded on the application and then reported back by hand, because Robolectric does not
        // call onRequestPermissionsResult itself.
        assertEquals(Manifest.permission.CAMERA, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(m.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        m.onRequestPermissionsResult(24, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(m).getNextStartedActivity();
        // Started intents that have no component are skipped, so only the explicit start of
        // DetectFaceActivity is checked and then built.
        while (started.getComponent() == null) {
            started = shadowOf(m).getNextStartedActivity();
        }
        assertEquals(DetectFaceActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DetectFaceActivity.class, started).setup().get();
    }

    /** Lets the camera and the background requests run until the screen opens something. */
    private static Intent runUntilStarted(DetectFaceActivity a, int seconds) throws InterruptedException {
        // Each pass moves the main looper 100 ms of virtual time, so seconds × 10 passes cover the
        // span; for example, 50 seconds gives 500 passes. The 5 ms real sleep lets work on other
        // threads, such as the requests to the server, progress between passes.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(a).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(5);
        }
        return null;
    }

    @Test
    public void fiveReadingsShowTheMostFrequentEmotion() throws Exception {
        server.setEmotion("happy");
        DetectFaceActivity a = openFromMentality();
        a.findViewById(R.id.btn_show_result).performClick();
        Intent result = runUntilStarted(a, 50);
        assertEquals(DetectFaceActivity.DETECT_FACE, result.getIntExtra("type", 0));
        assertEquals(Arrays.asList("happy", "happy", "happy", "happy", "happy"), result.getStringArrayListExtra("list"));
        MentalityResultActivity r = Robolectric.buildActivity(MentalityResultActivity.class, result).setup().get();
        assertEquals("高兴", ((TextView) r.findViewById(R.id.tv_describe_title)).getText().toString());
    }

    @Test
    public void aStartAfterATimeOutTakesReadingsAgain() throws Exception {
        server.setEmotion("happy");
        DetectFaceActivity a = openFromMentality();
        // With no frame source for the whole 61 virtual seconds, nothing may start, and the result
        // button must be visible again for a second try.
        CameraView.setFrameSource(null); // the camera gives nothing for the whole first minute
        a.findViewById(R.id.btn_show_result).performClick();
        assertNull(runUntilStarted(a, 61));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_show_result).getVisibility());
        CameraView.setFrameSource(grey);
        a.findViewById(R.id.btn_show_result).performClick();
        Intent result = runUntilStarted(a, 50);
        assertEquals(Arrays.asList("happy", "happy", "happy", "happy", "happy"), result.getStringArrayListExtra("list"));
    }

    @Test
    public void repliesWithAnErrorCodeCountNoReading() throws Exception {
        // A null emotion makes the server answer with an error code, so the first two seconds must
        // start nothing. Once replies turn to "sad", all five readings are "sad", which shows that
        // none of the failed replies was counted.
        server.setEmotion(null);
        DetectFaceActivity a = openFromMentality();
        a.findViewById(R.id.btn_show_result).performClick();
        assertNull(runUntilStarted(a, 2));
        server.setEmotion("sad");
        Intent result = runUntilStarted(a, 50);
        assertEquals(Arrays.asList("sad", "sad", "sad", "sad", "sad"), result.getStringArrayListExtra("list"));
    }
}
