/*
 * Called on the host context once IndexLayoutUtils hides its countdown view and shows the content
 * again.
 */
package com.selsaza.callbak;

public interface IndexCallback {
	
	//首页倒计时结束调用的方法
	void indexCallbackListener();
}
