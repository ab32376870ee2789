/*
 * Keeps one system network callback for the whole process, created on the first addListener call
 * whose listener is a Context, and fans each change out to every listener still in the set.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tells its listeners on the main thread when the device loses or regains its network. Listeners
 * are held weakly, and a screen that is gone removes itself. Watching starts with the first
 * listener that is a Context.
 */
public final class ConnectivityUtil {
    /**
     * Because the keys are weak, a listener nobody else references is dropped without
     * removeListener; the set is synchronized since callbacks and callers run on different
     * threads.
     */
    private static final Set<OnConnectivityStateChangedListener> listeners =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ConnectivityManager.NetworkCallback callback;

    public interface OnConnectivityStateChangedListener {
        void onConnectivityChanged(boolean connected);
    }

    private ConnectivityUtil() {
    }

    public static synchronized void addListener(OnConnectivityStateChangedListener listener) {
        listeners.add(listener);
        // Uses the application context, so the callback does not keep the first activity alive; a
        // listener that is not a Context is added but starts no watching.
        if (callback == null && listener instanceof Context) {
            ConnectivityManager manager = (ConnectivityManager) ((Context) listener).getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    notifyListeners(true);
                }

                @Override
                public void onLost(Network network) {
                    notifyListeners(false);
                }
            };
            // For the default network, the system calls onAvailable right away when one is already
            // up, so the first listeners hear true soon after registering.
            manager.registerDefaultNetworkCallback(callback);
        }
    }

    public static void removeListener(OnConnectivityStateChangedListener listener) {
        listeners.remove(listener);
    }

    private static void notifyListeners(boolean connected) {
        mainHandler.post(() -> {
            // Iterates over a copy, so a listener that removes itself during the loop cannot break
            // the iteration of the synchronized set.
            for (OnConnectivityStateChangedListener listener : new ArrayList<>(listeners)) {
                listener.onConnectivityChanged(connected);
            }
        });
    }
}
