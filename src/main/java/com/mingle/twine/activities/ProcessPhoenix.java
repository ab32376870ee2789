package com.mingle.twine.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * The restarting helper runs in its own process, named after the app's with ":phoenix"; the
 * application does none of its setup there.
 */
public final class ProcessPhoenix {

    public static boolean isPhoenixProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName != null && process.processName.endsWith(":phoenix");
                }
            }
        }
        return false;
    }
}
