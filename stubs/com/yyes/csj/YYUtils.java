/* Stand-in for the maker's Pangle ad wrapper (not served): the slot ids the app sets; the ad
 * stand-in fills no view. */
package com.yyes.csj;

import android.app.Activity;
import android.view.ViewGroup;

public class YYUtils {
    public static String APPID;
    public static String SplashPosID;
    public static String PicID;
    public static String BannerPosID2;
    public static String InterteristalPosID2;
    public static String PicXiaohuaID;
    public static String PicOrWorldID;
    public static String RewardVideo;

    public static void showBanner2(Activity activity, ViewGroup layout) {
    }

    public static void showPicXiaoHua(Activity activity, ViewGroup layout) {
    }

    public static void showPicOrWorld(Activity activity, ViewGroup layout) {
    }
}
