/*
 * Base screen for a game level. On creation it reads the level number and check-point entity from
 * its arguments, builds a reward-video ad slot and starts preloading an ad. When resumed inside a
 * NavigationActivity on a screen other than home, it runs a 20-second countdown: each tick goes to
 * the activity, and on expiry the player loses a life and sees a time-out dialog. The get-life,
 * pass and time-out dialogs lead home, to sharing, to the next level or to a rewarded video, and
 * adNum records which reward that video grants when it ends. saveData unlocks the level and
 * records progress, and next navigates to the following level through an action id built from the
 * two entities.
 */
package com.sybelia.simplegamelibrary.fragment.basefragment;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sybelia.simplegamelibrary.JumpCountDownTimer;
import com.sybelia.simplegamelibrary.NavigationActivity;
import com.sybelia.simplegamelibrary.R;
import com.sybelia.simplegamelibrary.dialog.BaseDialog;
import com.sybelia.simplegamelibrary.dialog.ClearanceDialog;
import com.sybelia.simplegamelibrary.dialog.GetLifeDialog;
import com.sybelia.simplegamelibrary.dialog.PassDialog;
import com.sybelia.simplegamelibrary.dialog.TimeOutDialog;
import com.sybelia.simplegamelibrary.entity.CheckPointEntity;
import com.sybelia.simplegamelibrary.fragment.HomeFragment;
import com.pelsarix.medicaltreasure.commonutils.DoubleClick;
import com.sybelia.simplegamelibrary.utils.MediaManager;
import com.pelsarix.medicaltreasure.SevenUtils;
import com.sybelia.simplegamelibrary.utils.SharedPreferencesUtil;

import java.util.Objects;

/**
 * Implements the timer callback, so the JumpCountDownTimer created in startCountDown drives
 * updateTick and onFinish on this fragment.
 */
public abstract class BaseFragment extends Fragment implements JumpCountDownTimer.Callback{
    /**
     * Level number read from the "pointnum" argument. next compares it with
     * HomeFragment.getCheckPointAllNum() to detect the last level, and passes mPointnum + 1 to the
     * following screen.
     */
    protected int mPointnum;
    protected CheckPointEntity mCheckPointEntity;
    //1：看视频得生命，3：看视频跳关
    private int adNum = -1;
    protected  String tipStr;
    /**
     * Set only in onResume when hosted by a NavigationActivity. startCountDown, updateTick and
     * onFinish dereference it, so they rely on onResume having run first.
     */
    private NavigationActivity mActivity;
    /**
     * startCountDown turns this into milliseconds: 20 becomes 20 * 1000 + 100 = 20100.
     */
    private static final int TIME = 20;//单位秒
    /**
     * Null whenever no countdown runs. startCountDown creates a timer only while this is null, so
     * two timers never run together.
     */
    private JumpCountDownTimer mCountDownTimer;
    /**
     * Remaining time captured by pauseCountDown. restartCountDown passes it unchanged to
     * startCountDown as the second count.
     */
    private int mPauseTime;
    /*激励视频*/
    AdSlot adSlot;
    /**
     * Holds the ad only between its cached callback and the moment it is shown. Showing clears it,
     * so each ad plays at most once.
     */
    TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set true on cache and false on error or show. Every show path requires both this flag and a
     * non-null mttRewardVideoAd.
     */
    boolean mIsLoaded = false;
    protected MediaManager mMediaManager;
    /**
     * Created in onCreate. loadCSJRewardVideo uses it, so it must not be called before onCreate.
     */
    TTAdNative mTTAdNative;
    String TAG = "BaseFragment";
    /**
     * Subclasses that override this must call super, or the level fields, the ad slot and the
     * preload are never set up.
     */
    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mPointnum stays 0, mCheckPointEntity stays null and the activity's
        // check point is not updated.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPointnum = bundle.getInt("pointnum");
            mCheckPointEntity = bundle.getParcelable("check_point");
            //更新校验点
            if (getActivity() instanceof NavigationActivity){
                ((NavigationActivity) getActivity()).updateCheckPoint(mPointnum);
            }
        }
        // One slot is built per fragment and reused by every load request.
        adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID") //广告位id
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("tag123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();


        // Made once the fragment has its activity, then preloaded at creation so an ad can already
        // be cached when a dialog offers one.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        loadCSJRewardVideo();
    }



    /**
     * Requests an ad only when none is flagged as loaded and none is held. Extra calls while an ad
     * is cached do nothing, and onError clears the flag so a later call retries.
     */
    public void loadCSJRewardVideo() {

        if(!mIsLoaded){
            if(mttRewardVideoAd==null){
                // onRewardVideoAdLoad ignores its argument; the ad becomes usable only through the
                // cached callback that receives it.
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG,"Callback --> onError: "+i+", "+s);
                        mIsLoaded = false;
                    }
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                    }
                    @Override
                    public void onRewardVideoCached() {

                        Log.e(TAG,"Callback --> onRewardVideoCached");
                        // This overload sets only the flag. Showing also needs mttRewardVideoAd,
                        // which only the overload below assigns.
                        mIsLoaded = true;
                    }
                    @Override
                    public void onRewardVideoCached(final TTRewardVideoAd ttRewardVideoAd) {
                        Log.e(TAG,"Callback --> onRewardVideoCached");
                        mIsLoaded = true;
                        mttRewardVideoAd = ttRewardVideoAd;

                        // A new interaction listener is attached to each cached ad, so the reward
                        // is decided by the adNum value current when that ad closes or fails.
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {


                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                // Waits one second on a worker thread, then applies the reward on
                                // the UI thread, where the timer, toasts, dialogs and navigation
                                // have to run.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // A fragment left within the second gets nothing.
                                        FragmentActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Get-life example: lives 0 become 1,
                                                // startCountDown(TIME) creates a fresh 20 s timer,
                                                // and restartCountDown then does nothing because
                                                // mCountDownTimer is already set.
                                                if(adNum==1){
                                                    mActivity.setLifeNum(mActivity.getLifeNum()+1);
                                                    startCountDown(TIME);
                                                    restartCountDown();
                                                }else if(adNum==3){
                                                    Toast.makeText(getContext(),"看视频跳过",Toast.LENGTH_SHORT).show();

                                                    saveData();
                                                    next();
                                                }
                                                // Granted once: a close after a playback error
                                                // grants nothing more.
                                                adNum = -1;


                                            }
                                        });

                                    }
                                }).start();

                                // The reload starts at once, before the delayed reward runs. It
                                // can proceed because showing already cleared mttRewardVideoAd and
                                // mIsLoaded.
                                loadCSJRewardVideo();
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {
                                // A playback error is handled exactly like a close, so the pending
                                // reward is still granted.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // A fragment left within the second gets nothing.
                                        FragmentActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                if(adNum==1){
                                                    mActivity.setLifeNum(mActivity.getLifeNum()+1);
                                                    startCountDown(TIME);
                                                    restartCountDown();
                                                }else if(adNum==3){
                                                    Toast.makeText(getContext(),"看视频跳过",Toast.LENGTH_SHORT).show();

                                                    saveData();
                                                    next();
                                                }
                                                // Granted once: a close after a playback error
                                                // grants nothing more.
                                                adNum = -1;


                                            }
                                        });


                                    }
                                }).start();

                                // As after a close, the next ad is requested straight away.
                                loadCSJRewardVideo();
                            }

                            @Override
                            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                            }

                            @Override
                            public void onRewardArrived(boolean b, int i, Bundle bundle) {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }
                });
            }
        }
    }




    public abstract boolean onBackPressed();


    /**
     * Releases the player and cancels the timer without saving the remaining time. onResume
     * therefore starts a fresh full countdown rather than resuming.
     */
    @CallSuper
    @Override
    public void onPause() {
        super.onPause();

        //关闭播放器
        mMediaManager.release();
        mMediaManager = null;

        if (mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof NavigationActivity){
            mActivity = ((NavigationActivity)getActivity());
            // Registers this screen as the activity's current fragment each time it comes to the
            // front.
            mActivity.currentFragment = this;
            // The home screen has no countdown, and none starts behind an open time-out or get-life
            // dialog.
            if (!(this instanceof HomeFragment)
                    && getFragmentManager().findFragmentByTag("time_out_dialog_tag") == null
                    && getFragmentManager().findFragmentByTag("get_life_dialog_tag") == null){
                startCountDown(TIME);//开启倒计时
            }
        }

        //打开播放器
        if (mMediaManager==null){
            // Recreated here because onPause releases the player and nulls the field.
            mMediaManager = new MediaManager(getContext());
        }
    }

    /**
     * Counts down only while the player has lives; with none left, the get-life dialog appears
     * instead. The timer ticks every 1000 ms, and an existing timer is left untouched.
     */
    private void startCountDown(int second) {

        if (mActivity.getLifeNum() > 0){
            if (mCountDownTimer==null){
                mCountDownTimer = new JumpCountDownTimer(this,second * 1000 + 100,1000);
                mCountDownTimer.start();//开启倒计时
            }
        }else {
            // showGetLifeDialog calls pauseCountDown, which does nothing here if no timer is
            // running.
            showGetLifeDialog();
        }
    }

    //中途暂停计时
    public void pauseCountDown(){
        // With no running timer, mPauseTime keeps whatever value it had before.
        if (mCountDownTimer != null){
            mPauseTime = mCountDownTimer.getCurrentTime();
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
    /**
     * Resumes from the saved time. It has no effect if a timer already exists or if no lives
     * remain; in the second case it opens the get-life dialog.
     */
    public void restartCountDown(){
        startCountDown(mPauseTime);
    }
    /**
     * Stops the countdown without saving the remaining time, unlike pauseCountDown.
     */
    public void complete(){
        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Shown when no lives remain. Cancel, back, or a dismiss marked as cancel all go home, so the
     * level cannot continue without the reward.
     */
    public void showGetLifeDialog(){
        GetLifeDialog dialog = new GetLifeDialog();
        dialog.show(getFragmentManager(),"get_life_dialog_tag");
        // Pausing saves any running time for the restartCountDown call that follows a get-life
        // reward.
        pauseCountDown();
        dialog.setOnClickListener(new GetLifeDialog.GetLifeClickEvent() {
            @Override
            public void dismiss(BaseDialog baseDialog, boolean isCancel) {
                if (isCancel){
                    backToHome();
                }
            }

            @Override
            public void cancel(GetLifeDialog dialog) {
                //返回主页
                backToHome();
            }

            @Override
            public void back(GetLifeDialog dialog) {
                backToHome();
            }

            @Override
            public void share(GetLifeDialog dialog) {
                FragmentActivity activity = getActivity();
                if (activity instanceof NavigationActivity){
                    ((NavigationActivity)activity).shareWithBar();
                }
            }

            @Override
            public void watchTv(GetLifeDialog dialog) {
                adNum = 1;
                // The else belongs to the inner if. When isload does not return "1", nothing is
                // shown or loaded, and adNum still stays 1.
                if(SevenUtils.isload(getActivity()).equalsIgnoreCase("1"))
                    if(mttRewardVideoAd!=null&&mIsLoaded){
                        mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES,"scenes_test");
                        // Cleared right after showing so the same ad is not shown twice; the close
                        // handler requests the next one.
                        mttRewardVideoAd = null;
                        mIsLoaded = false;
                    }else {
                        // With no cached ad, this only starts a load and nothing plays on this
                        // tap.
                        loadCSJRewardVideo();}
            }
        });
    }
    /**
     * Variant with custom text for use while lives remain. Here cancel resumes the paused
     * countdown instead of going home, and a dismiss does nothing.
     */
    public void showGetLifeDialog2(){
        GetLifeDialog dialog = GetLifeDialog.newInstance(getString(R.string.get_life_text1));
        dialog.show(getFragmentManager(),"get_life_dialog_tag");
        pauseCountDown();
        dialog.setOnClickListener(new GetLifeDialog.GetLifeClickEvent() {
            @Override
            public void cancel(GetLifeDialog dialog) {
                //继续计时
                restartCountDown();
            }

            @Override
            public void back(GetLifeDialog dialog) {
                backToHome();
            }

            @Override
            public void share(GetLifeDialog dialog) {
                FragmentActivity activity = getActivity();
                if (activity instanceof NavigationActivity){
                    ((NavigationActivity)activity).shareWithBar();
                }
            }

            @Override
            public void watchTv(GetLifeDialog dialog) {
                adNum = 1;
                if(SevenUtils.isload(getActivity()).equalsIgnoreCase("1"))
                    if(mttRewardVideoAd!=null&&mIsLoaded){
                        mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES,"scenes_test");
                        mttRewardVideoAd = null;
                        mIsLoaded = false;
                    }else {
                        loadCSJRewardVideo();}
            }

            @Override
            public void dismiss(BaseDialog dialog, boolean isCancel) {

            }
        });
    }
    public String getTipStr(){
        return tipStr;
    }

    //保存数据
    public void saveData(){
        //更新页面状态
        if (!mCheckPointEntity.isUnlock()){
            // Unlocks the entity only once, so later passes do not save it again.
            mCheckPointEntity.setUnlock(true);
            mCheckPointEntity.save();
        }

        //更新数据
        int currentLevel = HomeFragment.getCurrentLevel();
        // Advances progress only from the frontier level and never past the last. For example,
        // with current 3 and total 10, level 3 stores 4; level 2 leaves it at 3; level 10 leaves
        // it unchanged.
        if (currentLevel <= mPointnum && mPointnum < HomeFragment.getCheckPointAllNum()){
            //保存数据
            SharedPreferencesUtil.getInstance(Objects.requireNonNull(getContext()).getApplicationContext()).putData("current_check_point",mPointnum + 1);
            // The stored preference and HomeFragment's in-memory level are updated together so
            // they stay equal.
            HomeFragment.setCurrentLevel(mPointnum + 1);
        }
        // Refreshes the home data whether or not progress moved.
        HomeFragment.notifyPageData();

        //倒计时取消
        complete();
    }

    //===============================dialog回调开始===============================//
    protected void showDialog(String tip){
        // When DoubleClick.isDoubleClick(300) is true, the call returns and no pass dialog opens.
        if (DoubleClick.isDoubleClick(300)){
            return;
        }
        // The pass dialog offers next level, home and share; a dismiss marked as cancel also goes
        // home.
        PassDialog passDialog = PassDialog.newInstance(mPointnum,tip);
        passDialog.show(Objects.requireNonNull(getFragmentManager()),"pass_dialog_tag");
        passDialog.setOnClickListener(new PassDialog.PassClickEvent() {
            @Override
            public void dismiss(BaseDialog dialog, boolean isCancel) {
                if (isCancel){
                    backToHome();
                }
            }

            @Override
            public void nextLevel(PassDialog dialog) {
                next();
            }

            @Override
            public void back(PassDialog dialog) {
                backToHome();
            }

            @Override
            public void share(PassDialog dialog) {
                FragmentActivity activity = getActivity();
                if (activity instanceof NavigationActivity){
                    ((NavigationActivity)activity).shareWithBar();
                }
            }
        });

    }

    /**
     * When the view is already gone or was never created, this returns without navigating instead
     * of failing in findNavController.
     */
    private void backToHome(){
        View view = getView();
        if (view == null){
            return;
        }
        Navigation.findNavController(view).navigate(R.id.action_to_navigation_home);
    }

    /**
     * On the last level, a clearance dialog leads home. Otherwise the target entity comes from
     * HomeFragment for mPointnum, and the action name joins type and point number of both
     * entities. For example, current type A point 3 and target type B point 4 give
     * action_navigation_A3_to_navigation_B4.
     */
    public void next(){
        if (mPointnum == HomeFragment.getCheckPointAllNum()){
            //大结局弹窗
            ClearanceDialog clearanceDialog = new ClearanceDialog();
            clearanceDialog.show(getFragmentManager(),"clearance_dialog_tag");
            clearanceDialog.setOnClickListener(new ClearanceDialog.ClearanceClickEvent() {
                @Override
                public void onRight(ClearanceDialog dialog) {
                    backToHome();
                }

                @Override
                public void dismiss(BaseDialog dialog, boolean isCancel) {

                }
            });
        }else {
            CheckPointEntity pointEntity = HomeFragment.getCheckPointEntity(mPointnum);
            String actionName = "action_navigation_" + mCheckPointEntity.getType() + mCheckPointEntity.getPointNum() + "_to_navigation_" + pointEntity.getType() + pointEntity.getPointNum();
            // getIdentifier yields 0 when no id resource has that name.
            int resId = getResources().getIdentifier(actionName,"id", Objects.requireNonNull(getContext()).getPackageName());
            // A missing action only prints a stack trace carrying the action name, and the method
            // returns without navigating.
            if (resId == 0){
                try {
                   throw new ClassNotFoundException("请检查navigation是否定义action:  "+actionName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            // Passes the same argument keys that onCreate reads, so the next level sets itself up
            // the same way.
            Bundle bundle = new Bundle();
            bundle.putInt("pointnum",mPointnum+1);
            bundle.putParcelable("check_point",pointEntity);
            Navigation.findNavController(Objects.requireNonNull(getView())).navigate(resId,bundle);
        }
    }

    /**
     * Converts density-independent pixels with the current display metrics; at density 2.0, 10 dp
     * gives 20 px.
     */
    public float dp2px(float dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,getResources().getDisplayMetrics());
    }


    @Override
    public void updateTick(long millisUntilFinished) {
        // Remaining milliseconds are cast to int before being passed to the activity.
        mActivity.updateCountdown((int)millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // The timer is cleared first so that a later startCountDown from restart can create a new
        // one.
        mCountDownTimer.cancel();
        mCountDownTimer = null;
        // Expiry costs one life. When that leaves zero, the time-out dialog's restart opens the
        // get-life dialog instead of counting.
        mActivity.setLifeNum(mActivity.getLifeNum()-1);
        timeOutDialog();
    }

    private void  timeOutDialog(){
        TimeOutDialog dialog = new TimeOutDialog();
        dialog.show(getFragmentManager(),"time_out_dialog_tag");
        dialog.setOnClickListener(new TimeOutDialog.TimeOutClickEvent() {
            @Override
            public void dismiss(BaseDialog baseDialog, boolean isCancel) {
                if (isCancel){
                    backToHome();
                }
            }
            @Override
            public void back(TimeOutDialog dialog) {
                backToHome();
            }

            @Override
            public void share(TimeOutDialog dialog) {
                FragmentActivity activity = getActivity();
                if (activity instanceof NavigationActivity){
                    ((NavigationActivity)activity).shareWithBar();
                }
            }

            @Override
            public void cancel(TimeOutDialog dialog) {
                backToHome();
            }

            @Override
            public void restart(TimeOutDialog dialog) {
                // Starts a fresh 20-second count if lives remain; otherwise it opens the get-life
                // dialog.
                startCountDown(TIME);
            }

            @Override
            public void skipLevel(TimeOutDialog dialog) {
                // Marks a skip-level reward, which the ad's close or error handler turns into
                // saveData followed by next.
                adNum = 3;

                // Same gating as watchTv: when isload is not "1", the else is not reached and
                // nothing happens.
                if(SevenUtils.isload(getActivity()).equalsIgnoreCase("1"))
                    if(mttRewardVideoAd!=null&&mIsLoaded){
                        mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES,"scenes_test");
                        mttRewardVideoAd = null;
                        mIsLoaded = false;
                    }else {
                        loadCSJRewardVideo();}

            }
        });
    }
    //===============================dialog回调结束===============================//
}
