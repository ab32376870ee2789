package com.mingle.twine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions. Whether a permission has been asked for before is kept in the app's
 * preferences: once asked, a refusal without the system's rationale means it was refused for good.
 */
public final class AppPermissionUtils {

    private static final String PREFS = "app_permissions";

    private AppPermissionUtils() {
    }

    /** What requestPermission found. */
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static boolean isFirstTimeAsking(Context context, String permission) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, true);
    }

    public static void setFirstTimeAsking(Context context, String permission, boolean firstTime) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(permission, firstTime).apply();
    }

    public static boolean isFirstTimeAskingPermission(Context context, String permission) {
        return isFirstTimeAsking(context, permission);
    }

    public static void setFirstTimeAskingPermission(Context context, String permission, boolean firstTime) {
        setFirstTimeAsking(context, permission, firstTime);
    }

    public static boolean shouldShowRationale(Context context, String permission) {
        return isFirstTimeAsking(context, permission);
    }

    public static void setNeverAskAgain(Context context, String permission, boolean firstTime) {
        setFirstTimeAsking(context, permission, firstTime);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every result is a grant; false for none (an interrupted request). */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * A permission refused for good goes to onDenied; otherwise the system asks, with the answer
     * in the activity's onRequestPermissionsResult under requestCode.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode, Runnable onDenied) {
        if (!isFirstTimeAsking(activity, permission)
                && !hasPermission(activity, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            onDenied.run();
            return;
        }
        setFirstTimeAsking(activity, permission, false);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** As above, and a permission already held goes straight to onPermissionGranted. */
    public static void requestPermission(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        if (hasPermission(activity, permission)) {
            callback.onPermissionGranted();
        } else {
            requestPermission(activity, permission, requestCode, callback::onPermissionDenied);
        }
    }

    public static void openAppSettings(Context context) {
        TwineUtils.openAppSettings(context);
    }
}
