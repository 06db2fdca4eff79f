/*
 * Captures mono 16-bit PCM at 8000 Hz and turns each buffer into one decibel-like number for a
 * listener. The thread and its callers share the recording flag and the AudioRecord under the
 * object's lock. startRecord creates a recorder and wakes the loop, release stops and frees it,
 * and the loop waits while no recorder runs.
 */
package com.pelsarix.medicaltreasure.commonutils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone and reports the volume of each buffer read, as 10 * log10 of the mean
 * square of its 16-bit samples (silence is 0, quiet speech about 40, blowing into the microphone
 * 60 and more). The reports come on this thread. release() stops the microphone; startRecord()
 * opens it again.
 */
public class RecordThread extends Thread {

    public interface OnVolumeResultListener {
        void onVolumeResult(double volume);
    }

    private static final int SAMPLE_RATE = 8000;
    /**
     * At least 1024; the recorder gets twice this in bytes, which holds exactly this many 16-bit
     * samples, the count each read asks for.
     */
    private final int bufferSize;
    private AudioRecord audioRecord;
    private boolean recording;
    private OnVolumeResultListener listener;

    public RecordThread(Context context) {
        setDaemon(true);
        bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1024);
    }

    public void setListener(OnVolumeResultListener listener) {
        this.listener = listener;
    }

    public synchronized void startRecord() {
        if (!recording) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
            audioRecord.startRecording();
            recording = true;
            notifyAll();
        }
    }

    public synchronized void release() {
        if (recording) {
            recording = false;
            audioRecord.stop();
            audioRecord.release();
        }
    }

    @Override
    public void run() {
        startRecord();
        short[] buffer = new short[bufferSize];
        while (true) {
            AudioRecord record;
            synchronized (this) {
                // A loop rather than a single wait, so a wake-up while recording is still off
                // waits again; an interrupt ends the thread.
                while (!recording) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // The reference is copied under the lock and used outside it, so startRecord and
                // release are not blocked during a read.
                record = audioRecord;
            }
            int read = record.read(buffer, 0, buffer.length);
            // recording is checked again because release may have run while read was blocking.
            if (read > 0 && recording && listener != null) {
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    sum += (double) buffer[i] * buffer[i];
                }
                // Adding 1 before the logarithm keeps silence at 0 instead of minus infinity;
                // samples all ±100 give a mean square of 10000, and 10 * log10(10001) is about 40.
                listener.onVolumeResult(10 * Math.log10(sum / read + 1));
            }
        }
    }
}
