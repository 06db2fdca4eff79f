/*
 * Shows a short countdown over the content, then brings the content back and notifies the host.
 * The constructor inflates the countdown layout and captures the views and the callback. addLayout
 * hides the content, adds the countdown below the title and starts a ticking thread. A main-looper
 * handler updates the text on each tick and finally swaps the views back.
 */
package com.selsaza.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsaza.callbak.IndexCallback;
import com.selsaza.visioncare.R;

public class IndexLayoutUtils {

	private LinearLayout common_layout;
	
	private RelativeLayout content_layout;
	
	private RelativeLayout index_layout;
	
	private TextView time_text;
	
	private int titleLayoutId;
	
	private IndexCallback indexCallback;
	
	public IndexLayoutUtils() {}
	
	/**
	 * context must implement IndexCallback, and layoutId's root must be a LinearLayout containing
	 * R.id.time_text; addLayout uses fields that only this constructor sets.
	 */
	public IndexLayoutUtils(Context context, RelativeLayout index_layout, int titleLayoutId, RelativeLayout content_layout, int layoutId) {
		this.index_layout = index_layout;
		this.content_layout = content_layout;
		this.common_layout = (LinearLayout) LayoutInflater.from(context).inflate(layoutId, null);
		this.time_text = common_layout.findViewById(R.id.time_text);
		this.titleLayoutId = titleLayoutId;
		this.indexCallback = (IndexCallback) context;
	}
	

	public void addLayout() {
		content_layout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, titleLayoutId);
		index_layout.addView(common_layout, params);
		updateTimeText();
	}
	
	//每秒更新一次倒计时，结束后通知显示内容视图
	void updateTimeText() {
		// A one-element array lets the final captured reference still be decremented inside the
		// Runnable. Starting at 2, the thread sends 2, 1 and 0 one second apart, then sends what=0
		// at once with no further sleep.
		final int[] time = new int[1];
		time[0] = 2;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(true) {
					try {
						Message msg = handler.obtainMessage();
						if(time[0] >= 0) {
							Thread.sleep(1000);
							msg.what = 1;
							msg.obj = time[0];
							time[0]--;
							msg.sendToTarget();
						}else {
							msg.what = 0;
							msg.sendToTarget();
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					} 
				}
				
			}
		}).start();
	}
	
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				time_text.setText(msg.obj+"");
			}else {
				common_layout.setVisibility(View.GONE);
				content_layout.setVisibility(View.VISIBLE);
				indexCallback.indexCallbackListener();
			}
		}
	};
	
}
