/*
 * Runs a two-minute focusing exercise once the intro layout hands control to
 * indexCallbackListener. yuanquanjujiao starts a countdown with a 1000 ms interval. On every third
 * tick, update calls setAnimation, which scales and rotates the image around its center by random
 * amounts and then plays it back in reverse. stop clears the running animation and shows the
 * completion layout. The back button, the back key and onDestroy all cancel the timer.
 */
package com.selsaza.visioncare;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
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
import java.util.Random;

/**
 * 视力保护手段
 * 
 * 圆圈聚焦
 */
public class VisionCareYuanquanjujiaoActivity extends Activity implements IndexCallback, CountDownCallback, Animation.AnimationListener{

	
	private RelativeLayout yuanquanjujiao_layout;	//圆圈聚焦内容布局
	private RelativeLayout content_layout;
	
	private TextView count_down;				//倒计时
	private ImageView image_view;
	
	private CountDownTimer countDownTimer;
	
	/**
	 * These are the rotation angles in degrees. setAnimation draws an index with nextInt(5), so
	 * only the first five entries can be picked.
	 */
	private List<Integer> rotateList = new ArrayList<Integer>();
	private Random random = new Random();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vision_care_yuanquanjujiao);
		init();
		addLayout();
	}
	
	void init(){
		yuanquanjujiao_layout = findViewById(R.id.yuanquanjujiao_layout);
		content_layout = findViewById(R.id.content_layout);
		count_down = findViewById(R.id.count_down);
		image_view = findViewById(R.id.image_view);
		
		rotateList.add(0);
		rotateList.add(90);
		rotateList.add(180);
		rotateList.add(270);
		rotateList.add(360);
		rotateList.add(270);
		
		ImageView fanhui = findViewById(R.id.fanhui);
		fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(countDownTimer != null){
					countDownTimer.cancel();
				}
				finish();
			}
		});
	}
	
	void addLayout(){
		IndexLayoutUtils utils = new IndexLayoutUtils(this, yuanquanjujiao_layout, R.id.title_layout, content_layout, R.layout.yuanquan_index_layout);
		utils.addLayout();
	}


	@Override
	public void indexCallbackListener() {
		yuanquanjujiao();
	}
	
	void yuanquanjujiao(){
		countDownTimer = CountDownUtils.createCountDownTimer(this, 120000L, 1000L);
		countDownTimer.start();
	}


	void setAnimation(){
		LinearInterpolator interpolator =new LinearInterpolator(); 
		content_layout.getHeight();
		content_layout.getWidth();
		
		image_view.getHeight();
		image_view.getWidth();
		
		// nextInt(4) + 2 gives 2–5, and the string builds a fraction from 0.03 to 0.53. For
		// example, draws of 3 and 2 give 5 + 0.23 = 5.23, so the range is 2.03–5.53.
		float random_num = random.nextInt(4) + 2 + Float.valueOf("0." + random.nextInt(6) + "3");
		float random_x = random_num;
		float random_y = random_num;
		// Using the same factor on both axes keeps the circle round. The pivot at 0.5 of the
		// view's own size scales it from its center.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f,random_x,1f,random_y,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		// One repeat in reverse mode means 1400 ms out and 1400 ms back, 2800 ms in all. That fits
		// inside the roughly three seconds between starts.
		scaleAnimation.setRepeatCount(1);
		scaleAnimation.setDuration(1400);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setFillBefore(true);
		scaleAnimation.setRepeatMode(Animation.REVERSE);

		RotateAnimation rotateAnimation = new RotateAnimation(0,rotateList.get(random.nextInt(5)),Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		rotateAnimation.setRepeatCount(1);
		rotateAnimation.setDuration(1400);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setFillBefore(true);
		rotateAnimation.setRepeatMode(Animation.REVERSE);
		
		scaleAnimation.setInterpolator(interpolator);			// 匀速
		rotateAnimation.setInterpolator(interpolator);		// 匀速

		// Passing false lets each child keep its own interpolator, the linear one set above.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(rotateAnimation);
		
		image_view.startAnimation(animationSet);
	}
	
	/**
	 * Starting at 1 makes the third tick the first to animate, then the sixth, ninth and so on.
	 */
	int tickCount = 1;
	
	@Override
	public void update(String second) {
		count_down.setText(second);
		if(tickCount %3 == 0){
			setAnimation();
		}
		tickCount++;
	}

	@Override
	public void stop(String message) {
		count_down.setText("00:00");
		// Clearing the animation stops the scale and rotation before the completion layout goes
		// in.
		image_view.clearAnimation();
		CompletedLayoutUtils utils = new CompletedLayoutUtils();
		utils.addLayout(this, yuanquanjujiao_layout, R.id.title_layout, content_layout, "#47bb9c", 1000L);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The timer is cancelled before finishing so no more ticks reach update.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(countDownTimer != null){
				countDownTimer.cancel();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		setAnimation();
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
