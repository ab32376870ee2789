/*
 * Starts the app's activities through Robolectric controllers and records each in screens, so the
 * @After method can take every screen of the test through pause, stop and destroy and then clear
 * the action-token cache. next waits for an activity to start another one and takes that intent;
 * the typed next checks its class and starts it. find searches a view tree depth first, and save
 * draws a view or window into a PNG. JUnit makes a new instance for each test, so screens holds
 * only that test's controllers.
 */
package replacement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import actiontoken.ActionTokenCache;

/** A test class that starts the app's screens against the server replacement; each test's screens are closed after it. */
public abstract class ScreenTest extends ServerTest {

    protected final Context context = RuntimeEnvironment.getApplication();
    protected final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        // Steps go in lifecycle order, so each screen's work ends before the next test's screens
        // start.
        screens.forEach(screen -> screen.pause().stop().destroy());
        ActionTokenCache.clear(context);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        // setup() runs create, start, resume and makes the window visible, so the activity is in
        // the foreground when returned.
        return screen.setup().get();
    }

    /** The screen that the given one starts next, once it has started one. */
    protected static Intent next(Activity from) {
        // Peeking leaves the intent queued for the get below. If nothing starts within idleUntil's
        // bound, get returns null.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Removes the intent from the queue, so a later call sees the next activity started rather
        // than this one.
        return shadowOf(from).getNextStartedActivity();
    }

    protected Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = next(from);
        // A wrong next screen fails here, before any activity is built for it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The first view of the type in the tree, depth first. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The first match in child order wins, so an earlier sibling's descendants come
                // before later siblings.
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A PNG of the screen under target/screens, to be looked at. */
    protected static void save(String name, Activity activity) throws IOException {
        save(name, activity.getWindow().getDecorView());
    }

    protected static void save(String name, View view) throws IOException {
        // createBitmap rejects a zero width or height, so a view not yet laid out is drawn into a
        // blank 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
