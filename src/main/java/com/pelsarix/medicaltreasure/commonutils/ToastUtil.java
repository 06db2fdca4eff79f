/*
 * Shows short toasts. Two forms create a new toast on each call; the third keeps the last toast in
 * a static field so the next call can cancel it first.
 */
package com.pelsarix.medicaltreasure.commonutils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. The cancel-if-shown form replaces the toast still on screen instead of queueing
 * behind it.
 */
public class ToastUtil {
    private static Toast sToast;

    public static void showToastShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(Context context, String text, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showToastShortAndCancelIfHasShow(Context context, String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context because the static field outlives any screen that
        // passed in the context.
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
