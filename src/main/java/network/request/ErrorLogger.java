package network.request;

import android.util.Log;

import java.util.Locale;

/**
 * Reports errors and messages that the app catches and goes on from, to the device log. Messages
 * below the logger's level (android.util.Log's priorities) are dropped.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";
    private static final ErrorLogger LOGGER = new ErrorLogger();
    private static volatile int level = Log.VERBOSE;

    private ErrorLogger() {
    }

    public static ErrorLogger getLogger() {
        return LOGGER;
    }

    public void setLevel(int priority) {
        level = priority;
    }

    private static boolean on(int priority) {
        return priority >= level;
    }

    public static void log(Throwable t) {
        if (on(Log.WARN)) Log.w(TAG, t);
    }

    public static void log(String format, Object... args) {
        if (on(Log.DEBUG)) Log.d(TAG, String.format(Locale.US, format, args));
    }

    public static void logWarning(Throwable t) {
        log(t);
    }

    public static void logError(Throwable t) {
        if (on(Log.ERROR)) Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void logException(Throwable t) {
        logError(t);
    }

    public static void logMessage(String message) {
        logMessage(TAG, message);
    }

    public static void logMessage(String tag, String message) {
        if (on(Log.INFO)) Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        logMessage(tag, message);
    }

    public static void logInfo(String tag, String message) {
        logMessage(tag, message);
    }

    public static void debug(String tag, String message) {
        if (on(Log.DEBUG)) Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        if (on(Log.ERROR)) Log.e(tag, String.valueOf(message));
    }
}
