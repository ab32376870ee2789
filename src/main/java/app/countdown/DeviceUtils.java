/*
 * Reads device facts (carrier name, total RAM, model, stored device id, notification setting) and
 * derives low-end and low-storage flags from them. isLowEndDevice first checks the model against a
 * fixed list and then falls back to getTotalMemory. Only the carrier and memory lookups catch
 * their own failures and return a fallback.
 */
package app.countdown;

import app.prefs.AppPrefs;
import androidx.core.app.NotificationManagerCompat;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mingle.twine.TwineApplication;

import network.request.ErrorLogger;

/**
 * Device utilities
 */

public class DeviceUtils {

    /**
     * Each entry is compared with Build.MODEL through EmailValidator.matches. Any hit marks the
     * device as low-end whatever its memory.
     */
    private static final String[] LOW_END_MODELS =
            {"GT-I9082", "GT-I8552", "D2533", "GT-I8262", "LT26i", "GT-I9060"};

    /**
     * Returns "" when the lookup throws, for example when a missing telephony service leaves the
     * manager null.
     */
    public static String getNetworkOperatorName2(Context context) {
        String carrierName = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            carrierName = telephonyManager.getNetworkOperatorName();

        } catch (Throwable t) {
            ErrorLogger.logError(t);
        }

        return carrierName;
    }

    /**
     * Return the total memory of the device, or the default value on failure
     */
    public static long getTotalMemory(Context context, long defaultValue) {
        long memoryBytes;
        try {
            ActivityManager actManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            ActivityManager.MemoryInfo memInfo
                    = new ActivityManager.MemoryInfo();
            // Without an ActivityManager the MemoryInfo stays unfilled and totalMem reads 0, not
            // defaultValue. Only a thrown error yields the default.
            if (actManager != null) {
                actManager.getMemoryInfo(memInfo);
            }
            memoryBytes = memInfo.totalMem;
        } catch (Throwable t) {
            ErrorLogger.logError(t);
            memoryBytes = defaultValue;
        }
        return memoryBytes;
    }

    /**
     * 2000 * 1024 * 1024 is 2,097,152,000, which still fits in an int. Debug mode never reports
     * low storage.
     */
    public static boolean isStorageLow() {
        return !TwineApplication.getInstance().isDebugMode()
                && TwineApplication.getInstance().getCacheSize() > 2000 * 1024 * 1024;
    }

    public static boolean isLowEndDevice(Context context) {
        boolean result;
        String model = getDeviceModel();
        for (String low : LOW_END_MODELS) {
            if (EmailValidator.matches(low, model)) {
                return true;
            }
        }

        // The default equals the threshold, so a failed memory lookup counts as not low-end:
        // 2,097,152,000 is not less than itself.
        result = getTotalMemory(context, 2000 * 1024 * 1024) < 2000 * 1024 * 1024;
        return result;
    }

    private static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The id this install is known by, as every request sends it. */
    public static String getDeviceId(Context context) {
        return AppPrefs.getInstance().getDeviceId(context);
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
