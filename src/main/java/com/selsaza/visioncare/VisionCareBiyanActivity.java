/*
 * Runs a two-minute eye exercise. After an intro layout, indexCallbackListener starts a 120-second
 * timer, and every second tick plays one of four direction sounds with the matching eye image.
 * mediaPlayerList and imageList share one index order: up, down, left, right. stop shows the
 * completion layout, and activityFlag keeps the timer from starting once the user has left.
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
import java.util.Random;

public class VisionCareBiyanActivity extends Activity implements IndexCallback,CountDownCallback{
	
	private RelativeLayout biyan_layout;
	
	private RelativeLayout content_layout;
	
	private ImageView eye_image;
	
	private TextView count_down;
	
	private CountDownTimer countDownTimer;
	
	/**
	 * Index-aligned with imageList (0 up, 1 down, 2 left, 3 right); update uses one index for both
	 * lists.
	 */
	private List<MediaPlayer> mediaPlayerList = new ArrayList<MediaPlayer>();
	
	private List<Integer> imageList = new ArrayList<Integer>();
	
	/**
	 * Cleared when leaving by the back button or back key, so a later indexCallbackListener call
	 * does not start the timer.
	 */
	private boolean activityFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vision_care_biyan);
		init();
		addLayout();
	}
	
	/**
	 * 初始化布局
	 * */
	void init(){
		//最外层布局
		biyan_layout = findViewById(R.id.biyan_layout);
		//内容布局
		content_layout = findViewById(R.id.content_layout);
		//倒计时文本
		count_down = findViewById(R.id.count_down);
		eye_image = findViewById(R.id.eye_image);
		//返回按钮
		ImageView fanhui = findViewById(R.id.fanhui);
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityFlag = false;
				if(countDownTimer !=null){
					countDownTimer.cancel();
				}
				finish();
			}
		});
		//初始化不同方向声音对象
		MediaPlayer mediaPlayerUp = MediaPlayer.create(VisionCareBiyanActivity.this, R.raw.up);//向上
		MediaPlayer mediaPlayerDown = MediaPlayer.create(VisionCareBiyanActivity.this, R.raw.below);//向下
		MediaPlayer mediaPlayerLeft = MediaPlayer.create(VisionCareBiyanActivity.this, R.raw.zuo);//向左
		MediaPlayer mediaPlayerRight = MediaPlayer.create(VisionCareBiyanActivity.this, R.raw.you);//向右
		
		mediaPlayerList.add(mediaPlayerUp);
		mediaPlayerList.add(mediaPlayerDown);
		mediaPlayerList.add(mediaPlayerLeft);
		mediaPlayerList.add(mediaPlayerRight);
		
		imageList.add(R.drawable.img_up);
		imageList.add(R.drawable.img_down);
		imageList.add(R.drawable.img_left);
		imageList.add(R.drawable.img_right);
		
	}
	
	/**
	 * 添加布局
	 * */
	void addLayout(){
		// Only shows the intro layout; the timer starts from indexCallbackListener, not here.
		IndexLayoutUtils indexLayout = new IndexLayoutUtils(this, biyan_layout, R.id.title_layout, content_layout, R.layout.biyan_index_layout);
		indexLayout.addLayout();
	}
	
	/**
	 * 眼睛动起来
	 * */
	void biyanMove(){
		// 120 seconds, ticking once per second.
		countDownTimer = CountDownUtils.createCountDownTimer(this, 120000, 1000);
		countDownTimer.start();
	}
	
	/**
	 * Tick counter; a new direction is picked on even counts, so once every two seconds.
	 */
	int sum = 0;
	
	/**
	 * Starts at -1, so the first random pick is never shifted.
	 */
	int lastIndex = -1;
	
	Random random = new Random(); 

	@Override
	public void indexCallbackListener() {
		if(activityFlag){
			biyanMove();
		}
	}

	@Override
	public void update(String time) {
		count_down.setText(time);
		if(sum%2 == 0){
			// 随机方向，避免与上一次相同
			int index = random.nextInt(4);
			if(index == lastIndex){
				// Shifts a repeat to the next direction, wrapping around; for example, lastIndex 3
				// with a draw of 3 gives 0.
				index = (index + 1) % 4;
			}
			mediaPlayerList.get(index).start();
			eye_image.setImageResource(imageList.get(index));
			lastIndex = index;
		}
		sum++;
	}

	@Override
	public void stop(String time) {
		// Shows the final time, then replaces the content area with the completion layout.
		count_down.setText("00:00");
		CompletedLayoutUtils completedLayoutUtils = new CompletedLayoutUtils();
		completedLayoutUtils.addLayout(this, biyan_layout, R.id.title_layout, content_layout,"#47bb9c",2000);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears activityFlag and cancels the timer before finishing; the event still goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activityFlag = false;
			if (countDownTimer != null) {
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
