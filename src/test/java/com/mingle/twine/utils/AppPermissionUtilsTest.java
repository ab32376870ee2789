/*
 * Checks the permission helper: on the first request for the camera it asks the system with the
 * given request code and leaves the denied callback alone. When the same permission is requested
 * again, from a new activity, the system is not asked and the denied callback runs once.
 */
package com.mingle.twine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AppPermissionUtilsTest {

    @Test
    public void theSystemAsksOnceThenARefusalForGoodGoesToTheDeniedCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger denied = new AtomicInteger();

        AppPermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, 7, denied::incrementAndGet);
        // The system request carries code 7, and nothing has been denied yet.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, denied.get());

        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        AppPermissionUtils.requestPermission(later, Manifest.permission.CAMERA, 7, denied::incrementAndGet);
        // No request reaches the system the second time; the callback runs instead, so the count
        // is 1.
        assertNull(shadowOf(later).getLastRequestedPermission());
        assertEquals(1, denied.get());
    }
}
