/*
 * Runs the sign-up screen, which offers email or Google sign-up and links to the privacy policy
 * and terms. On start it fetches onboarding settings from the server, hiding the login options the
 * server does not list and saving the allowed age range. The Google path launches the sign-in
 * intent and sends the returned ID token and email to the server. A known user goes to
 * onLogOnSuccess; an "account_is_not_found" error loads extra Google account data and opens
 * SignUpInfoActivity with fields prefilled. The googleAccount field carries the signed-in account
 * between these asynchronous steps.
 */
package com.mingle.twine.activities.onboarding;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.settings.LanguageSettingActivity;
import com.mingle.twine.activities.settings.PrivacyPolicyActivity;
import com.mingle.twine.activities.settings.TermConditionsActivity;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.GoogleAccountModel;
import com.mingle.twine.room.TwineRoomDatabase;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.user.ApiService;
import app.countdown.DialogUtils;
import app.countdown.LocaleUtils;
import app.countdown.FeedManager;

import analytics.Analytics;

import network.request.ErrorLogger;

import datetime.DateUtils2;

import app.prefs.AppPrefs;

import app.binding.ProfileDetailBinding2;

import com.mingle.twine.utils.font.CalligraphyTypefaceSpan;
import com.mingle.twine.utils.scheduler.SchedulerUtils;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;
import retrofit2.Response;

public class SignUpActivity extends BaseLogOnActivity implements View.OnClickListener {
    /**
     * Assigned in the constructor because the Activity Result API requires registration before the
     * activity reaches STARTED; registering later, for example in a click handler, would throw.
     */
    private final ActivityResultLauncher<Intent> signInLauncher;
    private ProfileDetailBinding2 binding;
    private GoogleSignInClient googleSignInClient;
    /**
     * Set only by onGoogleSignInResult, then read by authenticateWithGoogle and again by
     * handleSignUpError when the server reports an unknown account, so it must be set before
     * either runs.
     */
    private GoogleSignInAccount googleAccount;

    public SignUpActivity() {
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onGoogleSignInResult(result));
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // a missing resource means the app was not installed completely
        try {
            // The drawable is loaded only as a probe; if it cannot be found the screen shows a
            // toast and closes before any binding is made, so no later step runs.
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException ex) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        setupSharedElementCallback();
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
                R.array.tw_gender_array, R.layout.tw_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.primaryText.setOnClickListener(this);
        binding.secondaryText.setOnClickListener(this);
        binding.tertiaryText.setOnClickListener(this);
        binding.actionLayout.setOnClickListener(this);
        // The ID token requested with the web client ID is what authenticateWithGoogle sends to
        // the server; without requestIdToken, getIdToken would give nothing to verify.
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestScopes(new Scope(Scopes.PROFILE), new Scope(Scopes.EMAIL))
                .requestEmail()
                .requestProfile()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // Common request fields come from Base, with the app name and email-login flag added; the
        // spinner shows during the call and is hidden in doFinally on success or error.
        Map<String, Object> options = new Base(getApplicationContext()).toMap();
        options.put("app_name", "hongkongcupid");
        options.put("support_login_email", true);
        ApiService.getInstance()
                .getOnBoarding(options)
                .compose(SchedulerUtils.ioToMain())
                .doOnSubscribe(disposable -> showProgress(disposable))
                .doFinally(() -> hideProgress2())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(onBoarding -> applyOnBoarding(onBoarding)
                        , error -> ignoreError(error));
        final String mobileLanguageCode = LocaleUtils.getLanguageCode(SignUpActivity.this);
        if (!TextUtils.isEmpty(mobileLanguageCode)) {
            binding.subtitleText.setText(LocaleUtils.getDisplayName(mobileLanguageCode));
        }
        setupTermsText();
    }

    @Override
    public void onClick(View v) {
        // Branches by view id for the email and Google buttons and by view identity for the
        // tertiary text and language layout.
        if (v.getId() == R.id.btnEmail) {
            startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
        } else if (v.getId() == R.id.btnGoogle) {
            final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            // An account already cached on the device is signed out first, and the sign-in intent
            // is launched only once sign-out completes, so the user is shown the Google sign-in
            // flow again rather than reusing the cached account.
            if (account != null) {
                googleSignInClient.signOut().addOnCompleteListener(this, task -> onSignOutComplete(task));
            } else {
                launchGoogleSignIn();
            }
        } else if (v == binding.tertiaryText) {
            Intent intent = new Intent(this, SignUpInfoActivity.class);
            Bundle bundle = new Bundle();
            // Login type 0 marks email sign-up; the Google path in openSignUpInfo passes 2 under
            // the same key.
            bundle.putInt("com.innovate.HongKongSocial.KEY_LOGIN_TYPE", 0);
            intent.putExtras(bundle);
            startActivity(intent);
            Analytics.logSignUpMethod("email");
        } else if (v == binding.actionLayout) {
            Intent intent = new Intent(this, LanguageSettingActivity.class);
            intent.putExtra("disable_ad", true);
            startActivity(intent);
        }
    }

    private void proceedWithUser(User user) throws Exception {
        hideProgress();
        onLogOnSuccess(user);
    }

    /**
     * Only an HttpException with a response body is parsed; network failures and other exceptions
     * all fall through to the generic server-error dialog.
     */
    private void handleSignUpError(Throwable throwable) throws Exception {
        hideProgress();
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            Response response = error.response();
            if (response != null) {
                BaseError baseError = TwineApplication.getInstance().getRetrofitHelper().parseError(response.errorBody());
                if (baseError != null && "cannot_verify_google_account".equals(baseError.getErrorType())) {
                    showVerifyGoogleAccountError();
                } else if (baseError != null && "account_is_not_found".equals(baseError.getErrorType())) {
                    // An unknown Google account is not an end state: the flow moves on to fetching
                    // the account's profile so the user can finish registration.
                    fetchGoogleAccountModel(googleAccount);
                } else if (baseError != null && "under_maintenance".equals(baseError.getErrorType())) {
                    // nothing is shown while under maintenance
                } else {
                    showUnknownServerError();
                }
            } else {
                showUnknownServerError();
            }
        } else {
            showUnknownServerError();
        }
    }


    /**
     * The sign-out result is not checked; sign-in is launched whether or not sign-out succeeded.
     */
    private void onSignOutComplete(Task<Void> task) {
        launchGoogleSignIn();
    }

    private void showProgress(Disposable d) throws Exception {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Drives the inline progress bar used by the onboarding request, separate from the
     * hideProgress used by the login calls.
     */
    private void hideProgress2() throws Exception {
        binding.progressBar.setVisibility(View.GONE);
    }

    private static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * Only the progress indicator is cleared; the user gets no message and stays on this screen.
     */
    private void onAccountModelError(Throwable throwable) throws Exception {
        hideProgress();
    }

    private void openSignUpInfo(GoogleSignInAccount account, GoogleAccountModel accountModel) throws Exception {
        hideProgress();
        Intent intent = new Intent(this, SignUpInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.innovate.HongKongSocial.KEY_LOGIN_TYPE", 2);
        // Server values win over Google's: an empty server name falls back to the Google display
        // name, and gender is added only when the server supplied one.
        bundle.putString("com.innovate.HongKongSocial.KEY_GG_USER_NAME", TextUtils.isEmpty(accountModel.getName()) ? account.getDisplayName() : accountModel.getName());
        if (!TextUtils.isEmpty(accountModel.getGender())) {
            bundle.putString("com.innovate.HongKongSocial.KEY_GG_GENDER", accountModel.getGender());
        }
        bundle.putString("com.innovate.HongKongSocial.KEY_GG_USER_EMAIL", account.getEmail());
        bundle.putString("com.innovate.HongKongSocial.KEY_GG_ID", account.getId());
        bundle.putString("com.innovate.HongKongSocial.KEY_GG_TOKEN", account.getIdToken());
        if (!TextUtils.isEmpty(accountModel.getBirthday())) {
            final String dob = accountModel.getBirthday();
            // The first field of the birthday, split on '/' or '-', is read as the year; for
            // "1990-05-12" the age is the current year minus 1990. A non-numeric first field is
            // logged and no age is added.
            final String[] dobDetail = dob.split("[/-]");
            try {
                int year = Integer.parseInt(dobDetail[0]);
                int age = DateUtils2.currentYear() - year;
                bundle.putInt("com.innovate.HongKongSocial.KEY_GG_USER_AGE", age);
            } catch (Exception ex) {
                ErrorLogger.logException(ex);
            }

        }
        intent.putExtras(bundle);
        startActivity(intent);
        Analytics.logSignUpMethod("google");
    }

    private void onWarningDismissed(View view) {
        // Retries by routing a click for the Google text back through onClick, and only when that
        // option is still visible after applyOnBoarding.
        if (binding.secondaryText.getVisibility() == View.VISIBLE) {
            onClick(binding.secondaryText);
        }
    }

    private void onGoogleSignInResult(ActivityResult result) {
        try {
            // getResult throws ApiException when Google sign-in failed or was cancelled; every
            // exception lands in the catch and shows the warning dialog.
            final GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(result.getData()).getResult(ApiException.class);
            this.googleAccount = account;
            resumed = true;
            showProgressDialog(false);
            authenticateWithGoogle();
        } catch (Exception e) {
            showErrorDialog("Try to get your google information fail.");
            e.printStackTrace();
        }
    }

    private void showErrorDialog(String message) {
        DialogUtils.showInputDialog(this, getString(R.string.tw_warning),
                message, view -> onWarningDismissed(view));
    }

    private void applyOnBoarding(OnBoarding onBoarding) {
        // With a null method list every option keeps its layout visibility; a list without "email"
        // or "google" hides that option's text and image.
        if (onBoarding.getLoginMethods() != null) {
            if (!onBoarding.getLoginMethods().contains("email")) {
                binding.primaryText.setVisibility(View.GONE);
                binding.firstImage.setVisibility(View.GONE);
                binding.tertiaryText.setVisibility(View.GONE);
                binding.iconView.setVisibility(View.GONE);
            }
            if (!onBoarding.getLoginMethods().contains("google")) {
                binding.secondaryText.setVisibility(View.GONE);
                binding.secondImage.setVisibility(View.GONE);
            }
            // The container is shown only when both options remain visible, so it is hidden as
            // soon as either one is gone.
            if (binding.primaryText.getVisibility() == View.GONE || binding.secondaryText.getVisibility() == View.GONE) {
                binding.actionsContainer.setVisibility(View.GONE);
            } else {
                binding.actionsContainer.setVisibility(View.VISIBLE);
            }
        }
        if (onBoarding.getAgeRange() != null && !TextUtils.isEmpty(onBoarding.getAgeRange())) {
            String ageRange = onBoarding.getAgeRange();
            // The range must be exactly two comma-separated integers, e.g. "18,60" stores min 18
            // and max 60; any other count is ignored and a parse failure is logged.
            String[] rangeArray = ageRange.split(",");
            if (rangeArray.length == 2) {
                try {
                    int minAge = Integer.parseInt(rangeArray[0]);
                    int maxAge = Integer.parseInt(rangeArray[1]);
                    AppPrefs.getInstance().setMinAge(getApplicationContext(), minAge);
                    AppPrefs.getInstance().setMaxAge(getApplicationContext(), maxAge);
                } catch (Exception ex) {
                    ErrorLogger.logException(ex);
                }
            }
        }
        fadeContent(true);
        // Passes the onboarding data on to FeedManager; this runs only after a successful fetch.
        FeedManager.getInstance().setOnBoarding(onBoarding);
    }

    private void fadeContent(boolean visible) {
        // Visibility is forced on in both directions, so fading out leaves the layout visible but
        // transparent.
        binding.remindLayout.setVisibility(View.VISIBLE);
        if (visible) {
            binding.remindLayout.animate().alpha(1).setDuration(500).start();
        } else {
            binding.remindLayout.animate().alpha(0).setDuration(500).start();
        }
    }

    private void setupTermsText() {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.tw_sign_up_terms_privacy));
        int link1 = -1;
        int link2 = -1;
        // The string needs at least two '%' characters; with fewer, link2 stays -1 and the setSpan
        // calls below throw.
        int index = spannableStringBuilder.length() - 1;
        // find the last two '%' placeholders, scanning from the end
        while (index >= 0) {
            // The last '%' becomes link1 (terms) and the one before it link2 (privacy); for "A %s
            // B %s" link1 is 7 and link2 is 2.
            if (link1 == -1 && spannableStringBuilder.charAt(index) == '%') {
                link1 = index;
            } else if (spannableStringBuilder.charAt(index) == '%') {
                link2 = index;
                break;
            }
            index--;
        }
        // Each span sits on the '%' alone and is inclusive at both ends, so the replace calls
        // below leave it covering the title inserted there.
        spannableStringBuilder.setSpan(new UnderlineSpan(), link2, link2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new CalligraphyTypefaceSpan(Typeface.DEFAULT_BOLD), link2, link2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SignUpActivity.this, PrivacyPolicyActivity.class));
            }
        }, link2, link2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), link2, link2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(new UnderlineSpan(), link1, link1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new CalligraphyTypefaceSpan(Typeface.DEFAULT_BOLD), link1, link1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SignUpActivity.this, TermConditionsActivity.class));
            }
        }, link1, link1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), link1, link1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String privacyText = getString(R.string.tw_policy_privacy_title);
        // Each placeholder is two characters, the '%' and the one after it, and the earlier one is
        // replaced first so link1 can be shifted instead of searched again.
        spannableStringBuilder.replace(link2, link2 + 2, privacyText);

        // Moves link1 past the inserted title; the new '%' position is link1 minus 2. With "A %s B
        // %s" and a 7-letter title, link1 goes 7 to 14 and characters 12 to 14 are replaced.
        link1 = link1 + privacyText.length();
        privacyText = getString(R.string.tw_policy_term_conditions);
        spannableStringBuilder.replace(link1 - 2, link1, privacyText);
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        binding.infoText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.infoText.setText(spannableStringBuilder);
    }

    /**
     * Wipes every Room table before the user is handed on, so a new session does not start with
     * another account's local data.
     */
    private static User clearLocalCache(User user) throws Exception {
        TwineRoomDatabase.getInstance(TwineApplication.getInstance()).clearAllTables();
        return user;
    }

    private void authenticateWithGoogle() {
        final GoogleAuthentication authentication = new GoogleAuthentication(TwineApplication.getInstance());
        authentication.setIdToken(googleAccount.getIdToken());
        authentication.setEmail(googleAccount.getEmail());
        ApiService.getInstance()
                .loginWithGoogle(authentication)
                .map(user -> clearLocalCache(user))
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(user -> proceedWithUser(user), error -> handleSignUpError(error));
    }

    private void fetchGoogleAccountModel(GoogleSignInAccount account) {
        final Map<String, Object> options = new Base(getCurrentActivity()).toMap();
        // account_id is sent only when Google returned an id; otherwise the request carries only
        // the common Base fields.
        if (account.getId() != null) {
            options.put("account_id", account.getId());
        }
        ApiService.getInstance()
                .getGoogleAccountInfo(options)
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(model -> openSignUpInfo(account, model),
                        error -> onAccountModelError(error));
    }

    private void launchGoogleSignIn() {
        final Intent signInIntent = googleSignInClient.getSignInIntent();
        signInLauncher.launch(signInIntent);
    }

    private void showUnknownServerError() {
        DialogUtils.showSupportDialog(this, getString(R.string.tw_unknown_server_error), null);
    }

    private void showVerifyGoogleAccountError() {
        DialogUtils.showSupportDialog(this, getString(R.string.tw_sign_up_verify_google_account_error), null);
    }

    private void setupSharedElementCallback() {
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Replaces whatever names and views the framework proposed with a single "image"
                // entry mapped to thirdImage, so only that view takes part in the enter
                // transition.
                if (names != null) {
                    names.clear();
                    names.add("image");
                }
                if (sharedElements != null) {
                    sharedElements.clear();
                    sharedElements.put("image", binding.thirdImage);
                }
            }
        });
        // The transition name must match the "image" key used in the callback so the mapped view
        // lines up with the calling activity's shared element.
        ViewCompat.setTransitionName(binding.thirdImage, "image");
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
