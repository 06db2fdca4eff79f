/*
 * Decides whether ads may show and which helper class fills each ad slot. isload gives the main
 * switch: a non-empty channel value from ParamManager is used as is, otherwise isload2 compares
 * the clock with CommonData.endTime plus a per-channel delay in days. isShowAdType reads a type
 * code for each slot and falls back to TYPE_CSJ, and each show method uses that code to pick the
 * gdt, csj or myad helper. The dialog helpers build a MyBackDialog or MyXieyiDialog and fill its
 * ad area through showPic only when ads are on.
 */
package com.selsaza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.yyes.CommonData;
import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;
import com.yyes.ParamManager;
import com.yyes.csj.TTCustomController;
import com.yyes.csj.YYUtils;
import com.yyes.utils.CommonUtils;
import com.yyes.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SevenUtils {

	public static int TYPE_AI = 2;

	public static int TYPE_WJ = 1;

	public static int TYPE_APPX = 3;

	public static int TYPE_GDT = 4;

	public static int TYPE_SSP = 5;

	/**
	 * Default slot type returned by isShowAdType when no type is configured for a slot.
	 */
	public static int TYPE_CSJ = 8;

	/**
	 * Passed as the type argument to the CommonUtils dialog factories.
	 */
	public static String TYPE_AD = "269";

	/**
	 * Switch values compared against isload's result. showAd enables every slot. showAdNoInt
	 * enables banners, pictures and dialog ads, but not showInterstitialByHome or showXieyi, which
	 * accept only showAd. Any other value, such as hindAd, shows none.
	 */
	public static String showAd = "1";

	public static String hindAd = "2";

	public static String showAdNoInt = "3";

	/**
	 * Slot keys passed to isShowAdType. isShowAdType2 and isShowAdType6 drive the two banner
	 * methods, isShowAdType4 drives showPic and isShowAdType5 drives showPicOrWorld.
	 */
	public static String isShowAdType = "pj_splash";

	public static String isShowAdType2 = "pj_banner";

	public static String isShowAdType3 = "pj_int";

	public static String isShowAdType4 = "pj_pic";

	public static String isShowAdType5 = "pj_pic_or_world";

	public static String isShowAdType6 = "pj_banner2";


	/**
	 * Returns this app's own versionName, or an empty string when it is null, empty or the lookup
	 * throws; the exception is logged.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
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
	 * 是否已过当前渠道的延迟时间
	 * */
	public static boolean isload2(Context context) {
		// Works in whole seconds: jj = now − (endTime + timeNum × 86400). For example, endTime at
		// second 1,700,000,000 with a 3-day delay gives a threshold of 1,700,259,200, and the
		// method returns true once the clock passes it.
		long timee = System.currentTimeMillis();
		String s = CommonData.endTime;
		String channelId = CommonUtils.getMetaDataFromAppication(context,
				"UMENG_CHANNEL");
		// A channel not listed below keeps a delay of 0, so only endTime counts.
		int timeNum = 0;
		if (channelId.equalsIgnoreCase("oppo"))
			timeNum = CommonData.day_oppo;// 延迟时间 天
		else if (channelId.equalsIgnoreCase("vivo"))
			timeNum = CommonData.day_vivo;
		else if (channelId.equalsIgnoreCase("xiaomi"))
			timeNum = CommonData.day_xiaomi;
		else if (channelId.equalsIgnoreCase("baidu"))
			timeNum = CommonData.day_baidu;
		else if (channelId.equalsIgnoreCase("qq"))
			timeNum = CommonData.day_qq;
		else if (channelId.equalsIgnoreCase("360"))
			timeNum = CommonData.day_360;
		else if (channelId.equalsIgnoreCase("huawei"))
			timeNum = CommonData.day_huawei;

		// getTime returns 0 when endTime does not parse, which leaves the delay alone as the
		// threshold.
		int ts = getTime(s);
		long jj = timee / 1000 - (ts + timeNum * (60 * 60 * 24));
		if (jj > 0)
			return true;
		else
			return false;

	}

	/**
	 * A non-empty switch value from ParamManager is returned unchanged; only a null or empty value
	 * falls back to the date check, mapped to showAd or hindAd.
	 */
	public static String isload(Context context) {
		String isldad = ParamManager.getInstance().getChannelIsOpen();
		if(isldad==null||isldad.equalsIgnoreCase("")||isldad.length()==0){
			if (isload2(context)) {
				return showAd;
			} else {
				return hindAd;
			}
		}else{
			return isldad;
		}
	}

	/**
	 * Parses the text as yyyy-MM-dd-HH-mm-ss in the default time zone and keeps the first ten
	 * digits of the millisecond value. This equals dividing by 1000 while that value has 13
	 * digits. A parse error returns 0.
	 */
	public static int getTime(String user_time) {
		int times;
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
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
		times = Integer.valueOf(re_time);
		return times;
	}
	private static TTAdConfig buildConfig(Context context) {
		return new TTAdConfig.Builder()
				.appId(YYUtils.APPID)
				.allowShowNotify(true)
				.debug(false)
				.directDownloadNetworkType()
				.supportMultiProcess(false)
				.customController(new TTCustomController(){
					@Override
					public boolean isCanUseAndroidId() {
						return super.isCanUseAndroidId();
					}
				})
				.build();
	}

	/**
	 * Null or empty falls back to TYPE_CSJ. Any other text is parsed as an int, so non-numeric
	 * text throws NumberFormatException.
	 */
	public static int isShowAdType(Context context,String isShowAdType) {
		String adType = ParamManager.getInstance().getAdType(isShowAdType);
		if(adType==null||adType.equalsIgnoreCase("")||adType.length()==0){
			return TYPE_CSJ;
		}else{
			int in = Integer.valueOf(adType);
			return in;
		}
	}

	
	/**
	 * Returns null unless the switch is exactly showAd, so callers must allow for null.
	 */
	public static UnifiedInterstitialAD showInterstitialByHome(Activity context,UnifiedInterstitialADListener mlistener){
		UnifiedInterstitialAD mjiAD  = null;
		if (isload(context).equalsIgnoreCase(showAd)) {
			mjiAD =com.yyes.gdt.YYUtils.showInerstitial2(context,  mlistener, null);
		}
		return mjiAD;
		
	}
	/**
	 * TYPE_GDT routes to the gdt helper, TYPE_CSJ to the csj helper, and any other code to the
	 * myad helper. isload and isShowAdType are re-read for each comparison.
	 */
	public static void showBannerByHome(Activity context,ViewGroup viewGroup){
		if (isload(context).equalsIgnoreCase(showAd)||isload(context).equalsIgnoreCase(showAdNoInt)) {
			if(isShowAdType(context,isShowAdType2)==TYPE_GDT){
				com.yyes.gdt.YYUtils.showBanner2(context, viewGroup);
			}else if(isShowAdType(context,isShowAdType2)==TYPE_CSJ){
				com.yyes.csj.YYUtils.showBanner2(context, viewGroup);
			}else{
				com.yyes.myad.YYUtils.showBanner(context, viewGroup);
			}
		}

	}
	/**
	 * Same routing as showBannerByHome, but keyed by isShowAdType6.
	 */
	public static void showBannerByHome2(Activity context,ViewGroup viewGroup){
		if (isload(context).equalsIgnoreCase(showAd)||isload(context).equalsIgnoreCase(showAdNoInt)) {
			if(isShowAdType(context,isShowAdType6)==TYPE_GDT){
				com.yyes.gdt.YYUtils.showBanner2(context, viewGroup);
			}else if(isShowAdType(context,isShowAdType6)==TYPE_CSJ){
				com.yyes.csj.YYUtils.showBanner2(context, viewGroup);
			}else{
				com.yyes.myad.YYUtils.showBanner(context, viewGroup);
			}
		}

	}

	/**
	 * Only TYPE_GDT selects the gdt native express ad; every other code, including the default,
	 * uses the csj picture ad.
	 */
	public static void showPic(Activity context,ViewGroup viewGroup){
		if (isload(context).equalsIgnoreCase(showAd)||isload(context).equalsIgnoreCase(showAdNoInt)) {
			if(isShowAdType(context,isShowAdType4)==TYPE_GDT){
				com.yyes.gdt.YYUtils.showNativeExpressAd(context, viewGroup);
			}else{
				com.yyes.csj.YYUtils.showPicXiaoHua(context,viewGroup);
			}
		}
	}

	/**
	 * Same split as showPic, keyed by isShowAdType5.
	 */
	public static void showPicOrWorld(Activity context,ViewGroup viewGroup){
		if (isload(context).equalsIgnoreCase(showAd)||isload(context).equalsIgnoreCase(showAdNoInt)) {
			if(isShowAdType(context,isShowAdType5)==TYPE_GDT){
				com.yyes.gdt.YYUtils.showNativeTuWeng(context, viewGroup);
			}else{
				com.yyes.csj.YYUtils.showPicOrWorld(context,viewGroup);
			}
		}
	}

    /**
     * Always uses the gdt banner and ignores the slot type whenever either ad-on value is set.
     */
    public static void showBannerBy2048(Activity context,ViewGroup viewGroup){
		if (isload(context).equalsIgnoreCase(showAd)||isload(context).equalsIgnoreCase(showAdNoInt)) {
			com.yyes.gdt.YYUtils.showBanner2(context, viewGroup);
		}
	}
	/**
	 * The third argument to getMyBackDialog is true only when ads are on. In that case the close
	 * button is made visible and the dialog's ad container is filled by showPic.
	 */
	public static void showBack(Activity context){
		if (isload(context).equalsIgnoreCase(showAd)||isload(context).equalsIgnoreCase(showAdNoInt)) {
			MyBackDialog myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, true);
			ViewGroup mviewgroup = myBackDialog.getViewAd();
			myBackDialog.mBtnClose.setVisibility(View.VISIBLE);
			showPic(context,mviewgroup);
		}else{
			MyBackDialog myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, false);
		}
	}

	/**
	 * Builds the same ad setup as showBack, then attaches the caller's listeners and title and
	 * relabels the OK button before returning the dialog.
	 */
	public static MyBackDialog showDialog(Activity context,View.OnClickListener mTvCancelListener,View.OnClickListener mTvOKListener,String str) {
		MyBackDialog myBackDialog = null;
		if (isload(context).equalsIgnoreCase(showAd)||isload(context).equalsIgnoreCase(showAdNoInt)) {
			myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, true);
			ViewGroup mviewgroup = myBackDialog.getViewAd();
			myBackDialog.mBtnClose.setVisibility(View.VISIBLE);
			showPic(context,mviewgroup);
		}else{
			myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, false);
		}
		// Relies on getMyBackDialog returning non-null in both branches.
		myBackDialog.mTvOK.setOnClickListener(mTvOKListener);
		myBackDialog.mTvCancel.setOnClickListener(mTvCancelListener);
		myBackDialog.mTvTitle.setText(str);
		myBackDialog.mTvOK.setText("好的");
		return myBackDialog;
	}
	/**
	 * The ad version is built only when the switch is exactly showAd and SPUtils.getXieyi returns
	 * false; every other case gets the ad-less dialog. The result may be null, as the ad branch's
	 * check allows.
	 */
	public static MyXieyiDialog showXieyi(Activity context) {
		MyXieyiDialog myXieyiDialog= null;
		if (isload(context).equalsIgnoreCase(showAd)&&!SPUtils.getXieyi(context)) {
			myXieyiDialog = CommonUtils.getMyXieyiDialog(context, TYPE_AD, true);
			if(myXieyiDialog!=null){
				LinearLayout linearLayout = myXieyiDialog.getViewAd();
				myXieyiDialog.mBtnClose.setVisibility(View.VISIBLE);
				showPic(context,linearLayout);
			}
		}else{
			myXieyiDialog = CommonUtils.getMyXieyiDialog(context, TYPE_AD, false);
		}
		return myXieyiDialog;
	}
}
