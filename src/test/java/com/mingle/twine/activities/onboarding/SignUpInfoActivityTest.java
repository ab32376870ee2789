/*
 * Tests sign-up and place search against the server replacement. The first test follows the
 * launcher into sign-up and then the sign-up info screen. That screen swaps three steps into its
 * layoutContent container: e-mail, then name, age and gender, then location. The test waits for
 * each step with current() and idleUntil. The place search result is carried back by hand, and the
 * test checks that the main screen starts and that both the session and the server hold what was
 * entered. The second test checks that a quickly retyped search still ends with its results shown.
 */
package com.mingle.twine.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.mylocation.PlaceSearchActivity;
import com.mingle.twine.fragments.mylocation.InputLocationFragment;
import com.mingle.twine.fragments.onboarding.NameAgeSelectionFragment;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.user.ApiService;
import replacement.TestServer;
import replacement.ScreenTest;

/** Sign-up from the launcher against the server replacement: e-mail, name/age/gender, location, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpInfoActivityTest extends ScreenTest {


    @Test
    public void signUpThroughItsThreeStepsOpensTheMainScreenAndTheServerHoldsTheProfile() throws Exception {
        // With image access granted, no permission prompt holds up the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        // peek leaves the launcher's next intent in place; getNextStartedActivity below takes it.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        SignUpActivity signUp = start(SignUpActivity.class, shadowOf(splash).getNextStartedActivity());
        signUp.findViewById(R.id.btnSignUpEmail).performClick();
        SignUpInfoActivity info = start(SignUpInfoActivity.class, shadowOf(signUp).getNextStartedActivity());

        // A nano-time stamp makes the address new on each run, so sign-up never meets an existing
        // account.
        String email = "new" + System.nanoTime() + "@example.com";
        idleUntil(() -> info.findViewById(R.id.etEmail) != null);
        ((TextView) info.findViewById(R.id.etEmail)).setText(email);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        info.findViewById(R.id.btnSave).performClick();

        // Waits for both the step fragment and its name field, as the step may be swapped in
        // before its views exist.
        idleUntil(() -> current(info) instanceof NameAgeSelectionFragment && info.findViewById(R.id.edtName) != null);
        ((TextView) info.findViewById(R.id.edtName)).setText("Bonnie");
        ((TextView) info.findViewById(R.id.edtAge)).setText("29");
        // Position 0 of the gender list and 1 of the looking-for list are saved as "female" and
        // "male", checked below.
        pick(info.findViewById(R.id.rvGender), 0);
        pick(info.findViewById(R.id.rvLookingFor), 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        info.findViewById(R.id.btnNext).performClick();
        idleUntil(() -> info.getSupportFragmentManager().findFragmentByTag("AgeGenderConfirmDialog") != null);
        DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("AgeGenderConfirmDialog");
        // The OK button is found in the dialog's own view, not the activity's.
        confirm.getDialog().findViewById(R.id.btn_ok).performClick();

        idleUntil(() -> current(info) instanceof InputLocationFragment);
        View next = info.findViewById(R.id.button_next);
        // The location step already shows a country before any search.
        assertTrue(((TextView) info.findViewById(R.id.text_country)).getText().length() > 0);
        info.findViewById(R.id.text_user_city).performClick();
        Intent search = shadowOf(info).getNextStartedActivity();
        assertEquals(PlaceSearchActivity.class.getName(), search.getComponent().getClassName());
        PlaceSearchActivity places = start(PlaceSearchActivity.class, search);
        ((TextView) places.findViewById(R.id.etSearch)).setText("Wan");
        RecyclerView list = places.findViewById(R.id.rvPlace);
        idleUntil(() -> list.getChildCount() > 0);
        assertFalse("no not-found text under the place found", places.findViewById(R.id.tvNotFound).isShown());
        save("place_search", places);
        list.getChildAt(0).performClick();
        // The chosen place goes back to the sign-up screen by hand; the next button is then on.
        shadowOf(info).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(next.isEnabled());
        next.performClick();

        idleUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        User session = SessionManager.getInstance().getCurrentUser();
        assertEquals(email, session.getEmail());
        User saved = ApiService.getInstance().fetchUser(session.getId(), new HashMap<>()).blockingGet();
        assertEquals("female", saved.getGender());
        assertEquals("male", saved.getLookingFor());
        // Age 29 typed is saved as a year of birth 29 below the current year.
        assertEquals(java.time.Year.now().getValue() - 29, saved.getYearOfBirth());
        assertEquals("Wan Chai", saved.getLocation());
        // The token kept in the app's preferences must be the session's own.
        assertEquals(session.getAuthToken(), AppPrefs.getInstance().getAuthToken(context));
    }

    /** A letter typed and taken back before the search runs still ends in the places found, not in a spinner. */
    @Test
    public void aLetterTypedAndTakenBackStillShowsThePlacesFound() {
        // A signed-in user is set up before the place search is started directly.
        TestServer.loadActionTokenSettings();
        TestServer.signIn(context, "Cai");
        PlaceSearchActivity places = start(PlaceSearchActivity.class, PlaceSearchActivity.newIntent(context, "HK"));
        TextView search = places.findViewById(R.id.etSearch);
        RecyclerView list = places.findViewById(R.id.rvPlace);
        search.setText("Wan");
        idleUntil(() -> list.isShown() && list.getChildCount() > 0);
        // Both texts are set with no idling in between, so the second query replaces the first
        // before either search runs.
        search.setText("Wanx");
        search.setText("Wan");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idleUntil(() -> list.isShown());
        assertTrue(list.isShown());
        // The list ends shown and the progress view hidden.
        assertFalse(places.findViewById(R.id.progress).isShown());
    }

    private static Fragment current(SignUpInfoActivity info) {
        // The fragment in the content container is the current sign-up step.
        return info.getSupportFragmentManager().findFragmentById(R.id.layoutContent);
    }

    /** Taps the option at position in a list of choices, once it has laid it out. */
    private static void pick(RecyclerView options, int position) {
        // Rows exist only once laid out, so this waits for more children than the position.
        idleUntil(() -> options.getChildCount() > position);
        options.getChildAt(position).performClick();
    }

}
