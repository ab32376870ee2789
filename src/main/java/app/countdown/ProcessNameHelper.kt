/*
 * Gives WebView its own data directory in each secondary process of the app, named after that
 * process. The process name is found by matching this process's pid against the running app
 * processes. On Android P and later, WebView needs a distinct suffix per process, and
 * setDataDirectorySuffix must run before WebView is first used in that process.
 */
package app.countdown

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView

object ProcessNameHelper {

    /**
     * Returns null for a null context, when no process matches the pid, or on any exception during
     * the lookup.
     */
    private fun getCurrentProcessName(context: Context?): String? {
        if (context == null) {
            return null
        }

        try {
            val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = activityManager.runningAppProcesses
            if (runningAppProcesses != null && runningAppProcesses.isNotEmpty()) {
                for (process in activityManager.runningAppProcesses) {
                    if (process.pid == Process.myPid()) {
                        return process.processName
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * On Android P and above, gives WebView a data directory suffix named after the
     * current process when it is not the main process.
     */
    @JvmStatic
    fun setWebViewDataSuffix(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val packageName: String = context.getPackageName()
            val processName: String? = ProcessNameHelper.getCurrentProcessName(context)
            // The main process, whose name equals the package name, keeps the default directory.
            // An unknown process name changes nothing.
            if (processName != null && packageName != processName) WebView.setDataDirectorySuffix(
                    processName
            )
        }
    }
}
