/*
 * Guides a six-step routine, steps 0 to 5, where each step shows an image, an acupoint and a
 * method from PreventionResourceUtils and runs a countdown. The CountDownUtils timer reports back
 * through update and stop, which set the on-screen number and advance to the next step. Tapping
 * play starts or resumes, tapping the layout pauses, and the arrows move between steps. After the
 * last step, a completion layout replaces the content.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsaza.callbak.CountDownCallback;
import com.selsaza.entity.Prevention;
import com.selsaza.utils.CompletedLayoutUtils;
import com.selsaza.utils.CountDownUtils;
import com.selsaza.utils.PreventionResourceUtils;
import com.pelsarix.medicaltreasure.SevenUtils;

public class VisionCareBaineizhangfangzhiActivity extends Activity implements View.OnClickListener, CountDownCallback {

	private RelativeLayout play_layout;
	
	private RelativeLayout content_layout ; 
	
	private ImageView play_image;
	
	private ImageView left_image;
	
	private ImageView right_image;
	
	private ImageView index_image;
	
	private TextView count_down;
	
	private TextView acupoint;
	
	private TextView method;
	
	private CountDownTimer countDownTimer;
	
	private PreventionResourceUtils resourceUtils;
	
	private Prevention currentPrevention;
	
	/**
	 * Current step. cure hides the left arrow at 0 and the right arrow at 5, which keeps the arrow
	 * taps within 0–5.
	 */
	private int currentIndex=0;
	
	/**
	 * Seconds left as last parsed by setCountDown; btnPlay builds the resumed timer from this
	 * value.
	 */
	private int currentTime;
	/**
	 * Set true when a step's timer ends and cleared by cure at every step change.
	 */
	public boolean countDownFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vision_care_baineizhangfangzhi);
		
		init();
		
		left_image.setVisibility(View.GONE);
		
		// Initial ready text of 5, which matches the pre-roll setCountDown shows for the first
		// seconds of the 126-second timer.
		count_down.setText(Html.fromHtml("<small><font color='#333333'>预备开始！</font></small>"+"5"));
		
		cure(currentIndex);
		
		ViewGroup viewAd = findViewById(R.id.adView);
		SevenUtils.showPicOrWorld(VisionCareBaineizhangfangzhiActivity.this,viewAd);
	}
	
	/**
	 * 初始化布局
	 * */
	void init(){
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
	
	/**
	 * 开始倒计时
	 * */
	void startCountDown(){
		// 126 seconds ticking once a second. Seconds above 120 form the ready pre-roll, and the
		// last 120 are the exercise itself.
		countDownTimer = CountDownUtils.createCountDownTimer(this, 126000, 1000);
		countDownTimer.start();
	}
	
	/**
	 * 播放按钮
	 * */
	void btnPlay(){
		play_image.setVisibility(View.GONE);
		play_layout.setBackgroundColor(Color.parseColor("#007F7F7F"));
		if(countDownTimer != null){
			// Calling start() again on a cancelled CountDownTimer restarts its full duration, so a
			// new timer is built from the seconds left in currentTime.
			countDownTimer = CountDownUtils.createCountDownTimer(this, currentTime*1000, 1000);
			countDownTimer.start();
		}else{
			// First play of a step: cure nulls the timer on every step change, so each step starts
			// from the full 126 seconds.
			startCountDown();
		}
	}
	
	/**
	 * 暂停
	 * */
	void suspend(){
		play_image.setVisibility(View.VISIBLE);
		play_layout.setBackgroundColor(Color.parseColor("#807F7F7F"));
		// The cancelled timer is kept, so btnPlay can tell a resume from a first start.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
	}
	
	/**
	 * 预防措施
	 * */
	void cure(int index){
		// Resets the step: cancels and drops any timer, restores the ready text and the paused
		// look, then sets the arrows and loads the step's content.
		countDownFlag = false;
    	// After stop advances to a new step, the finished timer is still set, so this branch runs
    	// and the new step waits, paused, for another tap on play.
    	if(countDownTimer !=null){
    		count_down.setText(Html.fromHtml("<small><font color='#333333'>预备开始！</font></small>"+"5"));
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
			left_image.setVisibility(View.VISIBLE);
			right_image.setVisibility(View.VISIBLE);
		}
		currentPrevention = resourceUtils.getBNZResource(this, index);
		index_image.setImageResource(currentPrevention.getImage());
		acupoint.setText("按揉"+currentPrevention.getAcupoint()+"2分钟！");
		method.setText("            "+currentPrevention.getMethod());
	}
	
	/**
	 * 设置时间
	 * */
	void setCountDown(String time){
		// A null time is ignored.
		if(time == null){
			return;
		}
		// The text is read as minutes:seconds. For example, 2:05 becomes 125 seconds and 1:59
		// becomes 119.
		String[] arr = time.split(":");
		int leftTime = Integer.valueOf(arr[0]);
		int rightTime = Integer.valueOf(arr[1]);
		if(leftTime >0){
			rightTime += leftTime*60;
		}
		currentTime = rightTime;
		// Pre-roll: 125 shows ready 4, and 121 shows ready 0.
		if(rightTime > 120){
			rightTime -= 121;
			count_down.setText(Html.fromHtml("<small><font color='#333333'>预备开始！</font></small>"+rightTime));
		}else{
			// Pads single digits, so 7 shows as 07. Each tick creates a new MediaPlayer for the
			// sound, which releases itself when it finishes playing.
			count_down.setText(rightTime < 10? "0"+rightTime:rightTime+"");
			final MediaPlayer player = MediaPlayer.create(this, R.raw.stime);
			player.start();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					player.release();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Back cancels the timer before finishing, so no further ticks reach this screen.
		switch(v.getId()){
		case R.id.fanhui:
			if(countDownTimer !=null){
				countDownTimer.cancel();
			}
			finish();
			break;
		case R.id.play_image:
			btnPlay();
			break;
		case R.id.play_layout:
			suspend();
			break;
		case R.id.left_image:
			currentIndex--;
        	cure(currentIndex);
			break;
		case R.id.right_image:
			currentIndex++;
        	cure(currentIndex);
			break;
		}
	}

	@Override
	public void update(String time) {
		setCountDown(time);
	}

	@Override
	public void stop(String time) {
		// Advances on its own up to step 5; after the last step, CompletedLayoutUtils replaces the
		// content area below the title.
		countDownFlag = true;
		count_down.setText("00");
		if(currentIndex <5){
			currentIndex++;
			cure(currentIndex);
		}else{
			CompletedLayoutUtils completedLayoutUtils = new CompletedLayoutUtils();
			RelativeLayout baineizhangRelativeLayout = findViewById(R.id.baineizhangfangzhi_layout);
			completedLayoutUtils.addLayout(this, baineizhangRelativeLayout, R.id.title_layout, content_layout,"#ffffff",2000);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The timer is cancelled before finishing, and the event is still passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
