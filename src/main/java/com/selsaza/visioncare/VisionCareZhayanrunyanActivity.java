/*
 * Runs a two-minute blinking exercise once the intro layout hands control to
 * indexCallbackListener. zhayanrunyan starts a countdown with a 500 ms interval. Each update
 * writes the countdown text and swaps the eye image between the two drawables in imageList, so the
 * picture opens and closes twice a second. stop shows the completion layout. The back button, the
 * back key and onDestroy cancel the timer.
 */
package com.selsaza.visioncare;

import android.app.Activity;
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

/**
 * 视力保护手段
 * 
 * 眨眼润眼
 */
public class VisionCareZhayanrunyanActivity extends Activity implements IndexCallback, CountDownCallback{

	private RelativeLayout zhayanrunyan_layout;
	private RelativeLayout content_layout;
	
	private TextView count_down;				//倒计时
	
	private ImageView eye_image;
	
	private CountDownTimer countDownTimer;
	
	/**
	 * update indexes this list with sum % 2, so it must hold exactly the two images filled in by
	 * init.
	 */
	private List<Integer> imageList = new ArrayList<Integer>();
	
	Random random = new Random();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vision_care_zhayanrunyan);
		init();
		addLayout();
	}
	
	void init(){
		zhayanrunyan_layout = findViewById(R.id.zhayanrunyan_layout);
		content_layout = findViewById(R.id.content_layout);
		count_down = findViewById(R.id.count_down);
		eye_image = findViewById(R.id.eye_image);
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
	
		imageList.add(R.drawable.img_zhengyanbiyan);
		imageList.add(R.drawable.img_biyan);
	}
	
	void addLayout(){
		IndexLayoutUtils utils = new IndexLayoutUtils(this, zhayanrunyan_layout, R.id.title_layout, content_layout, R.layout.zhayan_index_layout);
		utils.addLayout();
	}


	@Override
	public void indexCallbackListener() {
		zhayanrunyan();
	}
	
	void zhayanrunyan(){
		// A 500 ms interval over 120000 ms gives about 240 updates, one image swap on each.
		countDownTimer = CountDownUtils.createCountDownTimer(this, 120000L, 500L);
		countDownTimer.start();
	}
	
	/**
	 * Example: the first tick shows index 0 (the first drawable), the second tick shows index 1,
	 * and then they alternate.
	 */
	int sum = 0;

	@Override
	public void update(String second) {
		count_down.setText(second);
		eye_image.setImageResource(imageList.get(sum % 2));
		sum++;
	}

	@Override
	public void stop(String message) {
		// Shows 00:00 whatever text the last update wrote, then adds the completion layout.
		count_down.setText("00:00");
		CompletedLayoutUtils utils = new CompletedLayoutUtils();
		utils.addLayout(this, zhayanrunyan_layout, R.id.title_layout, content_layout, "#47bb9c", 2000L);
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
