/*
 * Shows the blocked users list below a toolbar titled from tw_blocked_users. On first creation a
 * BlockedUsersFragment is added to layoutContent under its simple class name. After recreation
 * that tag finds the restored fragment, and nothing new is added.
 */
package com.mingle.twine.activities.inbox;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.BannerAdBinding;
import app.charms.BlockedUsersFragment;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;

public class InboxBlockedUsersActivity extends BaseTwineActivity {

    private BannerAdBinding binding;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inbox_blocked_users);
        setupToolbar();

        BlockedUsersFragment fragment = null;
        if (savedInstanceState != null) {
            Fragment tempFragment =
                getSupportFragmentManager().findFragmentByTag(BlockedUsersFragment
                    .class.getSimpleName());
            if (tempFragment instanceof BlockedUsersFragment) {
                fragment = (BlockedUsersFragment) tempFragment;
            }
        }
        // add is used rather than replace, so this guard is what keeps a recreated screen from
        // holding two list fragments.
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.layoutContent, BlockedUsersFragment.newInstance(),
                    BlockedUsersFragment.class.getSimpleName())
                .commitAllowingStateLoss();
        }
    }

    private void setupToolbar() {
        // The toolbar and its title view live inside the included adLayout; the built-in title is
        // hidden so only this text shows.
        binding.adLayout.title.setText(getString(R.string.tw_blocked_users));
        setSupportActionBar(binding.adLayout.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }
}
