/*
 * Home screen with a tab bar over a pager holding the meet feed, the online users list and, for
 * premium subscribers, a WhoViewedMeFragment page, plus the banner slot inherited from AdFragment.
 * createContentView inflates the binding and builds the pager, adapter and tab labels.
 * onViewCreated then injects dependencies, gets the view model and restores the saved page on the
 * indicator. Tab bar taps and EventBus events move the pager, and the page callback syncs the
 * indicator, the adapter's current tab, the view model and the ad state. The adapter caches its
 * page fragments for the getters, and several entry points return early while the adapter or
 * binding is null.
 */
package home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.feed.WhoViewedMeFragment;
import feed.MeetFeedFragment;
import app.feed.OnlineUsersFragment;

import app.countdown.DialogUtils;
import app.countdown.EmailValidator;
import app.countdown.FeedManager;
import app.countdown.GuardedClickListener;

import app.binding.FragmentHomeBinding;
import app.feed2.AbstractFeedFragment;
import app.prefs.SessionManager;
import injection.FeatureComponentFactory;
import viewmodels.ProfileActionViewModel;
import modules.FragmentModule;

import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent;
import com.mingle.twine.models.eventbus.OpenWhoViewedMe;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.models.eventbus.ViewedMeCountUpdatedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends AdFragment implements AnimatedTabBarIndicator.OnTabSelected {
    /**
     * Set from outside, for example through HomeFragmentInjector; onViewCreated reads the view
     * model from it right after injection, so it must be set by then.
     */
    ViewModelProvider viewModelOwner;
    private FragmentHomeBinding binding;
    private TabsAdapter adapter;

    public static class TabsAdapter extends FragmentStateAdapter {
        private int currentTab = 0;
        /**
         * Not final and never assigned, so MEET_TAB is 0 and the static initializers give
         * ONLINE_TAB 1 and SEARCH_TAB 2. The sums are taken once, so a later change to MEET_TAB
         * would not move the others.
         */
        public static int MEET_TAB;
        public static int ONLINE_TAB = MEET_TAB + 1;
        public static int SEARCH_TAB = ONLINE_TAB + 1;

        private MeetFeedFragment meetFragment;
        private OnlineUsersFragment whoOnlineFragment;
        private WhoViewedMeFragment searchFragment;
        private final boolean showSearchTab;

        TabsAdapter(FragmentManager fm, Lifecycle lifecycle, boolean showSearchTab) {
            super(fm, lifecycle);
            this.showSearchTab = showSearchTab;
        }

        /**
         * Stops the meet page's swipe animation when another tab is current; on the meet tab it
         * does nothing.
         */
        void refreshMeet() {
            if (currentTab != MEET_TAB && meetFragment != null) {
                meetFragment.stopSwipeAnimation();
            }
        }

        void applySearchQuery(String query) {
            if (searchFragment != null) {
                searchFragment.setSource(query);
            }
        }

        /**
         * Each page fragment is created once and cached in a field so HomeFragment can reach it.
         * The search position without showSearchTab, or any other position, gets a plain empty
         * Fragment.
         */
        @Override
        public Fragment createFragment(int position) {
            if (position == MEET_TAB) {
                if (meetFragment == null)
                    meetFragment = new MeetFeedFragment();

                return meetFragment;
            } else if (position == ONLINE_TAB) {
                if (whoOnlineFragment == null)
                    whoOnlineFragment = new OnlineUsersFragment();

                return whoOnlineFragment;
            } else if (position == SEARCH_TAB && showSearchTab) {
                if (searchFragment == null)
                    searchFragment = new WhoViewedMeFragment();

                return searchFragment;
            }

            return new Fragment();
        }

        int getCurrentTab() {
            return currentTab;
        }

        void setCurrentTab(int tab) {
            currentTab = tab;
        }

        @Override
        public int getItemCount() {
            // Three pages when the search tab is on, else two.
            return showSearchTab ? 3 : 2;
        }
    }

    private boolean showOnlineTab;
    private ProfileActionViewModel viewModel;
    /**
     * On each page change, the view model, indicator and adapter get the new position, the meet
     * animation stops off the meet tab, and the search query is reset to empty. Swiping between
     * pages is turned off on the meet tab. Landing on the search tab reloads its feed, and the ad
     * state is recomputed last from the pager's current item.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (viewModel != null)
                viewModel.setPage(position);

            binding.tabIndicator.setSelectedItem(position);
            adapter.setCurrentTab(position);
            adapter.refreshMeet();
            adapter.applySearchQuery("");
            binding.viewPager.setUserInputEnabled(position != TabsAdapter.MEET_TAB);

            if (position == TabsAdapter.SEARCH_TAB) {
                refreshSearch();
            }

            refreshAdState();
        }
    };

    /**
     * Reapplies the page stored in the view model to the tab indicator.
     */
    private void restoreTabSelection() {
        if (viewModel != null) {
            binding.tabIndicator.setSelectedItem(viewModel.getPage());
        }
    }

    /**
     * True calls setActivityLoading(false), false dismisses the progress, and null values are
     * ignored.
     */
    private void handleLoadingState(Boolean newValue) {
        if (newValue != null) {
            if (newValue) setActivityLoading(false);
            else dismissProgress();
        }
    }

    /**
     * The parameter is the hidden flag: true shows the overlay and false removes it.
     */
    private void setFeedSearchVisible(boolean hidden) {
        if (!hidden) {
            binding.searchHeader.searchOverlay.setVisibility(View.GONE);
        } else {
            binding.searchHeader.searchOverlay.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        // Without a session user nothing is built: the adapter stays null and the pager has none,
        // which the adapter null checks elsewhere account for.
        User user = SessionManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }

        // The overlay consumes every touch, so while it is visible the search header under it gets
        // none.
        binding.searchHeader.searchOverlay.setOnTouchListener((v, event) -> consumeTouch(v, event));

        // The premium flag decides the page count, whether the last tab label appears and whether
        // the viewed-me badge shows a count.
        showOnlineTab = FeedManager.getInstance().hasPremiumSubscription();
        adapter = new TabsAdapter(getChildFragmentManager(), getLifecycle(), showOnlineTab);
        binding.viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive off screen, so the cached
        // fragments are not rebuilt while paging.
        binding.viewPager.setOffscreenPageLimit(adapter.getItemCount());
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener);

        binding.searchHeader.searchButton.setOnClickListener(new GuardedClickListener(300L) {
            @Override
            public void onValidClick(View v) {
                if (viewModel != null) {
                    viewModel.loadCurrentUserData();
                }
            }
        });


        // Syncs the adapter with the pager's starting item, which is 0 for a freshly set adapter.
        adapter.setCurrentTab(binding.viewPager.getCurrentItem());

        updateViewedMeBadge();

        setFeedSearchVisible(user.isFeedSearchHidden());

        // The tab labels need a context; without one the indicator keeps its default texts and
        // visibility and has no listener.
        if (getContext() == null || getContext().getResources() == null) return;

        binding.tabIndicator.setListener(this);

        // Ensures the texts are initialized.
        String[] textArray = getContext().getResources().getStringArray(R.array.tw_tab_text_with_online);
        // Without the premium page the array's last label is dropped, matching the two pages
        // getItemCount then reports.
        if (!showOnlineTab) {
            List<String> textList = new ArrayList<>(Arrays.asList(textArray));
            textList.remove(textList.size() - 1);
            textArray = textList.toArray(new String[]{});
        }
        binding.tabIndicator.setTexts(getContext(), textArray);
        binding.tabIndicator.setVisibility(View.VISIBLE);
    }

    public void openSearchTab(String source) {
        // The query is applied after the page switch because onPageSelected resets it to empty.
        binding.viewPager.setCurrentItem(TabsAdapter.SEARCH_TAB);

        if (adapter != null)
            adapter.applySearchQuery(source);
    }

    /**
     * Premium users get getWhoViewedMeCount on the badge, and others have the badge hidden.
     */
    public void updateViewedMeBadge() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && binding != null) {
            if (showOnlineTab) {
                int count = user.getWhoViewedMeCount();
                EmailValidator.setBadgeCount(binding.viewedMeBadge, count);
            } else {
                binding.viewedMeBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called from AdFragment.onCreateView after EventBus registration; binding must exist
        // before setupViews runs.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // super unregisters from EventBus and clears the handler first. binding is still held, so
        // the pager is reachable for removing the callback.
        super.onDestroyView();
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        if (adapter == null)
            return;

        updateViewedMeBadge();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super finds the banner view and may start a user load before the view model exists.
        super.onViewCreated(view, savedInstanceState);

        // Builds the feature component and injects this fragment before viewModelOwner is used on
        // the next step.
        FeatureComponentFactory
                .builder()
                .appComponent(TwineApplication.getInstance().getAppComponent())
                .build()
                .plus(new FragmentModule(this))
                .inject(this);

        viewModel = viewModelOwner.get(ProfileActionViewModel.class);

        // The saved page is applied to the indicator only after the indicator has been laid out.
        EmailValidator.doOnLayout(binding.tabIndicator, ()-> {
            restoreTabSelection();
        });


        // Both observers follow the view lifecycle, so they stop with the view.
        viewModel.getProgressState().observe(getViewLifecycleOwner(), this::handleLoadingState);
        viewModel.getErrorEvent().observe(getViewLifecycleOwner(), this::showUnknownError);

        // Applies the ad rule for the starting page: hidden on the meet tab, a user load
        // otherwise.
        refreshAdState();
    }

    public void refreshSearch() {
        // Reloads only when the search tab is current and its fragment has been created.
        if (TabsAdapter.SEARCH_TAB == getCurrentTab() && getSearchFragment() != null) {
            ((WhoViewedMeFragment) getSearchFragment()).reloadFeed();
        }
    }

    /**
     * The meet tab always hides the banner. Other tabs start a user load, and only that load lets
     * showAdsForUser show it.
     */
    public void refreshAdState() {
        if (binding == null) return;

        if (binding.viewPager.getCurrentItem() == TabsAdapter.MEET_TAB) {
            hideAds();
        } else {
            loadUserForAds();
        }
    }

    /**
     * Falls back to 0, the meet tab, before the adapter exists.
     */
    public int getCurrentTab() {
        if (adapter != null)
            return adapter.getCurrentTab();

        return 0;
    }

    public MeetFeedFragment getMeetFragment() {
        if (adapter != null)
            return adapter.meetFragment;

        return null;
    }

    public Fragment getWhoOnlineFragment() {
        if (adapter != null)
            return adapter.whoOnlineFragment;

        return null;
    }

    public AbstractFeedFragment getSearchFragment() {
        if (adapter != null)
            return adapter.searchFragment;

        return null;
    }

    /**
     * Returns what dismissTooltipIfShowing returns, and false off the online tab or before that
     * page's fragment is created.
     */
    public boolean isWhoOnlineAtTop() {
        if (binding != null
                && binding.viewPager.getCurrentItem() == TabsAdapter.ONLINE_TAB
                && getWhoOnlineFragment() instanceof OnlineUsersFragment) {
            return ((OnlineUsersFragment) getWhoOnlineFragment()).dismissTooltipIfShowing();
        }

        return false;
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Tab bar taps only move the pager; onPageSelected does the rest of the syncing.
     */
    @Override
    public void onTabSelected(int index) {
        binding.viewPager.setCurrentItem(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewedMeCountUpdatedEvent event) {
        if (adapter == null)
            return;

        updateViewedMeBadge();
    }

    /**
     * The event's flag drives the overlay directly, without reading the session user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedSearchHiddenChanged event) {
        setFeedSearchVisible(event.isHidden());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWhoViewedMe event) {
        // Opens the search page with an empty query.
        openSearchTab("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMeetEvent event) {
        // Registration lasts from onCreateView to onDestroyView, the span in which these handlers
        // expect binding to be set.
        binding.viewPager.setCurrentItem(TabsAdapter.MEET_TAB);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWhoOnlineEvent event) {
        binding.viewPager.setCurrentItem(TabsAdapter.ONLINE_TAB);
    }

    /**
     * Any error event shows the unknown-error support dialog.
     */
    private void showUnknownError(Void ignored) {
        DialogUtils.showSupportDialog(getContext(),
                getString(R.string.tw_error_unknown), null);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
}
