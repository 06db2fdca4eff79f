/* Stand-in for the maker's house ad wrapper (not served): it fills no view. */
package com.yyes.myad;

import android.app.Activity;
import android.view.ViewGroup;

public class YYUtils {
    public static void showBanner(Activity activity, ViewGroup layout) {
    }
}
