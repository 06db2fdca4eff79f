/*
 * Wraps Android runtime permission checks for one permission at a time. checkPermission sorts the
 * current state into one of three callback methods. requestPermission starts the system dialog,
 * and when the Activity receives the answer, onRequestPermissionResult sorts it into the same
 * three callbacks. toAppSetting is the way out once the dialog no longer appears.
 */
package com.pelsarix.medicaltreasure.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission helpers. Requests go through the Activity behind the context, so the result
 * arrives in that Activity's onRequestPermissionsResult.
 */
public class PermissionUtils {

    /**
     * Each check or result call invokes exactly one of these methods; the refused forms receive
     * the permission name.
     */
    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    private static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permission unless it is granted already. */
    public static void checkAndRequestPermission(Context context, String permission, int requestCode) {
        if (!hasPermission(context, permission)) {
            requestPermission(context, permission, requestCode);
        }
    }

    public static void requestPermission(Context context, String permission, int requestCode) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException. The single permission is wrapped in an array because the API takes
        // several.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
    }

    /**
     * Granted: onHasPermission. Refused once: onUserHasAlreadyTurnedDown. Refused for good (or
     * never asked): onUserHasAlreadyTurnedDownAndDontAsk.
     */
    public static void checkPermission(Context context, String permission, PermissionCheckCallBack callBack) {
        if (hasPermission(context, permission)) {
            callBack.onHasPermission();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            callBack.onUserHasAlreadyTurnedDown(permission);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
        }
    }

    public static void onRequestPermissionResult(Context context, String permission, int[] grantResults, PermissionCheckCallBack callBack) {
        // Only index 0 is read, which matches requests for a single permission; an empty result
        // array counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callBack.onHasPermission();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            callBack.onUserHasAlreadyTurnedDown(permission);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
        }
    }

    /** Opens this app's page in the system settings. */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the settings screen start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
