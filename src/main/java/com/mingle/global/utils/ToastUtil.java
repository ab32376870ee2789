/*
 * Every overload ends in the three-argument showToast, and the two-argument forms pick
 * Toast.LENGTH_SHORT. A null context shows nothing and throws nothing.
 */
package com.mingle.global.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short messages shown as toasts, on the main thread whatever thread asks. The three names are the same call.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, String message, int duration) {
        if (context != null) {
            // Posting to a main-looper Handler makes the toast run on a later pass of the main
            // loop, even when the caller is already on the main thread, so it appears after the
            // current message finishes.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, duration).show());
        }
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void show(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * There is no two-argument showMessage, so callers of this name always pass a duration.
     */
    public static void showMessage(Context context, String message, int duration) {
        showToast(context, message, duration);
    }
}
