package com.mingle.twine;

import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;

import com.appodeal.ads.Appodeal;
import com.bumptech.glide.Glide;

import com.mingle.global.room.GlobalDatabase;
import com.mingle.twine.net.pusher.PusherManagement;
import com.mingle.twine.room.TwineRoomDatabase;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.countdown.PendingEventQueue;
import app.prefs.SessionManager;
import app.inbox.dao.InboxDatabase;

/**
 * Part of the host, not of the app: Robolectric creates this in place of the manifest's TwineApplication (the
 * "Test" prefix is its convention for that). Robolectric connects a bound service only to what a test registers
 * beforehand, with a null name otherwise; this does what Android does: it creates the service the intent names
 * and hands its binder to the connection, on the main thread, whichever of the app's contexts binds (an activity's
 * bind comes here through {@link OwnContexts}). Android starts each Application in a new process,
 * Robolectric one per test in the same JVM: so the app's static service connection, which reaches the Application
 * that made it, starts empty here as it would in a new process, and so does the default EventBus (whose main-thread
 * poster, left waiting on a message that the end of the last test cleared from the main looper, would never again
 * deliver an event posted from another thread); so do the app's session (its store is new: nobody is signed in), its databases, its realtime link to the inbox server (the
 * last one's poller stopped: its cursor counts the last test's server's events) and its queue of dialogs to show, Glide with
 * its caches, the ads SDK (its stand-in with no ad
 * initialised or loaded), the process lifecycle (no activity started, no observer) with androidx.startup's record of
 * what it initialized, and WorkManager, which the app
 * initializes on first use from its configuration (here each work runs on the library's synchronous executor, on
 * WorkManager's own background thread, as soon as it is enqueued; WorkManager's database may not be used from the
 * main thread, from which the app enqueues too). Then, as Android does before the Application's onCreate, it creates
 * the manifest's content providers (androidx.startup's, which initializes the process lifecycle), which Robolectric
 * leaves out. Unbinding destroys the service and tells the connection nothing, as on Android.
 */
public class TestTwineApplication extends TwineApplication {

    private final Map<ServiceConnection, ServiceController<? extends Service>> bound = new HashMap<>();

    @Override
    public void onCreate() {
        try {
            Field connection = TwineApplication.class.getDeclaredField("inboxServiceConnection");
            connection.setAccessible(true);
            connection.set(null, null);
            Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
            eventBus.setAccessible(true);
            eventBus.set(null, null);
            Field workManager = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            workManager.setAccessible(true);
            workManager.set(null, null);
            WorkManagerImpl.setDelegate(null);
            Glide.tearDown();
            for (Class<?> database : List.of(TwineRoomDatabase.class, InboxDatabase.class, GlobalDatabase.class)) {
                Field instance = database.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            PendingEventQueue.getInstance().clear();
            Field pusher = PusherManagement.class.getDeclaredField("instance");
            pusher.setAccessible(true);
            if (pusher.get(null) != null) {
                ((PusherManagement) pusher.get(null)).removeListener();
                ((PusherManagement) pusher.get(null)).disconnect();
            }
            pusher.set(null, null);
            for (String ads : new String[]{"initialized", "autoCache", "loaded"}) {
                Field field = Appodeal.class.getDeclaredField(ads);
                field.setAccessible(true);
                field.setInt(null, 0);
            }
            Field nativeAds = Appodeal.class.getDeclaredField("nativeAds");
            nativeAds.setAccessible(true);
            ((List<?>) nativeAds.get(null)).clear();
            Field startup = AppInitializer.class.getDeclaredField("sInstance");
            startup.setAccessible(true);
            startup.set(null, null);
            LifecycleOwner process = ProcessLifecycleOwner.get();
            Map<String, Object> fresh = Map.of("startedCounter", 0, "resumedCounter", 0, "pauseSent", true, "stopSent", true,
                    "registry", new LifecycleRegistry(process));
            for (Map.Entry<String, Object> field : fresh.entrySet()) {
                Field state = ProcessLifecycleOwner.class.getDeclaredField(field.getKey());
                state.setAccessible(true);
                state.set(process, field.getValue());
            }
            // Android creates the manifest's content providers before the Application's onCreate; Robolectric creates none.
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers != null ? providers : new ProviderInfo[0]) {
                ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance()).attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Android runs the app in a process named after its package (Robolectric leaves the name empty, and
        // WorkManager then takes this for a secondary process and runs nothing).
        getApplicationInfo().processName = getPackageName();
        super.onCreate();
        // The session is read from the app's store, new like the rest: nobody is signed in yet.
        SessionManager.getInstance().setUser(null);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setExecutor(new SynchronousExecutor()).build();
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = intent.getComponent();
        if (name == null && getPackageManager().resolveService(intent, 0) == null) {
            // As on Android, a service that no installed app has is not bound (e.g. Google Play services' own).
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                ServiceController<? extends Service> service = Robolectric.buildService(
                        Class.forName(name.getClassName()).asSubclass(Service.class), intent).create();
                bound.put(connection, service);
                connection.onServiceConnected(name, service.get().onBind(intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        });
        return true;
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        ServiceController<? extends Service> service = bound.remove(connection);
        if (service != null) service.unbind().destroy();
    }

    /**
     * The app's other contexts (its activities' and services'), which Robolectric binds on its own: they bind and
     * unbind through the Application as above, as Android serves them alike. Taken by all tests in robolectric.properties.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class OwnContexts extends ShadowContextImpl {
        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            return RuntimeEnvironment.getApplication().bindService(intent, connection, flags);
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            RuntimeEnvironment.getApplication().unbindService(connection);
        }
    }
}
