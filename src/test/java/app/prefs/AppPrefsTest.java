/*
 * Checks that the auth token read falls back to a key in the separate FlutterSharedPreferences
 * file while AppPrefs has no token of its own, and that clearAllAsync empties both stores.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    /**
     * The scheduler handlers set inside the test are global to RxJava, so they are reset after
     * each test.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void tokenFallsBackToTheFlutterFileUntilBothAreCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // Trampoline handlers run io and main-thread work at once on the test thread, so
        // clearAllAsync has finished by the final assertion.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        context.getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.KEY_AUTH_TOKEN", "from-flutter").commit();
        AppPrefs prefs = AppPrefs.getInstance();

        assertEquals("from-flutter", prefs.getAuthToken(context));
        // An empty token of its own counts as unset, so the read still returns the fallback value.
        prefs.setAuthToken(context, "");
        assertEquals("from-flutter", prefs.getAuthToken(context));
        prefs.setAuthToken(context, "own");
        assertEquals("own", prefs.getAuthToken(context));

        prefs.clearAllAsync(context);
        // An empty result means the fallback file was cleared too, since it no longer answers
        // "from-flutter".
        assertEquals("", prefs.getAuthToken(context));
    }
}
