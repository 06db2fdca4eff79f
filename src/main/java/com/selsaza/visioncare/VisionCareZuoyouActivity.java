package com.selsaza.visioncare;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.selsaza.utils.MyAnimationUtils;

/**
 * 视力保护手段
 * 
 * 左右移动: the up-down exercise's screen, timer and ending, with the image going from the left
 * edge to the right edge and back at mid height.
 */
public class VisionCareZuoyouActivity extends VisionCareShangxiaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title_text)).setText("左右移动");
	}

	/**
	 * One 2 s pass each way, repeated until the ending replaces the content. The path is worked
	 * out once the content, just made visible, has been laid out.
	 */
	@Override
	void move() {
		final View image = findViewById(R.id.image_view);
		final View content = findViewById(R.id.content_layout);
		content.post(new Runnable() {
			@Override
			public void run() {
				double middle = (content.getHeight() - image.getHeight()) / 2.0;
				image.startAnimation(MyAnimationUtils.createAnimation(0, content.getWidth() - image.getWidth(), middle, middle,
						Animation.INFINITE, Animation.REVERSE, 2000L));
			}
		});
	}
}
