/*
 * Reads and writes six values in one private preferences file named "medicaltreasure": two boolean
 * flags, a stored time string and a counter. Every getter and setter opens the file through prefs.
 * Each write uses apply, so the change is written to disk in the background while later reads in
 * the same process already see it.
 */
package com.pelsarix.medicaltreasure;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences: the share and rating unlocks, and the day counter behind
 * SevenUtils.isBaiduAdShow.
 */
public class SPUtils {
    /**
     * Each call asks the context for the same named file, so any Context of the app reaches the
     * same values.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("medicaltreasure", Context.MODE_PRIVATE);
    }

    public static boolean getShare(Context context) {
        return prefs(context).getBoolean("share", false);
    }

    public static void saveShare(Context context, boolean share) {
        prefs(context).edit().putBoolean("share", share).apply();
    }

    public static boolean getPinFen(Context context) {
        return prefs(context).getBoolean("pinfen", false);
    }

    public static void savePinFen(Context context, boolean pinFen) {
        prefs(context).edit().putBoolean("pinfen", pinFen).apply();
    }

    /** Null until a time is stored. */
    public static String getHuaweiTime(Context context) {
        return prefs(context).getString("huawei_time", null);
    }

    public static void setHuaweiTime(Context context, String time) {
        prefs(context).edit().putString("huawei_time", time).apply();
    }

    public static int getHuaweiNum(Context context) {
        // Returns 0 when no counter has been stored yet.
        return prefs(context).getInt("huawei_num", 0);
    }

    public static void setHuaweiNum(Context context, int num) {
        prefs(context).edit().putInt("huawei_num", num).apply();
    }
}
