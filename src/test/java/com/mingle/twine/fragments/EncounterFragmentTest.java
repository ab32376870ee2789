/*
 * Runs the encounter page over a signed-in main screen through Robolectric. signUp stores each
 * account's zodiac and encounter setting on the test server, and startMain lets the launcher log
 * in the saved session. The test treats that session as the account signed in last. openPage adds
 * the fragment over the activity's content view itself. Dialogs are found by class among the
 * activity's top-level fragments once they have a view, and outcomes are checked by asking the
 * server through ApiService. Each action finishes asynchronously, so idleUntil polls for it.
 */
package com.mingle.twine.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.fragments.dialog.EncounteredDialogFragment;
import com.mingle.twine.fragments.dialog.RequireZodiacDialogFragment;
import com.mingle.twine.fragments.dialog.SimpleDialogFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserProfileProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.prefs.SessionManager;
import app.user.ApiService;
import replacement.TestServer;
import replacement.ScreenTest;

/**
 * The encounter page, on the main screen of a signed-in user, against the server replacement. Nothing in the
 * app opens the page, so the test lays it over the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncounterFragmentTest extends ScreenTest {


    @Test
    public void aZodiacEncounterIsSaidHelloToAndLikedInItsConversation() throws IOException {
        // Mei has a zodiac and takes zodiac encounters; Ann is signed up after her, so the screen
        // runs as Ann.
        User mei = signUp("Mei", "Aries", true);
        signUp("Ann", "Leo", false);
        MainActivity main = startMain();
        View page = openPage(main);

        page.findViewById(R.id.swZodiac).performClick();
        // The switch is taken as on once the session user reports it, so the encounter button is
        // pressed only after that.
        idleUntil(() -> SessionManager.getInstance().getCurrentUser().isZodiacEncounterEnabled());
        save("encounter-page", main);
        page.findViewById(R.id.btnEncounterZodiac).performClick();
        // The dialog counts as ready once it has a view and its loading view is gone.
        idleUntil(() -> dialog(main, EncounteredDialogFragment.class) != null
                && dialog(main, EncounteredDialogFragment.class).requireView().findViewById(R.id.loadingView).getVisibility() == View.GONE);
        EncounteredDialogFragment encountered = dialog(main, EncounteredDialogFragment.class);
        save("encountered-dialog", encountered.requireDialog().getWindow().getDecorView());

        encountered.requireView().findViewById(R.id.sayHelloButton).performClick();
        // Saying hello starts the conversation screen, which is picked out of the main screen's
        // started intents and started.
        Activity chat = start(InboxConversationActivity.class, started(main, InboxConversationActivity.class));
        // The header's title shows once the conversation and both users are loaded, which the like needs.
        idleUntil(() -> chat.findViewById(R.id.txtTitle) != null && chat.findViewById(R.id.txtTitle).isShown());
        save("encounter-conversation", chat);
        // The like is sent from the conversation, and the current user's id is read for the server
        // query below.
        chat.findViewById(R.id.btnLike).performClick();
        int ann = SessionManager.getInstance().getCurrentUser().getId();
        // The like reaches the server asynchronously, so Ann's liked list is polled until it is
        // not empty; its first entry must then be Mei.
        idleUntil(() -> !ApiService.getInstance().getPeopleILikedFeeds(ann, null).blockingGet().getUsers().isEmpty());

        assertEquals(mei.getId(), ApiService.getInstance().getPeopleILikedFeeds(ann, null).blockingGet().getUsers().get(0).getId());
    }

    @Test
    public void withoutAZodiacTheEncounterAsksForOneAndFindsNoOneOfItsElement() throws IOException {
        // Kit is saved with no zodiac and with zodiac encounters off until the switch below turns
        // them on.
        signUp("Kit", null, false);
        MainActivity main = startMain();
        View page = openPage(main);
        page.findViewById(R.id.swZodiac).performClick();
        idleUntil(() -> SessionManager.getInstance().getCurrentUser().isZodiacEncounterEnabled());

        page.findViewById(R.id.btnEncounterZodiac).performClick();
        idleUntil(() -> dialog(main, RequireZodiacDialogFragment.class) != null);
        View ask = dialog(main, RequireZodiacDialogFragment.class).requireView();
        RecyclerView signs = ask.findViewById(R.id.rvList);
        // Clicks the sign at adapter position 1; the assertion below expects the server then to
        // hold Taurus.
        signs.findViewHolderForAdapterPosition(1).itemView.performClick();
        save("require-zodiac-dialog", dialog(main, RequireZodiacDialogFragment.class).requireDialog().getWindow().getDecorView());
        // OK sends the chosen sign, and the server is polled until the user's zodiac is no longer
        // null.
        ask.findViewById(R.id.btnOk).performClick();
        int id = SessionManager.getInstance().getCurrentUser().getId();
        idleUntil(() -> ApiService.getInstance().fetchUser(id, new HashMap<>()).blockingGet().getZodiac() != null);
        assertEquals("Taurus", ApiService.getInstance().fetchUser(id, new HashMap<>()).blockingGet().getZodiac().getName());

        page.findViewById(R.id.btnEncounterZodiac).performClick();
        // Now that a zodiac is set, the second press must show a SimpleDialogFragment and no
        // encounter dialog.
        idleUntil(() -> dialog(main, SimpleDialogFragment.class) != null);
        assertTrue(dialog(main, EncounteredDialogFragment.class) == null);
    }

    /** An account made by sign-up with that zodiac, and zodiac encounters on or off; its auth token is saved last. */
    private User signUp(String name, String zodiac, boolean zodiacEncounters) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        // Each call signs a user in, so a later call replaces the account an earlier one signed
        // in.
        User user = TestServer.signIn(context, name);
        if (zodiac != null) {
            // The property is built with id 0, the sign's name repeated, and its lowercase form.
            user.setZodiac(new UserProfileProperty(0, zodiac, zodiac, zodiac.toLowerCase()));
        }
        user.setZodiacEncounterEnabled(zodiacEncounters);
        // updateUser sends the changed user, and blockingFirst returns the server's copy, which is
        // the one the test keeps.
        return ApiService.getInstance().updateUser(user.getId(), user).blockingFirst();
    }

    /** The launcher logs the saved session in and opens the main screen. */
    private MainActivity startMain() {
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // One second of looper work lets the main screen finish its startup before the page is
        // laid over it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    private static View openPage(MainActivity main) {
        // commitNow makes the fragment's view exist before requireView is called; adding it to
        // android.R.id.content lays it over the main screen's own views.
        EncounterFragment page = new EncounterFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Lets the page finish loading its first state before a test clicks it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return page.requireView();
    }

    /** The screen of that type the activity starts (the main screen starts others too, e.g. the daily likes). */
    private static Intent started(Activity activity, Class<? extends Activity> type) {
        // A one-slot array carries the match across idleUntil's repeated checks.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each pass drains the activity's whole started-activity queue and keeps the last
            // intent of the wanted class, so nothing stays queued and an earlier match is replaced
            // by a later one.
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Only the activity's top-level fragments are searched, and one whose view is not yet created
     * is skipped, so callers poll until the result is non-null; isInstance also matches
     * subclasses.
     */
    private static <T extends Fragment> T dialog(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

}
