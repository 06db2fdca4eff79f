/*
 * Runs the app's main menu screen. On creation it seeds seven quiz tables from asset files when
 * LitePal first creates the database, asks for runtime permissions, wires every module tile to a
 * shared click handler and a press-feedback touch handler, and builds a share board. While
 * SevenUtils.isload returns something other than "2", the oximetry module opens only after a share
 * and the mentality module only after the store listing opens, with both flags kept through
 * SPUtils. hasPermission is set by the permission result and checked before most module launches.
 * onResume counts resumes and drives a schedule of full-screen ads.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.selsaza.visioncare.VisionCareIndexActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.pelsarix.medicaltreasure.bloodcheck.BloodCheckActivity;
import com.pelsarix.medicaltreasure.breathcheck.BreathCheckActivity;
import com.pelsarix.medicaltreasure.commonutils.Constant;
import com.pelsarix.medicaltreasure.commonutils.PermissionUtils;
import com.pelsarix.medicaltreasure.commonutils.ReadTxt;
import com.pelsarix.medicaltreasure.earcheck.EarCheckActivity;
import com.pelsarix.medicaltreasure.eyecheck.VisionCheckActivity;
import com.pelsarix.medicaltreasure.healthapplication.HealthMultipleActivity;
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
import com.sybelia.pedometer.PedometerIndexActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yyes.MyBackDialog;
import com.yyes.csj.YYUtils;
import com.yyes.utils.CommonUtils;

import java.lang.ref.WeakReference;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.tablemanager.callback.DatabaseListener;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "MainActivity";
    private static final int PERMISSION_REQUEST_CODE = 122;
    /**
     * False until onRequestPermissionsResult sees a grant, or true at once below API 23.
     * startActivity(Class) checks it before every gated launch.
     */
    private boolean hasPermission;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    AppCompatImageButton btnBanner;
    /**
     * Number of onResume calls completed so far. It picks whether an ad is shown and which kind.
     */
    int resumeCount = 0;
    /**
     * Holds the latest lock dialog. Its button listeners are built before the assignment finishes,
     * so they read this field when clicked rather than capturing a local.
     */
    MyBackDialog myBackDialog;
    private TTAdNative mTTAdNative;
    /**
     * Receives each loaded video ad only so interaction logging can be attached. Showing happens
     * from the cached callback's own ad argument.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Built once in onCreate and reused for every full-screen video load in onResume.
     */
    AdSlot adSlot;
    /**
     * Kept across resumes so that later odd resumes call show() on the same interstitial instead
     * of creating a new one.
     */
    UnifiedInterstitialAD ad;
    int adNum;
    /**
     * Order matters here. The database listener is registered before LitePal.getDatabase so
     * creation can trigger seeding. The permission flow runs next, then the tiles, ads and share
     * board are wired. The ad objects are created last and are needed by onResume, which always
     * runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnBanner = findViewById(R.id.btnBanner);
        // LitePal.getDatabase on the next step opens or creates the database. The listener has to
        // be registered first so that a fresh creation reaches onCreate and the tables get filled.
        LitePal.registerDatabaseListener(new DatabaseListener() {
            @Override
            public void onCreate() {
                Log.d(TAG, "LitePal Create —> ");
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
        });
        LitePal.getDatabase();
        // The stored flag alternates across launches. On first launch it is absent and reads
        // false, so permissions are requested directly and requestPermissions stores true. On the
        // next launch the explanation dialog shows first. Its OK button requests again, and that
        // request stores true, which is then overwritten with false, so the launch after that goes
        // direct again. Below API 23 the flag is never set to true.
        if (getCheckPermission(this)) {
            final MyBackDialog myBackDialog = SevenUtils.showPermission(this);
            myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                      myBackDialog.dismiss();
                    requestPermissions();
                    // The camera request uses its own request code. Its result does not match the
                    // case handled in onRequestPermissionsResult and never changes hasPermission.
                    PermissionUtils.checkAndRequestPermission(MainActivity.this, Manifest.permission.CAMERA, Constant.CAMERA_REQUESTCODE);
                    // Must come after requestPermissions, which stores true on API 23 and above.
                    // Saving false last leaves the flag false.
                    saveCheckPermission(MainActivity.this, false);
                }
            });
        } else {
            requestPermissions();
            PermissionUtils.checkAndRequestPermission(MainActivity.this, Manifest.permission.CAMERA, Constant.CAMERA_REQUESTCODE);
        }
        findViews();
        SevenUtils.showPicOrWorld(this, findViewById(R.id.adView));
        SevenUtils.showBannerByHome(this, findViewById(R.id.adView2));
    // umeng share
    mShareListener = new CustomShareListener(this);
        // The board lists five platforms. Nothing is shared until the user taps one, and the
        // callback then builds the content for that platform.
        mShareAction  = new ShareAction(this).setDisplayList(
        SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE , SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
    ).setShareboardclickCallback(new ShareBoardlistener() {
        @Override
        public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
                    // Content is built fresh on every tap: the text from MyDefaultcontent.text
                    // plus the launcher icon as the image. The result goes to mShareListener,
                    // which may set the share flag.
                    ShareContent shareContent = new ShareContent();
                    shareContent.mText = MyDefaultcontent.text;
                    UMImage image = new UMImage(MainActivity.this, R.mipmap.ic_launcher);
                    shareContent.mMedia = image;
                    new ShareAction(MainActivity.this).setShareContent(shareContent)
                            .setPlatform(share_media)
                            .setCallback(mShareListener)
                            .share();
        }
    });
        btnBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner opens the mentality module only when isload is "2"; any other value
                // makes the tap do nothing. The launch still goes through startActivity(Class), so
                // it also needs hasPermission.
                if (SevenUtils.isload(MainActivity.this).equalsIgnoreCase("2")) {
                    startActivity(MentalityCheckActivity.class);
                }
            }
        });
        SevenUtils.showXieyi(this);
            findViewById(R.id.feed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, AbouteActivity.class));
                }
            });
            // Ad objects are created once here. The adSlot asks for a vertical ad with a 500 by
            // 500 express view size and deep-link support, under the YYUtils.InterteristalPosID2
            // code id.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(YYUtils.InterteristalPosID2)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)
                .build();
    }
      /**
       * On API 23 and above, all listed permissions go to the system in a single request. The
       * stored flag is set to true right away, before any answer; the answer arrives later in
       * onRequestPermissionsResult. Below API 23 no request is made and hasPermission becomes true
       * immediately.
       */
      private void requestPermissions() {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS}, PERMISSION_REQUEST_CODE);
    saveCheckPermission(this, true);
          } else {
    hasPermission = true;
          }
       }

          /**
           * Only PERMISSION_REQUEST_CODE is handled, so the camera request's result is ignored
           * here. An empty grantResults array, as for an interrupted request, leaves hasPermission
           * as it was. For example, if storage is granted and location denied, hasPermission
           * becomes true.
           */
          @Override
         public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                      switch (requestCode) {
                case PERMISSION_REQUEST_CODE:
                    if (grantResults.length > 0) {
                        // only the first requested permission decides the state
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            hasPermission = true;
                        } else {
                            hasPermission = false;
                            Toast.makeText(this, "该功能需要相关权限才可以使用，请给权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
      }


    /**
     * Each tile gets this activity as both click and touch listener. onTouch returns false, so the
     * click still fires after the press feedback. Tiles that have no case in onClick or onTouch
     * fall to the default branch and nothing happens.
     */
    private void findViews() {

        View visualView = this.findViewById(R.id.visual_check);
        visualView.setOnClickListener(this);
        visualView.setOnTouchListener(this);

        View earView = this.findViewById(R.id.ear_check);
        earView.setOnClickListener(this);
        earView.setOnTouchListener(this);

        View bloodView = this.findViewById(R.id.blood_check);
        bloodView.setOnClickListener(this);
        bloodView.setOnTouchListener(this);

        View heartRateView = this.findViewById(R.id.heart_rate_check);
        heartRateView.setOnClickListener(this);
        heartRateView.setOnTouchListener(this);

        View vitalView = this.findViewById(R.id.vital_check);
        vitalView.setOnClickListener(this);
        vitalView.setOnTouchListener(this);

        View breathView = this.findViewById(R.id.breath_check);
        breathView.setOnClickListener(this);
        breathView.setOnTouchListener(this);

        View oximetryView = this.findViewById(R.id.oximetry_check);
        oximetryView.setOnClickListener(this);
        oximetryView.setOnTouchListener(this);

        View mentalityView = this.findViewById(R.id.mentality_check);
        mentalityView.setOnClickListener(this);
        mentalityView.setOnTouchListener(this);

        View healthManageView = this.findViewById(R.id.healthmanage_check);
        healthManageView.setOnClickListener(this);
        healthManageView.setOnTouchListener(this);

        View healthCheckView = this.findViewById(R.id.health_check);
        healthCheckView.setOnClickListener(this);
        healthCheckView.setOnTouchListener(this);

        View healthMultipleView = this.findViewById(R.id.health_multiple);
        healthMultipleView.setOnClickListener(this);
        healthMultipleView.setOnTouchListener(this);

        View walkView = this.findViewById(R.id.walk_check);
        walkView.setOnClickListener(this);
        walkView.setOnTouchListener(this);
        View vision_care = this.findViewById(R.id.vision_care);
        vision_care.setOnClickListener(this);
        vision_care.setOnTouchListener(this);
        View screen_check = this.findViewById(R.id.screen_check);
        screen_check.setOnClickListener(this);
        screen_check.setOnTouchListener(this);
    }

    /**
     * Most cases launch through startActivity(Class), which does nothing but re-request
     * permissions while hasPermission is false. The health_check case uses the framework
     * startActivity(Intent) directly, so it opens without permission, and it logs an analytics
     * event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visual_check:
                startActivity(VisionCheckActivity.class);
                break;
            case R.id.ear_check:
                startActivity(EarCheckActivity.class);
                break;
            case R.id.blood_check:
                startActivity(BloodCheckActivity.class);
                break;
            case R.id.heart_rate_check:
                startActivity(HeartRateCheckActivity.class);
                break;
            case R.id.breath_check:
                startActivity(BreathCheckActivity.class);
                break;
            case R.id.vital_check:
                startActivity(VitalCheckActivity.class);
                break;
            case R.id.oximetry_check:

                // Unlock order for oximetry: isload "2" opens it at once, otherwise the stored
                // share flag opens it. Without either, the lock dialog shows and the module stays
                // closed for this tap.
                if (SevenUtils.isload(MainActivity.this).equalsIgnoreCase("2")) {
                    startActivity(OximetryCheckkActivity.class);
                } else
                if (SPUtils.getShare(this)) {
                    startActivity(OximetryCheckkActivity.class);
                } else {
                    // The first button only closes the dialog. The second opens the share board
                    // and saves the share flag at once, before any share result, so the next tap
                    // opens the module whatever the user does on the board.
                    myBackDialog=  SevenUtils.showDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myBackDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                    myBackDialog.dismiss();
                                    mShareAction.open();
                            SPUtils.saveShare(MainActivity.this,true);
                        }
                    },"分享给朋友开锁新功能");
                }

                break;
            case R.id.mentality_check:
                // Same gate as oximetry, except the unlock condition is the stored rating flag,
                // which is set only from the store button below.
                if (SevenUtils.isload(MainActivity.this).equalsIgnoreCase("2")) {
                    startActivity(MentalityCheckActivity.class);
                } else
                if (SPUtils.getPinFen(this)) {
                    startActivity(MentalityCheckActivity.class);
                } else {
                    myBackDialog=  SevenUtils.showDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myBackDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myBackDialog.dismiss();
                            // A market scheme URI for this app's own package name, opened in a new
                            // task so the store does not sit on top of this screen's task.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No app store on the phone: the module stays locked.
                                return;
                            }
                            // Reached only when startActivity returned normally, meaning some app
                            // accepted the store intent. Whether the user actually rates is not
                            // checked.
                            SPUtils.savePinFen(MainActivity.this,true);
                        }
                    },"请到市场评分开锁，谢谢！");
                }
                break;
            case R.id.healthmanage_check:
                startActivity(Health_manageActivity.class);
                break;
            case R.id.health_check:
                // WebActivity reads ACTION_TYPE to choose its content, and ACTION_VALUE_KONW is
                // the value passed for this tile.
                Intent intent = new Intent(this,WebActivity.class);
                intent.putExtra(WebActivity.ACTION_TYPE,WebActivity.ACTION_VALUE_KONW);
                startActivity(intent);
                MobclickAgent.onEvent(MainActivity.this,"main_btn_more_ceshuan");
                break;
            case R.id.health_multiple:
                startActivity(HealthMultipleActivity.class);
                break;
            //调用相关测试模块
            case R.id.walk_check:
                startActivity(PedometerIndexActivity .class);
                break;
            //调用相关测试模块
            case R.id.vision_care:
                startActivity(VisionCareIndexActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Looks up each tile's icon by id on every event and forwards the event to handlePress. It
     * always returns false, so the event is not consumed and the click listener still gets the
     * tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.visual_check:
                AppCompatImageView visualImg = findViewById(R.id.iv_visual_check);
                handlePress(event, visualImg);
                break;
            case R.id.ear_check:
                AppCompatImageView earImg = findViewById(R.id.iv_ear_check);
                handlePress(event, earImg);
                break;
            case R.id.blood_check:
                AppCompatImageView bloodImg = findViewById(R.id.iv_blood_check);
                handlePress(event, bloodImg);
                break;
            case R.id.heart_rate_check:
                AppCompatImageView heartRateImg = findViewById(R.id.iv_heart_rate_check);
                handlePress(event, heartRateImg);
                break;
            case R.id.vital_check:
                AppCompatImageView vitalImg = findViewById(R.id.iv_vital_check);
                handlePress(event, vitalImg);
                break;
            case R.id.breath_check:
                AppCompatImageView breathImg = findViewById(R.id.iv_breath_check);
                handlePress(event, breathImg);
                break;
            case R.id.oximetry_check:
                AppCompatImageView oximetryImg = findViewById(R.id.iv_oximetry_check);
                handlePress(event, oximetryImg);
                break;
            case R.id.mentality_check:
                AppCompatImageView mentalityImg = findViewById(R.id.iv_mentality_check);
                handlePress(event, mentalityImg);
                break;
            case R.id.healthmanage_check:
                AppCompatImageView healthmanageImg = findViewById(R.id.iv_healthmanage_check);
                handlePress(event, healthmanageImg);
                break;

            case R.id.health_check:
                AppCompatImageView healthcheckImg = findViewById(R.id.iv_health);
                handlePress(event, healthcheckImg);
                break;

            case R.id.vision_care:
                // onClick opens vision care once; a touch only passes through.
                break;

        }
        return false;
    }

    /**
     * Mirrors the finger on the icon: pressed on ACTION_DOWN, released on ACTION_UP or
     * ACTION_CANCEL. Other actions leave the state unchanged.
     */
    private void handlePress(MotionEvent event, AppCompatImageView img) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                img.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                img.setPressed(false);
                break;
        }
    }

    /**
     * An overload of startActivity for a class. With hasPermission false it launches nothing, so
     * the user has to tap again after granting. It repeats the dialog-or-direct choice from
     * onCreate but without the camera request.
     */
    private <T extends Activity> void startActivity(Class<T> activityClass) {
        if (hasPermission) {
            startActivity(new Intent(this, activityClass));
        } else {
            if (getCheckPermission(this)) {
                final MyBackDialog myBackDialog = SevenUtils.showPermission(this);
                myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          myBackDialog.dismiss();
                        requestPermissions();
                        saveCheckPermission(MainActivity.this, false);
                    }
                });

            } else {
                requestPermissions();
            }
        }
    }


         /*
    Save Check Permission state
     */

    public static void saveCheckPermission(Context context, boolean checked) {
        // commit writes to disk synchronously. The flag is therefore saved before the method
        // returns, and before the system permission dialog appears when called from
        // requestPermissions.
        SharedPreferences preferences = context.getSharedPreferences("ca", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("mic", checked);
        editor.commit();
    }

    /**
     * Read Check Permission state
     *
     * @param context Current context
     */
    public static boolean getCheckPermission(Context context) {
        // An absent key reads false, so a fresh install goes straight to the system request
        // without the explanation dialog.
        SharedPreferences preferences = context.getSharedPreferences("ca", Context.MODE_PRIVATE);
        return preferences.getBoolean("mic", false);
    }
    /**
     * Reads the personalityTable asset as text into quizzesJson and saves a single row
     * asynchronously. The callback only logs the boolean, so a failed save shows up only in the
     * log, as save0 followed by false. Each initData method follows this same pattern.
     */
    private void initData() {
        PersonalityTable personalityTable = new PersonalityTable();
        personalityTable.setOptionName("PersonalityTable");
        personalityTable.setQuizzesJson(ReadTxt.readAssetsFile(this, "personalityTable"));
        personalityTable.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save0" + success);
            }
        });
    }
    /**
     * Seeds AnotherTable from the anotherTable asset. The save1 suffix tells this save apart from
     * the others in the log.
     */
    private void initData1() {
        AnotherTable anotherTable = new AnotherTable();
        anotherTable.setOptionName("AnotherTable");
        anotherTable.setQuizzesJson(ReadTxt.readAssetsFile(this, "anotherTable"));
        anotherTable.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save1" + success);
            }
        });
    }
    /**
     * Seeds EmotionalTable from the emotionalTable asset; its log line carries save2.
     */
    private void initData2() {
        EmotionalTable emotionalTable = new EmotionalTable();
        emotionalTable.setOptionName("EmotionalTable");
        emotionalTable.setQuizzesJson(ReadTxt.readAssetsFile(this, "emotionalTable"));
        emotionalTable.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save2" + success);
            }
        });
    }
    /**
     * Seeds SuccessTable from the successTable asset; its log line carries save3.
     */
    private void initData3() {
        SuccessTable successTable = new SuccessTable();
        successTable.setOptionName("SuccessTable");
        successTable.setQuizzesJson(ReadTxt.readAssetsFile(this, "successTable"));
        successTable.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save3" + success);
            }
        });
    }
    /**
     * Seeds DepressionTable from the depressionTable asset; its log line carries save4.
     */
    private void initData4() {
        DepressionTable depressionTable = new DepressionTable();
        depressionTable.setOptionName("DepressionTable");
        depressionTable.setQuizzesJson(ReadTxt.readAssetsFile(this, "depressionTable"));
        depressionTable.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save4" + success);
            }
        });
    }
    /**
     * Seeds PressureTable from the pressureTable asset; its log line carries save5.
     */
    private void initData5(){
        PressureTable pressureTable = new PressureTable();
        pressureTable.setOptionName("PressureTable");
        pressureTable.setQuizzesJson(ReadTxt.readAssetsFile(this,"pressureTable"));
        pressureTable.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save5" + success);
            }
        });
    }
    /**
     * Seeds AutismTable from the autismTable asset; its log line carries save6. It is the last of
     * the seven saves started from the database onCreate callback.
     */
    private void initData6() {
        AutismTable autismTable = new AutismTable();
        autismTable.setOptionName("AutismTable");
        autismTable.setQuizzesJson(ReadTxt.readAssetsFile(this, "autismTable"));
        autismTable.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                Log.d(TAG, "useAppContext —> save6" + success);
            }
        });
    }

    /**
     * Static with a weak reference, so a share result that arrives after this screen is destroyed
     * does not keep the activity alive. Each callback returns early once the reference is cleared.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<MainActivity> mActivity;

        private CustomShareListener(MainActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (mActivity.get() == null) {
                return; // the screen is gone
            }
            // This platform is matched by enum name rather than by constant. It gets a
            // saved-to-favourites toast and does not set the share flag.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // The eleven listed platforms get no toast and leave the share flag unchanged. Any
                // other platform, such as WEIXIN, shows a success toast and stores the share flag,
                // which unlocks the oximetry module.
                if (platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    SPUtils.saveShare(mActivity.get(),true);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (mActivity.get() == null) {
                return; // the screen is gone
            }
            // Uses the same eleven-platform exclusion as onResult. The error toast never changes
            // the share flag; the throwable's message is logged when present.
            if (platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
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
            // Cancelling also stores the share flag, so backing out of a share unlocks oximetry
            // just as a success would.
            SPUtils.saveShare(mActivity.get(),true);
        }
    }







    @Override
    protected void onResume() {
        super.onResume();
        // Ads run only when isload returns "1" and the UMENG_CHANNEL meta-data is not "huawei",
        // compared without case. The counter below still advances when this check fails.
        SevenUtils.onResume(this);
        String channel = CommonUtils.getMetaDataFromAppication(MainActivity.this, "UMENG_CHANNEL");
        if (SevenUtils.isload(MainActivity.this).equalsIgnoreCase("1") && !channel.equalsIgnoreCase("huawei")) {
            // The ad block runs only from the fifth onResume onwards. resumeCount is 0 on the first
            // resume and is incremented after every resume, even when no ad is shown. On resume five
            // resumeCount is 4 (even) and a full-screen video loads. On resume six resumeCount is 5
            // (odd) and the interstitial is used, alternating after that.
            if (resumeCount> 3) {
            if (resumeCount % 2 == 1) {
                // The interstitial is created on the first odd resume that reaches this branch and
                // is kept in the ad field. Later odd resumes call show() on that same object.
                if (ad != null) {
                    ad.show();
                } else {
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
                    public void onADExposure() {

                    }
                    @Override
                    public void onADClicked() {

                    }
                    @Override
                    public void onADClosed() {
                            // Reloads the same interstitial after it is closed, so the next show()
                            // call on an odd resume has fresh content to display.
                            ad.loadAD();
                    }
                    @Override
                    public void onADLeftApplication() {

                    }
                    @Override
                    public void onADOpened() {

                    }
                    @Override
                    public void onRenderSuccess() {

                    }
                    @Override
                    public void onRenderFail() {

                    }
                });

                }
            } else

            {
                    // Each even resume from the fourth count loads a new video ad with the stored
                    // adSlot. A load error is ignored, so no ad appears on that resume.
                    mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                        }

                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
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
                            // The video is shown from this cached callback as soon as it is ready.
                            // onFullScreenVideoAdLoad only attaches logging listeners and shows
                            // nothing.
                            ad.showFullScreenVideoAd(MainActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        }
                    });
                }}}
            resumeCount++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with SevenUtils.onResume, so SevenUtils sees both sides of every visible period
        // of this screen.
        SevenUtils.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isload is "2", back behaves normally and leaves the screen. Otherwise super is
        // skipped and false is returned, so this activity stays and the exit dialog shows instead.
        // Its OK button sends a HOME intent, which moves the user to the launcher and leaves this
        // activity in its task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SevenUtils.isload(MainActivity.this).equalsIgnoreCase("2")) {
                return super.onKeyDown(keyCode, event);
            }
            MyBackDialog myBackDialog =SevenUtils.showBack(this);
          myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  Intent i= new Intent();
                  i.setAction(Intent.ACTION_MAIN);
                  i.addCategory(Intent.CATEGORY_HOME);
                  startActivity(i);
                      myBackDialog.dismiss();
              }
          });return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
