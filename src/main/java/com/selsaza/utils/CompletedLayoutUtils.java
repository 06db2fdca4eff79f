/*
 * Replaces a container's contents with an inflated completion view after a delay. Each addLayout
 * overload stores views and layout params in fields, then starts a thread that sleeps and posts
 * one message to a main-looper handler. The handler reads those fields, clears content_layout and
 * adds the completion view. Since the fields are shared, a second addLayout call before the first
 * message arrives makes both messages use the newer values.
 */
package com.selsaza.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selsaza.visioncare.R;

public class CompletedLayoutUtils {
	
	private RelativeLayout completed_layout;
	
	private RelativeLayout content_layout;
	
	private RelativeLayout index_layout;
	
	/**
	 * Set by addLayout and applied when the handler adds completed_layout to content_layout.
	 */
	private RelativeLayout.LayoutParams params;
	
	private ImageView imageView1;
	
	private ImageView imageView2;
	
	public void addLayout(final Context context, final RelativeLayout index_layout, int titleLayoutId, final RelativeLayout content_layout, String backgroundColor, final long interval) {
		this.index_layout = index_layout;
		// Inflated with a null root, so layout attributes on the XML root are ignored; size and
		// placement come from params instead.
		this.completed_layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.completed_layout, null);
		this.content_layout = content_layout;
		// Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" or a color name, and
		// throws IllegalArgumentException otherwise, before any thread is started.
		completed_layout.setBackgroundColor(Color.parseColor(backgroundColor));
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, titleLayoutId);
		//开启线程移除所有视图并且添加完成视图的布局
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Views are changed only by the main-looper handler, never on this thread.
					// The thread sends what=1 once, after one interval, and ends.
					Message msg = handler.obtainMessage();
					// If the sleep is interrupted, the catch below skips sendToTarget, so the
					// completion view is never shown.
					Thread.sleep(interval);
					msg.what = 1;
					msg.sendToTarget();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Same as the other overload, but the delay is fixed at 2000 ms and it sends what=2, once.
	 */
	public void addLayout(final Context context, final RelativeLayout index_layout, int titleLayoutId, final RelativeLayout content_layout, String backgroundColor, ImageView imageView1, ImageView imageView2) {
		this.imageView1 = imageView1;
		this.imageView2 = imageView2;
		this.index_layout = index_layout;
		this.completed_layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.completed_layout, null);
		this.content_layout = content_layout;
		completed_layout.setBackgroundColor(Color.parseColor(backgroundColor));
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, titleLayoutId);
		//2秒后停止动画并显示完成视图
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = handler.obtainMessage();
					Thread.sleep(2000);
					msg.what = 2;
					msg.sendToTarget();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread built this
	 * object; a what value other than 1 or 2 does nothing.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				content_layout.removeAllViews();
				content_layout.addView(completed_layout, params);
			}else if(msg.what == 2) {
				// imageView1 and imageView2 are set only by the seven-argument overload, the only
				// sender of what=2.
				imageView1.clearAnimation();
				imageView2.clearAnimation();
				content_layout.removeAllViews();
				content_layout.addView(completed_layout, params);
			}
		}
	};
	
}
