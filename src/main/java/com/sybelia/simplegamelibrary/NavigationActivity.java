/*
 * Runs the game's main screen, which shows a key count, three life hearts, a countdown and a skip
 * button above the navigation host. Both counts are kept in shared preferences and mirrored in
 * fields. The toolbar is hidden whenever the home destination is shown. On first launch a worker
 * thread writes the level records to the database. Keys and level skips can be earned by sharing
 * or by watching a reward video: loadCSJRewardVideo caches an ad, a dialog's watchTV sets
 * videoAdType and shows it, and onAdClose or onVideoError later read videoAdType to grant the
 * reward and then load the next ad.
 */
package com.sybelia.simplegamelibrary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sybelia.simplegamelibrary.customview.CustomTextView;
import com.sybelia.simplegamelibrary.databinding.ActivityNavigationBinding;
import com.sybelia.simplegamelibrary.dialog.BaseDialog;
import com.sybelia.simplegamelibrary.dialog.GetKeyDialog;
import com.sybelia.simplegamelibrary.dialog.SkipThisLevelDialog;
import com.sybelia.simplegamelibrary.dialog.TipKeyDialog;
import com.sybelia.simplegamelibrary.entity.CheckPointEntity;
import com.sybelia.simplegamelibrary.fragment.HomeFragment;
import com.sybelia.simplegamelibrary.fragment.basefragment.BaseFragment;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.sybelia.simplegamelibrary.utils.SharedPreferencesUtil;
import com.sybelia.simplegamelibrary.utils.StatusBarUtil;
import com.pelsarix.medicaltreasure.commonutils.ThreadPoolManager;
import com.pelsarix.medicaltreasure.commonutils.ToastUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.yyes.csj.YYUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

/**
 * Registering this activity as the ad's interaction listener (see loadCSJRewardVideo) routes the
 * video callbacks below to it, so the reward logic lives here rather than in the dialogs.
 */
public class NavigationActivity extends AppCompatActivity implements AndroidFragmentApplication.Callbacks, TTRewardVideoAd.RewardAdInteractionListener {

    private static final String TAG = NavigationActivity.class.getSimpleName();
    private ActivityNavigationBinding mBinding;
    /**
     * Mirrors the "current_key_num" preference. It is first read in the posted runnable in
     * onCreate, read again in useKey, and written back on every change so the label and the stored
     * value stay equal.
     */
    private int mKeyNum;
    /**
     * Used as the key count whenever the preference has never been written.
     */
    public static final int DEFAULT_KEY = 3;
    /**
     * Initial life count when nothing is stored, and also the ceiling that addLife checks.
     */
    public static final int DEFAULT_LIFE = 3;
    /**
     * The fragment whose countdown, tip text, save and next-level actions the toolbar buttons and
     * the ad callbacks drive. It is public and nothing in this class assigns it.
     */
    public BaseFragment currentFragment;
    /**
     * Runs on the thread pool. It seeds the levels only while the "initial" flag is false, and
     * that flag becomes true only after a save succeeds, so a failed seed is tried again on the
     * next launch.
     */
    private Runnable mLoadCheckPointRunnable = new Runnable() {
        @Override
        public void run() {
            boolean initial = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("initial", false);
            if (!initial) {
                initCheckPoint();
            }
        }
    };
    /**
     * Holds 0 to 3 once setLifeNum has clamped it; otherwise it holds whatever "current_life_num"
     * contained.
     */
    private int mLifeNum;

    /**
     * Built in onCreate before the first load; every load request reuses it.
     */
    AdSlot adSlot;
    /**
     * The cached ad, set only in onRewardVideoCached(ad). Each show clears it, so one ad is never
     * shown twice.
     */
    TTRewardVideoAd mttRewardVideoAd;
    /**
     * Chooses the reward handed out after the video: 1 grants a key, 2 skips the level, and -1
     * (never shown) matches neither branch, so nothing is granted.
     */
    int videoAdType=-1; //1:加key    2:跳过关卡
    /**
     * True from caching until a show or an error. While it is true, loadCSJRewardVideo returns
     * without starting a request.
     */
    boolean isLoaded = false;
    //穿山甲广告
    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share API so that the umShareListener callbacks fire after the
        // external app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNavigationBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        //Umeng微信和QQ分享的key
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // Seeding is done off the UI thread because it builds the full level list and starts the
        // database write.
        ThreadPoolManager.getInstance().execute(mLoadCheckPointRunnable);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Every destination change sets the toolbar: gone on navigation_home, visible on any other
        // screen.
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
                if (destination.getId()==R.id.navigation_home){
                    showHideView(View.GONE);
                }else{
                    showHideView(View.VISIBLE);
                }
            }
        });
        // Posting defers the preference reads and view updates until after onCreate has returned,
        // still on the UI thread.
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                mKeyNum = SharedPreferencesUtil.getInstance(getApplicationContext()).getInt("current_key_num", DEFAULT_KEY);
                mBinding.btnKey.setText(getString(R.string.default_key, String.valueOf(mKeyNum)));
                // The label shrinks from 12 to 10 while pressed and returns to 12 on release,
                // which gives press feedback.
                mBinding.btnKey.setOnTouchListener(new CustomTextView.SimpleTouchListener() {
                    @Override
                    public void onPressEvent(CustomTextView ctv, boolean press) {
                        mBinding.btnKey.setTextSize(press ? 10.0f : 12.0f);
                    }
                });
                mLifeNum = SharedPreferencesUtil.getInstance(getApplicationContext()).getInt("current_life_num", DEFAULT_LIFE);
                updateLifeState();
            }
        });
        SevenUtils.showBannerByHome(this, mBinding.adView);

        //创建广告请求参数AdSlot
        adSlot = new AdSlot.Builder()
                .setCodeId(YYUtils.RewardVideo)
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                .setUserID("tag123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        // Preloading here lets an ad already be cached by the time a dialog offers to show it.
        loadCSJRewardVideo();

    }

    /**
     * Draws mLifeNum filled hearts (icon_love) from the left and empty hearts (icon_love1) after
     * them. For example, 2 gives love, love, love1. Values above 3 show three filled hearts; a
     * negative value matches no branch and leaves the icons as they were.
     */
    private void updateLifeState() {
       switch (this.mLifeNum){
           case 0:
               updateLifeView(R.mipmap.icon_love1,R.mipmap.icon_love1,R.mipmap.icon_love1);
               break;
           case 1:
               updateLifeView(R.mipmap.icon_love,R.mipmap.icon_love1,R.mipmap.icon_love1);
               break;
           case 2:
               updateLifeView(R.mipmap.icon_love,R.mipmap.icon_love,R.mipmap.icon_love1);
               break;
           case 3:
               updateLifeView(R.mipmap.icon_love,R.mipmap.icon_love,R.mipmap.icon_love);
               break;
           default:
               if (this.mLifeNum > 3) {
                   updateLifeView(R.mipmap.icon_love,R.mipmap.icon_love,R.mipmap.icon_love);
               }
               break;
       }
    }

    private void updateLifeView(int love1Icon, int love2Icon, int love3Icon) {
        mBinding.ivLove1.setImageResource(love1Icon);
        mBinding.ivLove2.setImageResource(love2Icon);
        mBinding.ivLove3.setImageResource(love3Icon);

    }


    /**
     * The destination listener calls this with GONE for home and VISIBLE for any other screen,
     * switching all eight toolbar views together.
     */
    private void showHideView(int visibility) {
        mBinding.btnKey.setVisibility(visibility);
        mBinding.tvSkipThisLevel.setVisibility(visibility);
        mBinding.ivLove1.setVisibility(visibility);
        mBinding.ivLove2.setVisibility(visibility);
        mBinding.ivLove3.setVisibility(visibility);
        mBinding.tvCountdown.setVisibility(visibility);
        mBinding.tvUnit.setVisibility(visibility);
        mBinding.btnAddLife.setVisibility(visibility);
    }


    /**
     * Builds a link card with a title, a thumbnail and a description, then sends it straight to
     * one platform without a share board; the result goes to umShareListener.
     */
    private void share(SHARE_MEDIA platform) {
        UMImage image = new UMImage(this, R.mipmap.icon_l);
        UMWeb web = new UMWeb(SevenUtils.url);
        web.setTitle("好玩的应用");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("这关怎么都过不了。快来帮帮我");//分享的描述

        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Opens a share board limited to QQ and WeChat. Closing the board always navigates up one
     * screen, whether or not anything was shared.
     */
    public void shareWithBar() {
        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        //分享面板关闭时返回上一页
        shareBoardConfig.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d(TAG, "onDismiss —> ");
                NavController navController = Navigation.findNavController(NavigationActivity.this, R.id.nav_host_fragment);
                navController.navigateUp();
            }
        });
        new ShareAction(NavigationActivity.this).withText("说些什么吧！")
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).open(shareBoardConfig);
    }
    /**
     * A completed share calls addOnKey, so each successful share adds one key.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            addOnKey();
            ToastUtil.showToastShort(NavigationActivity.this, getResources().getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error message text is searched for a phrase to tell "app not installed" apart
            // from other failures, which get the generic failure toast.
            if (t.getMessage().contains("安装应用")) {
                ToastUtil.showToastShort(NavigationActivity.this, getResources().getString(R.string.no_app_installed));
            } else {
                Log.d(TAG, "onError —> " + t.getLocalizedMessage());
                ToastUtil.showToastShort(NavigationActivity.this, getResources().getString(R.string.share_failed));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            addOnKey();
            ToastUtil.showToastShort(NavigationActivity.this, getResources().getString(R.string.share_success)+"钥匙加1");
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity when the activity is destroyed.
        UMShareAPI.get(this).release();
    }
    /**
     * Increments the key count, persists it and refreshes the label. The share callbacks and the
     * key-video branch after an ad call this.
     */
    private void addOnKey() {
        mKeyNum++;
        SharedPreferencesUtil.getInstance(getApplicationContext()).putData("current_key_num", mKeyNum);
        mBinding.btnKey.setText(getString(R.string.default_key, String.valueOf(mKeyNum)));
    }
    /***
     * 首次启动,初始化关卡数据，将数据保存到数据库中
     */
    private void initCheckPoint() {
        // Builds 47 records: 11 "move", 10 "select", 16 "number" and 10 "answer". Numbering
        // restarts at 1 for each type, and every record is created with false as its second
        // argument.
        List<CheckPointEntity> list = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            CheckPointEntity checkPointEntity = new CheckPointEntity(i, false, "move");
            list.add(checkPointEntity);
        }
        for (int i = 1; i <= 10; i++) {
            CheckPointEntity checkPointEntity = new CheckPointEntity(i, false, "select");
            list.add(checkPointEntity);
        }
        for (int i = 1; i <= 16; i++) {
            CheckPointEntity checkPointEntity = new CheckPointEntity(i, false, "number");
            list.add(checkPointEntity);
        }
        for (int i = 1; i <= 10; i++) {
            CheckPointEntity checkPointEntity = new CheckPointEntity(i, false, "answer");
            list.add(checkPointEntity);
        }
        // Saves all records in one async call. The callback stores the outcome as the "initial"
        // flag, so a failure leaves it false, and deleting the database on failure means the next
        // launch's retry starts from an empty store instead of partial rows.
        LitePal.saveAllAsync(list).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                SharedPreferencesUtil.getInstance(getApplicationContext()).putData("initial", success);
                if (!success) {
                    LitePal.deleteDatabase("mentalityquizzes");//删除数据库
                } else {
                    // The home grid may have read the levels before they were stored: open home
                    // again so that it reads them now.
                    NavController navController = Navigation.findNavController(NavigationActivity.this, R.id.nav_host_fragment);
                    // Reloading happens only when the user is on home; other screens read levels
                    // when they are opened later.
                    if (navController.getCurrentDestination().getId() == R.id.navigation_home) {
                        navController.navigate(R.id.action_to_navigation_home);
                    }
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so the dark status bar and hidden navigation are applied again
        // after anything that took focus.
        if (hasFocus) {
            StatusBarUtil.setDarkModeAndHideNav(this);
        }
    }


    @Override
    public void onBackPressed() {
        // The fragment handles back first; only when its onBackPressed returns false does the
        // activity's default back run.
        if (currentFragment != null) {
            if (!currentFragment.onBackPressed())
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private void toHome() {
        Intent home = new Intent();
        home.setAction("android.intent.action.MAIN");
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory("android.intent.category.HOME");
        startActivity(home);
    }


    @Override
    public void exit() {

    }

    public ActivityNavigationBinding getBinding() {
        return mBinding;
    }

    /**
     * Shows the seconds value exactly as passed in, with no formatting.
     */
    public void updateCountdown(int time) {
        mBinding.tvCountdown.setText(String.valueOf(time));
    }

    public void updateCheckPoint(int currentCheckPoint) {
    }

    /**
     * Pauses the countdown before the dialog appears so that time does not run out while the user
     * decides.
     */
    public void skipThisLevel(View view) {
        if (currentFragment != null) {
            currentFragment.pauseCountDown();
        }
        SkipThisLevelDialog skipThisLevelDialog = new SkipThisLevelDialog();
        skipThisLevelDialog.show(getSupportFragmentManager(), "skip_level_dialog_tag");
        skipThisLevelDialog.setOnClickListener(new SkipThisLevelDialog.SkipThisLevelClickEvent() {
            @Override
            public void watchTV(SkipThisLevelDialog skipThisLevelDialog) {
                // When SevenUtils.isload returns "2" the level is skipped at once without a video:
                // the countdown restarts, progress is saved and the next level opens.
                if (SevenUtils.isload(NavigationActivity.this).equalsIgnoreCase("2")) {
                    currentFragment.restartCountDown();
                    Toast.makeText(NavigationActivity.this, "看视频跳过", Toast.LENGTH_SHORT).show();
                    if (currentFragment != null) {
                        currentFragment.saveData();
                        currentFragment.next();
                    }
                }else {
                    videoAdType=2;
                    currentFragment.pauseCountDown();
                    // Shows only a cached ad, then clears the field and the flag so the next
                    // request fetches a new one. With no cached ad this tap only starts a load,
                    // and the user has to tap again once it is cached.
                    if (mttRewardVideoAd != null && isLoaded) {
                        //在获取到广告后展示
                        mttRewardVideoAd.showRewardVideoAd(NavigationActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                        isLoaded = false;
                    } else {
                        loadCSJRewardVideo();
                    }
                }
            }

            @Override
            public void dismiss(BaseDialog dialog, boolean cancelable) {
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }

    public void useKey(View view) {
        // Re-reads the stored count instead of trusting the field, so the stored value decides
        // whether a key is available.
        mKeyNum = SharedPreferencesUtil.getInstance(getApplicationContext()).getInt("current_key_num", DEFAULT_KEY);
        if (currentFragment != null) {
            currentFragment.pauseCountDown();
        }
        if (mKeyNum > 0) {//还有钥匙，使用钥匙
            TipKeyDialog tipKeyDialog = TipKeyDialog.newInstance(currentFragment != null ? currentFragment.getTipStr() : "?");
            tipKeyDialog.show(getSupportFragmentManager(), "tip_key_dialog_tag");
            // The key is spent as soon as the tip opens, before the dialog is closed. With 1 key
            // the count drops to 0, and the next tap opens GetKeyDialog.
            mKeyNum--;
            SharedPreferencesUtil.getInstance(getApplicationContext()).putData("current_key_num", mKeyNum);
            mBinding.btnKey.setText(getString(R.string.default_key, String.valueOf(mKeyNum)));
            // Closing the tip resumes the countdown that was paused above.
            tipKeyDialog.setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public void dismiss(BaseDialog dialog, boolean cancelable) {
                    if (currentFragment != null) {
                        currentFragment.restartCountDown();
                    }
                }
            });
        } else {
            // With no keys left, the dialog offers a video (reward type 1) or a share, and each of
            // those can add a key.
            GetKeyDialog getKeyDialog = new GetKeyDialog();
            getKeyDialog.show(getSupportFragmentManager(), "get_key_dialog_tag");
            getKeyDialog.setOnClickListener(new GetKeyDialog.GetKeyClickEvent() {
                @Override
                public void watchTV(GetKeyDialog getKeyDialog) {
                    videoAdType=1;
                    currentFragment.pauseCountDown();
                    if (mttRewardVideoAd != null && isLoaded) {
                        //在获取到广告后展示
                        mttRewardVideoAd.showRewardVideoAd(NavigationActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                        isLoaded = false;
                    } else {
                        loadCSJRewardVideo();
                    }
                }

                @Override
                public void shareWechat(GetKeyDialog getKeyDialog) {
                    // Shares to WeChat Moments, not to a single chat.
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                }

                @Override
                public void shareQQ(GetKeyDialog getKeyDialog) {
                    share(SHARE_MEDIA.QQ);
                }

                @Override
                public void dismiss(BaseDialog dialog, boolean cancelable) {
                }
            });
        }
    }


    public int getLifeNum() {
        return mLifeNum;
    }

    /**
     * Clamps to 0..3 before storing: -1 becomes 0, 5 becomes 3 and 2 stays 2. The hearts are then
     * redrawn from the clamped value.
     */
    public void setLifeNum(int lifrNum) {
        if (lifrNum<0){
            this.mLifeNum=0;
        }else{
            this.mLifeNum=Math.min(lifrNum, 3);
        }
        SharedPreferencesUtil.getInstance(getApplicationContext()).putData("current_life_num",mLifeNum);
        updateLifeState();
    }

    public void lifeClick(View view) {
        if (mLifeNum>0){
            return;
        }
        boolean isHome = currentFragment instanceof HomeFragment;
    }

    /**
     * At or above DEFAULT_LIFE only a max-life tip is shown, with the countdown paused until it
     * closes. Below that, the fragment's own get-life dialog handles the request.
     */
    public void addLife(View view) {
        if (mLifeNum>= DEFAULT_LIFE){
            //提示
            if (currentFragment != null) {
                currentFragment.pauseCountDown();
            }
            TipKeyDialog tipKeyDialog = TipKeyDialog.newInstance(getString(R.string.max_life));
            tipKeyDialog.show(getSupportFragmentManager(), "tip_key_dialog_tag");
            tipKeyDialog.setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public void dismiss(BaseDialog dialog, boolean cancelable) {
                    if (currentFragment != null) {
                        currentFragment.restartCountDown();
                    }
                }
            });
        }else{
            if (currentFragment!=null){
                currentFragment.showGetLifeDialog2();
            }
        }


    }

    /**
     * Starts a request only when nothing is cached and no ad is held. onError clears the flag so a
     * later call can try again. onRewardVideoAdLoad ignores its ad; only the cached callback that
     * carries an ad stores it and registers this activity for its playback events.
     */
    public void loadCSJRewardVideo(){
        if (isLoaded) {
            return;
        }
        if (mttRewardVideoAd == null) {
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    //广告请求失败
                    Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                    isLoaded = false;
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                }

                @Override
                public void onRewardVideoCached() {
                    //视频广告已缓存到本地
                    Log.e(TAG, "Callback --> onRewardVideoCached");
                    isLoaded = true;
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    //视频广告已缓存到本地，保存广告并设置回调
                    Log.e(TAG, "Callback --> onRewardVideoCached");
                    isLoaded = true;
                    mttRewardVideoAd = ad;
                    mttRewardVideoAd.setRewardAdInteractionListener(NavigationActivity.this);
                }
            });
        }
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdVideoBarClick() {
    }

    /**
     * A background thread waits one second and then applies the reward on the UI thread, chosen by
     * videoAdType: 1 restarts the countdown and adds a key, 2 restarts it, saves and moves to the
     * next level.
     */
    @Override
    public void onAdClose() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NavigationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoAdType==1){
                            currentFragment.restartCountDown();//重新启动倒计时
                            addOnKey();
                        }else if (videoAdType==2){
                            currentFragment.restartCountDown();
                            Toast.makeText(NavigationActivity.this, "看视频跳过", Toast.LENGTH_SHORT).show();
                            if (currentFragment != null) {
                                currentFragment.saveData();
                                currentFragment.next();
                            }
                        }
                    }
                });
            }
        }).start();
        // This runs at once, not after the one-second delay, so a replacement ad starts loading
        // while the reward is still pending.
        loadCSJRewardVideo();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }



    /**
     * A playback error gives the same outcome as a closed ad: a key for videoAdType 1, a skip for
     * 2.
     */
    @Override
    public void onVideoError() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NavigationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoAdType==1){
                            currentFragment.restartCountDown();//重新启动倒计时
                            addOnKey();
                        }else if (videoAdType==2){
                            currentFragment.restartCountDown();
                            Toast.makeText(NavigationActivity.this, "看视频跳过", Toast.LENGTH_SHORT).show();
                            if (currentFragment != null) {
                                currentFragment.saveData();
                                currentFragment.next();
                            }
                        }
                    }
                });
            }
        }).start();
        // As in onAdClose, the next ad starts loading immediately, in parallel with the delayed
        // reward.
        loadCSJRewardVideo();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }
}
