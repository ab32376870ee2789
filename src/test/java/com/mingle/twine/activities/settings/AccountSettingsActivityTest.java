/*
 * Drives the account settings screen through Robolectric. A @Before step registers a fresh account
 * with a password on the test server and saves its auth token. Each test then walks from the
 * launcher to the main screen, its Me tab and the settings row through openSettings, and clicks
 * one item. Dialogs are looked up by class simple name across the activity's whole fragment tree,
 * after idling the looper until they appear. Started screens are picked out of the application's
 * started-activity queue, and results are checked both on screen and by asking the server through
 * ApiService.
 */
package com.mingle.twine.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.onboarding.SignUpActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.activities.onboarding.password.ResetPasswordActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Register;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.user.ApiService;
import replacement.TestServer;
import replacement.ScreenTest;

/** The account settings, opened from the main screen's Me tab, against the server replacement: deleting the account, push settings, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest extends ScreenTest {

    /**
     * The account made in signUp; its id is used afterwards to ask the server whether the account
     * and its settings changed.
     */
    private User user;

    /** An account made by sign-up with a password, logged in with it as an earlier run left it. */
    @Before
    public void signUp() {
        // Grants READ_MEDIA_IMAGES to the application through its shadow before any screen starts,
        // so no flow meets it as denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        Register register = new Register(context);
        register.setUserName("Ann");
        // nanoTime in the address keeps each sign-up's email distinct from the ones other tests
        // register.
        register.setEmail("ann" + System.nanoTime() + "@example.com");
        register.setAge(30);
        register.setInputCode("secret1");
        // Creates the account, then logs in with the email the server returned and the same
        // secret. blockingGet makes both calls finish before the test goes on, and an error in
        // either throws here.
        user = ApiService.getInstance().login(ApiService.getInstance().createAccount(register, 0).blockingGet().getEmail(), "secret1").blockingGet();
        // The saved token is what the launcher in openSettings logs in with; the logout test shows
        // that without it the launcher goes to sign-up instead.
        AppPrefs.getInstance().setAuthToken(context, user.getAuthToken());
    }

    @Test
    public void deletingTheAccountRemovesItFromTheServer() {
        // Confirms the deletion, then picks the second reason in the list dialog and presses its
        // negative button. After that the launcher must start, and fetchUser must fail for the
        // deleted id.
        AccountSettingsActivity settings = openSettings();
        settings.findViewById(R.id.itemDeleteAccount).performClick();
        DialogFragment confirm = dialog(settings, "ConfirmDialog");
        confirm.getDialog().findViewById(R.id.btn_ok).performClick();
        AlertDialog question = (AlertDialog) dialog(settings, "FirstOptionDialog").getDialog();
        // performItemClick takes the row view, its position and its id; position 1 and id 1 select
        // the second entry.
        question.getListView().performItemClick(question.getListView().getChildAt(1), 1, 1);
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(started(SplashScreenActivity.class));
        // awaitDone waits up to five seconds, and assertError with Throwable accepts any error, so
        // any failure of fetchUser passes.
        ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).test().awaitDone(5, TimeUnit.SECONDS).assertError(Throwable.class);
    }

    @Test
    public void pushSettingsAreSavedOnTheServer() {
        AccountSettingsActivity settings = openSettings();
        settings.findViewById(R.id.itemPushNotification).performClick();
        // The intent the settings screen asked for is taken off its shadow and started, so the
        // push screen gets the extras that settings put in it.
        PushNotificationConfigActivity push = start(PushNotificationConfigActivity.class, shadowOf(settings).getNextStartedActivity());
        // Gives the push screen one second of main-looper work to finish its setup before the
        // switches are touched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((CompoundButton) push.findViewById(R.id.switchLike)).setChecked(true);
        ((CompoundButton) push.findViewById(R.id.switchMessage)).setChecked(true);
        // Saving goes through the options menu item, and the screen finishes only after the save,
        // which idleUntil waits for.
        shadowOf(push).clickMenuItem(R.id.action_save);
        idleUntil(push::isFinishing);
        assertTrue(push.isFinishing());
        User saved = ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet();
        assertTrue(saved.getUserSetting().isLikesEnabled() && saved.getUserSetting().isMessagesEnabled());
        // Matches were left unchecked, so this checks that only the two switched settings changed
        // on the server.
        assertFalse(saved.getUserSetting().isMatchesEnabled());
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToSignUp() {
        AccountSettingsActivity settings = openSettings();
        // For an account with a password the row reads as change password; the passwordless test
        // below expects set password on the form instead.
        assertEquals(settings.getString(R.string.tw_change_password), ((TextView) settings.findViewById(R.id.textResetPassword)).getText().toString());
        View logout = settings.findViewById(R.id.itemLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The confirm dialog is found by its class name; pressing its OK button is what starts the
        // launcher.
        dialog(settings, "ConfirmDialogFragment").getDialog().findViewById(R.id.btn_ok).performClick();
        Intent launcher = started(SplashScreenActivity.class);
        // The token and the session's current user are both cleared, so the restarted launcher has
        // no session to log in with.
        assertEquals("", AppPrefs.getInstance().getAuthToken(context));
        assertNull(SessionManager.getInstance().getCurrentUser());
        SplashScreenActivity splash = start(SplashScreenActivity.class, launcher);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Only the class of the next screen the launcher asks for is compared; it is not started.
        assertEquals(SignUpActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutAPasswordSeesTheEmailAndPasswordFieldsToSetOne() {
        // signIn makes Bo, an account without a password, the signed-in one in place of the
        // account from the setup.
        TestServer.signIn(context, "Bo");
        AccountSettingsActivity settings = openSettings();
        settings.findViewById(R.id.itemResetPassword).performClick();
        ResetPasswordActivity form = (ResetPasswordActivity) next(settings, ResetPasswordActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(context.getString(R.string.tw_set_password), ((TextView) form.findViewById(R.id.title)).getText().toString());
        TextInputLayout email = form.findViewById(R.id.textLayoutEmail), password = form.findViewById(R.id.textLayoutPassword);
        assertEquals(context.getString(R.string.signup_hint_email), email.getHint().toString());
        assertEquals(context.getString(R.string.login_hint_password), password.getHint().toString());
        // Each field must be wider than half the window's width, so a layout that squeezes them
        // fails the test.
        int width = form.getWindow().getDecorView().getWidth();
        assertTrue(form.findViewById(R.id.etEmail).getWidth() > width / 2 && form.findViewById(R.id.etPassword).getWidth() > width / 2);
    }

    /** The next start of this screen the app asks for (the main screen starts others of its own meanwhile). */
    private static Intent started(Class<? extends Activity> type) {
        // A one-slot array lets the lambda keep its match across idleUntil's repeated checks.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each pass drains the application's started-activity queue until it meets the wanted
            // class. Intents for other screens are dropped, and the loop stops once a match is
            // held, so later intents stay queued.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** From the launcher to the main screen, its Me tab, and the account settings row there. */
    private AccountSettingsActivity openSettings() {
        // Started with no intent, as from the launcher icon; the next intent it starts is taken as
        // the main screen's.
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // The Me tab's rows exist only once its fragment is laid out, hence the wait for the
        // account settings row before clicking it.
        main.getBottomNavigation().setSelectedItemId(R.id.tab_action_me);
        idleUntil(() -> main.findViewById(R.id.itemAccountSettings) != null);
        main.findViewById(R.id.itemAccountSettings).performClick();
        AccountSettingsActivity settings = start(AccountSettingsActivity.class, shadowOf(main).getNextStartedActivity());
        // One second of looper work lets the settings screen finish its setup before a test clicks
        // its rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return settings;
    }

    /** The dialog of this type the screen or one of its fragments shows, once it is there. */
    private static DialogFragment dialog(AccountSettingsActivity settings, String type) {
        // The wait and the return both search the whole fragment tree again, because the dialog
        // may be added by the activity or by one of its fragments and shows only after looper
        // work.
        BooleanSupplier shown = () -> find(settings.getSupportFragmentManager().getFragments(), type) != null;
        idleUntil(shown);
        return find(settings.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth first: each fragment's simple class name is compared exactly, then its children are
     * searched; the first match wins, and null means there is none. The isAdded check keeps
     * getChildFragmentManager from being called on a fragment without a host, where it throws.
     */
    private static DialogFragment find(List<Fragment> fragments, String type) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment && fragment.getClass().getSimpleName().equals(type)) return (DialogFragment) fragment;
            DialogFragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

}
