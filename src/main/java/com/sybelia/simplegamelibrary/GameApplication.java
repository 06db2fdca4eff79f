/*
 * At application start this initializes LitePal with the application context, then the Umeng
 * common SDK as a phone device. It then registers WeChat and QQ/Qzone credentials with Umeng's
 * social platform configuration.
 */
package com.sybelia.simplegamelibrary;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import org.litepal.LitePal;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(getApplicationContext());

        UMConfigure.init(this,null,null,UMConfigure.DEVICE_TYPE_PHONE,"");

         //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
}
