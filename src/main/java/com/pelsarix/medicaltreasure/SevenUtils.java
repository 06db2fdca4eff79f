/*
 * Decides whether and where ads are shown, and starts the analytics, ad and share SDKs. init fills
 * CommonData's cut-off time, the per-channel day counts and the placement IDs of the two ad helper
 * classes. It must run before init2, isload and the show methods, since they read those values.
 * isload combines a ParamManager value, time checks against CommonData.endTime and a stored
 * launch-day counter into the mode string "1", "2" or "3". The show methods check that mode, then
 * ask isShowAdType which network fills a slot; isBaiduAdShow writes to SPUtils, so anything
 * reaching it can change stored state.
 */
package com.pelsarix.medicaltreasure;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.yyes.CommonData;
import com.yyes.MyAppActivity;
import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;
import com.yyes.ParamManager;
import com.yyes.csj.TTCustomController;
import com.yyes.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SevenUtils {
    /**
     * Set to true as soon as init2 runs, before and regardless of its consent and ad checks.
     */
    public static boolean isInit2=false;
    //广点通  穿山甲
    public static   int TYPE_GDT=4;
    /**
     * Network codes compared against isShowAdType's result: 4 routes to the gdt helper, 8 to the
     * csj helper, and any other value makes the banner methods fall back to the myad helper.
     */
    public static   int TYPE_CSJ=8;
    public static int TYPE_APPX=3;
    public static int TYPE_AI=2;
    public static int TYPE_SSP=5;

    public static int TYPE_WJ=1;



    /**
     * Passed as the app type to the dialog helpers in CommonUtils; init2 uses the same value as
     * the literal "269" and as the number 269.
     */
    public static String TYPE_AD="269";

    // The link the game shares.
    public static String url = MyDefaultcontent.url;



    //是否展示广告  1.展示广告  2.不展示广告  3.展示广告但不展示插屏
    public static String showAd="1";
    /**
     * Mode values returned by isload and compared with equalsIgnoreCase; "3" lets banners and
     * native ads through, but showInterstitialByHome only reacts to "1".
     */
    public static String showAdNoInt="3";
    public static String hindAd="2";



    /**
     * Returns true once the current time in seconds is past CommonData.endTime plus endDay days;
     * the context is not read. With endDay 30 the offset is 30*86400 = 2,592,000 seconds. If
     * endTime fails to parse, getTime returns 0, so the threshold is endDay days after the epoch
     * and the result is true.
     */
    public static boolean isEndDay(Context context){
        boolean r=false;
        //获取当前的时间
        long cur_time=System.currentTimeMillis();
        // Converts milliseconds to seconds to match getTime's result.
        cur_time=cur_time/1000;
        String tti= CommonData.endTime;
        long time=getTime(tti)+ endDay*24*3600;
        long min=cur_time-time;
        if(min>0){
            r=true;
        }
        return r;
    }


    /**
     * Reads this package's versionName from PackageManager; a null or empty name and any lookup
     * exception (which is logged) both give an empty string.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Like isEndDay, but the day offset comes from the CommonData count for the channel reported
     * by AnalyticsConfig. Channels not in the list keep an offset of 0, so they pass as soon as
     * endTime is behind. Example: with init's values, channel "360" uses day_360 = 1, so it turns
     * true 86,400 seconds after endTime.
     */
    public static boolean isload2(Context context){
        boolean r=false;
        //获取当前的时间
        long cur_time=System.currentTimeMillis();
        cur_time=cur_time/1000;
        String tti= CommonData.endTime;
        String channel=AnalyticsConfig.getChannel(context);
        int num=0;
        if(channel.equalsIgnoreCase("oppo")){
            num= CommonData.day_oppo;
        }
        else if(channel.equalsIgnoreCase("vivo")){
            num= CommonData.day_vivo;
        }
        else if(channel.equalsIgnoreCase("xiaomi")){
            num= CommonData.day_xiaomi;
        }
        else if(channel.equalsIgnoreCase("baidu")){
            num= CommonData.day_baidu;
        }
        else if(channel.equalsIgnoreCase("qq")){
            num= CommonData.day_qq;
        }
        else if(channel.equalsIgnoreCase("360")){
            num= CommonData.day_360;
        }
        else if(channel.equalsIgnoreCase("huawei")){
            num= CommonData.day_huawei;
        }
        long time=getTime(tti)+num*24*3600;
        long min=cur_time-time;
        if(min>0){
            r=true;
        }
        return r;
    }

    /**
     * Produces the ad mode string. A non-empty channel switch from ParamManager wins outright and
     * is the only way "3" can come back. Otherwise "2" is returned while isload2 is false, or
     * while the agreement flag, isEndDay and isBaiduAdShow are all false; every other case gives
     * "1". Because the last check can reach isBaiduAdShow, a call may advance the stored
     * launch-day counter.
     */
    public static String isload(Context context){
        String ssp_isload= ParamManager.getInstance().getChannelIsOpen();
        if(ssp_isload!=null&&!ssp_isload.equalsIgnoreCase("")&&ssp_isload.length()!=0){
            return ssp_isload;
        }
        if(!isload2(context)){
            return hindAd;
        }
        if(!com.yyes.utils.SPUtils.getXieyi(context)&&!isEndDay(context)&&!isBaiduAdShow(context)){
            return hindAd;
        }
            return showAd;
    }

    /**
     * Parses dash-separated year, month, day, hour, minute and second in the device's default time
     * zone and returns epoch seconds by keeping the first 10 digits of the millisecond value:
     * 1700000000123 becomes 1700000000. A string that fails to parse gives 0.
     */
    public static int getTime(String user_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String re_time = null;
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            re_time = str.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return Integer.valueOf(re_time);
    }


    /**
     * Days added to CommonData.endTime by isEndDay; init sets it per channel and leaves the
     * current value for channels it does not list.
     */
    public static int endDay=30;
    //预加载方法
    public static void init(Context context) {
        // Prepares configuration without starting ad SDKs: Umeng pre-init with the app key and
        // channel from manifest meta-data, the cut-off time and per-channel day counts in
        // CommonData, then placement IDs. The gdt and csj helpers get one of several ID sets
        // depending on isBaiduAdShow and the manifest channel; isBaiduAdShow is called twice here,
        // so this may also advance the stored launch-day counter. init2 relies on the APPID values
        // set here.
        UMConfigure.preInit(context, CommonUtils.getMetaDataFromAppication(context,"UMENG_APPKEY"), CommonUtils.getMetaDataFromAppication(context,"UMENG_CHANNEL"));

        CommonData.endTime="2025-9-29-14-00-00";
        CommonData.day_oppo=0;
        CommonData.day_vivo=0;
        CommonData.day_xiaomi=0;
        CommonData.day_huawei=0;
        CommonData.day_360=1;
        CommonData.day_qq=0;
        CommonData.day_baidu=0;
        com.yyes.gdt.YYUtils.APPID="YOUR_GDT_APP_ID";


        // Read from manifest meta-data, whereas isload2 and several show methods ask
        // AnalyticsConfig for the channel.
        String channel2=CommonUtils.getMetaDataFromAppication(context,"UMENG_CHANNEL");

        // Later-day launches (isBaiduAdShow true) get the first ID sets, with a separate set for
        // the "huawei" channel; first-day launches get the else branch.
        if(isBaiduAdShow(context)){
            if(channel2.equalsIgnoreCase("huawei")){
                com.yyes.gdt.YYUtils.BannerPosID2="3040581282902033";
                com.yyes.gdt.YYUtils.SplashPosID="2000683212403057";
                com.yyes.gdt.YYUtils.InterteristalPosID2="9000180252008121";
                com.yyes.gdt.YYUtils.PicID="5030787292708107";
                com.yyes.gdt.YYUtils.PicXiaohuaID="3070782222603274";
                com.yyes.gdt.YYUtils.PicOrWorldID="2020485272203390";

                com.yyes.gdt.YYUtils.RewardVideo="1166600417313726";
            }else{
                com.yyes.gdt.YYUtils.BannerPosID2="4000686212702091";
                com.yyes.gdt.YYUtils.SplashPosID="1090081292809075";
                com.yyes.gdt.YYUtils.InterteristalPosID2="9030883242909099";
                com.yyes.gdt.YYUtils.PicID="8000986202604193";
                com.yyes.gdt.YYUtils.PicXiaohuaID="7060983232309242";
                com.yyes.gdt.YYUtils.PicOrWorldID="4060783292801218";
                com.yyes.gdt.YYUtils.RewardVideo="1166600417313726";
            }

        }
        else{
            com.yyes.gdt.YYUtils.BannerPosID2="2158893146429334";
            com.yyes.gdt.YYUtils.SplashPosID="8128299156011906";
            com.yyes.gdt.YYUtils.InterteristalPosID2="2148890126826129";
            com.yyes.gdt.YYUtils.PicID="9188599196821635";
            com.yyes.gdt.YYUtils.PicXiaohuaID="5188792186728518";
            com.yyes.gdt.YYUtils.PicOrWorldID="3198598106625453";
            com.yyes.gdt.YYUtils.RewardVideo="9148791196725183";
        }

        com.yyes.csj.YYUtils.APPID= "YOUR_CSJ_APP_ID";

        if(!isBaiduAdShow(context)){
            com.yyes.csj.YYUtils.SplashPosID= "887538624";
            com.yyes.csj.YYUtils.PicID= "946538146";
            com.yyes.csj.YYUtils.BannerPosID2= "946538143";
            com.yyes.csj.YYUtils.InterteristalPosID2= "946538297";

            // Only the "rongyao" channel gets its own native and reward IDs on first-day launches.
            if(channel2.equalsIgnoreCase("rongyao")){
                com.yyes.csj.YYUtils.PicXiaohuaID= "960771893";
                com.yyes.csj.YYUtils.PicOrWorldID= "960771914";

                com.yyes.csj.YYUtils.RewardVideo= "960771915";
            }else{
                com.yyes.csj.YYUtils.PicXiaohuaID= "946538148";
                com.yyes.csj.YYUtils.PicOrWorldID= "946538150";

                com.yyes.csj.YYUtils.RewardVideo= "946539268";
            }
        }else{
            com.yyes.csj.YYUtils.SplashPosID= "890252197";
            com.yyes.csj.YYUtils.PicID= "961711423";
            com.yyes.csj.YYUtils.BannerPosID2= "961711368";
            com.yyes.csj.YYUtils.InterteristalPosID2= "961711278";
            com.yyes.csj.YYUtils.PicXiaohuaID= "961711500";
            com.yyes.csj.YYUtils.PicOrWorldID= "961711545";
            com.yyes.csj.YYUtils.RewardVideo= "961711588";
        }



        // baidu, qq and 360 wait 1 day past endTime in isEndDay; oppo, vivo, xiaomi and huawei
        // wait 30.
        if(channel2.equalsIgnoreCase("oppo")){
            endDay=30;
        }
        else if(channel2.equalsIgnoreCase("vivo")){
            endDay=30;
        }
        else if(channel2.equalsIgnoreCase("xiaomi")){
            endDay=30;
        }
        else if(channel2.equalsIgnoreCase("baidu")){
            endDay=1;
        }
        else if(channel2.equalsIgnoreCase("qq")){
            endDay=1;
        }
        else if(channel2.equalsIgnoreCase("360")){
            endDay=1;
        }
        else if(channel2.equalsIgnoreCase("huawei")){
            endDay=30;
        }

    }

    /**
     * Keys looked up by isShowAdType through ParamManager.getAdType; each slot method passes one
     * of them.
     */
    public static String isShowAdType="pj_splash";
    public static String isShowAdType2="pj_banner";
    public static String isShowAdType3="pj_int";
    public static String isShowAdType4="pj_pic";
    public static String isShowAdType5="pj_pic_or_world";
    public static String isShowAdType6="pj_banner2";

    //开始正式的初始化
    public static void init2(Context context){
        // SDKs start only when the agreement flag, isEndDay or isBaiduAdShow is true and isload
        // gives "1" or "3"; the share platform keys at the end are set in every case. Inside,
        // Umeng init comes first, then ParamManager gets the app type and a channel_version string
        // such as "oppo_1.2.0", then privacy settings, then GDTAdSdk and TTAdSdk. Both SDKs read
        // the app IDs set by init, so init must run earlier.
        isInit2=true;
        if((com.yyes.utils.SPUtils.getXieyi(context)||isEndDay(context)||isBaiduAdShow(context))&&(isload(context).equalsIgnoreCase(showAd)||isload(context).equalsIgnoreCase(showAdNoInt))){
            UMConfigure.init(context,null, null,1,"");
            UMConfigure.setLogEnabled(false);
            ParamManager.getInstance().getSetAd(context, 269);
            MyAppActivity.typeApp="269";
            String channel=AnalyticsConfig.getChannel(context);
            ParamManager.getInstance().init(context, "269", channel + "_" + SevenUtils.getAppVersionName(context)
                    ,269);
            CommonUtils.initMyBackDialog(context,TYPE_AD);
            Map<String, Boolean> map=null;
            // On first-day launches false is passed for each listed identifier, install-status
            // collection and the shake option; later launches only enable install-status
            // collection.
            if(!isBaiduAdShow(context)){
                map = new HashMap<>();
                map.put("mac_address", false);
                map.put("android_id", false);
                map.put("oaid", false);
                map.put("hieib",false);
                map.put("mipaddr",false);
                GlobalSetting.setAgreeReadPrivacyInfo(map);
                GlobalSetting.setEnableCollectAppInstallStatus(false);
                Map<String, Boolean> map2 = new HashMap<>();
                map2.put("hieib", false);
                GlobalSetting.setConvOptimizeInfo(map2);
                Map<String,String> map3=new HashMap<>();
                map3.put("shakable","0");
                GlobalSetting.setExtraUserData(map3);
            }else{
                GlobalSetting.setEnableCollectAppInstallStatus(true);
            }
            // GDTAdSdk starts in two steps, initWithoutStart then start; a failure is logged and
            // success does nothing.
            MultiProcessFlag.setMultiProcess(false);
            //广点通初始化
            GDTAdSdk.initWithoutStart(context, com.yyes.gdt.YYUtils.APPID);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                }
                @Override
                public void onStartFailed(Exception e) {
                    Log.e("gdt onStartFailed:",e.toString());
                }
            });
            //穿山甲
            TTAdSdk.init(context,buildConfig(context));
            TTAdSdk.start(new TTAdSdk.Callback() {
                private TTAdConfig buildConfig(Context context) {
                    return SevenUtils.buildConfig(context);
                }
                @Override
                public void success() {
                }
                @Override
                public void fail(int code, String msg) {
                }
            });
        }
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    //穿山甲
    private static TTAdConfig buildConfig(Context context) {
        // Builds the TTAdSdk config from the csj APPID set in init, with notifications allowed,
        // debug off, single process, and a TTCustomController whose android ID answer is the
        // superclass's, unchanged.
        return new TTAdConfig.Builder()
                .appId(com.yyes.csj.YYUtils.APPID)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType() //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .customController(new TTCustomController(){
                    @Override
                    public boolean isCanUseAndroidId() {
                        return super.isCanUseAndroidId();
                    }
                })
                .build();
    }



    /**
     * Chooses the network for a slot key. Channels "huawei" and "oppo" always get TYPE_CSJ (8);
     * for others the value from ParamManager.getAdType is parsed, and null or empty also means 8.
     * Example: a value of "4" for "pj_banner" sends showBannerByHome to the gdt helper. A
     * non-numeric value makes Integer.valueOf throw NumberFormatException. The initial TYPE_GDT is
     * overwritten on every path.
     */
    public static int isShowAdType(Context context,String key){
        String channel=CommonUtils.getMetaDataFromAppication(context,"UMENG_CHANNEL");
        int r=TYPE_GDT;
        if(channel.equalsIgnoreCase("huawei")){
            r=TYPE_CSJ;
        }
        else if(channel.equalsIgnoreCase("oppo")){
            r=TYPE_CSJ;
        }
        else{
            ///控制哪个广告
            String isShowAdType=ParamManager.getInstance().getAdType(key);
            if(isShowAdType==null||isShowAdType.equalsIgnoreCase("")||isShowAdType.length()==0){
                r=TYPE_CSJ;
            }else{
                r=Integer.valueOf(isShowAdType);
            }
        }

        return r;
    }


    //首页插屏
    public static UnifiedInterstitialAD showInterstitialByHome(final Activity activity, final UnifiedInterstitialADListener listener){
        // Requests an interstitial through the gdt helper only in mode "1", so mode "3" suppresses
        // it; returns the helper's ad object, or null when nothing was requested.
        UnifiedInterstitialAD r=null;
        if(isload(activity).equalsIgnoreCase(showAd)){
            r=com.yyes.gdt.YYUtils.showInerstitial2(activity,listener,null);
        }
        return r;
    }

    //首页Banner
    public static void showBannerByHome(final Activity activity, final ViewGroup layout){
        // Fills the layout with a banner in modes "1" or "3", picking the helper by the
        // "pj_banner" key: 4 goes to gdt, 8 to csj, anything else to myad. isload and isShowAdType
        // are each called twice, so each may query its sources more than once.
        if(isload(activity).equalsIgnoreCase(showAd)||isload(activity).equalsIgnoreCase(showAdNoInt)){
            if(isShowAdType(activity,isShowAdType2)==TYPE_GDT) {
                com.yyes.gdt.YYUtils.showBanner2(activity, layout);
            }
            else if(isShowAdType(activity,isShowAdType2)==TYPE_CSJ) {
                com.yyes.csj.YYUtils.showBanner2(activity,layout);
            }
            else{
                com.yyes.myad.YYUtils.showBanner(activity,layout);
            }
        }
    }

    //第二个Banner
    public static void showBannerByHome2(final Activity activity, final ViewGroup layout){
        // Same dispatch as showBannerByHome but keyed by "pj_banner2", so the second banner can
        // use another network.
        if(isload(activity).equalsIgnoreCase(showAd)||isload(activity).equalsIgnoreCase(showAdNoInt)){
            if(isShowAdType(activity,isShowAdType6)==TYPE_GDT) {
                com.yyes.gdt.YYUtils.showBanner2(activity, layout);
            }
            else if(isShowAdType(activity,isShowAdType6)==TYPE_CSJ) {
                com.yyes.csj.YYUtils.showBanner2(activity,layout);
            }
            else{
                com.yyes.myad.YYUtils.showBanner(activity,layout);
            }
        }
    }


    //权限
    public static MyBackDialog showPermission(final Activity activity){
        // Builds a dialog without the ad flag, shows its close button and fixed title and OK
        // texts, then in mode "1" still places a native ad in its ad view through showPic.
        MyBackDialog r= CommonUtils.getMyBackDialog(activity,TYPE_AD,false);
        r.mBtnClose.setVisibility(View.VISIBLE);
        r.mTvTitle.setText("\u8be5\u529f\u80fd\u9700\u8981\u76f8\u5173\u6743\u9650\u624d\u53ef\u4ee5\u4f7f\u7528\uff0c\u8bf7\u7ed9\u6743\u9650\uff01");
        r.mTvOK.setText("\u597d\u7684");
        if(isload(activity).equalsIgnoreCase(showAd)){
            showPic(activity,r.getViewAd());
        }
        return r;
    }

    /**
     * Native ad slot keyed by "pj_pic": TYPE_GDT goes to the gdt native express ad, every other
     * value to the csj helper. On the "huawei" channel nothing is shown until isBaiduAdShow turns
     * true; that check runs before isload, so it may bump the launch-day counter even when no ad
     * follows.
     */
    public static void showPic(Activity activity,ViewGroup layout){
        String channel=AnalyticsConfig.getChannel(activity);
        if(channel.equalsIgnoreCase("huawei")&&!isBaiduAdShow(activity)){
            return;
        }
        if(isload(activity).equalsIgnoreCase(showAd)||isload(activity).equalsIgnoreCase(showAdNoInt)){
            if(isShowAdType(activity,isShowAdType4)==TYPE_GDT) {
                com.yyes.gdt.YYUtils.showNativeExpressAd(activity,layout);
            }
            else{
                com.yyes.csj.YYUtils.showPicXiaoHua(activity,layout);
            }
        }
    }

    //图片或世界
    public static void showPicOrWorld(Activity activity,ViewGroup layout){
        // Keyed by "pj_pic_or_world"; unlike the banners there is no third fallback, and any
        // non-GDT value goes to csj.
        if(isload(activity).equalsIgnoreCase(showAd)||isload(activity).equalsIgnoreCase(showAdNoInt)){
            if(isShowAdType(activity,isShowAdType5)==TYPE_GDT) {
                com.yyes.gdt.YYUtils.showNativeTuWeng(activity,layout);
            }
            else {
                com.yyes.csj.YYUtils.showPicOrWorld(activity, layout);
            }
        }
    }

    //2048
    public static void showBannerBy2048(Activity activity,ViewGroup layout){
        // Behaves exactly as showPicOrWorld with the same key, so both slots follow one network
        // setting.
        if(isload(activity).equalsIgnoreCase(showAd)||isload(activity).equalsIgnoreCase(showAdNoInt)){
            if(isShowAdType(activity,isShowAdType5)==TYPE_GDT) {
                com.yyes.gdt.YYUtils.showNativeTuWeng(activity,layout);
            }
            else {
                com.yyes.csj.YYUtils.showPicOrWorld(activity, layout);
            }
        }
    }

    /**
     * Returns the back dialog, created with the ad flag only in modes "1" or "3". With ads, the
     * close button is shown and showPic fills the ad view; the "huawei" check here repeats the one
     * inside showPic.
     */
    public static MyBackDialog showBack(Activity activity){
        MyBackDialog r;
        if(!isload(activity).equalsIgnoreCase(showAd)&&!isload(activity).equalsIgnoreCase(showAdNoInt)){
            r= CommonUtils.getMyBackDialog(activity,TYPE_AD,false);
        }
        else{
            r= CommonUtils.getMyBackDialog(activity,TYPE_AD,true);
            r.mBtnClose.setVisibility(View.VISIBLE);
            String channel=AnalyticsConfig.getChannel(activity);
            if(channel.equalsIgnoreCase("huawei")){
                if(isBaiduAdShow(activity)){
                    showPic(activity,r.getViewAd());
                }
            }else{
                showPic(activity,r.getViewAd());
            }
        }
        return r;
    }

    /**
     * The OK button gets the second listener and the cancel button the first. Ads follow the same
     * mode rule as showBack, with no channel check beyond showPic's own.
     */
    public static MyBackDialog showDialog(Activity activity, View.OnClickListener onClickListener,
                                          View.OnClickListener onClickListener2, String title){
        MyBackDialog r;
        if(!isload(activity).equalsIgnoreCase(showAd)&&!isload(activity).equalsIgnoreCase(showAdNoInt)){
            r= CommonUtils.getMyBackDialog(activity,TYPE_AD,false);
        }
        else {
            r = CommonUtils.getMyBackDialog(activity, TYPE_AD, true);
            r.mBtnClose.setVisibility(View.VISIBLE);
            showPic(activity, r.getViewAd());
        }
        r.mTvOK.setOnClickListener(onClickListener2);
        r.mTvCancel.setOnClickListener(onClickListener);
        r.mTvTitle.setText(title);
        r.mTvOK.setText("\u597d\u7684");
        return r;
    }


    /**
     * Agreement dialog: ad-free when the mode is not "1" or the agreement flag is already set.
     * Only the ad branch checks for a null dialog.
     */
    public static MyXieyiDialog showXieyi(Activity activity){
        MyXieyiDialog r;
        if(!isload(activity).equalsIgnoreCase(showAd)||com.yyes.utils.SPUtils.getXieyi(activity)){
            r= CommonUtils.getMyXieyiDialog(activity,TYPE_AD,false);
        }
        else {
            r = CommonUtils.getMyXieyiDialog(activity, TYPE_AD, true);
            if(r!=null){
                LinearLayout layout=r.getViewAd();
                r.mBtnClose.setVisibility(View.VISIBLE);
                showPic(activity, layout);
            }
        }

        return r;
    }

    /**
     * Counts launch days in SPUtils and reports true once the count exceeds 1. When more than
     * 86,400 seconds have passed since the stored time (none stored reads as 0), the count is
     * incremented and the time reset to now, so further calls within the next day change nothing.
     * Example, if the count starts at 0: the first call stores 1 and returns false; a call 25
     * hours later stores 2 and returns true.
     */
    public static boolean isBaiduAdShow(Context activity){
        //华为开屏广告
        String huawei_time= SPUtils.getHuaweiTime(activity);
        long time2=0;
        if(huawei_time!=null){
            time2=Long.valueOf(huawei_time);
        }
        int temp=SPUtils.getHuaweiNum(activity);
        //获取到启动时间
        long time3 = System.currentTimeMillis() / 1000;

        long chur=time3-(time2+(24 * 60 * 60));
        if(chur>0){
            temp++;
            SPUtils.setHuaweiNum(activity,temp);
            SPUtils.setHuaweiTime(activity,""+time3);
        }
        if(temp>1){
            return true;
        }
        return false;
    }

    public static void onResume(Context context){
        // Forwards to MobclickAgent only under the same agreement-or-time condition init2 checks
        // first; isload is not consulted.
        if(com.yyes.utils.SPUtils.getXieyi(context)||isEndDay(context)||isBaiduAdShow(context)){
            MobclickAgent.onResume(context);
        }
    }


    public static void onPause(Context context){
        // Gated by the same check as onResume so pause calls match resume calls while the
        // condition holds.
        if(com.yyes.utils.SPUtils.getXieyi(context)||isEndDay(context)||isBaiduAdShow(context)){
            MobclickAgent.onPause(context);
        }
    }

    //完成按钮
    public static MyBackDialog showPre(Activity activity,String title,String okButton){
        // Completion dialog always built without the ad flag, with the caller's title and button
        // text; in mode "1" a native ad goes into its ad view, with "huawei" gated as in showBack.
        // The channel here comes from manifest meta-data rather than AnalyticsConfig.
        MyBackDialog r;

        r= CommonUtils.getMyBackDialog(activity,TYPE_AD,false);
        r.mBtnClose.setVisibility(View.VISIBLE);
        r.mTvTitle.setText(title);
        r.mTvOK.setText(okButton);
        if(isload(activity).equalsIgnoreCase(showAd)){
            String channel=CommonUtils.getMetaDataFromAppication(activity,"UMENG_CHANNEL");
            if(channel.equalsIgnoreCase("huawei")){
                if(isBaiduAdShow(activity)){
                    showPic(activity,r.getViewAd());
                }
            }else{
                showPic(activity, r.getViewAd());
            }

        }
        return r;
    }
}
