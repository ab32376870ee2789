/*
 * Shows a fans list for one user on a screen that also displays the session user's credit balance.
 * newIntent stores the user id under Analytics.USER_ID. initContentView reads the id back, binds a
 * FansViewModel to the layout and hosts a MyFansFragment in layoutContent. The fragment is tagged
 * by its simple class name, so a recreated activity can find it again instead of adding a second
 * copy. The credit text is refreshed in onStart, so it updates whenever the screen becomes visible
 * again, for example after returning from the coin store.
 */
package com.mingle.twine.activities.feedusers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.binding.MyFansBinding;
import app.feed.MyFansFragment;
import app.prefs.SessionManager;
import viewmodels.FansViewModel;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.coin.GetCoinsActivity;
import com.mingle.twine.models.User;

import analytics.Analytics;

public class MyFansActivity extends BaseTwineActivity {

    private MyFansBinding binding;
    private MyFansFragment fansFragment;
    private String userId;

    public static Intent newIntent(Context context, String userId) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra(Analytics.USER_ID, userId);
        return intent;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_fans);
        binding.setLifecycleOwner(this);
        binding.setViewModel(new ViewModelProvider(this).get(FansViewModel.class));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras userId stays null and is still passed to MyFansFragment.newInstance.
            userId = extras.getString(Analytics.USER_ID);
        }
        setupViews();

        // After recreation the fragment manager has already restored the earlier fragment under
        // its tag, so it is reused and the field points at the live instance.
        if (savedInstanceState != null) {
            Fragment fragment =
                getSupportFragmentManager().findFragmentByTag(MyFansFragment.class
                    .getSimpleName());
            if (fragment instanceof MyFansFragment) {
                fansFragment = (MyFansFragment) fragment;
            }
        }
        if (fansFragment == null) {
            fansFragment = MyFansFragment.newInstance(userId);
            // commitAllowingStateLoss lets the commit go through even after state was saved, but
            // the transaction is then not kept if the activity is later restored.
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fansFragment,
                    MyFansFragment.class.getSimpleName())
                .commitAllowingStateLoss();
        }
    }

    /**
     * Called on return from an activity started with a shared element transition; it forwards to
     * the fragment only once one exists.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        if (fansFragment != null) {
            fansFragment.prepareSharedElementTransition();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshUserCount();
    }

    private void setupViews() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.coinsButton.setOnClickListener(this::openGetCoins);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void openGetCoins(View view) {
        startActivity(GetCoinsActivity.createIntent(this, "fans"));
    }

    private void refreshUserCount() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            // With no session user the previous text is left in place.
            binding.coinsText.setText(String.valueOf(user.getCredits()));
        }
    }
}
