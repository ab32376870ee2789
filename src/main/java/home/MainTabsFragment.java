package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.inbox.model.eventbus.InboxUnreadMessagesCountChangedEvent;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.DiscountPackageUpdateEvent;
import com.mingle.twine.models.eventbus.DiscountRandomRewardUpdateEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;

import app.charms.CharmsInboxFragment;
import app.charms.InboxFragment;

import app.countdown.EmailValidator;
import app.countdown.FeedManager;

import com.mingle.twine.databinding.FragmentInboxBinding;

import app.prefs.SessionManager;

import app.chat.InboxPagerAdapter;

import injection.FeatureComponentFactory;

import modules.FragmentModule;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import viewmodels.PositionViewModel;

public class MainTabsFragment extends AdFragment implements ViewPager.OnPageChangeListener, AnimatedTabBarIndicator.OnTabSelected {

    private FragmentInboxBinding binding;
    private PositionViewModel tabViewModel;

    ViewModelProvider viewModelFactory;

    private TwineApplication application;
    private InboxPagerAdapter pagerAdapter;
    private String pendingTag;
    private int currentTab;

    private void selectCurrentTab() {
        pagerAdapter.updateTabColors(currentTab);
        binding.viewPager.setCurrentItem(currentTab);
    }

    private void setupPager(FragmentActivity activity) {
        application = ((TwineApplication) activity.getApplication());

        pagerAdapter = new InboxPagerAdapter(getChildFragmentManager(), activity);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(this);

        // Posting waits until the pager is attached, so a tab stored earlier by selectTab is
        // applied then.
        binding.viewPager.post(this::selectCurrentTab);

        if (activity.getResources() != null) {
            binding.tabIndicator.setListener(this);
            binding.tabIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void syncTabSelection() {
        if (tabViewModel != null) {
            binding.tabIndicator.setSelectedItem(tabViewModel.getPosition());
        }
    }

    private void refreshBadges() {
        User user = SessionManager.getInstance().getCurrentUser();
        // Without a user or an inbox service, the badges keep their previous values.
        if (user == null || application == null || application.getInboxService() == null) {
            return;
        }

        int messagesCount = application.getInboxService().getUnreadCount();
        RandomRewardStatus randomRewardStatus = FeedManager.getInstance().getRandomRewardStatus();

        // An unclaimed, unexpired random reward adds one to the messages badge. For example, 3
        // unread plus a reward shows 4.
        if (randomRewardStatus != null && !randomRewardStatus.isClaimed() && !randomRewardStatus.isExpired()) {
            messagesCount++;
        }

        pagerAdapter.setMessagesCount(messagesCount);

        int historyCount = user.getUnreadCharmsCount();
        pagerAdapter.setHistoryCount(historyCount);

        EmailValidator.setBadgeCount(binding.tabOneTitle, messagesCount);
        EmailValidator.setBadgeCount(binding.tabTwoTitle, historyCount);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInboxBinding.inflate(inflater, container, false);

        setupPagerWhenReady();
        refreshBadges();

        return binding.getRoot();
    }

    public Fragment getCurrentFragment() {
        // Returns null until setupPager has created the adapter.
        return pagerAdapter != null ? pagerAdapter.getFragment(binding.viewPager.getCurrentItem()) : null;
    }

    public boolean canHandleBack() {
        // Back is handled only when the first tab is selected and holds an InboxFragment. The
        // result is whether a tooltip was hidden.
        if (binding == null || binding.tabIndicator.getCurrentSelectedItem() != 0 || !(pagerAdapter.getFragment(0) instanceof InboxFragment)) {
            return false;
        }

        InboxFragment inbox = (InboxFragment) pagerAdapter.getFragment(0);
        return inbox.hideTooltipIfShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnreadMessagesCountChangedEvent event) {
        refreshBadges();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // tabViewModel is null until onViewCreated has run.
        if (tabViewModel != null) {
            tabViewModel.setPosition(position);
        }

        binding.tabIndicator.setSelectedItem(position);

        Fragment fragment = getCurrentFragment();

        if (fragment instanceof InboxFragment) {
            ((InboxFragment) fragment).scheduleTooltip();
        } else if (fragment instanceof CharmsInboxFragment) {
            CharmsInboxFragment charmsFragment = (CharmsInboxFragment) fragment;

            // When the pending count differs from the first charm id, the count is set to that id
            // and loading is cancelled.
            if (charmsFragment.getPendingCount() != charmsFragment.getFirstCharmId()) {
                charmsFragment.setPendingCount(charmsFragment.getFirstCharmId());
                charmsFragment.cancelLoading();
            }
        }

        currentTab = position;
        pagerAdapter.updateTabColors(currentTab);
        pagerAdapter.forwardToFragment(currentTab, pendingTag);

        // The tag is delivered to one page selection only and is then cleared.
        pendingTag = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must run before viewModelFactory is used on the next line.
        FeatureComponentFactory.builder().appComponent(TwineApplication.getInstance().getAppComponent()).build().plus(new FragmentModule(this)).inject(this);

        tabViewModel = viewModelFactory.get(PositionViewModel.class);

        // The indicator is synced only after layout, once it can show a selection.
        EmailValidator.runOnLayout(binding.tabIndicator, this::syncTabSelection);
    }

    /**
     * Before the pager exists, only currentTab is stored and setupPager applies it later. The tag
     * is stored first, as setCurrentItem fires onPageSelected at once. If the tab is already
     * current, ViewPager fires no onPageSelected, so the tag waits for the next page change.
     */
    public void selectTab(int tabIndex, String tag) {
        currentTab = tabIndex;
        pendingTag = tag;

        if (pagerAdapter != null) {
            pagerAdapter.updateTabColors(tabIndex);
            binding.viewPager.setCurrentItem(currentTab);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadCharmsCountChangedEvent event) {
        refreshBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountPackageUpdateEvent event) {
        refreshBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountRandomRewardUpdateEvent event) {
        refreshBadges();
    }

    private void setupPagerWhenReady() {
        runWithActivity(this::setupPager);
    }

    public static MainTabsFragment newInstance() {
        return new MainTabsFragment();
    }

    @Override
    public void onTabSelected(int position) {
        binding.viewPager.setCurrentItem(position);
    }

    public boolean isFirstTabSelected() {
        return binding.tabIndicator.getCurrentSelectedItem() == 0;
    }
}
