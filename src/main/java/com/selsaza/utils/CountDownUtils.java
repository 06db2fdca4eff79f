/*
 * Builds a CountDownTimer that reports the remaining time as "mm:ss" to the context, which must
 * implement CountDownCallback or the cast throws ClassCastException on the first tick.
 */
package com.selsaza.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.selsaza.callbak.CountDownCallback;

public class CountDownUtils {
	
	public static CountDownTimer createCountDownTimer(final Context context, long millisInFuture, long countDownInterval) {
		return new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Days and hours are removed first and left out of the text, so minutes stays in 0
				// to 59. For example, 3,725,000 ms gives hour 1, minutes 2 and seconds 5, and
				// shows "02:05".
				long day = millisUntilFinished / (24*60*60*1000);
				millisUntilFinished = millisUntilFinished - day * (24*60*60*1000);
				long hour = millisUntilFinished / (60   * 60*1000);
				millisUntilFinished = millisUntilFinished - hour * (60   * 60*1000);
				long minutes = ((millisUntilFinished / (60 * 1000 ))) ;
				millisUntilFinished -= minutes * (60 * 1000);
				long seconds = millisUntilFinished / 1000;
					
				String mm = minutes < 10 ? "0"+minutes : minutes+"";
				String ss = seconds < 10 ? "0"+seconds : seconds+"";
				String timeText = mm+":"+ss;
				((CountDownCallback) context).update(timeText);
			}
			@Override
			public void onFinish() {
				((CountDownCallback) context).stop("00:00");
			}
		};
	}

}
