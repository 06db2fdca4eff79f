/*
 * Shows the vision-care menu, where a back image and eleven text entries all report taps to one
 * onClick that either closes this screen or starts one exercise screen. onCreate binds the views,
 * builds the ad loader and a single AdSlot, and hands the adView container to SevenUtils. Each
 * onResume bumps resumeCount, and while SevenUtils.isload reports "1", some resumes load a
 * full-screen video ad. That video is shown from its cached callback, not when the load call
 * returns.
 */
package com.selsaza.visioncare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.yyes.csj.YYUtils;

public class VisionCareIndexActivity extends Activity implements View.OnClickListener {
    /**
     * Used only by the log lines in the full-screen video listener.
     */
    private  final String TAG = "TAG- 视力保健主页";
    private ImageView fanhui;
    private TextView random, zuoyou,shangxia,biyan,yanbaojiancao,jinbiyanjing,zhayanrunyan,yuanquanjujioa,lianggewuti,qingguangyanfangzhi,
            baineizhangfangzhi;

/**
 * Counts onResume calls and starts at 0; it grows on every resume, whether or not the ad check
 * passes.
 */
int resumeCount;
    AdSlot adSlot;

    private TTFullScreenVideoAd mttFullVideoAd;
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_care_index);
        init();
        // Must be set here, because onResume, which always follows onCreate, calls
        // loadFullScreenVideoAd on it.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Built once and reused by every later load: the code id comes from YYUtils, with a 500 by
        // 500 express size, deep links allowed and vertical orientation.
        adSlot = new AdSlot.Builder()
                .setCodeId(YYUtils.InterteristalPosID2)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        SevenUtils.showBannerByHome2(this, findViewById(R.id.adView));
    }
@Override
protected void onResume() {
    super.onResume();
    // No video is requested unless SevenUtils.isload returns "1" in any letter case; the resume is
    // still counted below.
    if (SevenUtils.isload(VisionCareIndexActivity.this).equalsIgnoreCase("1")) {
        if (resumeCount > 3) {
            // resumeCount is tested before it is incremented, so the load runs when it is 4, 7, 10
            // and so on. Counting the first resume after onCreate as 0, that is the 5th, 8th and
            // 11th time the screen comes back.
            if (resumeCount % 3 == 1) {
                // The load runs asynchronously; its outcome comes back only through the listener
                // methods below, not as a return value.
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The ad is kept in mttFullVideoAd and given a listener whose callbacks
                        // only log show, bar click, close, completion and skip; no other code here
                        // reacts to them.
                        mttFullVideoAd = ad;
                        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "Callback --> FullVideoAd show");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d(TAG, "Callback --> FullVideoAd bar click");
                            }

                            @Override
                            public void onAdClose() {
                                Log.d(TAG, "Callback --> FullVideoAd close");
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.d(TAG, "Callback --> FullVideoAd complete");
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.d(TAG, "Callback --> FullVideoAd skipped");
                            }
                        });
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        Log.e(TAG, "Callback --> onFullScreenVideoCached");
                        // Showing starts only once the video is cached, with this activity as host
                        // and the GAME_GIFT_BONUS scene.
                        ad.showFullScreenVideoAd(VisionCareIndexActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    }
                });
            }
        }
    }
// Incrementing after the check means the check sees the value from before this resume, which is
// what the cycle described above depends on.
resumeCount++;
}
    /**
     * Must run after setContentView, because findViewById searches the layout set there; each view
     * gets this activity as its listener so onClick can dispatch by view id.
     */
    void init(){
        fanhui = findViewById(R.id.fanhui);
        random = findViewById(R.id.random);
        zuoyou = findViewById(R.id.zuoyou);
        shangxia=findViewById(R.id.shangxia);
        biyan=findViewById(R.id.biyan);
        yanbaojiancao=findViewById(R.id.yanbaojiancao);
        jinbiyanjing=findViewById(R.id.jinbiyanjing);
        zhayanrunyan=findViewById(R.id.zhayanrunyan);
        yuanquanjujioa=findViewById(R.id.yuanquanjujioa);
        lianggewuti=findViewById(R.id.lianggewuti);
        qingguangyanfangzhi=findViewById(R.id.qingguangyanfangzhi);
        baineizhangfangzhi=findViewById(R.id.baineizhangfangzhi);

        fanhui.setOnClickListener(this);
        random.setOnClickListener(this);
        zuoyou.setOnClickListener(this);
        shangxia.setOnClickListener(this);
        biyan.setOnClickListener(this);
        yanbaojiancao.setOnClickListener(this);
        jinbiyanjing.setOnClickListener(this);
        zhayanrunyan.setOnClickListener(this);
        yuanquanjujioa.setOnClickListener(this);
        lianggewuti.setOnClickListener(this);
        qingguangyanfangzhi.setOnClickListener(this);
        baineizhangfangzhi.setOnClickListener(this);
    }
    /**
     * Each starter builds an explicit Intent with no extras, so this menu stays underneath on the
     * back stack.
     */
    private void randomActivity(){
        Intent intent = new Intent(this, VisionCareRandomActivity.class);
        startActivity(intent);
    }
    private void zuoyouActivity(){
        Intent intent = new Intent(this,VisionCareZuoyouActivity.class);
        startActivity(intent);
    }
    private void shangxiaActivity(){
        Intent intent = new Intent(this,VisionCareShangxiaActivity.class);
        startActivity(intent);
    }
    private void biyanActivity(){
        Intent intent = new Intent(this,VisionCareBiyanActivity.class);
        startActivity(intent);
    }
    private void yanbaojiancaoActivity(){
        Intent intent = new Intent(this,VisionCareYanbaojiancaoActivity.class);
        startActivity(intent);
    }
    private void jinbiyanjingActivity(){
        Intent intent = new Intent(this,VisionCareJinbiyanjingActivity.class);
        startActivity(intent);
    }
    private void zhayanrunyanActivity(){
        Intent intent = new Intent(this,VisionCareZhayanrunyanActivity.class);
        startActivity(intent);
    }
    private void yuanquanjujiaoActivity(){
        Intent intent = new Intent(this,VisionCareYuanquanjujiaoActivity.class);
        startActivity(intent);
    }
    private void lianggewutiActivity(){
        Intent intent = new Intent(this,VisionCareLianggewutiActivity.class);
        startActivity(intent);
    }
    private void qingguangyanfangzhiActivity(){
        Intent intent = new Intent(this,VisionCareQingguangyanfangzhiActivity.class);
        startActivity(intent);
    }
    private void baineizhangfangzhiActivity(){
        Intent intent = new Intent(this,VisionCareBaineizhangfangzhiActivity.class);
        startActivity(intent);
    }


    /**
     * Ids that match no branch are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fanhui) {
            finish();
        } else if (id == R.id.random) {
            randomActivity();
        } else if (id == R.id.zuoyou) {
            zuoyouActivity();
        } else if (id == R.id.shangxia) {
            shangxiaActivity();
        } else if (id == R.id.biyan) {
            biyanActivity();
        } else if (id == R.id.yanbaojiancao) {
            yanbaojiancaoActivity();
        } else if (id == R.id.jinbiyanjing) {
            jinbiyanjingActivity();
        } else if (id == R.id.zhayanrunyan) {
            zhayanrunyanActivity();
        } else if (id == R.id.yuanquanjujioa) {
            yuanquanjujiaoActivity();
        } else if (id == R.id.lianggewuti) {
            lianggewutiActivity();
        } else if (id == R.id.qingguangyanfangzhi) {
            qingguangyanfangzhiActivity();
        } else if (id == R.id.baineizhangfangzhi) {
            baineizhangfangzhiActivity();
        }
    }
    /**
     * Back finishes this screen and then still passes the key to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
