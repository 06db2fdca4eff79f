/*
 * Drives the ear check screen under Robolectric in three ways. Taps build a heard-frequency range,
 * which is handed to the result screen. Audio written to a shadowed AudioTrack is captured, and
 * its pitch is measured by counting zero crossings. Touch events move the frequency ruler. The
 * listener field appends every written buffer to the shared written stream; only the tone test
 * registers it, and tearDown removes it after each test. Real-time waits come from
 * HeartRateTest.realSleep.
 */
package com.pelsarix.medicaltreasure.earcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commonview.ruler.Ruler;

import org.junit.After;
import com.pelsarix.medicaltreasure.heartrate.HeartRateTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EarCheckTest {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    /**
     * Appends each written PCM buffer to written. The lock on written pairs with the block that
     * copies it out, so the copy is never taken in the middle of a write.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        synchronized (written) {
            written.write(data, 0, data.length);
        }
    };

    @After
    public void tearDown() {
        // Runs after every test, including those that never added the listener.
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    @Test
    public void heardTonesGiveTheHearingRange() {
        EarCheckActivity a = Robolectric.buildActivity(EarCheckActivity.class).setup().get();
        a.findViewById(R.id.btn_submit).performClick();
        // Submitting before any tone has been marked as heard shows this toast and starts nothing.
        assertEquals("您还没进行听力测试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.btn_play_next).performClick();
        a.findViewById(R.id.btn_canhear).performClick();      // 1020 Hz heard
        a.findViewById(R.id.btn_play_next).performClick();    // 2020 Hz not heard
        a.findViewById(R.id.btn_play_next).performClick();
        a.findViewById(R.id.btn_canhear).performClick();      // 3020 Hz heard
        // The range runs from the lowest to the highest frequency marked as heard. The unheard
        // 2020 Hz between them does not split it.
        assertEquals("1020Hz ~ 3020Hz", ((TextView) a.findViewById(R.id.tv_range_sound)).getText().toString());
        HeartRateTest.realSleep(600); // the submit button ignores a second tap within 500 ms
        a.findViewById(R.id.btn_submit).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The result screen receives the range as a two-item integer list, low then high.
        assertEquals(Arrays.asList(1020, 3020), intent.getIntegerArrayListExtra("range"));
        EarCheckResultActivity r = Robolectric.buildActivity(EarCheckResultActivity.class, intent).setup().get();
        // The view itself serves as the failure message; textIn flattens the text of every
        // TextView under the result card.
        assertTrue(String.valueOf(r.findViewById(R.id.cv_result)), textIn(r.findViewById(R.id.cv_result)).contains("1020Hz ~ 3020Hz"));
    }

    /**
     * Gives the text of a view tree, depth first. A TextView gives its text alone, a ViewGroup
     * joins its children's texts with each followed by '|', and any other view gives an empty
     * string.
     */
    private static String textIn(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(textIn(((android.view.ViewGroup) v).getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }

    @Test
    public void theToneHasTheChosenFrequency() {
        ShadowAudioTrack.addAudioDataListener(listener);
        EarCheckActivity a = Robolectric.buildActivity(EarCheckActivity.class).setup().get();
        Ruler ruler = a.findViewById(R.id.ruler);
        // The ruler value is the tone frequency in Hz that the play button uses.
        ruler.setValue(1000);
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // Music volume 3 and a different system volume 6 let the end of the test show that the
        // music stream is back at 3 once the tone is over.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 6, 0);
        a.findViewById(R.id.btn_play_sound).performClick();
        int size = -1;
        // Polls for at most 200 rounds of 50 ms real time, about 10 s in all, until the buffer is
        // non-empty and has not grown since the last round. Idling the main looper each round lets
        // posted playback work run.
        for (int i = 0; i < 200 && (written.size() == 0 || size != written.size()); i++) {
            size = written.size();
            HeartRateTest.realSleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        byte[] bytes;
        synchronized (written) {
            bytes = written.toByteArray();
        }
        int samples = bytes.length / 2;
        int crossings = 0;
        short previous = 0;
        for (int i = 0; i < samples; i++) {
            // Samples are little-endian 16-bit values. The low byte is masked to stop sign
            // extension, and the shifted high byte carries the sign.
            short s = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
            // A sign change between neighbouring samples counts as one zero crossing; sample 0 has
            // no neighbour to compare with.
            if (i > 0 && (previous < 0) != (s < 0)) {
                crossings++;
            }
            previous = s;
        }
        // A sine crosses zero twice per cycle, and samples / 48000 is the length in seconds at 48
        // kHz. For example, half a second of 1000 Hz is 24000 samples with about 1000 crossings,
        // giving 1000 / 2 / 0.5 = 1000 Hz.
        double frequency = crossings / 2.0 / (samples / 48000.0);
        assertTrue("frequency " + frequency + " from " + samples, Math.abs(frequency - 1000) < 10);
        // the tone over, the media volume is the one from before it
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theRulerFollowsADrag() {
        EarCheckActivity a = Robolectric.buildActivity(EarCheckActivity.class).setup().get();
        Ruler ruler = a.findViewById(R.id.ruler);
        // One ruler tick is 10 dp, converted to pixels with the screen density.
        float tick = 10 * a.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // Both moves below follow this one down at x 300 with no up between them, so they belong
        // to the same drag.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300 - 3.5f * tick, 10, 0));
        assertEquals(320, ruler.getValue());
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300 + 10 * tick, 10, 0));
        assertEquals(20, ruler.getValue());
    }
}
