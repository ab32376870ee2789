/*
 * Drives the main screen through the profile prompts that appear after two minutes of use. Each
 * answer is collected locally, and the three fields reach the server replacement together only
 * when the last prompt closes. The test signs Ann in and marks today's daily set as already done.
 * It then opens the launcher, which hands over to MainActivity, and advances the main looper's
 * clock to bring up the first prompt. prompt(), answer() and saved() are the three steps repeated
 * per dialog: find the prompt, fill and leave it, then read the user back from the server.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.dialog.AboutYouDialog;
import app.dialog.EducationDialog;
import app.dialog.OccupationDialog;
import app.prefs.PreferenceStore;
import app.user.ApiService;
import replacement.ScreenTest;
import replacement.TestServer;

/** The main screen, reached from the launcher with a saved session, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends ScreenTest {

    @Test
    public void twoMinutesOnTheMissingAboutEducationAndOccupationAreAskedForAndSavedInOneUpdate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        User user = TestServer.signIn(context, "Ann");
        // Recording today's day of year as the daily-set day keeps the daily-set screen from
        // opening instead of the main screen.
        PreferenceStore.getInstance().setDailySetDay(context, user.getId(), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        MainActivity main = (MainActivity) next(start(SplashScreenActivity.class, null), MainActivity.class);

        // Only the looper's clock moves, by two minutes, so the prompt timer fires without real
        // waiting.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        DialogFragment about = prompt(main, AboutYouDialog.class);
        save("about-you-prompt", about.requireDialog().getWindow().getDecorView());
        answer(about, "Likes hiking");
        answer(prompt(main, EducationDialog.class), "HKU");
        // Before the last prompt is done, nothing was sent.
        assertNull(saved(user).getAboutYou());

        DialogFragment occupation = prompt(main, OccupationDialog.class);
        // An empty occupation answer does not advance. The dialog stays open with its tvMessage
        // shown, and btnPositive then closes it.
        answer(occupation, "");
        assertTrue(occupation.requireDialog().findViewById(R.id.tvMessage).isShown());
        occupation.requireDialog().findViewById(R.id.btnPositive).performClick();
        // Polls until the single update lands. All three fields are checked from that same read,
        // and occupation stays null because it was left empty.
        idleUntil(() -> saved(user).getEducation() != null);
        assertEquals("Likes hiking", saved(user).getAboutYou());
        assertEquals("HKU", saved(user).getEducation());
        assertNull(saved(user).getOccupation());
    }

    /**
     * Each dialog is looked up by the tag equal to its class's full name, after the looper has run
     * any pending show. The assertion fails if that dialog is not on screen.
     */
    private static DialogFragment prompt(MainActivity main, Class<? extends DialogFragment> type) {
        ShadowLooper.idleMainLooper();
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertTrue(prompt.requireDialog().isShowing());
        return prompt;
    }

    /**
     * Fills etInput and presses btnNegative, which moves on to the next prompt here. The looper is
     * then idled so the next dialog can be posted.
     */
    private static void answer(DialogFragment prompt, String text) {
        ((EditText) prompt.requireDialog().findViewById(R.id.etInput)).setText(text);
        prompt.requireDialog().findViewById(R.id.btnNegative).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the user back from the server replacement, blocking, rather than trusting the app's
     * cached copy.
     */
    private static User saved(User user) {
        return ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet();
    }
}
