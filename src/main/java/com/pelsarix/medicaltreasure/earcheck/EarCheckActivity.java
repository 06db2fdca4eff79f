/*
 * Runs a hearing-range test: the user picks a tone frequency on the ruler, plays it through
 * GenerVoiceData at a media volume set by the volume seek bar, and presses the can-hear button for
 * each tone heard, which widens a min/max range shown on the range seek bar and its label.
 * Playback is handed to the pool manager as playSoundRunnable, and GenerVoiceData reports start
 * and stop through onPlaying. That callback flips isPlaying, swaps the play icon, animates the
 * wave view and, on stop, writes back the media volume saved in mCurrent. Submit passes the range
 * to EarCheckResultActivity as a two-element list under "range".
 */
package com.pelsarix.medicaltreasure.earcheck;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelsarix.medicaltreasure.R;
import com.pelsarix.medicaltreasure.commondialog.HelpDialog;
import com.pelsarix.medicaltreasure.commonutils.DoubleClick;
import com.pelsarix.medicaltreasure.commonutils.ThreadPoolManager;
import com.pelsarix.medicaltreasure.commonview.WaveLineView;
import com.pelsarix.medicaltreasure.commonview.rangeSeekbar.RangeSeekBar;
import com.pelsarix.medicaltreasure.commonview.ruler.Ruler;

import java.util.ArrayList;

public class EarCheckActivity extends AppCompatActivity implements GenerVoiceData.OnPlayingListener {
    private WaveLineView waveLineView;
    private static final String TAG = "EarCheckActivity";
    private AppCompatSeekBar mSeekbar;
    private Ruler mRuler;
    private ThreadPoolManager mPoolManager;
    private GenerVoiceData mVoiceData;
    /**
     * Set only by onPlaying, so it follows GenerVoiceData's callbacks rather than button presses;
     * the play button uses it to choose between starting and pausing.
     */
    private boolean isPlaying;
    private AppCompatImageButton mBtnPlaySound;
    /**
     * Both bounds at -1 mean no frequency has been marked as heard yet; the can-hear and submit
     * handlers test for this.
     */
    private int minValue = -1;
    private int maxValue = -1;
    private RangeSeekBar mSbRangeSeekbar;
    private AppCompatTextView mTvRangeSound;
    private AudioManager mAudioManager;
    /**
     * Media stream volume from before a tone started, captured in setVolume while nothing plays
     * and written back in onPlaying on stop.
     */
    private int mCurrent;
    /**
     * Reads the ruler and volume bar when it runs, so each press plays the current selection; it
     * goes through the pool manager because playDefineFreqData stays busy until the whole tone has
     * been written.
     */
    private Runnable playSoundRunnable = new Runnable() {
        @Override
        public void run() {
            int currentHz = mRuler.getValue();
            // Frequencies under 20 Hz are raised to 20, the same floor the can-hear button
            // applies.
            if (currentHz < 20) {
                currentHz = 20;
            }
            setVolume(mSeekbar.getProgress());
            // Maps frequency linearly onto the wave view, e.g. 20 Hz gives 0.02, 1000 Hz gives 1.0
            // and 20000 Hz gives 20.0.
            waveLineView.setWaveFrequency(currentHz * 20 / 20000f);
            mVoiceData.playDefineFreqData(currentHz);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ear_check);
        waveLineView = findViewById(R.id.heart_rate_chart);
        mSbRangeSeekbar = findViewById(R.id.sb_range_seekbar);
        // Bar and label start at an empty 20..20 range with text 0..0 until the first can-hear
        // press.
        mSbRangeSeekbar.setProgress(20, 20);
        mTvRangeSound = findViewById(R.id.tv_range_sound);
        mTvRangeSound.setText(getResources().getString(R.string.range_sound, "0", "0"));

        mRuler = findViewById(R.id.ruler);
        mPoolManager = ThreadPoolManager.getInstance();
        mVoiceData = new GenerVoiceData();
        mVoiceData.setOnPlayingListener(this);
        initBtnClick();
        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog helpDialog = HelpDialog.newInstance(R.string.ear_check_help);
                helpDialog.show(getSupportFragmentManager(), "helpdialog");
            }
        });
    }

    private void reset() {
        minValue = -1;
        maxValue = -1;
        mSbRangeSeekbar.setProgress(20, 20);
        mTvRangeSound.setText(getResources().getString(R.string.range_sound, "0", "0"));
        mRuler.setValue(20);
    }

    private void initBtnClick() {
        mBtnPlaySound = findViewById(R.id.btn_play_sound);
        mBtnPlaySound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a tone plays, the same button pauses the track instead of starting
                // another.
                if (!isPlaying) {
                    mPoolManager.execute(playSoundRunnable);
                } else {
                    mVoiceData.pausePlay();
                }
            }
        });
        findViewById(R.id.btn_play_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = mRuler.getValue();
                // Steps the ruler up 1000 Hz, capped at 20000, e.g. 19500 becomes 20000.
                value += 1000;
                if (value > 20000) {
                    value = 20000;
                }
                mRuler.setValue(value);
            }
        });
        findViewById(R.id.btn_canhear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = mRuler.getValue();
                if (value < 20) {
                    value = 20;
                }
                // The first heard tone sets both bounds; later ones only widen them, e.g. 1000,
                // then 8000, then 500 gives 500..8000.
                if (minValue < 0 && maxValue < 0) {
                    minValue = maxValue = value;
                } else {
                    minValue = Math.min(minValue, value);
                    maxValue = Math.max(maxValue, value);
                }
                mSbRangeSeekbar.setProgress(minValue, maxValue);
                mTvRangeSound.setText(getResources().getString(R.string.range_sound, minValue + "", maxValue + ""));
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a rapid second tap so one press opens one result screen.
                if (DoubleClick.isDoubleClick()) {
                    return;
                }
                // Both bounds still at -1 means can-hear was never pressed, so there is no range
                // to send.
                if (minValue < 0 && maxValue < 0) {
                    Toast.makeText(EarCheckActivity.this, "您还没进行听力测试", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(EarCheckActivity.this, EarCheckResultActivity.class);
                // Index 0 holds the lower bound and index 1 the upper; EarCheckResultActivity
                // reads them in that order.
                ArrayList<Integer> intValues = new ArrayList<>();
                intValues.add(minValue);
                intValues.add(maxValue);
                intent.putIntegerArrayListExtra("range", intValues);
                startActivity(intent);
            }
        });
        mSeekbar = findViewById(R.id.volume_seekbar);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // setProgress calls from the minus and plus buttons also land here, so every route
                // to a new bar position changes the media volume.
                setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        findViewById(R.id.volume_subc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mSeekbar.getProgress();
                // Steps 10 points on the 0..100 bar, clamped at 0 here and at 100 in the plus
                // handler.
                progress -= 10;
                if (progress < 0) {
                    progress = 0;
                }
                mSeekbar.setProgress(progress);
            }
        });
        findViewById(R.id.volume_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = mSeekbar.getProgress();
                progress += 10;
                if (progress > 100) {
                    progress = 100;
                }
                mSeekbar.setProgress(progress);
            }
        });
        findViewById(R.id.btn_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a tone still playing; its stopped callback puts the media volume back.
        mVoiceData.stopPlay();
        if (null != mPoolManager) {
            mPoolManager.remove(playSoundRunnable);
            mPoolManager = null;
        }
        if (mAudioManager != null) {
            mAudioManager = null;
        }
    }

    /**
     * Converts the 0..100 bar position to the stream's own scale with integer division, e.g.
     * progress 50 with a maximum of 15 sets index 7.
     */
    private void setVolume(int progress) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // 记录媒体音量，播放结束后写回媒体音量; while a tone plays the recorded one is kept
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (!isPlaying) {
            mCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (maxVolume * progress / 100), AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    public void onPlaying(int state) {
        if (AudioTrack.PLAYSTATE_PLAYING == state) {
            isPlaying = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBtnPlaySound.setBackgroundResource(R.drawable.icon_pause_selector);
                    waveLineView.startAnim();
                }
            });

        } else {
            // Any state other than PLAYING counts as a stop; mCurrent is restored only if
            // setVolume has already obtained the audio manager.
            if (mAudioManager != null) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrent, AudioManager.FLAG_PLAY_SOUND);
            }
            isPlaying = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBtnPlaySound.setBackgroundResource(R.drawable.icon_play_slector);
                    waveLineView.stopAnim();
                }
            });

        }
    }
}
