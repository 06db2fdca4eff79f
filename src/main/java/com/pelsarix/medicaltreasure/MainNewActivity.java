/*
 * Runs the app's home screen: on creation it seeds seven quiz tables in the LitePal database when
 * they are empty, then builds three grids of feature tiles, a banner and a share board, and
 * prepares a full-screen video ad slot once the agreement or an ad flag allows it. Tile taps open
 * check screens, and two tiles stay locked behind a rating or sharing dialog until a flag in
 * SPUtils is set, either by that dialog or by the share listener. Each onResume counts resumes and
 * uses the count to show an interstitial or load a full-screen video. Back opens an exit dialog
 * whose OK button sends the user to the launcher.
 */
package com.pelsarix.medicaltreasure;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.pelsarix.medicaltreasure.bloodcheck.BloodCheckActivity;
import com.pelsarix.medicaltreasure.breathcheck.BreathCheckActivity;
import com.pelsarix.medicaltreasure.commonutils.ReadTxt;
import com.pelsarix.medicaltreasure.earcheck.EarCheckActivity;
import com.pelsarix.medicaltreasure.eyecheck.VisionCheckActivity;
import com.pelsarix.medicaltreasure.healthapplication.Health_manageActivity;
import com.pelsarix.medicaltreasure.heartrate.HeartRateCheckActivity;
import com.pelsarix.medicaltreasure.mentalitycheck.MentalityCheckActivity;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.AnotherTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.AutismTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.DepressionTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.EmotionalTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.PersonalityTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.PressureTable;
import com.pelsarix.medicaltreasure.mentalitycheck.db.table.SuccessTable;
import com.pelsarix.medicaltreasure.oximetrycheck.OximetryCheckkActivity;
import com.pelsarix.medicaltreasure.vitalcheck.VitalCheckActivity;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;
import com.yyes.MyBackDialog;
import com.yyes.csj.YYUtils;
import com.yyes.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.tablemanager.callback.DatabaseListener;

/**
 * Fields below are shared by onCreate, findViews and the listeners they install; the ad fields are
 * read again on every onResume.
 */
public class MainNewActivity extends AppCompatActivity {

    private static final String TAG = "MainNewActivity";
    GridView mGridView;// 主页九宫格

    /**
     * Created once in onCreate and passed to every share action the board builds, so each share
     * outcome reaches CustomShareListener.
     */
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    /**
     * Holds the last lock dialog opened from the third grid; its button listeners read this field
     * when clicked, so they dismiss whichever dialog was assigned most recently.
     */
    MyBackDialog myBackDialog;

    GridView mGridView2;// 主页九宫格2
    GridView mGridView3;// 主页九宫格3
    // 穿山甲
    private TTAdNative mTTAdNative;
    /**
     * Replaced on each successful video load; the video is shown from the cached callback's own
     * parameter, not from this field.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Built together with mTTAdNative in onCreate and reused for every full-screen video load in
     * onResume.
     */
    AdSlot adSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        // One listener serves both LitePal's create callback and the manual seeding call below, so
        // both paths save the same seven rows.
        DatabaseListener seeding = new DatabaseListener() {
            @Override
            public void onCreate() {
                Log.d(TAG, "LitePal Create —> ");
                // Runs when LitePal creates the database, or below while the quiz tables are empty,
                // so the seven quiz tables are seeded once per fresh install.
                initData();
                initData1();
                initData2();
                initData3();
                initData4();
                initData5();
                initData6();
            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
                Log.d(TAG, "LitePal Upgrade —> ");
            }
        };
        // Registered before the findAll below, because that call is what can first open the
        // database and trigger the create callback.
        LitePal.registerDatabaseListener(seeding);
        // Opening the database here makes a fresh install seed the quiz tables now, before any
        // quiz is opened. When the game created the shared database first, the listener never
        // fires, so empty quiz tables are seeded here.
        if (LitePal.findAll(PersonalityTable.class).isEmpty()) {
            // Only PersonalityTable is checked: if it has rows, the other six tables are not
            // looked at, and if it is empty, all seven are saved again, even tables that already
            // hold rows.
            seeding.onCreate();
        }

        findViews();
        // The picture ad view is filled only while isBaiduAdShow is true; the home banner in
        // adView2 is requested on every start.
        if (SevenUtils.isBaiduAdShow(this)) {
            SevenUtils.showPicOrWorld(this, findViewById(R.id.adView));
        }
        SevenUtils.showBannerByHome(this, findViewById(R.id.adView2));

        // The listener keeps only a weak reference to this screen, so a pending share callback
        // does not keep a finished screen alive.
        mShareListener = new CustomShareListener(this);
        // The board only lists five platforms; the actual share is built in the click callback
        // once the user picks one.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
                        // Each pick builds a fresh ShareAction for that platform, with the default
                        // text and the launcher icon as its image.
                        ShareContent shareContent = new ShareContent();
                        shareContent.mText = MyDefaultcontent.text;
                        shareContent.mMedia = new UMImage(MainNewActivity.this, R.mipmap.ic_launcher);
                        new ShareAction(MainNewActivity.this)
                                .setShareContent(shareContent)
                                .setPlatform(shareMedia)
                                .setCallback(mShareListener).share();
                    }
                });
        SevenUtils.showXieyi(this);  // 弹出协议窗口
        // mTTAdNative and adSlot exist only when this holds here. onResume checks the same
        // three-way condition, which an agreement accepted after this point makes true, so it
        // loads the video only once mTTAdNative exists (from the next start on).
        if (com.yyes.utils.SPUtils.getXieyi(this) || SevenUtils.isEndDay(this) || SevenUtils.isBaiduAdShow(this)) {
            // Without this branch both fields stay null, and onResume's video path checks
            // mTTAdNative before using them.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(YYUtils.InterteristalPosID2) //广告位id
                    .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        }
    }


    // 记录是否已获得权限
    private boolean hasPermission;

    // 缓存是否检查过权限的
    public static void saveCheckPermission(Context context, boolean value) {
        // Both static helpers use the private preferences file "ca" under the key "mic".
        SharedPreferences sharedPreferences = context.getSharedPreferences("ca", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("mic", value);
        // commit writes synchronously on the calling thread and returns only after the value is
        // stored.
        editor.commit();
    }

    public static boolean getCheckPermission(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ca", Context.MODE_PRIVATE);
        // Returns false when the flag was never saved.
        return sharedPreferences.getBoolean("mic", false);
    }

    private static final int PERMISSION_REQUEST_CODE = 122;

    private void requestPermissions() {
        // Below API 23, permissions are granted at install time, so no runtime request is made and
        // the flag is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, // 存储
                            Manifest.permission.ACCESS_FINE_LOCATION, // 定位
                            Manifest.permission.CALL_PHONE, // 电话
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS,
                    },
                    PERMISSION_REQUEST_CODE);
            // Records that the request was made, not whether anything was granted; the answer
            // arrives later in onRequestPermissionsResult.
            saveCheckPermission(this, true);
        } else {
            hasPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // leaves hasPermission as it was.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            // Only the first result, for WRITE_EXTERNAL_STORAGE, decides hasPermission; the other
            // nine results are not read.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                hasPermission = false;
                Toast.makeText(this, "该功能需要相关权限才可以使用，请给权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 初始化
     */
    private void findViews() {
        // The feed button opens the about screen and needs no unlock.
        findViewById(R.id.feed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainNewActivity.this, AbouteActivity.class));
            }
        });

        /*******************************九宫格点击事件跳转**********************************/

        mGridView = findViewById(R.id.gridView);
        mGridView2 = findViewById(R.id.gridView2);
        mGridView3 = findViewById(R.id.gridView3);
        // Each grid gets its own adapter; the position numbers checked in the third grid's
        // listener map to tiles in the order MainItem3Adapter supplies them.
        mGridView.setAdapter(new MainItemAdapter(this));
        mGridView2.setAdapter(new MainItem2Adapter(this));
        mGridView3.setAdapter(new MainItem3Adapter(this));
        // With isload "2" or with ads off, the first grid is forced to three columns; otherwise it
        // keeps the column count from the layout.
        if (SevenUtils.isload(this).equalsIgnoreCase("2") || !SevenUtils.isBaiduAdShow(this)) {
            mGridView.setNumColumns(3);
        }

        // Only the third grid gets an item listener in this method; taps on the other two grids
        // are not handled here.
        mGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {  //耳聋耳鸣检测
                    startActivity(EarCheckActivity.class);
                } else if (position == 1) {
                    startActivity(BreathCheckActivity.class);//呼吸检测

                } else if (position == 2) {
                    // Mode "2" skips every unlock check, so the mentality test opens directly.
                    if (SevenUtils.isload(MainNewActivity.this).equalsIgnoreCase("2")) {
                        startActivity(MentalityCheckActivity.class); //心理健康检测
                        return;
                    }
                    // Once the rating flag is saved, later taps open the test without the dialog.
                    if (SPUtils.getPinFen(MainNewActivity.this)) {  //评分开启
                        startActivity(MentalityCheckActivity.class); //心理健康检测
                        return;
                    }
                    // The first listener only closes the dialog; the second opens the store page
                    // and unlocks the feature.
                    myBackDialog = SevenUtils.showDialog(MainNewActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myBackDialog.dismiss();

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myBackDialog.dismiss();
                            // The market scheme opens this app's page in whichever store app
                            // handles it; the package name comes from the running app.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No app store on the phone: the feature stays locked.
                                return;
                            }
                            // Saved only after the store opened without throwing, so the test
                            // unlocks whether or not a rating is left.
                            SPUtils.savePinFen(MainNewActivity.this, true);
                        }
                    }, "请到市场评分开锁，谢谢！");

                } else if (position == 3) {  //健康管理

                    startActivity(Health_manageActivity.class);
                } else if (position == 4) {  //血压检测

                    startActivity(BloodCheckActivity.class);
                } else if (position == 5) {//血氧检测
                    // As with the mentality tile, mode "2" opens the oximetry check without any
                    // share gate.
                    if (SevenUtils.isload(MainNewActivity.this).equalsIgnoreCase("2")) {
                        startActivity(OximetryCheckkActivity.class); //血氧检测
                        return;
                    }
                    // This share flag is also set by CustomShareListener after a board share
                    // succeeds or is cancelled.
                    if (SPUtils.getShare(MainNewActivity.this)) {  //分享开启
                        startActivity(OximetryCheckkActivity.class); //血氧检测
                        return;
                    }

                    // Same layout as the rating dialog: the first button closes it, the second
                    // shares the app and unlocks the check.
                    myBackDialog = SevenUtils.showDialog(MainNewActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myBackDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myBackDialog.dismiss();
                            // Saved before the chooser opens, so the feature unlocks even if the
                            // user then picks no target.
                            SPUtils.saveShare(MainNewActivity.this, true);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, "这里有一款有好的应用，叫《"
                                    + getString(R.string.app_name) + "》，下载链接" + MyDefaultcontent.url);
                            intent.setType("text/*");
                            // createChooser makes Android ask for a target app every time, even
                            // when the user has a default for text.
                            startActivity(Intent.createChooser(intent, "分享"));
                        }


                    }, "分享给朋友开锁新功能");

                } else if (position == 6) { //心率检测

                    startActivity(HeartRateCheckActivity.class);

                } else if (position == 7) { //体征检测

                    startActivity(VitalCheckActivity.class);
                }
            }
        });
        /*********************************banner*****************************/
        AnalyticsConfig.getChannel(this);

        // Images and titles are matched by index, so both lists must grow together; there is
        // currently one entry in each.
        Banner banner = this.findViewById(R.id.banner);
        List<Integer> images = new ArrayList<>();
        List<String> imageTitle = new ArrayList<>();

        //增加图片时要增加标题
        images.add(R.drawable.img_banner1_selector);
        imageTitle.add("视力测试");
        //设置banner样式
        banner.setBannerStyle(4);
        //设置图片加载器
        banner.setImageLoader(new ResourceImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(imageTitle);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // The listener is added after start(); only position 1 opens a screen, and every other
        // position does nothing.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (position == 1) { //视力检测
                    startActivity(VisionCheckActivity.class);
                }
            }
        });
    }

    /**
     * Inner class used as the banner's loader; each path it receives is one of the Integer
     * drawable ids in the images list.
     */
    public class ResourceImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Casting unboxes the Integer resource id, so a non-Integer path would throw
            // ClassCastException. Setting it as the background lets the selector drawable change
            // with the view's state.
            imageView.setBackgroundResource((int) path);
        }
    }

    /**
     * 按下/抬起时切换按压状态
     *
     * @param event
     * @param imageView
     */
    private void handlePress(MotionEvent event, AppCompatImageView imageView) {
        // Only down and up change the pressed state; every other action, ACTION_CANCEL included,
        // leaves it as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imageView.setPressed(true);
                break;
            case MotionEvent.ACTION_UP: {
                imageView.setPressed(false);
                break;
            }
        }
    }

    /**
     * 跳转 Activity
     */
    private <T extends Activity> void startActivity(Class<T> activityClass) {
        // Overload that builds a plain explicit Intent for the given screen class, so tile
        // handlers pass only the class.
        startActivity(new Intent(this, activityClass));
    }

    /**
     * 初始化基础数据
     */
    private void initData() {
        // Reads the personality quiz JSON from the asset named personalityTable and stores it as
        // one row whose option name is the table's class name. The same steps repeat in the six
        // methods below, each for its own table and asset.
        PersonalityTable table = new PersonalityTable();
        table.setOptionName("PersonalityTable");
        table.setQuizzesJson(ReadTxt.readAssetsFile(this, "personalityTable"));
        // saveAsync returns at once; the callback only logs whether the save worked, and a failed
        // save leaves the table empty, so the next start seeds all seven tables again.
        table.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save0" + success);
            }
        });
    }

    /**
     * 初始化基础数据
     */
    private void initData1() {
        // Same steps for the "another" quiz, from the anotherTable asset; its log line is tagged
        // save1.
        AnotherTable table = new AnotherTable();
        table.setOptionName("AnotherTable");
        table.setQuizzesJson(ReadTxt.readAssetsFile(this, "anotherTable"));
        table.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save1" + success);
            }
        });
    }



    /**
     * 初始化基础数据
     */
    private void initData2() {
        // Same steps for the emotional quiz, from the emotionalTable asset; its log line is tagged
        // save2.
        EmotionalTable table = new EmotionalTable();
        table.setOptionName("EmotionalTable");
        table.setQuizzesJson(ReadTxt.readAssetsFile(this, "emotionalTable"));
        table.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save2" + success);
            }
        });
    }

    /**
     * 初始化基础数据
     */
    private void initData3() {
        // Same steps for the success quiz, from the successTable asset; its log line is tagged
        // save3.
        SuccessTable table = new SuccessTable();
        table.setOptionName("SuccessTable");
        table.setQuizzesJson(ReadTxt.readAssetsFile(this, "successTable"));
        table.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save3" + success);
            }
        });
    }

    /**
     * 初始化基础数据
     */
    private void initData4() {
        // Same steps for the depression quiz, from the depressionTable asset; its log line is
        // tagged save4.
        DepressionTable table = new DepressionTable();
        table.setOptionName("DepressionTable");
        table.setQuizzesJson(ReadTxt.readAssetsFile(this, "depressionTable"));
        table.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save4" + success);
            }
        });
    }

    /**
     * 初始化基础数据
     */
    private void initData5() {
        // Same steps for the pressure quiz, from the pressureTable asset; its log line is tagged
        // save5.
        PressureTable table = new PressureTable();
        table.setOptionName("PressureTable");
        table.setQuizzesJson(ReadTxt.readAssetsFile(this, "pressureTable"));
        table.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save5" + success);
            }
        });
    }

    /**
     * 初始化基础数据
     */
    private void initData6() {
        // Same steps for the autism quiz, from the autismTable asset; its log line is tagged
        // save6.
        AutismTable table = new AutismTable();
        table.setOptionName("AutismTable");
        table.setQuizzesJson(ReadTxt.readAssetsFile(this, "autismTable"));
        table.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save6" + success);
            }
        });
    }

    /**
     * Created on the first interstitial turn and kept for the life of this screen; later turns
     * call show() on the same object.
     */
    UnifiedInterstitialAD ad;
    /**
     * Counts resumes of this screen instance, starting at 0 for the first onResume after onCreate;
     * it resets when the screen is recreated.
     */
    int resumeCount = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the SevenUtils.onPause call in onPause.
        SevenUtils.onResume(this);
        // With any isload value other than "1", no ad logic runs, but the counter still advances
        // below.
        if (SevenUtils.isload(this).equalsIgnoreCase("1")) {
            // resumeCount > 3 holds back ads for the first four resumes (resumeCount 0 to 3).
            if ((com.yyes.utils.SPUtils.getXieyi(this) || SevenUtils.isEndDay(this) || SevenUtils.isBaiduAdShow(this)) && (resumeCount > 3)) {
                //华为、vivo渠道仅在 isBaiduAdShow 时展示插屏
                String channel = CommonUtils.getMetaDataFromAppication(this, "UMENG_CHANNEL");
                if (channel.equalsIgnoreCase("huawei") || channel.equalsIgnoreCase("vivo")) {
                    if (!SevenUtils.isBaiduAdShow(this)) {
                        // This return skips resumeCount++ at the end. On these channels without
                        // isBaiduAdShow, resumeCount stops advancing once it passes 3.
                        return;
                    }
                }
                // From resumeCount 4 upward, the pattern repeats every four resumes: resumeCount 5, 9,
                // 13 show the interstitial, 7, 11, 15 load the full-screen video, and 4, 6, 8 show
                // nothing.
                if (resumeCount % 4 == 1) {  //插屏广告
                    // Every later interstitial turn reuses the existing object instead of creating
                    // another.
                    if (ad != null) {
                        ad.show();
                    } else {
                        // The listener's only active callback is onADClosed; load failures and
                        // render results are ignored.
                        ad = SevenUtils.showInterstitialByHome(this, new UnifiedInterstitialADListener() {
                            @Override
                            public void onADReceive() {
                            }

                            @Override
                            public void onVideoCached() {
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                            }

                            @Override
                            public void onADOpened() {
                            }

                            @Override
                            public void onADExposure() {
                            }

                            @Override
                            public void onADClicked() {
                            }

                            @Override
                            public void onADLeftApplication() {
                            }

                            @Override
                            public void onADClosed() {
                                // Reloads after each close so the next ad.show() has fresh
                                // content. This reads the field ad, which is assigned once
                                // showInterstitialByHome returns.
                                ad.loadAD();
                            }

                            @Override
                            public void onRenderSuccess() {
                            }

                            @Override
                            public void onRenderFail() {
                            }
                        });
                    }
                } else if (resumeCount % 4 == 3 && mTTAdNative != null) { //字节跳动的全屏视频
                    // A new video load starts on every video turn; the video is shown only in
                    // onFullScreenVideoCached, once its content has been cached locally.
                    mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {

                        }

                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                            //加载广告成功
                            mttFullVideoAd = ad;
                            // The interaction callbacks only log show, click, close, complete and
                            // skip; none of them changes the resume count or other state.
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
                        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                            // 在收到资源缓存到本地的回调时展示视频广告
                            Log.e(TAG, "Callback --> onFullScreenVideoCached");
                            // Shows the cached video over this screen using the GAME_GIFT_BONUS
                            // scene; null is passed as the custom scene name.
                            ad.showFullScreenVideoAd(MainNewActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        }

                        // The no-argument cached callback is empty, so the video is shown only by
                        // the overload that receives the ad.
                        @Override
                        public void onFullScreenVideoCached() {

                        }
                    });
                }
            }
        }
        // Runs after every resume except the early return for the two restricted channels.
        resumeCount++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors SevenUtils.onResume, so each call from onResume is matched when the screen
        // leaves the foreground.
        SevenUtils.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //主页面返回键
            // In mode "2", back keeps its normal behaviour and no exit dialog is shown.
            if (SevenUtils.isload(this).equalsIgnoreCase("2")) {
                return super.onKeyDown(keyCode, event);
            }
            // Only the OK button is wired here; the other dialog controls behave however showBack
            // sets them up.
            MyBackDialog backDialog = SevenUtils.showBack(this);
            backDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_MAIN with CATEGORY_HOME brings up the launcher and leaves this screen
                    // in its task, rather than finishing it.
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                    backDialog.dismiss();
                }
            });
            // The event is not handed to super here, so the default back handling does not run and
            // the dialog decides what happens next.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static nested class, so it keeps no hidden reference to the screen; it reaches the screen
     * only through the weak reference.
     */
    private static class CustomShareListener implements UMShareListener {

        /**
         * Read anew in each callback, because the referent may be cleared between calls.
         */
        private WeakReference<MainNewActivity> mActivity;

        private CustomShareListener(MainNewActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (mActivity.get() == null) {
                return; // the screen is gone
            }
            // Saving to WeChat favourites is matched by enum name and gets its own toast; it does
            // not set the share flag.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // For the platforms listed here, no toast is shown and the share flag is not
                // saved; every other platform counts as a successful share.
                if (platform != SHARE_MEDIA.SMS &&
                        platform != SHARE_MEDIA.EMAIL &&
                        platform != SHARE_MEDIA.FLICKR &&
                        platform != SHARE_MEDIA.FOURSQUARE &&
                        platform != SHARE_MEDIA.TUMBLR &&
                        platform != SHARE_MEDIA.POCKET &&
                        platform != SHARE_MEDIA.PINTEREST &&
                        platform != SHARE_MEDIA.INSTAGRAM &&
                        platform != SHARE_MEDIA.GOOGLEPLUS &&
                        platform != SHARE_MEDIA.YNOTE &&
                        platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    // A board share that succeeds unlocks the oximetry check, just as the lock
                    // dialog's share button does.
                    SPUtils.saveShare(mActivity.get(), true);
                }

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (mActivity.get() == null) {
                return; // the screen is gone
            }
            // Uses the same list of excluded platforms as onResult, so those platforms never show
            // a failure toast.
            if (platform != SHARE_MEDIA.SMS &&
                    platform != SHARE_MEDIA.EMAIL &&
                    platform != SHARE_MEDIA.FLICKR &&
                    platform != SHARE_MEDIA.FOURSQUARE &&
                    platform != SHARE_MEDIA.TUMBLR &&
                    platform != SHARE_MEDIA.POCKET &&
                    platform != SHARE_MEDIA.PINTEREST &&
                    platform != SHARE_MEDIA.INSTAGRAM &&
                    platform != SHARE_MEDIA.GOOGLEPLUS &&
                    platform != SHARE_MEDIA.YNOTE &&
                    platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                // The log line is written only when a Throwable is present; the toast is shown
                // either way.
                if (t != null) {
                    Log.d(TAG, "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (mActivity.get() == null) {
                return; // the screen is gone
            }
            // A cancelled share also saves the share flag, so the oximetry check unlocks even
            // though nothing was shared.
            SPUtils.saveShare(mActivity.get(), true);
        }
    }
}
