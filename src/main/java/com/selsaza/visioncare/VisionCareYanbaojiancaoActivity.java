/*
 * Guides the user through four eye-exercise sections, at indices 0 to 3, taken from
 * EyeExercisesResourceUtils. eyeExercises stops the previous section's audio, sets the arrow
 * visibility, fills in the title, section name, image and instructions, and plays the section's
 * MediaPlayer. When playback completes, onCompletion moves to the next section, or after index 3
 * shows the completion layout. The arrows step currentIndex down or up. Leaving through the back
 * button or back key stops the audio and clears activityFlag.
 */
package com.selsaza.visioncare;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsaza.callbak.IndexCallback;
import com.selsaza.entity.EyeExercisesResource;
import com.selsaza.utils.CompletedLayoutUtils;
import com.selsaza.utils.EyeExercisesResourceUtils;
import com.selsaza.utils.IndexLayoutUtils;

/**
 * 视力保护手段
 *
 * 眼保健操
 */
public class VisionCareYanbaojiancaoActivity extends Activity implements IndexCallback,
																		View.OnClickListener,
																		MediaPlayer.OnCompletionListener{
	

	private RelativeLayout yanbaojiancao_layout;	//眼保健操布局
	private RelativeLayout content_layout ;			//内容布局
	
	private TextView title;			//眼保健操标题 
	private TextView name;			//第几节
	private ImageView eye_exercises_image;  //眼部图像显示
	private ImageView ico_left;		//左边背景
	private ImageView ico_right;	//右边背景
	
	private TextView content;		//指导说明
	
	private EyeExercisesResource currentResource;		//当前眼保健操元素
	
	private EyeExercisesResourceUtils resourceUtils;

	/**
	 * Shared by the arrows and onCompletion. The arrow visibility in eyeExercises keeps it within
	 * 0–3.
	 */
	private int currentIndex = 0;

	/**
	 * Cleared when leaving, so a late intro callback does not start audio on a closing screen.
	 */
	private Boolean activityFlag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vision_care_yanbaojiancao);
		init();
		addLayout();
	}

	void init(){
		fanhui = findViewById(R.id.fanhui);	
		yanbaojiancao_layout = findViewById(R.id.yanbaojiancao_layout);
		content_layout = findViewById(R.id.content_layout);
		title = findViewById(R.id.title);
		name = findViewById(R.id.name);
		eye_exercises_image = findViewById(R.id.eye_exercises_image);
		ico_left = findViewById(R.id.ico_left);
		ico_right = findViewById(R.id.ico_right);
		content = findViewById(R.id.content);
		
		resourceUtils = EyeExercisesResourceUtils.createResource();	//眼保健操资源实例化
		
		fanhui.setOnClickListener(VisionCareYanbaojiancaoActivity.this);
		
		ico_left.setOnClickListener(this);
		ico_right.setOnClickListener(this);
	
		ico_left.setVisibility(View.GONE);
	}
	
	void addLayout(){
		IndexLayoutUtils utils = new IndexLayoutUtils(this, yanbaojiancao_layout, R.id.title_layout, content_layout, R.layout.yanbaojiancao_index_layout);
		utils.addLayout();
	}
	


	@Override
	public void indexCallbackListener() {
		
		//判断Activity是否存活
		if(activityFlag){
			eyeExercises(currentIndex);
		}
		
	}


	/**
	 * The parameter hides the field of the same name. All callers pass the field itself.
	 */
	void eyeExercises(int currentIndex){
		
		//停止之前的音乐播放
		if(currentResource != null){
			currentResource.getMediaPlayer().stop();
		}
		
		//设置左右箭头的显示
		if(currentIndex == 0){
			ico_left.setVisibility(View.GONE);
			ico_right.setVisibility(View.VISIBLE);
		}else if(currentIndex == 3){
			ico_right.setVisibility(View.GONE);
			ico_left.setVisibility(View.VISIBLE);
		}else{
			ico_right.setVisibility(View.VISIBLE);
			ico_left.setVisibility(View.VISIBLE);
		}
	
		//获取资源
		currentResource = resourceUtils.getResource(this,currentIndex);		//按下标顺序取出资源
				
		//设置标题
		title.setText(currentResource.getTitle());
		//设置第几节
		name.setText(currentResource.getName());
		//设置图片
		eye_exercises_image.setImageResource(currentResource.getImage());
		//设置指导说明
		content.setText(currentResource.getContent());
		//开始并同步音乐
		MediaPlayer player = currentResource.getMediaPlayer();
		player.start();
		// Each section's player reports back to onCompletion, which drives the automatic advance.
		player.setOnCompletionListener(this);
	}

	
	private ImageView fanhui;
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
			case R.id.fanhui:
				activityFlag = false;
				if(currentResource != null){
					currentResource.getMediaPlayer().stop();
				}
				finish();
				break;
		
			case R.id.ico_left:
				--currentIndex;
				eyeExercises(currentIndex);
				break;
				
			case R.id.ico_right:
				++currentIndex;
				eyeExercises(currentIndex);
				break;
		}
	}

	 
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Example: when the section at index 1 finishes, index 2 is loaded and played. When index
		// 3 finishes, the completion layout is added instead.
		if(currentIndex != 3){
			++currentIndex;
			eyeExercises(currentIndex);
		}else{
			CompletedLayoutUtils utils = new CompletedLayoutUtils();
			utils.addLayout(this, yanbaojiancao_layout, R.id.title_layout, content_layout, "#ffffff", 2000L);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// As with the back button, the flag is cleared and the audio stopped before finishing.
			activityFlag = false;
			if(currentResource != null){
				currentResource.getMediaPlayer().stop();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
