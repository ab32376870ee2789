/*
 * Every public method ends in hideKeyboardFrom, which asks the InputMethodManager to hide the soft
 * input for one window token. A null context or token makes the call do nothing.
 */
package com.mingle.global.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    /** Hides the keyboard of the activity's focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                // The focused view's window token names the window whose keyboard is hidden.
                hideKeyboardFrom(activity, focus.getWindowToken());
            }
        }
    }

    /**
     * Unlike the one-argument form, null checks here are left to hideKeyboardFrom.
     */
    public static void hideKeyboard(Activity activity, IBinder windowToken) {
        hideKeyboardFrom(activity, windowToken);
    }

    public static void hideKeyboardFrom(Context context, IBinder windowToken) {
        if (context != null && windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 put no condition on hiding, whichever way the keyboard was shown.
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
