/*
 * Runs a two-minute exercise in which the image zigzags up and down while crossing the content
 * area in ten columns. It moves right for nine steps, then left for nine, and repeats.
 * shangxiaMove starts the countdown and the first step. Each step's animation then calls move
 * again from onAnimationEnd until stop sets countDownFlag. The fields sum, startX, endX and
 * moveHeight carry the position from one step to the next, so steps must run one after another.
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
import com.selsaza.utils.BigDecimalUtil;
import com.selsaza.utils.CompletedLayoutUtils;
import com.selsaza.utils.CountDownUtils;
import com.selsaza.utils.IndexLayoutUtils;
import com.selsaza.utils.MyAnimationUtils;
import com.selsaza.utils.ScreenUtils;

/**
 * 视力保护手段
 * 
 * 上下移动
 */
public class VisionCareShangxiaActivity extends Activity  implements IndexCallback, CountDownCallback{

	
	private RelativeLayout shangxia_layout;		//上下游动内容布局
	private RelativeLayout content_layout;
	
	private TextView count_down;				//倒计时
	
	private ImageView image_view;

	private CountDownTimer countDownTimer;
	/**
	 * This flag is set only in stop. onAnimationEnd reads it to decide whether to chain another
	 * step.
	 */
	private Boolean countDownFlag = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vision_care_shangxia);
		init();
		addLayout();
	}
	
	void init(){
		shangxia_layout = findViewById(R.id.shangxia_layout);
		content_layout = findViewById(R.id.content_layout);
		count_down = findViewById(R.id.count_down);
		image_view = findViewById(R.id.image_view);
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
		IndexLayoutUtils utils = new IndexLayoutUtils(this, shangxia_layout, R.id.title_layout, content_layout, R.layout.move_index_layout);
		utils.addLayout();
	}


	@Override
	public void indexCallbackListener() {
		shangxiaMove();
	}
	
	/**
	 * Starts the 120 s countdown and the first step. Each step then starts the next from
	 * onAnimationEnd until stop() sets countDownFlag.
	 */
	void shangxiaMove(){
		countDownTimer = CountDownUtils.createCountDownTimer(this, 120000L, 1000L);
		countDownTimer.start();
		
		ScreenUtils utils = new ScreenUtils(this);
		utils.getX();
		utils.getY();

		move();
	}

	/**
	 * -1 marks the first call, which gets a 100 ms step instead of 2000 ms.
	 */
	int sum = -1;

	void move(){
		Animation animation;
		long duration;
		int lastSum = sum;		//进入时的计数，结束时在此基础上加一
		// On the first call, sum is forced to 0 for this step's math and then restored to lastSum
		// + 1, which is also 0. So the 100 ms opening step and the next 2000 ms step both use step
		// 0.
		if(sum == -1){
			duration = 100;
			sum = 0;
		}else{
			duration = 2000;
		}
		
		double imageHeight = image_view.getHeight();			//移动元素的高度
		
		double contentHeight = content_layout.getHeight();		//内容区域的高度
		
		double contentWidth = content_layout.getWidth();		//内容区域的宽度
		
		// Example: a content width of 1080 gives 108 per step, so nine steps to the right reach an
		// endX of 972.
		double width = BigDecimalUtil.div(contentWidth, 10);	//横向移动，有10格子
		
		//获取移动高度
		if(!(moveHeight > 0)){
			// moveHeight is computed only while it is not positive. If the views are not laid out
			// yet, it stays 0 and is tried again on the next step.
			moveHeight = BigDecimalUtil.sub(contentHeight, imageHeight);
		}
		
		// Example: sums 0–8 give 0 (right), 9–17 give 1 (left), and 18 returns to right.
		boolean flag = (sum / 9) % 2 ==0 ? true : false; //sum/9%2 在0,1之间切换，判断当前是在前段的向右滑动，后段的向左滑动
		
		if(flag){
			// Each step begins where the previous one ended, so the horizontal path is continuous.
			startX = endX;		//向右滑动
			endX = BigDecimalUtil.add(startX, width);
			// Even steps pass 0 then moveHeight, and odd steps pass them in reverse, so the
			// vertical pair flips every step.
			if(sum % 2 == 0){
				animation = MyAnimationUtils.createAnimation(startX, endX, 0, moveHeight, 0, 0, duration);
			}else{
				animation = MyAnimationUtils.createAnimation(startX, endX, moveHeight, 0, 0, 0, duration);
			}
		}else{
			startX = endX;		//向左滑动
			endX = BigDecimalUtil.sub(startX, width);
			if(sum % 2 == 0){
				animation = MyAnimationUtils.createAnimation(startX, endX, 0, moveHeight, 0, 0, duration);
			}else{
				animation = MyAnimationUtils.createAnimation(startX, endX, moveHeight, 0, 0, 0, duration);
			}
		}
		animation.setInterpolator(new DecelerateInterpolator(0.5f));
		// Fill-after keeps the image at its end point, which is where the next step starts.
		animation.setFillAfter(true);
		animation.setFillBefore(true);
		sum = lastSum + 1;
		
		animation.setAnimationListener(new Animation.AnimationListener() {
					
			@Override
			public void onAnimationStart(Animation arg0) {
						
			}
					
			@Override
			public void onAnimationRepeat(Animation arg0) {
					
			}				
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Without the flag check, the chain would keep starting new steps after the
				// countdown ends.
				if(!countDownFlag){
					move();
				}
				
			}
		});

		image_view.startAnimation(animation);
	}
	
	double startX = 0;			//移动起点X
	double endX = 0;			//移动终点X
	double moveHeight = 0;
	
	@Override
	public void update(String second) {
		count_down.setText(second);
	}

	@Override
	public void stop(String message) {
		countDownFlag = true;
		count_down.setText("00:00");
		CompletedLayoutUtils utils = new CompletedLayoutUtils();
		utils.addLayout(this, shangxia_layout, R.id.title_layout, content_layout, "#47bb9c", 2000L);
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

}
