/*
 * Drives an account settings screen. It inflates the view binding, points the settings buttons at
 * one click listener that opens screens, dialogs or a store page, and links the notification
 * switch to the view model. The view model exists only after onViewCreated has run injection, so
 * anything that uses viewModel without a null check must come after that. Observers tied to the
 * view lifecycle keep progress, the logout button, the password label and the password button in
 * step with the view model. Delete-account, add-password and logout each pass through a
 * confirmation dialog on the child fragment manager before acting.
 */
package app.settings.ui;

import app.dialog.AddPasswordDialog;
import app.dialog.AddPasswordPromptDialog;
import app.dialog.ConfirmDialog;
import app.dialog.PasswordRequiredDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.onboarding.password.ResetPasswordActivity;
import com.mingle.twine.activities.settings.AccountSettingsActivity;
import com.mingle.twine.activities.settings.CodeOfConductActivity;
import com.mingle.twine.activities.settings.FAQActivity;
import com.mingle.twine.activities.settings.LanguageSettingActivity;
import com.mingle.twine.activities.settings.PrivacyPolicyActivity;
import com.mingle.twine.activities.settings.PushNotificationConfigActivity;
import com.mingle.twine.activities.settings.TermConditionsActivity;
import com.mingle.twine.activities.verifyaccount.VerifyAccountActivity;
import com.mingle.twine.models.User;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.countdown.EmailValidator;
import com.mingle.twine.utils.TwineUtils;
import app.countdown.DialogUtils;
import app.countdown.GuardedClickListener;

import javax.inject.Inject;

import com.mingle.global.utils.KeyboardUtil;

import org.jetbrains.annotations.Nullable;

import app.binding.MeSettingsBaseBinding;

import modules.FragmentModule;

import home.AdFragment;

import viewmodels.AccountSettingsViewModel;

import app.prefs.SessionManager;

import injection.FeatureComponentFactory;

@SuppressWarnings("ConstantConditions")
public class AccountSettingsFragment extends AdFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set in createContentView and read by every listener, so no listener may run before the view
     * exists.
     */
    private MeSettingsBaseBinding binding;

    private AccountSettingsViewModel viewModel;


    /**
     * Filled by the injection in onViewCreated or through AccountSettingsFragmentInjector;
     * package-visible so the injector can assign it.
     */
    @Inject
    ViewModelProvider viewModelFactory;

    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * constructed, as the activity result API requires; results arrive in onVerifyResult.
     */
    private final androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(
                    new StartActivityForResult(), this::onVerifyResult);

    /**
     * One listener shared by all settings buttons and built with 300L; onValidClick picks the
     * action by comparing the clicked view with each binding field.
     */
    private final View.OnClickListener debouncedClickListener = new GuardedClickListener(300L) {
        @Override
        public void onValidClick(@Nullable View v) {
            if (v == binding.appActionButton) {
                runWithActivity(EmailValidator::showRatingPrompt);
            } else if (v == binding.addPasswordButton) {
                onAddPasswordClicked();
            } else if (v == binding.verifyAccountButton) {
                Intent intent = new Intent(getContext(), VerifyAccountActivity.class);
                resultLauncher.launch(intent);
            } else if (v == binding.languageButton) {
                Intent intent = new Intent(getContext(), LanguageSettingActivity.class);
                startActivity(intent);
            } else if (v == binding.privacyPolicyButton) {
                startActivity(new Intent(getContext(), PrivacyPolicyActivity.class));
            } else if (v == binding.termsButton) {
                startActivity(new Intent(getContext(), TermConditionsActivity.class));
            } else if (v == binding.codeOfConductButton) {
                startActivity(new Intent(getContext(), CodeOfConductActivity.class));
            } else if (v == binding.subscriptionButton) {
                // The URL carries this app's own package name, so the store opens the
                // subscriptions page for this app.
                String url = "https://play.google.com/store/account/subscriptions?package=" + requireContext().getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (v == binding.logoutGoogleButton) {
                onLogoutClicked();
            } else if (v == binding.pushNotificationButton) {
                Intent intent = new Intent(getContext(), PushNotificationConfigActivity.class);
                startActivity(intent);
            } else if (v == binding.faqButton) {
                Intent intent = new Intent(getContext(), FAQActivity.class);
                startActivity(intent);
            } else if (v == binding.contactUsButton) {
                DialogUtils.showContactUsDialog(getContext());
            } else if (v == binding.passwordButton) {
                Intent intent = new Intent(getContext(), ResetPasswordActivity.class);
                startActivity(intent);
            } else if (v == binding.deleteAccountButton) {
                // A user with a password goes to the delete confirmation; no current user, or one
                // without a password, gets the password-required dialog instead.
                User currentUser = SessionManager.getInstance().getCurrentUser();
                if (currentUser != null && currentUser.hasPassword()) {
                    onDeleteAccountClicked();
                } else {
                    onResetPasswordClicked();
                }
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Touches on the content area hide the keyboard.
        binding.contentContainer.setOnTouchListener(this::onTouchOutside);
        binding.verifyAccountButton.setOnClickListener(debouncedClickListener);
        binding.privacyPolicyButton.setOnClickListener(debouncedClickListener);
        binding.termsButton.setOnClickListener(debouncedClickListener);
        binding.codeOfConductButton.setOnClickListener(debouncedClickListener);
        binding.subscriptionButton.setOnClickListener(debouncedClickListener);
        binding.languageButton.setOnClickListener(debouncedClickListener);
        binding.appActionButton.setOnClickListener(debouncedClickListener);
        binding.addPasswordButton.setOnClickListener(debouncedClickListener);
        // The switch is the only control wired to onCheckedChanged instead of the click listener.
        binding.notificationSwitch.setOnCheckedChangeListener(this);
        binding.logoutGoogleButton.setOnClickListener(debouncedClickListener);
        binding.pushNotificationButton.setOnClickListener(debouncedClickListener);
        binding.contactUsButton.setOnClickListener(debouncedClickListener);
        binding.faqButton.setOnClickListener(debouncedClickListener);
        binding.passwordButton.setOnClickListener(debouncedClickListener);
        binding.deleteAccountButton.setOnClickListener(debouncedClickListener);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, and listeners are bound right away so they
        // are in place before onViewCreated runs.
        binding = MeSettingsBaseBinding.inflate(inflater, container, false);
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == binding.notificationSwitch) {
            // viewModel stays null until onViewCreated assigns it.
            if (viewModel!= null) {
                viewModel.setSettingEnabled(isChecked);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, because viewModelFactory is null until inject fills it and
        // the next line uses it.
        FeatureComponentFactory.builder().appComponent(TwineApplication.getInstance().getAppComponent()).build().plus(new FragmentModule(this)).inject(this);
        viewModel = viewModelFactory.get(AccountSettingsViewModel.class);
        // Observers use the view lifecycle, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        viewModel.getInProgress().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        viewModel.getHasGoogleAccount().observe(getViewLifecycleOwner(), this::onSubscriptionStateChanged);
        viewModel.getLoadError().observe(getViewLifecycleOwner(), this::showError);
        viewModel.getLogoutAllowed().observe(getViewLifecycleOwner(), this::updatePasswordLabel);
        // The listener is already attached, so setChecked calls onCheckedChanged, and with it
        // setSettingEnabled, when the stored value differs from the switch's current state.
        binding.notificationSwitch.setChecked(viewModel.isNotificationsEnabled());
        // Sets the label now from canLogout; the logoutAllowed observer keeps it updated
        // afterwards.
        binding.passwordLabel.setText(viewModel.canLogout() ? R.string.tw_change_password : R.string.tw_set_password);
        // Hides the password button when a Google account is linked;
        // refreshResetPasswordVisibility repeats this check whenever hasGoogleAccount changes.
        binding.passwordButton.setVisibility(viewModel.hasLinkedGoogleAccount() ? View.GONE : View.VISIBLE);
        EmailValidator.tintSwitch(getContext(), binding.notificationSwitch, R.color.tw_primaryColor);
    }

    private void showAddPasswordDialog(View v) {
        AddPasswordDialog confirmDialog = AddPasswordDialog.newInstance(1);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(confirmDialog, AddPasswordDialog.class.getName());
        // commitAllowingStateLoss lets the dialog be added even after state was saved, at the cost
        // of it not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showConfirmDialog(FragmentActivity activity) {
        AddPasswordPromptDialog confirmDialog = AddPasswordPromptDialog.newInstance();
        // Confirming the prompt leads to the add-password dialog.
        confirmDialog.setOnConfirmClickListener(this::showAddPasswordDialog);
        confirmDialog.show(getChildFragmentManager(), null);
    }

    private void onAddPasswordClicked() {
        runWithActivity(this::showConfirmDialog);
    }

    private void onLogoutConfirmed(View v) {
        if (viewModel!= null) {
            // Reached only after the user confirms the logout warning from showLogoutWarning.
            viewModel.unlinkGoogleAccount();
        }
    }

    private void showLogoutWarning(FragmentActivity activity) {
        DialogUtils.showConfirmDialog(activity,
                getString(R.string.tw_warning),
                getString(R.string.tw_setting_logout_google_warning_message),
                this::onLogoutConfirmed,
                null);
    }

    private void onLogoutClicked() {
        runWithActivity(this::showLogoutWarning);
    }
    private static void refreshAccountSettings(FragmentActivity activity) {
        // Does nothing unless the host activity is an AccountSettingsActivity.
        if (activity instanceof AccountSettingsActivity) {
            ((AccountSettingsActivity)activity).deleteAccount();
        }
    }

    private void onVerifyResult(ActivityResult result) {
        // Only a RESULT_OK return from verification syncs the user; any other result leaves state
        // unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (viewModel!= null) {
                viewModel.syncUserToSaved();
            }
        }
    }

    private void onLoadingChanged(Boolean isLoading) {
        // Null values are ignored.
        if (isLoading != null) {
            if (isLoading) {
                setActivityLoading(false);
            } else {
                dismissProgress();
            }
        }
    }

    private void onSubscriptionStateChanged(Boolean hasSubscription) {
        if (hasSubscription != null) {
            // Null leaves the logout button as it was, but the password button is still refreshed.
            binding.logoutGoogleButton.setVisibility(hasSubscription ? View.VISIBLE : View.GONE);
        }
        refreshResetPasswordVisibility();
    }

    private void showError(Throwable error) {
        // Null errors are skipped, so a null value in the LiveData shows nothing.
        if (error != null) {
            TwineUtils.showError(getContext(), error);
        }
    }

    private void updatePasswordLabel(Boolean logoutAllowed) {
        // Same label choice as the initial setText in onViewCreated, so both paths agree.
        binding.passwordLabel.setText(logoutAllowed ? R.string.tw_change_password : R.string.tw_set_password);
    }

    private static void hideKeyboard(FragmentActivity activity) {
        // Skips an activity that is finishing or has no focused view.
        if (!activity.isFinishing() && activity.getCurrentFocus() != null) {
            KeyboardUtil.hideKeyboard(activity);
        }
    }

    private boolean onTouchOutside(View v, MotionEvent event){
        runWithActivity(AccountSettingsFragment::hideKeyboard);
        // Returning false leaves the touch unconsumed, so the container's normal handling still
        // runs.
        return false;
    }

    @SuppressLint("CheckResult")
    private void onAccountDeleted() {
        // Runs as the confirm listener of the delete-account dialog.
        runWithActivity(AccountSettingsFragment::refreshAccountSettings);
    }

    private void showDeleteAccountDialog(FragmentActivity activity) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance();
        // Only confirming the dialog leads to onAccountDeleted.
        confirmDialog.setConfirmListener(this::onAccountDeleted);
        confirmDialog.show(getChildFragmentManager(), null);
    }

    private void onDeleteAccountClicked() {
        runWithActivity(this::showDeleteAccountDialog);
    }

    private void openResetPassword() {
        startActivity(new Intent(getContext(), ResetPasswordActivity.class));
    }

    private void showResetPasswordDialog(FragmentActivity activity) {
        PasswordRequiredDialog resetPasswordDialog = PasswordRequiredDialog.newInstance();
        // Confirming opens ResetPasswordActivity.
        resetPasswordDialog.setConfirmListener(this::openResetPassword);
        resetPasswordDialog.show(getChildFragmentManager(), null);
    }


    private void onResetPasswordClicked() {
        runWithActivity(this::showResetPasswordDialog);
    }

    public void refreshResetPasswordVisibility() {
        // Reads viewModel with no null check, so it must only run after onViewCreated; the button
        // shows only when no Google account is linked.
        binding.passwordButton.setVisibility(viewModel.hasLinkedGoogleAccount() ? View.GONE : View.VISIBLE);
    }

}
