package com.sybelia.simplegamelibrary.utils;

import android.app.Activity;
import android.view.View;

/**
 * Dark status bar icons and a hidden navigation bar while the game has the focus.
 */
public class StatusBarUtil {
    public static void setDarkModeAndHideNav(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
