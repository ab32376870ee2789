// Stand-in for IronSource's IronLog (com.ironsource.sdk:mediationsdk, not served): logs to logcat.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronSource", name() + ": " + message);
    }
}
