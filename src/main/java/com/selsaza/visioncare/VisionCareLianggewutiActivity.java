/*
 * Runs a two-minute focus exercise in which two images slide toward each other and back. The
 * layout helper builds the intro, and indexCallbackListener starts both the 120-second timer and
 * the mirrored animations. update writes the remaining time, and stop writes 00:00 and hands both
 * images to the completion helper. The back image and the back key cancel the timer and clear both
 * animations once the exercise has started.
 */
package com.selsaza.visioncare;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsaza.callbak.CountDownCallback;
import com.selsaza.callbak.IndexCallback;
import com.selsaza.utils.CompletedLayoutUtils;
import com.selsaza.utils.CountDownUtils;
import com.selsaza.utils.IndexLayoutUtils;
import com.selsaza.utils.MyAnimationUtils;
import com.selsaza.utils.ScreenUtils;

public class VisionCareLianggewutiActivity extends Activity implements IndexCallback,CountDownCallback {

    /**
     * Stays null until lianggewuti runs, so a non-null value tells the back handlers that the
     * animations are running and need clearing.
     */
    private CountDownTimer countDownTimer;

    private TextView count_down;
    private ImageView image_left,image_right;

    private RelativeLayout lianggewuti_layout,content_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_care_lianggewuti);
        init();
        addLayout();
    }

    //初始化
    void  init(){
        lianggewuti_layout = findViewById(R.id.lianggewuti_layout);
        content_layout = findViewById(R.id.content_layout);
        count_down = findViewById(R.id.count_down);
        image_left = findViewById(R.id.image_left);
        image_right = findViewById(R.id.image_right);
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(countDownTimer != null){
                    image_left.clearAnimation();
                    image_right.clearAnimation();
                    countDownTimer.cancel();
                }
                finish();
            }
        });

    }

    void  addLayout(){
        new IndexLayoutUtils(this,lianggewuti_layout, R.id.title_layout,
                content_layout, R.layout.liangge_index_layout).addLayout();
    }

    void  lianggewuti(){
         // Uses a 120 s length with 1 s steps; the animations below run on their own and are not
         // tied to the ticks.
         countDownTimer = CountDownUtils.createCountDownTimer(this,1000 * 120,1000);
         countDownTimer.start();

        //计算出动画距离
        ScreenUtils utils = new ScreenUtils(this);
        int X = utils.getX();
        utils.getY();
        // Uses integer halving of the screen width minus 50 dp; for example, an X of 1080 with 50
        // dp coming to 150 px gives 390 px of travel for each image.
        double toXDelta = X/2 - utils.dip2px(this, 50.0);
        // The left image moves right by toXDelta and back again, repeating without end, with 13 s
        // for each pass.
        Animation leftTranslateAnimation = MyAnimationUtils.createAnimation(0d, toXDelta, 0d, 0d,
                Animation.INFINITE,Animation.REVERSE,13 * 1000);
        // A factor of 0.5 eases each pass out more gently than the default of 1.
        leftTranslateAnimation.setInterpolator(new DecelerateInterpolator(0.5f));
        image_left.startAnimation(leftTranslateAnimation);

        // Mirrors the left motion with a negative delta, so the two images meet near the middle
        // and then part.
        Animation rightTranslateAnimation = MyAnimationUtils.createAnimation(0d, -toXDelta, 0d, 0d,
                Animation.INFINITE,Animation.REVERSE,13 * 1000);
        rightTranslateAnimation.setInterpolator(new DecelerateInterpolator(0.5f));
        image_right.startAnimation(rightTranslateAnimation);
    }

    @Override
    public   void indexCallbackListener(){
        lianggewuti();
    }

    @Override
    public void update(String times) {
        count_down.setText(times);
    }

    @Override
    public void stop(String times) {
        count_down.setText("00:00");
        new CompletedLayoutUtils().addLayout(this,lianggewuti_layout,R.id.title_layout,
                content_layout,"#47bb9c",image_left,image_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Animations are cleared only when the timer exists, which means the exercise has
            // started.
            if(countDownTimer != null){
                image_left.clearAnimation();
                image_right.clearAnimation();
                countDownTimer.cancel();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
