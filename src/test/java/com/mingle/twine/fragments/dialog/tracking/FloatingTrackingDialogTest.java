/*
 * Starts the tracking overlay service with overlay drawing allowed and one analytics event
 * recorded, then checks the window it adds to the window manager. The service is created and
 * started, and the single window it adds must be an application overlay whose text shows the
 * recorded event. A tap on that text must make the service stop itself. Once the controller
 * destroys the service, no window may be left in the window manager.
 */
package com.mingle.twine.fragments.dialog.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.innovate.HongKongSocial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import analytics.Analytics;

/** The tracking overlay: a window over other apps with the latest analytics events, closed by a tap. */
@RunWith(RobolectricTestRunner.class)
public class FloatingTrackingDialogTest {

    @Test
    public void startedItShowsTheRecentEventsOverOtherAppsUntilTapped() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes the overlay permission check report true, which the service would see before it
        // draws over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // Records one event before the service starts, so the overlay has an entry to show.
        Analytics.trackLike(7, "meet");
        // create() runs onCreate and startCommand(0, 1) delivers the intent with no flags and
        // start id 1, as a plain startService would.
        ServiceController<FloatingTrackingDialog> overlay = Robolectric.buildService(FloatingTrackingDialog.class,
                new Intent(app, FloatingTrackingDialog.class)).create().startCommand(0, 1);

        // The shadow keeps every view added through the window manager, which is how the test can
        // see the overlay window.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(WindowManager.class));
        List<View> windows = windowManager.getViews();
        // Exactly one window: a second window or none at all fails here.
        assertEquals(1, windows.size());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) windows.get(0).getLayoutParams()).type);
        // The content text is looked up inside the added window, so it must belong to the overlay
        // and not to some other view.
        TextView text = windows.get(0).findViewById(R.id.tvTrackingContent);
        assertTrue(text.getText().toString().startsWith("Event : like"));

        text.performClick();
        // The click alone must call stopSelf; the test does not stop the service itself before
        // this check.
        assertTrue(shadowOf(overlay.get()).isStoppedBySelf());
        overlay.destroy();
        // After onDestroy the window manager must hold no views, so the overlay window is removed
        // by the time the service is gone.
        assertEquals(List.of(), windowManager.getViews());
    }
}
