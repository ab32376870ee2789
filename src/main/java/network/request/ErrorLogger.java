package network.request;

import android.util.Log;

/**
 * Reports errors and messages that the app catches and goes on from, to the device log.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable t) {
        Log.w(TAG, t);
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void logException(Throwable t) {
        logError(t);
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static void logMessage(String tag, String message) {
        Log.i(tag, message);
    }
}
