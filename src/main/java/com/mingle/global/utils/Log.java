package com.mingle.global.utils;

/**
 * The app's log: messages go to the device log when their priority (android.util.Log's VERBOSE 2
 * up to ASSERT 7) is at least the set level.
 */
public final class Log {

    private static final String TAG = "Twine";
    private static final Log INSTANCE = new Log();

    private int logLevel = android.util.Log.VERBOSE;

    private Log() {
    }

    public static Log getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public static void d(Throwable t) {
        if (INSTANCE.logLevel <= android.util.Log.DEBUG) {
            android.util.Log.d(TAG, String.valueOf(t), t);
        }
    }

    public static void e(String tag, String message) {
        if (INSTANCE.logLevel <= android.util.Log.ERROR) {
            android.util.Log.e(tag, String.valueOf(message));
        }
    }

    /** Written whatever the level. */
    public static void logException(Throwable t) {
        android.util.Log.e(TAG, String.valueOf(t), t);
    }
}
