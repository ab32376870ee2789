package com.mingle.twine;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * Part of the host, not of the app: Robolectric creates this in place of the manifest's TwineApplication (the
 * "Test" prefix is its convention for that). Robolectric connects a bound service only to what a test registers
 * beforehand, with a null name otherwise; this does what Android does: it creates the service the intent names
 * and hands its binder to the connection, on the main thread.
 */
public class TestTwineApplication extends TwineApplication {

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = intent.getComponent();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Service service = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent)
                        .create().get();
                connection.onServiceConnected(name, service.onBind(intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        });
        return true;
    }
}
