/* Stand-in for the maker's prefs helper (not served): the agreement flag. */
package com.yyes.utils;

import android.content.Context;

public class SPUtils {
    private static final String FILE = "yyes";

    public static boolean getXieyi(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("xieyi", false);
    }

    public static void saveXieyi(Context context, boolean agreed) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean("xieyi", agreed).apply();
    }
}
