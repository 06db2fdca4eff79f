/*
 * Runs a two-minute eye exercise that alternates pictures and sounds. The layout helper builds the
 * intro, and indexCallbackListener, the IndexCallback hook, starts a 120-second timer with
 * one-second steps. Each update writes the time and, on every third call, swaps picture and sound
 * between the open and closed states; stop writes 00:00 and shows the completion layout. Leaving
 * by the back image or the back key clears activityFlag and cancels the timer, and onDestroy
 * cancels it again and releases both players.
 */
package com.selsaza.visioncare;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsaza.callbak.CountDownCallback;
import com.selsaza.callbak.IndexCallback;
import com.selsaza.utils.CompletedLayoutUtils;
import com.selsaza.utils.CountDownUtils;
import com.selsaza.utils.IndexLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class VisionCareJinbiyanjingActivity extends Activity implements IndexCallback,CountDownCallback {

    private RelativeLayout jinbiyanjing_layout,content_layout;
    private TextView count_down;

    private ImageView eye_image;

    private CountDownTimer countDownTimer;

    /**
     * Index 0 holds the open sound and index 1 the close sound, matching imageList, so one index
     * picks both the sound and the picture.
     */
    private  List<MediaPlayer> mediaPlayerList=new ArrayList<>();

    private List<Integer> imageList=new ArrayList<>();

    /**
     * Cleared on leaving, so an indexCallbackListener call that arrives after the user has left
     * starts no timer.
     */
    private  boolean  activityFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_care_jinbiyanjing);
        init();
        addLayout();

    }
    void  init(){
        jinbiyanjing_layout=findViewById(R.id.jinbiyanjing_layout);
        content_layout=findViewById(R.id.content_layout);
        count_down=findViewById(R.id.count_down);
        eye_image=findViewById(R.id.eye_image);
        ImageView fanhui=findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityFlag = false;
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
               finish();
            }
        });
        //初始化资源
         MediaPlayer open = MediaPlayer.create(this, R.raw.open);
         MediaPlayer close = MediaPlayer.create(this, R.raw.close);
         mediaPlayerList.add(open);
         mediaPlayerList.add(close);

         imageList.add(R.drawable.img_zhengyanbiyan);
         imageList.add(R.drawable.img_biyan);
    }

    void  addLayout(){
        new IndexLayoutUtils(this,jinbiyanjing_layout,R.id.title_layout,content_layout,R.layout.jinbiyanj_index_layout).addLayout();
    }

    void  jinbiyanjing(){
        // The activity passes itself to the helper with a 120 000 ms length and a 1000 ms step.
        countDownTimer =  CountDownUtils.createCountDownTimer(this,1000 * 120,1000);
        countDownTimer.start();
    }
     @Override
      public   void indexCallbackListener(){
        if(activityFlag){
            jinbiyanjing();
        }
     }

      /**
       * Starts at 2, so the first update does nothing, the second (sum 3) plays the close sound
       * with the closed image, sum 6 gives the open pair, sum 9 the closed pair again, and so on.
       */
      int sum = 2;
     @Override
    public void update(String times) {
        count_down.setText(times);
        if(sum % 3 == 0){
            int index = sum % 2;
            mediaPlayerList.get(index).start();
            eye_image.setImageResource(imageList.get(index));
        }

        sum++;
    }

    @Override
    public void stop(String times) {
            count_down.setText("00:00");
            // Writes 00:00 instead of using times, then shows the completion layout with this
            // colour and 2000.
            new CompletedLayoutUtils().addLayout(this,jinbiyanjing_layout,R.id.title_layout,content_layout,"#47bb9c",2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            activityFlag = false;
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
        // Leaving by any way stops the timer and frees the sounds with the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        for (MediaPlayer player : mediaPlayerList) {
            if (player != null) {
                player.release();
            }
        }
    }

}
