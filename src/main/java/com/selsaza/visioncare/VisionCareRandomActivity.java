/*
 * Runs a two-minute random-movement exercise for the eyes once the intro layout from
 * IndexLayoutUtils hands control to indexCallbackListener. randomMove starts the countdown and
 * creates the layout params and Random that update later uses. On every third tick, update moves
 * an image to a random spot in the content area and fades it in. stop shows the completion layout.
 * Both the back button and the back key cancel the timer before finishing.
 */
package com.selsaza.visioncare;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsaza.callbak.CountDownCallback;
import com.selsaza.callbak.IndexCallback;
import com.selsaza.utils.CompletedLayoutUtils;
import com.selsaza.utils.CountDownUtils;
import com.selsaza.utils.IndexLayoutUtils;

import java.util.Random;

/**
 * 视力保护手段
 * 
 * 随机游动
 */
public class VisionCareRandomActivity extends Activity implements IndexCallback, CountDownCallback{
	
	

	private RelativeLayout title_layout;		//标题布局
	private RelativeLayout content_layout ;		//内容布局
	private RelativeLayout random_layout;		//随机游动布局
	
	private TextView count_down;				//倒计时
	
	private ImageView image_view;
	private ImageView center_image;				//中心图片
	
	private AlphaAnimation alphaAnimation;		//渐变进入,消失动画
	
	private RelativeLayout.LayoutParams params; //重新设置控件位置的参数
	
	private CountDownTimer countDownTimer;
	private double contentWidth;
	private double contentHeight;
	
	private Random random;
	
	private int x = 0;
	private int y = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vision_care_random);
		init();
		addLayout();
	}
	
	void init(){
		
		random_layout = findViewById(R.id.random_layout);
		content_layout = findViewById(R.id.content_layout);
		count_down = findViewById(R.id.count_down);
		title_layout = findViewById(R.id.title_layout);
		image_view = findViewById(R.id.image_view);	
		// The image stays hidden until update reaches sum 3, so it never shows at its layout
		// position before the first random move.
		image_view.setVisibility(View.GONE);
		alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.alpha);
	
		center_image = findViewById(R.id.center_image);
		
		ImageView fanhui = findViewById(R.id.fanhui);
		fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Cancelling first means the timer stops ticking, so update no longer runs against
				// a finished screen.
				if(countDownTimer != null){
					countDownTimer.cancel();
				}
				finish();
			}
		});
		
	}
	
	void addLayout(){
		IndexLayoutUtils utils = new IndexLayoutUtils(this, random_layout, R.id.title_layout, content_layout, R.layout.move_index_layout);
		utils.addLayout();
	}
	
	void randomMove(){
		// 120000 ms in total with a 1000 ms interval gives roughly one update per second for two
		// minutes.
		countDownTimer = CountDownUtils.createCountDownTimer(this, 120000L, 1000L);
		countDownTimer.start();
		
		// update relies on params and random, so it depends on randomMove having run. The same
		// params object is reused for every move.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		random = new Random();
	}

	@Override
	public void indexCallbackListener() {
		randomMove();
	}

	/**
	 * Starting at 2 makes the first tick a skip. The second tick (sum 3) shows the image and moves
	 * it, and later moves happen at sums 6, 9, 12 and so on.
	 */
	int sum = 2;
	
	@Override
	public void update(String second) {
		count_down.setText(second);
		
		if(sum % 3 == 0){
			if(sum == 3){
				image_view.setVisibility(View.VISIBLE);
			}
			int height = content_layout.getHeight();
			int width = content_layout.getWidth();
			int image_height = image_view.getHeight();
			
			// These are the ranges for the left and top margins. Both subtract the image height.
			int width_difference = width - image_height;
			int height_difference = height - image_height;
			// A zero bound would make nextInt throw. Returning before sum++ also leaves sum on the
			// multiple of 3, so the next tick tries the move again.
			if(width_difference == 0 || height_difference == 0){
				return;
			}
			
			x = random.nextInt(width_difference);	//实际运动范围x
			y = random.nextInt(height_difference);	//实际运动范围y
			
			// Example: width 1000, height 1600 and a center image 40 high give a spacing of 200. A
			// draw of x 450, y 750 is 50 and 50 from the middle, both under 200, so the image
			// shifts to 250, 550.
			int center_x = Math.abs(x - width/2);
			int center_y = Math.abs(y -height/2);
			int center_spacing = 5 * center_image.getHeight();
			
			//此处为了防止小气球总在中间跑
			if(center_x < center_spacing && center_y < center_spacing){
				x =x - center_spacing;
				y =y - center_spacing;
			}
			// The margins are measured from the top-left of the parent layout.
			params.setMargins(x, y, 0, 0);// 令X,Y为需要的数值
			image_view.setLayoutParams(params);
			image_view.startAnimation(alphaAnimation);  
		}
		sum++;
	}

	@Override
	public void stop(String message) {
		count_down.setText("00:00");
		CompletedLayoutUtils utils = new CompletedLayoutUtils();
		utils.addLayout(this, random_layout, R.id.title_layout, content_layout, "#47bb9c", 2000L);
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
