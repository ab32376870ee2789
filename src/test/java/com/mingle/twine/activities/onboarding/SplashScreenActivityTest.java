/*
 * Tests the launcher with a session saved by signUp: a normal start to the main screen, a banned
 * account, maintenance and a forced update. Also tested are the log-in, forgotten-password and
 * reset-password screens. Each test changes the server replacement as needed, and runSplash starts
 * the launcher and idles until it starts another screen or shows the dialog its predicate looks
 * for. tearDown destroys every screen started, clears the action token cache, ends maintenance and
 * publishes version 1 again, so no test's server changes or running flows reach the next.
 */
package com.mingle.twine.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.onboarding.password.ForgotPasswordActivity;
import com.mingle.twine.activities.onboarding.password.ResetPasswordActivity;
import com.mingle.twine.fragments.dialog.ForgotEmailSentDialog;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import actiontoken.ActionTokenCache;
import com.mingle.twine.fragments.dialog.CommonErrorDialog;
import app.dialog.MaintenanceDialogFragment;
import app.prefs.AppPrefs;
import app.user.ApiService;
import home.HomeFragment;
import replacement.TestServer;
import replacement.ScreenTest;

/** The start with a saved session, against the server replacement: log-in, ban, maintenance, update; and the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends ScreenTest {

    /**
     * Signed in before each test; its id and e-mail drive the ban, password and reset tests.
     */
    private User user;
    /** Screens started here; destroyed after each test so that no flow of theirs runs into the next. */

    /** The session an earlier run of the app left: an account made by sign-up and its auth token. */
    @Before
    public void signUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        user = TestServer.signIn(context, "Ann");
    }

    @After
    public void tearDown() {
        // Each started screen is paused, stopped and destroyed in lifecycle order.
        screens.forEach(screen -> screen.pause().stop().destroy());
        ActionTokenCache.clear(context);
        server.maintain(null, 0, 0);
        // With version 1 published the launcher goes on to the next screen;
        // olderVersionAsksToUpdate publishes 2 and gets the update prompt instead.
        server.publish("app-staging/version/app_version.json", "{\"versionCode\": 1}");
    }

    @Test
    public void savedSessionLogsInAndTheMainScreenShowsItsTabs() {
        // A predicate that is never true makes runSplash wait only for the next screen started.
        Intent next = shadowOf(runSplash(s -> false)).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = start(MainActivity.class, next);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BottomNavigationView tabs = main.getBottomNavigation();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The main screen shows three tabs.
        assertEquals(3, tabs.getMenu().size());
        // Each tab's fragment is tagged with its menu id written as a string.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_action_home));
        assertTrue(home instanceof HomeFragment && home.isVisible());

        tabs.setSelectedItemId(R.id.tab_action_inbox);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.getInboxFragment().isVisible() && !home.isVisible());
    }

    @Test
    public void logInWithEmailAndPasswordOpensTheMainScreen() {
        // A known password is set on the server so log-in by e-mail can be tried.
        ApiService.getInstance().setPassword(user.getId(), null, "secret1").blockingGet();
        AppPrefs.getInstance().setAuthToken(context, "");
        LoginActivity login = start(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.etEmail)).setText(user.getEmail());
        ((TextView) login.findViewById(R.id.etPassword)).setText("secret1");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInWithAWrongPasswordShowsTheServersMessage() {
        ApiService.getInstance().setPassword(user.getId(), null, "secret1").blockingGet();
        AppPrefs.getInstance().setAuthToken(context, "");
        LoginActivity login = start(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.etEmail)).setText(user.getEmail());
        ((TextView) login.findViewById(R.id.etPassword)).setText("secret2");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag(CommonErrorDialog.class.getName()) != null);
        DialogFragment error = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(CommonErrorDialog.class.getName());
        // texts collects every TextView text in the dialog, so the server's message is found
        // wherever the dialog shows it.
        assertTrue(texts(error.getDialog().getWindow().getDecorView()).contains("The e-mail address or the password is wrong."));
        // A failed log-in starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordSendsTheResetLinkAndSaysSo() {
        AppPrefs.getInstance().setAuthToken(context, "");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tvForgotPassword).performClick();
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        ((TextView) forgot.findViewById(R.id.etEmail)).setText(user.getEmail());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        forgot.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> forgot.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ForgotEmailSentDialog));
        assertTrue(texts(forgot.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ForgotEmailSentDialog)
                .map(f -> ((DialogFragment) f).getDialog().getWindow().getDecorView()).findFirst().get())
                .contains(context.getString(R.string.forgot_password_sent_message)));
        // The server recorded a reset token for the mail sent to the address.
        assertNotNull(server.mailedResetToken(user.getEmail()));
    }

    @Test
    public void forgottenPasswordKeepsSendOffUntilTheEmailIsValid() {
        AppPrefs.getInstance().setAuthToken(context, "");
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, null);
        View send = forgot.findViewById(R.id.btnSave);
        ((TextView) forgot.findViewById(R.id.etEmail)).setText("");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Send stays off with an empty address and turns on with the user's address.
        assertFalse(send.isEnabled());
        ((TextView) forgot.findViewById(R.id.etEmail)).setText(user.getEmail());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
    }

    /** The screen a reset link opens, started as SplashScreenActivity.openResetPassword starts it. */
    @Test
    public void theResetLinksScreenShowsTheNewPasswordFields() {
        // The reset screen is started with a "token" extra, as a reset link would start it.
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, new Intent(context, ResetPasswordActivity.class).putExtra("token", "t"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(context.getString(R.string.tw_change_password), ((TextView) reset.findViewById(R.id.title)).getText().toString());
        TextInputLayout password = reset.findViewById(R.id.textLayoutPassword), confirm = reset.findViewById(R.id.textLayoutConfirmPassword);
        assertEquals(context.getString(R.string.login_hint_password), password.getHint().toString());
        assertEquals(context.getString(R.string.login_hint_confirm_password), confirm.getHint().toString());
        int width = reset.getWindow().getDecorView().getWidth();
        // Each password field must be wider than half the window.
        assertTrue(reset.findViewById(R.id.etPassword).getWidth() > width / 2 && reset.findViewById(R.id.etConfirmPassword).getWidth() > width / 2);
    }

    @Test
    public void bannedAccountOpensTheBannedScreen() {
        server.ban(user.getId());
        Intent next = shadowOf(runSplash(s -> false)).getNextStartedActivity();
        assertEquals(BannedActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void maintenanceShowsTheMaintenanceDialog() {
        // A maintenance window from now to one hour later (3,600,000 ms).
        server.maintain("Back at noon", System.currentTimeMillis(), System.currentTimeMillis() + 3_600_000);
        // runSplash stops once the maintenance dialog is shown under its class name tag.
        DialogFragment dialog = dialog(runSplash(s -> dialog(s, MaintenanceDialogFragment.class.getName()) != null),
                MaintenanceDialogFragment.class.getName());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void maintenanceShowsAnAfternoonStartAsAfternoon() {
        Calendar start = Calendar.getInstance();
        start.set(2030, Calendar.MARCH, 4, 15, 30, 0);
        // The window starts at 15:30 local time.
        server.maintain("Back soon", start.getTimeInMillis(), start.getTimeInMillis() + 3_600_000);
        DialogFragment dialog = dialog(runSplash(s -> dialog(s, MaintenanceDialogFragment.class.getName()) != null),
                MaintenanceDialogFragment.class.getName());
        TextView startText = dialog.getDialog().findViewById(R.id.startTimeText);
        // The start reads in 24-hour form, "15:30", inside the date-and-time text.
        assertEquals(context.getString(R.string.tw_maintenance_start_time_format, "2030/03/04 15:30"), startText.getText().toString());
    }

    @Test
    public void olderVersionAsksToUpdate() {
        // A published version code of 2 makes the launcher ask for an update.
        server.publish("app-staging/version/app_version.json", "{\"versionCode\": 2}");
        SplashScreenActivity splash = runSplash(s -> dialog(s, "MessageDialogFragment") != null);
        assertTrue(dialog(splash, "MessageDialogFragment").getDialog().isShowing());
        // While the update prompt shows, no next screen is started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Starts the launcher and idles until it starts another screen or shows what shown looks for. */
    private SplashScreenActivity runSplash(Predicate<SplashScreenActivity> shown) {
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        idleUntil(() -> shown.test(splash) || shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first over the view tree; Buttons and EditTexts count as well, being TextViews.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static DialogFragment dialog(SplashScreenActivity splash, String tag) {
        // null when no fragment carries the tag, which the runSplash predicates use to keep
        // waiting.
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
