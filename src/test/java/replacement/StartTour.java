/*
 * Runs the app from its launcher activity as a device would. Each screen is built with Robolectric
 * and checked for the next activity it starts, and that one is followed until max screens are
 * reached or one starts none. Every screen's class name is recorded. show prints the visible texts
 * and saves a PNG named by the screen's place and class. The first test starts with no session and
 * expects splash then sign-up. The second signs up through the API client, stores the auth token
 * and expects the main screen second. All screens are destroyed before tour returns.
 */
package replacement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import actiontoken.ActionTokenCache;
import app.prefs.AppPrefs;
import app.user.ApiService;
import com.mingle.twine.models.requests.Register;

/**
 * The start: runs the server replacement, lets Robolectric create the Application from the manifest, starts the
 * launcher activity and follows the activities the app starts; prints each screen's activity and visible texts and
 * saves a PNG of its window under target/screens/. Run alone with {@code mvn -q -o test -Dtest=StartTour}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour extends ServerTest {

    static AppServer server;

    @After
    public void tearDown() {
        // TestServer.connect in the second test saves into this cache, so it is cleared after each
        // test.
        ActionTokenCache.clear(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withNoSessionTheSplashOpensSignUp() throws Exception {
        // Up to six screens are toured, so later ones are printed and saved as well, though only
        // the first two are checked.
        List<String> screens = tour(6);
        assertEquals("com.mingle.twine.activities.onboarding.SplashScreenActivity", screens.get(0));
        assertEquals("com.mingle.twine.activities.onboarding.SignUpActivity", screens.get(1));
    }

    @Test
    public void withASavedSessionTheSplashOpensTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.connect(context);
        Register register = new Register(context);
        register.setUserName("Ann");
        register.setAge(30);
        // blockingGet waits for the account, so the token is stored before the splash reads the
        // session.
        AppPrefs.getInstance().setAuthToken(context, ApiService.getInstance().createAccount(register, 0).blockingGet().getAuthToken());
        // Two screens are enough, since only the second is checked.
        List<String> screens = tour(2);
        assertEquals("com.mingle.twine.activities.MainActivity", screens.get(1));
    }

    /** Starts the launcher and follows each activity the app starts, up to max screens; returns their class names. */
    static List<String> tour(int max) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As a user would on the permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        List<String> screens = new ArrayList<>();
        List<ActivityController<? extends Activity>> started = new ArrayList<>();
        // Ends when an activity started nothing, its next intent has no component, or max class
        // names are recorded.
        while (intent != null && screens.size() < max) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create and resume, as on a real launch.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            Activity activity = screen.get();
            Intent next = null;
            // Each round advances the main looper 100 ms and runs what is due, then sleeps 20 ms
            // so background threads can work. After 200 rounds with nothing started, next stays
            // null and the tour ends here.
            for (int i = 0; i < 200 && next == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                // getNextStartedActivity also removes the intent from the queue.
                next = shadowOf(activity).getNextStartedActivity();
            }
            screens.add(type.getName());
            // The size after adding makes numbering start at 1, e.g. "1-SplashScreenActivity.png".
            show(screens.size(), activity);
            // Class.forName needs a class name, so an implicit intent ends the tour.
            intent = next != null && next.getComponent() != null ? next : null;
            started.add(screen);
        }
        // Stopped, so that no flow of theirs runs on into the next test.
        started.forEach(screen -> screen.pause().stop().destroy());
        return screens;
    }

    static void show(int number, Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("screen " + number + ": " + activity.getClass().getName() + " " + texts);
        // createBitmap rejects zero sizes, so an unlaid-out window gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + number + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. Texts are gathered depth first, parent before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
