/*
 * Shows who viewed one user's profile, with the session user's credit balance in the toolbar.
 * newIntent stores the user id under Analytics.USER_ID. initContentView reads the id, binds a
 * ViewedMeViewModel and puts a WhoViewedMeFragment into layoutContent. onStart refreshes the
 * credit text each time the screen becomes visible.
 */
package com.mingle.twine.activities.feedusers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ToolbarLayoutBinding;
import app.feed.WhoViewedMeFragment;
import app.prefs.SessionManager;
import viewmodels.ViewedMeViewModel;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.coin.GetCoinsActivity;
import com.mingle.twine.models.User;

import analytics.Analytics;

public class WhoViewedMeActivity extends BaseTwineActivity {

    private ToolbarLayoutBinding binding;
    private WhoViewedMeFragment viewedFragment;
    private String userId;

    public static Intent newIntent(Context context, String userId) {
        Intent intent = new Intent(context, WhoViewedMeActivity.class);
        intent.putExtra(Analytics.USER_ID, userId);
        return intent;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_who_viewed_me);
        binding.setLifecycleOwner(this);
        binding.setViewModel(new ViewModelProvider(this).get(ViewedMeViewModel.class));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString(Analytics.USER_ID);
        }
        setupViews();
        // No tag lookup happens here, so each run of initContentView, including after recreation,
        // creates a new fragment that replaces whatever layoutContent holds.
        showViewedMeFragment();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // viewedFragment is set only by showViewedMeFragment, so forwarding works once
        // initContentView has run.
        if (viewedFragment != null) {
            viewedFragment.prepareSharedElementTransition();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshUserCount();
    }

    private void showViewedMeFragment() {
        viewedFragment = WhoViewedMeFragment.newInstance(userId);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.layoutContent, viewedFragment)
            .commitAllowingStateLoss();
    }

    private void setupViews() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // In this layout imageView acts as the back control, and layout opens the coin store,
        // passing the string viewed_me.
        binding.imageView.setOnClickListener(this::onBackClick);
        binding.layout.setOnClickListener(this::openGetCoins);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void openGetCoins(View view) {
        startActivity(GetCoinsActivity.createIntent(this, "viewed_me"));
    }

    private void refreshUserCount() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            // titleView holds the credit count, not a title; a null session user leaves it
            // unchanged.
            binding.titleView.setText(String.valueOf(user.getCredits()));
        }
    }
}
