/*
 * Synthesises and plays pure sine tones through an AudioTrack in 16-bit mono stream mode at 48000
 * Hz. playDefineFreqData stops and replaces the current track, reports PLAYING, and writes a clip
 * of whole sine cycles repeated 20 times. It then calls stopPlay, which stops the track, reports
 * STOPPED and releases it. One OnPlayingListener receives both events on the playing thread.
 */
package com.pelsarix.medicaltreasure.earcheck;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class GenerVoiceData {
    /**
     * Peak sample value, about half of the 16-bit maximum of 32767.
     */
    private static final float LISTEN_SAMP_AMP = 16000f;
    private static final int LISTEN_SAMP_RATE = 48000;
    private static final float DURATION = 0.1f;
    private static final String TAG = "GenerVoiceData";
    private int mMinBufSize;
    private AudioTrack audio;
    private OnPlayingListener mListener;

    public GenerVoiceData() {
        mMinBufSize = AudioTrack.getMinBufferSize(LISTEN_SAMP_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audio = new AudioTrack(AudioManager.STREAM_MUSIC, LISTEN_SAMP_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, mMinBufSize,
                AudioTrack.MODE_STREAM);
    }

    /**
     * Rounds DURATION times freq to whole cycles, e.g. 440 Hz gives 44 cycles, and 44/440 s at
     * 48000 Hz is 4800 samples; 25 Hz gives 3 cycles and 5760 samples. Below 5 Hz the cycle count
     * becomes 0 and the array is empty.
     */
    private short[] getFreqData(double freq) {
        // 计算需要生成的采样个数(约DURATION秒内的整数个正弦波周期)
        int count = (int) ((int) (DURATION * freq + 0.5) / freq * LISTEN_SAMP_RATE);

        // 存放声音数据
        short[] samples = new short[count];
        for (int i = 0; i < count; i++) {
            // 生成正弦波数据
            samples[i] = (short) (LISTEN_SAMP_AMP * Math.sin(2 * Math.PI * i * freq / LISTEN_SAMP_RATE) + 0.5);
        }
        return samples;
    }

    /**
     * 播放指定频率的声音
     *
     * @param freq 声音频率(Hz)
     */
    public void playDefineFreqData(double freq) {
        // Ends any earlier track first, which sends STOPPED, and then builds a fresh track.
        stopPlay();
        audio = new AudioTrack(AudioManager.STREAM_MUSIC, LISTEN_SAMP_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, mMinBufSize,
                AudioTrack.MODE_STREAM);
        audio.play();
        if (null != mListener) {
            mListener.onPlaying(AudioTrack.PLAYSTATE_PLAYING);
        }
        // 生成一段指定频率的声音数据
        short[] data = getFreqData(freq);
        // With a 4800-sample clip, 20 repeats make 96000 samples, two seconds at 48000 Hz.
        int count = 20;
        // 将同一段声音数据重复count次，拼接到sound数组
        short[] sound = new short[data.length * count];
        for (int i = 0; i < count; i++) {
            System.arraycopy(data, 0, sound, data.length * i, data.length);
        }
        int start = 0;
        // Only whole 2048-sample blocks are written: the loop stops once another full block would
        // not fit, so 96000 samples go out as 46 blocks, or 94208 samples.
        int size = 2048;
        short[] writeData = new short[size];
        // 将频率数组数据输出到设备
        do {
            System.arraycopy(sound, start * size, writeData, 0, size);
            // In stream mode write blocks until the data is queued, which keeps this method busy
            // for about the length of the tone.
            audio.write(writeData, 0, size);
            start += 1;
        } while ((start + 1) * size < sound.length);
        stopPlay();
    }


    public void pausePlay() {
        if (null != audio) {
            audio.pause();
        }
    }

    public void setVolume(int volume) {
        if (null != audio) {
            Log.d(TAG, "setVolume —> volume" + volume);
        }
    }

    public void stopPlay() {
        if (null != audio) {
            try {
                // A track that is not initialised is left alone, and no STOPPED event is sent.
                if (audio.getState() != AudioTrack.STATE_INITIALIZED) {
                    return;
                }
                audio.stop();
                if (null != mListener) {
                    mListener.onPlaying(AudioTrack.PLAYSTATE_STOPPED);
                }
                audio.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnPlayingListener(OnPlayingListener listener) {
        this.mListener = listener;
    }

    public interface OnPlayingListener {
        void onPlaying(int state);
    }
}
