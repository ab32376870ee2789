package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.databinding.ActivityMainBinding;
import com.mingle.twine.models.eventbus.OpenMeetEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dialog.ProfileCompletionManager;
import home.AdFragment;
import home.HomeFragment;
import home.MainTabsFragment;
import home.MeFragment;

/**
 * The main screen after log-in: a bottom navigation over the home (meet, online, viewed-me), inbox
 * and me tabs. Each tab's fragment is made once, kept under its tab id's tag and shown while its
 * tab is selected.
 */
public class MainActivity extends BaseTwineActivity {
    private ActivityMainBinding binding;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.bottomNavigation.inflateMenu(R.menu.main_bottom_navigation);
        binding.bottomNavigation.setOnItemSelectedListener(this::showTab);
        showTab(binding.bottomNavigation.getMenu().findItem(binding.bottomNavigation.getSelectedItemId()));
        if (savedInstanceState == null) {
            // A tapped message notification opens its conversation over this screen.
            if (getIntent().hasExtra("conversation_id")) {
                InboxConversationActivity.openConversationById(this, getIntent().getIntExtra("conversation_id", -1));
            }
            // Asks for a missing about, education and occupation two minutes on; the application moves it to each resumed screen.
            TwineApplication.getInstance().requireUserInfoDialog = new ProfileCompletionManager(this);
            TwineApplication.getInstance().requireUserInfoDialog.start();
        }
    }

    private boolean showTab(MenuItem item) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getId() == R.id.layoutContent) {
                transaction.hide(fragment);
            }
        }
        String tag = String.valueOf(item.getItemId());
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            transaction.add(R.id.layoutContent, createTab(item.getItemId()), tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        return true;
    }

    private static Fragment createTab(int itemId) {
        if (itemId == R.id.tab_action_inbox) {
            return MainTabsFragment.newInstance();
        } else if (itemId == R.id.tab_action_me) {
            return new MeFragment();
        }
        return HomeFragment.newInstance();
    }

    private Fragment getTab(int itemId) {
        return getSupportFragmentManager().findFragmentByTag(String.valueOf(itemId));
    }

    public BottomNavigationView getBottomNavigation() {
        return binding != null ? binding.bottomNavigation : null;
    }

    /** The inbox tab's fragment; null until that tab was first shown. */
    public MainTabsFragment getInboxFragment() {
        return (MainTabsFragment) getTab(R.id.tab_action_inbox);
    }

    public boolean isInboxVisibleAndResumed() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                && binding.bottomNavigation.getSelectedItemId() == R.id.tab_action_inbox;
    }

    /** A tab that hides its tooltip takes the back press. */
    @Override
    public void onBackPressed() {
        Fragment home = getTab(R.id.tab_action_home);
        MainTabsFragment inbox = getInboxFragment();
        int selected = binding.bottomNavigation.getSelectedItemId();
        if (selected == R.id.tab_action_home && home instanceof HomeFragment && ((HomeFragment) home).isWhoOnlineAtTop()
                || selected == R.id.tab_action_inbox && inbox != null && inbox.canHandleBack()) {
            return;
        }
        super.onBackPressed();
    }

    /** Screens that open the meet page start this one with CLEAR_TOP and SINGLE_TOP. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Fragment current = getTab(binding.bottomNavigation.getSelectedItemId());
        if (current instanceof AdFragment) {
            ((AdFragment) current).handleIntent(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMeetEvent event) {
        binding.bottomNavigation.setSelectedItemId(R.id.tab_action_home);
    }
}
