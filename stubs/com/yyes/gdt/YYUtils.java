/* Stand-in for the maker's Tencent ad wrapper (not served): the slot ids the app sets; the
 * interstitial hands on to the ad stand-in, which loads and shows at once; no view is filled. */
package com.yyes.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

public class YYUtils {
    public static String APPID;
    public static String BannerPosID2;
    public static String SplashPosID;
    public static String InterteristalPosID2;
    public static String PicID;
    public static String PicXiaohuaID;
    public static String PicOrWorldID;
    public static String RewardVideo;

    public static UnifiedInterstitialAD showInerstitial2(Activity activity, UnifiedInterstitialADListener listener, Object extra) {
        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, InterteristalPosID2, listener);
        ad.loadAD();
        ad.show();
        return ad;
    }

    public static void showBanner2(Activity activity, ViewGroup layout) {
    }

    public static void showNativeExpressAd(Activity activity, ViewGroup layout) {
    }

    public static void showNativeTuWeng(Activity activity, ViewGroup layout) {
    }
}
