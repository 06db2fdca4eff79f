/*
 * Steps through six massage steps, indexed 0 to 5, each with its own image, acupoint and method
 * text from PreventionResourceUtils. A play tap starts a 126-second timer whose extra seconds
 * above 120 appear as a lead-in count; a tap on the overlay pauses, and play resumes from the
 * saved seconds. When a step's timer ends, stop moves to the next step and leaves it paused until
 * play is tapped again; after step 5 it shows the completion layout. The arrow images move between
 * steps, and cure hides whichever arrow would leave the range 0 to 5.
 */
package com.selsaza.visioncare;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsaza.callbak.CountDownCallback;
import com.selsaza.entity.Prevention;
import com.selsaza.utils.CompletedLayoutUtils;
import com.selsaza.utils.CountDownUtils;
import com.selsaza.utils.PreventionResourceUtils;
import com.pelsarix.medicaltreasure.SevenUtils;

public class VisionCareQingguangyanfangzhiActivity extends Activity implements View.OnClickListener,CountDownCallback {
    private ImageView left_image,right_image,play_image,index_image;
    private CountDownTimer countDownTimer;//倒计时
    private TextView count_down,acupoint,method;  //显示时间,穴位，按压方式
    private PreventionResourceUtils resourceUtils;
    private  Prevention currentPrevention;//当前防治方法
    /**
     * Only the arrows and stop change this value; hiding the left arrow at 0 and the right arrow
     * at 5 keeps it in range.
     */
    private  int currentIndex = 0;
    private RelativeLayout play_layout,content_layout;
    /**
     * Seconds left as of the last parsed tick; btnPlay restarts from this value after a pause.
     */
    private int currentTime;
    public  boolean  countDownFlag =false;//是否到计时结束标志

    private  MediaPlayer lastmediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_care_qingguangyanfangzhi);
        init();
        // Step 0 has no previous step, so the left arrow starts hidden.
        left_image.setVisibility(View.GONE);
        count_down.setText(Html.fromHtml("<small><font color='#333333'>预备开始！</font></small>5"));
        cure(currentIndex);
        SevenUtils.showPicOrWorld(VisionCareQingguangyanfangzhiActivity.this,
                findViewById(R.id.adView));
    }

    //初始化
    void  init(){
        play_layout = findViewById(R.id.play_layout);
        content_layout = findViewById(R.id.content_layout);
        play_image = findViewById(R.id.play_image);
        left_image = findViewById(R.id.left_image);
        right_image = findViewById(R.id.right_image);
        index_image = findViewById(R.id.index_image);
        count_down = findViewById(R.id.count_down);
        acupoint = findViewById(R.id.acupoint);
        method = findViewById(R.id.method);
        resourceUtils = PreventionResourceUtils.createUtils();
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        play_layout.setOnClickListener(this);
        play_image.setOnClickListener(this);
        left_image.setOnClickListener(this);
        right_image.setOnClickListener(this);
    }

    //此方法只初始化并启动计时器
    void  startCountDown(){
        // 126 s covers the 120 s massage plus the lead-in seconds that setCountDown shows above
        // 120.
        countDownTimer = CountDownUtils.createCountDownTimer(this,1000*126,1000);
        countDownTimer.start();

    }
    //播放
    void  btnPlay(){
        play_image.setVisibility(View.GONE);
        // Alpha 00 makes the overlay fully clear while playing; suspend sets alpha 80 to dim it.
        play_layout.setBackgroundColor(Color.parseColor("#007F7F7F"));
        // A non-null timer means a paused step, which restarts from currentTime. A null timer means
        // a fresh step after cure, which gets the full 126 s with the lead-in.
        if(countDownTimer != null){
            // For example, pausing at 87 s starts a new 87 000 ms timer.
            countDownTimer =  CountDownUtils.createCountDownTimer(this,1000 * currentTime,1000);
            countDownTimer.start();
        }else{
            startCountDown();
        }
    }
   //暂停
    void  suspend(){
        play_image.setVisibility(View.VISIBLE);
        play_layout.setBackgroundColor(Color.parseColor("#807F7F7F"));
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    //按摩功能
    void  cure(int index){
        countDownFlag = false;
        // An existing timer is cancelled, the pause look is restored and the timer is set to null,
        // so the next play gets a fresh 126 s instead of a resume.
        if(countDownTimer != null){
            count_down.setText(Html.fromHtml("<small><font color='#333333'>预备开始！</font></small>5"));
            countDownTimer.cancel();
            suspend();
            countDownTimer = null;
        }
         if(index == 0){
            left_image.setVisibility(View.GONE);
            right_image.setVisibility(View.VISIBLE);
        }else if(index == 5){
            right_image.setVisibility(View.GONE);
            left_image.setVisibility(View.VISIBLE);
        }else{
             right_image.setVisibility(View.VISIBLE);
             left_image.setVisibility(View.VISIBLE);
         }
        // The text and image for the new step are fetched after the arrows are set.
        currentPrevention = resourceUtils.getQGYResource(this,index);
        index_image.setImageResource(currentPrevention.getImage());
        acupoint.setText("按揉"+currentPrevention.getAcupoint()+2+"分钟！");
        // Leading spaces indent the first line of the method text.
        method.setText("            "+currentPrevention.getMethod());
     }

     //设置计时器
    void  setCountDown(String times){
        // A null time is ignored, which leaves both the display and currentTime unchanged.
        if(times == null){
            return;
        }
        // Expects "m:s" text: "02:03" gives 2 and 3, so 123 s. Text without a colon or with
        // non-digits throws.
        String  ms []  = times.split(":");
        int temp = Integer.valueOf(ms[0]);
        int second = Integer.valueOf(ms[1]);
        if(temp > 0){
            second = second + 60 * temp;
        }
        currentTime = second;
        // Seconds above 120 are the lead-in, shown as second minus 121: 125 shows 4 and 121 shows
        // 0, then 120 begins the counted massage time.
        if(second > 120){
            count_down.setText(Html.fromHtml("<small><font color='#333333'>预备开始！</font></small>"+(second-121)));
        }else{
            // Single digits get a leading zero, so 7 shows as "07".
            if(second<10){
                count_down.setText("0"+second);
            }else{
                count_down.setText(second+"");
            }
            // A new player is created for each counted second and released when its sound
            // finishes.
            final MediaPlayer stime = MediaPlayer.create(this, R.raw.stime);
            stime.start();
            //播放结束监听
            stime.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stime.release();
                }
            });
        }
    }

    /**
     * A tap on the overlay pauses; only a tap on the play image starts or resumes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fanhui) {
            if(countDownTimer != null){
                countDownTimer.cancel();
            }
            finish();
        } else if (id == R.id.play_image) {
            btnPlay();
        } else if (id == R.id.play_layout) {
            suspend();
        } else if (id == R.id.left_image) {
            // The arrows switch steps at once, and cure discards any running or paused timer.
            currentIndex = currentIndex - 1;
            cure(currentIndex);
        } else if (id == R.id.right_image) {
            currentIndex = currentIndex + 1;
            cure(currentIndex);
        }
    }

    @Override
    public void update(String times) {
        setCountDown(times);
    }

    @Override
    public void stop(String times) {
        // cure clears the flag again on the move to the next step, so it stays true only after the
        // last step.
        countDownFlag = true;
        count_down.setText("00");
        // The finished timer is still non-null here, so cure runs suspend and the next step waits
        // for a play tap.
        if(currentIndex <  5){
            currentIndex = currentIndex + 1;
            cure(currentIndex);
        }else{
            // After step 5, the completion layout is shown with white and 2000.
            new CompletedLayoutUtils().addLayout(this,
                    findViewById(R.id.qingguangyanfangzhi_layout),R.id.title_layout,content_layout,"#ffffff",2000);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(countDownTimer != null){
                countDownTimer.cancel();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving by any way stops the timer, so it no longer updates this screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
