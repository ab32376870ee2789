/*
 * Hosts the account settings screen: it injects dependencies, gets an AccountSettingsViewModel and
 * shows a single AccountSettingsFragment in the container. The toolbar save item is shown only
 * while the view model's settings-differ value is true, and tapping it calls saveUserSetting.
 * Account deletion is driven by dialogs. deleteAccount shows a FirstOptionDialog, and a
 * FragmentManager attach listener wires that dialog's and any SecondOptionDialog's callbacks back
 * into setSettingsEnabled, which calls the view model's deleteAccount. The view model's results
 * come back through four LiveData observers, which show errors, or show a toast and relaunch the
 * splash screen.
 */
package com.mingle.twine.activities.settings;

import binding.AccountSettingsBinding;
import app.countdown.EmailValidator;
import com.mingle.twine.utils.TwineUtils;
import dialog.FirstOptionDialog;
import dialog.SecondOptionDialog;
import app.settings.ui.AccountSettingsFragment;
import viewmodels.AccountSettingsViewModel;
import modules.ActivityModule;
import injection.FeatureComponentFactory;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.lifecycle.ViewModelProvider;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;

public class AccountSettingsActivity extends BaseTwineActivity {


    private AccountSettingsBinding binding;

    private AccountSettingsFragment accountFragment;

    private AccountSettingsViewModel viewModel;

    /**
     * Package-private so the injection call in initContentView or AccountSettingsHelper can assign
     * it. It must be set before viewModelFactory.get runs, or initContentView fails there.
     */
    ViewModelProvider viewModelFactory;

    /**
     * Stays null until onCreateOptionsMenu runs, so updateSaveVisibility has to check it.
     */
    private MenuItem saveMenuItem;

    /**
     * Kept as one field instance so the same listener object is registered with the
     * FragmentManager.
     */
    private final FragmentOnAttachListener fragmentAttachListener = this::attachFragmentListeners;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_settings);
        setupToolbar();
        // Callbacks are set when a dialog attaches, not when it is created, so any
        // FirstOptionDialog or SecondOptionDialog attaching after this point gets this activity's
        // handlers. That includes one re-attached after recreation.
        getSupportFragmentManager().addFragmentOnAttachListener(fragmentAttachListener);

        // Builds the feature component on top of the application component and injects this
        // activity, which is what fills viewModelFactory.
        FeatureComponentFactory.builder()
                .appComponent(TwineApplication.getInstance().getAppComponent())
                .build()
                .plus(new ActivityModule(this))
                .inject(this);


        viewModel = viewModelFactory.get(AccountSettingsViewModel.class);
        // Each observer is bound to this activity's lifecycle. A delete-failure value of null
        // counts as success in handleSaveError and relaunches the splash screen.
        viewModel.getSettingsDiffer().observe(this, this::updateSaveVisibility);
        viewModel.getLastError().observe(this, this::handleProfileError);
        viewModel.getDeleteResult().observe(this, this::handleDeleteResult);
        viewModel.getDeleteFailure().observe(this, this::handleSaveError);


        // After recreation the FragmentManager may already hold the fragment under its class-name
        // tag. Reusing it avoids adding a second copy to the container.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(AccountSettingsFragment.class.getSimpleName());
            if (fragment instanceof AccountSettingsFragment) {
                accountFragment = (AccountSettingsFragment) fragment;
            }
        }
        if (accountFragment == null) {
            accountFragment = new AccountSettingsFragment();
            // commitAllowingStateLoss does not throw if the state has already been saved; the add
            // is simply not kept in that state.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, accountFragment, AccountSettingsFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tw_activity_account_setting, menu);
        saveMenuItem = menu.findItem(R.id.action_save);
        // The menu can be created after the settings-differ value first arrives, so the current
        // value is read here. Only a value of exactly true shows the item; null or false hides it.
        saveMenuItem.setVisible(viewModel != null && Boolean.TRUE.equals(viewModel.getSettingsDiffer().getValue()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save tap only starts saveUserSetting. The item's visibility changes later, through
        // the settings-differ observer.
        if (item.getItemId() == R.id.action_save) {
            if (viewModel != null) {
                viewModel.saveUserSetting();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only a selected option of 1 acts: On calls setSettingsEnabled(true), and the Off handler
     * below calls it with false. Any other option leaves the account untouched.
     */
    private void onFirstOptionOn(Fragment dialogFragment, View v) {
        FirstOptionDialog dialog = (FirstOptionDialog) dialogFragment;
        int item = dialog.getSelectedOption();
        if (item == 1) {
            setSettingsEnabled(true);
        }
    }

    private void onFirstOptionOff(Fragment dialogFragment, View v) {
        FirstOptionDialog dialog = (FirstOptionDialog) dialogFragment;
        int item = dialog.getSelectedOption();
        if (item == 1) {
            setSettingsEnabled(false);
        }
    }

    /**
     * This handler and onThirdOptionOff both call setSettingsEnabled(false) when option 1 is
     * selected.
     */
    private void onSecondOptionOff(Fragment fragment, View view) {
        SecondOptionDialog dialog = (SecondOptionDialog) fragment;
        int item = dialog.getSelectedOption();
        if (item == 1) {
            setSettingsEnabled(false);
        }
    }

    private void onThirdOptionOff(Fragment fragment, View view) {
        SecondOptionDialog dialog = (SecondOptionDialog) fragment;
        int item = dialog.getSelectedOption();
        if (item == 1) {
            setSettingsEnabled(false);
        }
    }

    /**
     * Each lambda captures the attached fragment, so the handler casts that same dialog to read
     * its selected option. Fragments of other types get no listeners.
     */
    private void attachFragmentListeners(FragmentManager fm, Fragment fragment) {
        if (fragment instanceof FirstOptionDialog) {
            FirstOptionDialog fod = (FirstOptionDialog) fragment;
            fod.setOnOptionOnListener(v -> onFirstOptionOn(fragment, v));
            fod.setOnOptionOffListener(v -> onFirstOptionOff(fragment, v));
        } else if (fragment instanceof SecondOptionDialog) {
            SecondOptionDialog sod = (SecondOptionDialog) fragment;
            sod.setOnSecondOptionListener(v -> onSecondOptionOff(fragment, v));
            sod.setOnThirdOptionListener(v -> onThirdOptionOff(fragment, v));
        }
    }

    /**
     * Together with onCreateOptionsMenu this covers either order. If the value arrives before the
     * menu exists, it is skipped here and read there instead.
     */
    private void updateSaveVisibility(Boolean visible) {
        if (visible != null && saveMenuItem != null) {
            saveMenuItem.setVisible(visible);
        }
    }

    /**
     * A result carrying a throwable only shows the error. Otherwise a long toast is shown and the
     * splash screen is launched with the result's open-rating flag.
     */
    private void handleDeleteResult(AccountSettingsViewModel.DeleteAccountResult result) {
        if (result != null) {
            if (result.getThrowable() != null) {
                TwineUtils.showError(getCurrentActivity(), result.getThrowable());
            } else {
                Toast.makeText(this, getString(R.string.tw_account_deleted), Toast.LENGTH_LONG).show();
                TwineUtils.launchSplash(false, result.getOpenRating());
            }
        }
    }

    /**
     * Observes the delete-failure LiveData. Non-null shows the error; null launches the splash
     * screen without the rating flag.
     */
    private void handleSaveError(Throwable throwable) {
        if (throwable != null) {
            TwineUtils.showError(this, throwable);
        } else {
            TwineUtils.launchSplash(false, false);
        }
    }

    private void handleProfileError(Throwable throwable) {
        if (throwable != null) {
            TwineUtils.showError(this, throwable);
        }
    }

    /**
     * The flag is forwarded unchanged as the argument of viewModel.deleteAccount. Nothing happens
     * if the view model has not been created yet.
     */
    public void setSettingsEnabled(boolean enabled) {
        if (viewModel != null) {
            viewModel.deleteAccount(enabled);
        }
    }

    /**
     * Asks the view model to fetch the account data again; its observers then deliver any error.
     */
    public void reloadAccount() {
        if (viewModel != null) {
            viewModel.fetchAccountData();
        }
    }

    /** Asks the last question of the deletion; the attach listener above wires its answers. */
    public void deleteAccount() {
        new FirstOptionDialog().show(getSupportFragmentManager(), FirstOptionDialog.class.getSimpleName());
    }
}
