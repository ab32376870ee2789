/*
 * Hosts the discovery filter screen: a toolbar with up navigation, a DiscoveryFilterFragment in
 * the content area, and an apply menu item. Injection must run before viewModelProvider is used.
 * After that, the activity observes the view model's change flag, its errors and its loading
 * state. The apply item is shown only while there are changes. Tapping it calls saveUser, and the
 * error stream then either shows a dialog for a failure or, on a null value, returns RESULT_OK and
 * closes.
 */
package com.mingle.twine.activities.feedusers;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.binding.CoordinatorToolbarBinding;
import app.countdown.DialogUtils;
import app.feed.DiscoveryFilterFragment;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;

import injection.FeatureComponentFactory;

import javax.inject.Inject;

import modules.ActivityModule;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import viewmodels.LookingForViewModel;

public class FeedFilterActivity extends BaseTwineActivity {
    /**
     * Filled by the inject call in initContentView and null before it.
     */
    @Inject
    ViewModelProvider viewModelProvider;

    private CoordinatorToolbarBinding binding;

    private LookingForViewModel viewModel;
    private DiscoveryFilterFragment filterFragment;
    private MenuItem applyMenuItem;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_filter);

        setupToolbar();

        //for DI
        FeatureComponentFactory.builder()
                .appComponent(TwineApplication.getInstance().getAppComponent())
                .build()
                .plus(new ActivityModule(this))
                .inject(this);

        // viewModelProvider is only set by the inject call above, so this line must come after it.
        viewModel = viewModelProvider.get(LookingForViewModel.class);
        viewModel.getHasChanges().observe(this, this::updateApplyVisibility);
        viewModel.getErrors().observe(this, this::showError);
        viewModel.getLoading().observe(this, this::onLoadingChanged);

        // After recreation the fragment manager has already restored the fragment. It is looked up
        // by its class-name tag so that a second copy is not added.
        if (savedInstanceState != null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(DiscoveryFilterFragment.class.getSimpleName());
            if (f instanceof DiscoveryFilterFragment) {
                filterFragment = (DiscoveryFilterFragment) f;
            }
        }

        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // may then be missing after a restore.
        if (filterFragment == null) {
            filterFragment = new DiscoveryFilterFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.layoutContent, filterFragment, DiscoveryFilterFragment.class.getSimpleName())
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

    /**
     * Visibility is set here from the current value because the change observer may fire before
     * the menu exists. At that point applyMenuItem is still null and updateApplyVisibility skips
     * it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tw_menu_apply, menu);
        applyMenuItem = menu.findItem(R.id.action_apply);
        applyMenuItem.setVisible(viewModel != null && Boolean.TRUE.equals(viewModel.getHasChanges().getValue()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Apply only starts the save, and showError handles the outcome. The event is still passed
        // on to the superclass.
        if (item.getItemId() == R.id.action_apply) {
            if (viewModel != null) {
                viewModel.saveUser();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    private void updateApplyVisibility(Boolean visible) {
        if (visible != null && applyMenuItem != null) {
            applyMenuItem.setVisible(visible);
        }
    }

    /**
     * A null value counts as success and a non-null one gets a dialog. For an HttpException the
     * server's error body is turned into a message. Any other throwable, or an empty message,
     * shows the generic unknown-error text.
     */
    private void showError(Throwable t) {
        if (t != null) {
            String errorMessage = null;

            if (t instanceof HttpException) {
                Response response = ((HttpException) t).response();
                // response() may be null, and a null body is then passed to getErrorMessage.
                ResponseBody errorBody = response != null ? response.errorBody() : null;
                errorMessage = TwineApplication.getInstance().getRetrofitHelper().getErrorMessage(errorBody);
            }

            DialogUtils.showSupportDialog(getCurrentActivity(), TextUtils.isEmpty(errorMessage) ?
                    getString(R.string.tw_error_unknown) :
                    errorMessage, null);
        } else {
            // no error means the filter was saved
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Expects a non-null value. True shows a progress dialog, called with false; false dismisses
     * it.
     */
    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showProgressDialog(false);
        } else {
            dismissProgress();
        }
    }

}
