package com.selsaza.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class MyAnimationUtils {
		
	
	/**
	 * 
	 * @param fromXDelta X方向起始偏移量
	 * @param toXDelta	X方向结束偏移量
	 * @param fromYDelta Y方向起始偏移量
	 * @param toYDelta Y方向结束偏移量
	 * @param repeatCount	重复运行次数(注意:如果repeatCount=3则运行4次)
	 * @param repeatMode	重复运行模式 RESTART(重头开始运行) REVERSE(连贯起来运行)
	 * @param duration	每次运行时间
	 */
	public static Animation createAnimation(double  fromXDelta, double  toXDelta, double fromYDelta, double toYDelta, int repeatCount, int repeatMode, long duration) {
		// Deltas are pixel offsets from the view's own position, narrowed from double to float.
		Animation animation = new TranslateAnimation((float) fromXDelta, (float) toXDelta, (float) fromYDelta, (float) toYDelta);
		animation.setDuration(duration);//每次执行时间
		animation.setRepeatCount(repeatCount);
		animation.setRepeatMode(repeatMode);
		// Fill-after keeps the view at its end offset until clearAnimation is called.
		animation.setFillAfter(true);
		animation.setFillBefore(true);
		return animation;
	}

}
