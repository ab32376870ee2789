/*
 * Follows one signed-in user from the launcher to the verify account screen and through Google
 * sign-in, with Robolectric passing each started intent to the next screen by hand. The setup
 * signs the user in on the test server and stores today's day of year as that user's daily-set
 * day. The verify screen's sign-in intent starts the Play services sign-in hub. The hub's chooser
 * intent is given to the replacement sign-in activity, whose result goes back to the hub, and the
 * hub's result goes to verify. The test then checks the screen, the activity result, the session
 * user and the server's record.
 */
package com.mingle.twine.activities.verifyaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.activities.settings.AccountSettingsActivity;
import com.mingle.twine.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.prefs.PreferenceStore;
import app.prefs.SessionManager;
import app.user.ApiService;
import replacement.DeviceLocation;
import replacement.GoogleSignInActivity;
import replacement.TestServer;
import replacement.ScreenTest;

/**
 * Verify account, from the Me tab's account settings, against the server replacement; Google Play services counts as
 * installed, and its sign-in screen is the stand-in that the test answers as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceLocation.PlayServices.class, instrumentedPackages = DeviceLocation.AVAILABILITY)
public class VerifyAccountActivityTest extends ScreenTest {

    /**
     * Set in the setup; its id keys the stored daily-set day.
     */
    private User user;

    @Before
    public void signUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        user = TestServer.signIn(context, "Ann");
        // DAY_OF_YEAR counts from 1 within the current year, so the value stored is today's.
        PreferenceStore.getInstance().setDailySetDay(context, user.getId(), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void aGoogleAccountSignedInOnVerifyAccountIsVerifiedByTheServer() throws Exception {
        MainActivity main = (MainActivity) next(start(SplashScreenActivity.class, null), MainActivity.class);
        main.getBottomNavigation().setSelectedItemId(R.id.tab_action_me);
        // Gives the Me tab a second of looper work to lay out its rows, so the settings row is
        // there to click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.itemAccountSettings).performClick();
        Activity settings = next(main, AccountSettingsActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.itemVerifyAccount).performClick();
        // The intent the settings row asked for is taken and started as the verify screen.
        Intent verifying = next(settings);
        VerifyAccountActivity verify = start(VerifyAccountActivity.class, verifying);

        verify.findViewById(R.id.googleButton).performClick();
        // This is the request verify made for Google sign-in; its result must later be delivered
        // against this same intent, so it is kept.
        Intent hubIntent = next(verify);
        SignInHubActivity hub = start(SignInHubActivity.class, hubIntent);
        // The hub starts its own sign-in intent; checking its action first makes sure it is the
        // Google sign-in request before it is redirected.
        Intent chooser = next(hub);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", chooser.getAction());
        // As Android would find Play services' sign-in screen for it (the stand-in).
        GoogleSignInActivity google = start(GoogleSignInActivity.class, new Intent(chooser));
        // The replacement screen's form is the first child of the content view, with the email
        // field as its first child and the submit button as its second.
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) google.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("ann.google@example.com");
        ((Button) form.getChildAt(1)).performClick();
        // Results travel back by hand: the sign-in screen's result is delivered to the hub for the
        // chooser intent.
        shadowOf(hub).receiveResult(chooser, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        // The hub must have finished before its result code and intent are read and passed on to
        // verify.
        idleUntil(hub::isFinishing);
        shadowOf(verify).receiveResult(hubIntent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());

        // Verification completes asynchronously, so the icon is polled until it shows.
        idleUntil(() -> verify.findViewById(R.id.verifiedIcon).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.verifiedIcon).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(36, SessionManager.getInstance().getCurrentUser().getGoogleUserId().length());
        // The server holds the Google account as this user's.
        assertEquals("Ann", ApiService.getInstance().getGoogleAccountInfo(Map.of("account_id", "google:ann.google@example.com"))
                .blockingGet().getName());
    }

}
