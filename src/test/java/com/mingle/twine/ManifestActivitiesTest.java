/*
 * Opens every activity the manifest declares, except those in com.google. packages, for a user
 * signed in on the server replacement. Each activity is built with a plain intent, taken through
 * setup and given up to two seconds of main-looper time, then paused, stopped and destroyed.
 * Failures are collected rather than thrown, so one run lists every screen that fails. The session
 * and the action-token cache are cleared before the final assert.
 */
package com.mingle.twine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import actiontoken.ActionTokenCache;
import app.prefs.SessionManager;
import replacement.TestServer;
import replacement.ServerTest;

/** Every screen the manifest declares opens, as the app starts it, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest extends ServerTest {


    @Test
    public void everyDeclaredScreenOpensForASignedInUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.connect(context);
        User user = TestServer.signIn(context, "Ann");
        // The session holds the signed-in user, so the screens open for that user.
        SessionManager.getInstance().setUser(user);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.startsWith("com.google.")) {
                // A library's own screen (Google sign-in's hub), which only the library starts, with its sign-in request.
                continue;
            }
            // Resolved outside the try: a declared name that is not a loadable Activity fails the
            // whole test instead of being listed.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            try {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent(context, type)).setup();
                // Runs what the screen posted to the main looper within two seconds of looper
                // time.
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are listed, as the class name and the exception.
                failed.add(info.name + ": " + e);
            }
        }
        SessionManager.getInstance().clear();
        ActionTokenCache.clear(context);
        // Compared with an empty list, so a failure prints every listed screen.
        assertEquals(List.of(), failed);
    }
}
