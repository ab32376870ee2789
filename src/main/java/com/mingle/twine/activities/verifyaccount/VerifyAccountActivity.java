/*
 * Links the signed-in user to a Google account and records the result in the session. When the
 * content view is created, the verified look is set, and so is the Google sign-in client. Tapping
 * the Google button starts the sign-in screen through an activity-result launcher. The returned
 * account's ID token is then posted to the server. On success, the server's name and the Google
 * user id go into the session's current user, which is saved, and the activity reports RESULT_OK.
 * Failures show a support dialog whose text depends on the kind of error.
 */
package com.mingle.twine.activities.verifyaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.response.VerifyAccount;
import com.mingle.twine.net.RetrofitHelper;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.user.ApiService;
import app.binding.VerifyAccountBinding;
import app.countdown.DialogUtils;
import app.prefs.SessionManager;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class VerifyAccountActivity extends BaseTwineActivity implements View.OnClickListener {
    /**
     * Registered as a field initializer because activity-result callbacks must be registered
     * before the activity reaches STARTED. The sign-in screen's result arrives in onSignInResult.
     */
    private final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onSignInResult);
    private VerifyAccountBinding binding;
    /**
     * Set by onSignInResult and read later. verifyWithServer reads its ID token and
     * onVerifySuccess reads its account id, so it must be set before either runs.
     */
    private GoogleSignInAccount googleAccount;
    private GoogleSignInClient googleSignInClient;
    /**
     * Taken from the application in initContentView and used only by onVerifyError, to pull a
     * message out of an HTTP error body.
     */
    private RetrofitHelper retrofitHelper;

    private void initGoogleSignIn() {
        // requestIdToken makes the returned account carry the ID token that verifyWithServer sends
        // to the server.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestScopes(new Scope(Scopes.PROFILE), new Scope(Scopes.EMAIL))
                .requestEmail()
                .requestProfile()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, options);
    }

    /**
     * A failed sign-in makes getResult(ApiException.class) throw, which lands in the catch and
     * shows the generic error dialog. A null account shows the same dialog. Otherwise the progress
     * dialog stays up until onVerifySuccess or onVerifyError hides it.
     */
    private void onSignInResult(ActivityResult result) {
        try {
            Intent intent = result.getData();
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            googleAccount = task.getResult(ApiException.class);

            if (googleAccount == null) {
                DialogUtils.showSupportDialog(this, getString(R.string.tw_error_unknown), null);
            } else {
                showProgressDialog(false);
                verifyWithServer();
            }
        } catch (Exception e) {
            DialogUtils.showSupportDialog(this, getString(R.string.tw_error_unknown), null);
            e.printStackTrace();
        }
    }

    private void refreshVerificationState() {
        // Guests are skipped, so setVerifiedState is not called for them.
        if (SessionManager.getInstance().isGuest()) {
            return;
        }

        User me = SessionManager.getInstance().getCurrentUser();
        assert me != null;
        // Verified means the stored user has a non-empty Google user id, the same field that
        // onVerifySuccess fills in.
        setVerifiedState(!TextUtils.isEmpty(me.getGoogleUserId()));
    }

    private void bindClickListeners() {
        binding.googleButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The binding must exist before the listeners and the verified state touch its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_account);
        bindClickListeners();
        refreshVerificationState();
        initGoogleSignIn();

        TwineApplication app = (TwineApplication) getApplication();
        this.retrofitHelper = app.getRetrofitHelper();
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing while the session has no current user.
        User me = SessionManager.getInstance().getCurrentUser();
        if (me == null) {
            return;
        }
        // Sign-in starts only while the user has no Google id, so a verified user's tap on the
        // Google button is ignored.
        if (v == binding.googleButton && TextUtils.isEmpty(me.getGoogleUserId())) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // If an account is still signed in on the device, it is signed out first and the
            // launch waits for that to complete, so the flow does not pick up the previous
            // account.
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                googleSignInClient.signOut().addOnCompleteListener(this, task -> {
                    signInLauncher.launch(signInIntent);
                });
            } else {
                signInLauncher.launch(signInIntent);
            }
        } else if (v == binding.closeButton) {
            finish();
        }
    }

    /**
     * true gives the Google-styled background and shows the verified icon. false gives the
     * disabled background and removes the icon from the layout with GONE.
     */
    private void setVerifiedState(boolean verifiedState) {
        if (verifiedState) {
            binding.googleButton.setBackgroundResource(R.drawable.tw_verify_account_button_google);
            binding.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            binding.googleButton.setBackgroundResource(R.drawable.tw_verify_account_button_disable);
            binding.verifiedIcon.setVisibility(View.GONE);
        }
    }

    private void verifyWithServer() {
        if (SessionManager.getInstance().getCurrentUser() == null) {
            return;
        }

        GoogleAuthentication model = new GoogleAuthentication(getApplicationContext());
        model.setIdToken(googleAccount.getIdToken());

        // The ID goes in the request path and the token goes in the body. AutoDispose ends the
        // subscription at ON_DESTROY, so a reply after that reaches neither callback.
        ApiService.getInstance()
                .verifyGoogleAccount(SessionManager.getInstance().getCurrentUser().getId(), model)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onVerifySuccess, this::onVerifyFailure);
    }

    private void onVerifyFailure(Throwable throwable) throws Exception {
        // The "already used" text is only a fallback, shown for HTTP errors whose body yields no
        // message.
        onVerifyError(throwable, getString(R.string.tw_verify_account_google_account_already_been_used));
    }

    /**
     * The name and Google id are written into the in-memory user before saveUser persists it. The
     * activity stays open after RESULT_OK is set; the close button finishes it.
     */
    private void onVerifySuccess(VerifyAccount response) throws Exception {
        hideProgress();
        if (!TextUtils.isEmpty(response.getName())) {
            SessionManager.getInstance().getCurrentUser().setName(response.getName());
        }
        SessionManager.getInstance().getCurrentUser().setGoogleUserId(googleAccount.getId());
        setVerifiedState(true);
        SessionManager.getInstance().saveUser(SessionManager.getInstance().getCurrentUser());
        setResult(Activity.RESULT_OK);
    }

    /**
     * An HTTP error whose body yields a message shows that message. An HTTP error with no message,
     * or with no response, shows the fallback that was passed in. Any other throwable shows the
     * unknown-server-error text.
     */
    private void onVerifyError(Throwable throwable, String message) {
        hideProgress();
        if (throwable instanceof HttpException) {
            HttpException he = (HttpException) throwable;
            Response<?> response = he.response();
            ResponseBody errorBody = response != null ? response.errorBody() : null;
            String errorMessage = retrofitHelper.getErrorMessage(errorBody);
            if (!TextUtils.isEmpty(errorMessage)) {
                DialogUtils.showSupportDialog(this, errorMessage, null);
            } else {
                DialogUtils.showSupportDialog(this, message, null);
            }
        } else {
            DialogUtils.showSupportDialog(this, getString(R.string.tw_unknown_server_error), null);
        }
    }
}
