/*
 * Shows a question-and-answer page from the app's bundled assets in a WebView and unlocks it with
 * a rewarded video ad. The page calls Java through the "android" object. Its showAd call either
 * opens a dialog that plays or loads the reward video, or, when SevenUtils.isload is not "1",
 * calls the page's finishAd() straight away. The ad listener and that dialog share the videoCached
 * and videoIsNewLoad flags. A load the user asked for sets videoIsNewLoad, so onVideoCached plays
 * the video as soon as it is ready. Completion, close and the non-"1" error path all end by
 * calling finishAd() in the page.
 */
package com.pelsarix.medicaltreasure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.pelsarix.medicaltreasure.util.RSAUtils;
import com.yyes.Header;
import com.yyes.MyBackDialog;
import com.yyes.gdt.YYUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AIActivity extends Activity {
    public static  String ACTION_TYPE = "AIActivity";
    WebView mWebView;
    Header mHeader;
    MyBackDialog myBackDialog;
    private int curId = 0;
    /**
     * True from onVideoCached until the next onADExpose or onError. The dialog's confirm button
     * plays the ad only while this is set; otherwise it starts a load.
     */
    private boolean videoCached;
    /**
     * Set only when the user confirmed before a video was cached, so onVideoCached shows the ad as
     * soon as it arrives. onADExpose and the initial preload clear it, and onADClose starts
     * another load only while it is still set.
     */
    private boolean videoIsNewLoad = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai);

        mWebView = findViewById(R.id.myWebView);

        mHeader = findViewById(R.id.header);


        mHeader.mTvTitle.setText("AI小智问答");
        //开启JavaScript支持
        mWebView.getSettings().setJavaScriptEnabled(true);
        //支持屏幕缩放
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        //自适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // Both branches return true, so the WebView never does its own default navigation. Pages
        // under the bundled deepseekdemo folder are loaded explicitly into the view, and every
        // other URL goes to an ACTION_VIEW intent. If starting that intent fails, the error is
        // only printed.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("file:///android_asset/deepseekdemo/")) {
                    //使用WebView加载显示url
                    view.loadUrl(url);
                    return true;
                }
                //其他链接交给系统浏览器打开
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            //页面加载完成调用
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // 将java方法注入JS
        mWebView.addJavascriptInterface(new WebViewJsInterface(AIActivity.this), "android");
        // 允许本地文件访问
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl("file:///android_asset/deepseekdemo/index.html");

        mHeader.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()){
                    // LOAD_NO_CACHE is set before goBack so the previous page is reloaded rather
                    // than served from cache. The setting stays in effect for every later load as
                    // well.
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    mWebView.goBack();
                }else {
                    finish();
                }
            }
        });



        // One ad instance serves the whole screen. The dialog's confirm handler calls showAD or
        // loadAD on it, and the callbacks below report back through the shared flags.
        rewardVideoAD = new RewardVideoAD(this, YYUtils.RewardVideo, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {
                videoCached = true;
                // 用户已点击观看但视频尚未缓存时，缓存完成后直接播放
                if (videoIsNewLoad){
                    rewardVideoAD.showAD();
                }

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onReward(Map<String, Object> map)  {
            }

            @Override
            public void onVideoComplete() {

                // WebView methods must be called on the UI thread, so the page call is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // evaluateJavascript exists only from KITKAT (API 19). Older devices use a
                        // javascript: URL instead, which returns no value, so the success toast
                        // appears only on the evaluateJavascript path.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                        {
                            mWebView.loadUrl("javascript:finishAd()");
                        }
                        else
                        {
                            mWebView.evaluateJavascript("javascript:finishAd()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {


                                    Toast.makeText(AIActivity.this, "成功解锁!!!现在可以提问题了！", Toast.LENGTH_LONG).show();

                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onADExpose() {
                videoIsNewLoad = false;
                // A shown video is used up: the next unlock loads a new one.
                videoCached = false;
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onADClose() {
                // When a video plays to the end, the page gets finishAd() twice: once from
                // onVideoComplete and again here on close.
                if (videoIsNewLoad){
                    rewardVideoAD.loadAD();
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                {
                    mWebView.loadUrl("javascript:finishAd()");
                }
                else
                {
                    mWebView.evaluateJavascript("javascript:finishAd()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {


                            Toast.makeText(AIActivity.this, "成功解锁!!!", Toast.LENGTH_LONG).show();

                        }
                    });
                }
            }

            @Override
            public void onError(AdError adError) {
                // Clearing the flag makes the next confirm in the dialog start a fresh load
                // instead of calling showAD.
                videoCached = false;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When isload returns "1", a failed ad only shows a toast and the page
                        // stays locked. Any other value unlocks the page anyway.
                        if( SevenUtils.isload(AIActivity.this).equalsIgnoreCase("1"))
                        {
                            Toast.makeText(AIActivity.this, "没有广告奖励。请联系客服解锁！",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                            {
                                mWebView.loadUrl("javascript:finishAd()");
                            }
                            else
                            {
                                mWebView.evaluateJavascript("javascript:finishAd()", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {


                                        Toast.makeText(AIActivity.this, "成功解锁!!!现在可以提问题了！", Toast.LENGTH_LONG).show();

                                    }
                                });
                            }
                        }

                    }
                });
            }
        });
        // Preloads a video only in the ad-gated mode. videoIsNewLoad is false here, so
        // onVideoCached just marks the video ready and does not show it.
        if(SevenUtils.isload(AIActivity.this).equalsIgnoreCase("1"))
        {
            videoIsNewLoad = false;
            rewardVideoAD.loadAD();
        }

    }
    /**
     * Declared after onCreate, but as a field it is still visible to the listener and to the JS
     * interface below.
     */
    private RewardVideoAD rewardVideoAD;

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    Handler mHandler = new Handler();

    /**
     * An inner (non-static) class, so its methods can reach the activity's ad, dialog and flag
     * fields through AIActivity.this.
     */
    public class WebViewJsInterface {
        private static final String TAG = "WebViewJsInterface";
        private WeakReference<Context> weakReference;
        public WebViewJsInterface(Context context) {
            weakReference = new WeakReference<Context>(context);
        }

        /**
         * The ten sample questions come back as one string. Each question ends in a full-width
         * question mark and they are separated by ASCII commas, so splitting on ',' gives exactly
         * ten entries.
         */
        @JavascriptInterface
        public String initStr()
        {
            return "如何健康饮食？,每天运动多久合适？,怎样缓解长期疲劳？,如何改善睡眠质量？,怎样预防高血压？,久坐有哪些危害？,如何控制体重？,免疫力如何增强？,戒烟的最佳方法？,心理健康如何维护？";
        }
        @JavascriptInterface
        public String isVip()
        {
            // Always returns the string "false", not a boolean.
            return "false";
        }
        /**
         * Decrypts the fixed Base64 ciphertext with the private key built by
         * RSAUtils.getPrivateKey. If anything throws, the stack trace is printed and the page
         * receives null.
         */
        @JavascriptInterface
        public String getKey()
        {
            String plainText = null;
            try {

                String keyStr = "iG23kxhHTVQ6CJ2pK6Tbe0t2GTSkR8vXTcnX7e8ig4Ma2d7savrHIZiJB9HPs7hgS7nrQCOh3Y7DS+VXD2OHTzaepexuReBHYyoa0DU8Up7guvaLaK8fOeB0ftTmFBxl5asd3xind5ZsL+7EGIAVOaZysWEkSLrKMMXSPpaxXlM=";
                //私钥,解密用
                String prvkey = "RSA_PRIVATE_KEY_PLACEHOLDER";
                plainText = RSAUtils.decrypt(keyStr, RSAUtils.getPrivateKey(prvkey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return plainText;
        }



        /**
         * Whichever branch runs, the page gets the device brand back immediately. The dialog and
         * WebView work is posted to the UI thread, because JavascriptInterface methods are not
         * called on the UI thread.
         */
        @JavascriptInterface
        public String showAd()
        {
            String result = android.os.Build.BRAND;



            if(SevenUtils.isload(AIActivity.this).equalsIgnoreCase("1"))
            {

                AIActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myBackDialog = SevenUtils.showDialog(AIActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myBackDialog.dismiss();

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myBackDialog.dismiss();

                                // A cached video plays at once. Otherwise a load starts and
                                // videoIsNewLoad makes onVideoCached show it once it is ready.
                                if (videoCached) {
                                    rewardVideoAD.showAD();

                                } else {
                                    rewardVideoAD.loadAD();
                                    videoIsNewLoad = true;
                                }

                            }
                        }, "问答只能免费问5次。需要看广告开锁");



                    }
                });

            }
            else
            {

                AIActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // Outside the ad-gated mode the page is unlocked straight away. The
                        // callback is empty, so no toast is shown.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                        {
                            mWebView.loadUrl("javascript:finishAd()");
                        }
                        else
                        {
                            mWebView.evaluateJavascript("javascript:finishAd()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        }

                    }
                });


            }

            return result;

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the header's back button: it goes back in the page history while there is any.
        // Otherwise the default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
