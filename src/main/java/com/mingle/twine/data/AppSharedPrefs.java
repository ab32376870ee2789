package com.mingle.twine.data;

import android.content.Context;
import android.content.SharedPreferences;

import network.request.BasePrefs;

/**
 * Values kept for the app install rather than for the signed-in user.
 */
public class AppSharedPrefs extends BasePrefs {
    private static final AppSharedPrefs INSTANCE = new AppSharedPrefs();

    public static AppSharedPrefs getInstance() {
        return INSTANCE;
    }

    @Override
    protected SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("com.innovate.HongKongSocial.app", Context.MODE_PRIVATE);
    }

    /** "" while none is stored. */
    public String getRootDeviceId(Context context) {
        return getString(context, "KEY_ROOT_DEVICE_ID", "");
    }
}
