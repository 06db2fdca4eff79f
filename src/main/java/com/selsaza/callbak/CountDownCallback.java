/*
 * Receives countdown text from CountDownUtils: each tick's "mm:ss", then "00:00" when it ends.
 */
package com.selsaza.callbak;

public interface CountDownCallback {
	//倒计时结束
	void stop(String time);
	//更新倒计时时间
	void update(String time);
}
