/*
 * Shows other users in a paged grid and keeps the grid in step with WhoOnlineViewModel.
 * onViewCreated subscribes to the view model's LiveData values, and each one drives a single UI
 * concern: the refresh spinner, skeleton versus content, the loading footer, the empty view, the
 * premium banner, the list data and the tooltip hint. Scrolling near the end calls loadNextPage,
 * and swipe-to-refresh calls refreshFeeds. The tooltip is always shown through scheduleTooltip,
 * which waits 300 ms on handler3. It only appears while the fragment is resumed and the grid has
 * laid out children, and grid scrolling is turned off while it is visible.
 */
package app.feed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.twine.views.recyclerview.SpacesItemDecoration;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.feedusers.FeedFilterActivity;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.views.recyclerview.TwineGridLayoutManager;
import com.mingle.twine.views.tooltip.ToolTip;

import app.feed2.AbstractFeedFragment;

import app.countdown.DialogUtils;
import app.countdown.GuardedClickListener;
import app.countdown.FeedManager;
import app.countdown.TooltipHelper;

import org.jetbrains.annotations.Nullable;

import viewmodels.WhoOnlineViewModel;

import app.chat.EndlessScrollListener;
import app.chat.FeedAdapter;

import app.prefs.SessionManager;

import app.binding.BaseFeedBinding;

import ads.NativeAdManager;

public class OnlineUsersFragment extends AbstractFeedFragment {

    private         WhoOnlineViewModel    viewModel;

    /** True between onResume() and onPause(). */
    private boolean resumed = false;

    /**
     * Runs the delayed tooltip posts; onDestroyView clears it so a pending post cannot reach a
     * torn-down view.
     */
    private final Handler handler3 = new Handler();

    /**
     * The currently visible tooltip, if any. Cleared in {@link #onTooltipDismissed(View)}
     * and {@link #onDestroyView()}.
     */
    @Nullable
    private ToolTip       toolTip;
    private BaseFeedBinding binding;
    private EndlessScrollListener scrollListener;

    @Nullable
    private FeedAdapter adapter;

    /**
     * Waits until the list has been measured and has children, then removes itself and
     * schedules the tooltip if it should still be shown.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layout passes can run before the grid has a size or any item views, so the listener
            // stays registered until all three are present.
            if (v.getMeasuredWidth() <= 0 || v.getMeasuredHeight() <= 0 || recyclerView.getChildCount() <= 0) { return; }
            // Removed first, so scheduleTooltip can't be posted again by later layout passes;
            // showTooltip adds the listener back if it runs before any children exist.
            recyclerView.removeOnLayoutChangeListener(this);
            if (viewModel != null && Boolean.TRUE.equals(viewModel.getShowOnlineHint().getValue())) { scheduleTooltip(true); }
        }
    };

    private final View.OnClickListener clickListener = new GuardedClickListener(300L) {
        @Override
        public void onValidClick(@Nullable View v) {
            // The same listener serves both buttons, so the view's identity decides the action;
            // any other view is ignored.
            if (v == binding.header.profileButton) {
                User me = SessionManager.getInstance().getCurrentUser();
                if (me != null) { openUserProfile(me.getId(), true); }
            } else if (v == binding.filterButton) {
                runWithActivity(this::openFilter);
            }
        }

        private void openFilter(@NonNull FragmentActivity activity) {
            startActivity(new Intent(activity, FeedFilterActivity.class));
        }
    };

    @Nullable
    private ToolTip findOnlineView(@Nullable View.OnClickListener dismiss) {
        // Children are checked in layout order, so the tooltip is anchored to the first visible
        // item that has an online indicator; returns null when none has one.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null) {
                View online = child.findViewById(R.id.online_view);
                if (online != null) { return TooltipHelper.createOnlineTooltip(getActivity(), online, dismiss); }
            }
        }
        return null;
    }

    private void handleOnlineStatus(@Nullable WhoOnlineViewModel.OnlineFeeds onlineFeeds) {
        if (adapter == null || onlineFeeds == null) { return; }
        // A refresh replaces the data, so the endless-scroll state is reset first; otherwise its
        // page count would carry over from the old list.
        if (onlineFeeds.isRefresh()) { scrollListener.reset(); }
        adapter.setFeeds(onlineFeeds.getData());
    }

    private static void openProfile(@NonNull FeedUser user, @NonNull FragmentActivity activity) {
        FeedProfileActivity.start(activity, user.getId(), "who_online_profile");
    }

    private void updateEmptyState(@Nullable Boolean showEmpty) {
        // A null value from LiveData leaves both views unchanged.
        if (showEmpty == null) { return; }
        recyclerView.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    private void onTooltipDismissed(View v) {
        // Clearing the field lets showTooltip create a new tooltip later, and scrolling is turned
        // back on.
        toolTip = null;
        setGridTooltipMode(true);
        if (viewModel != null) { viewModel.hideOnlineHint(); }
    }

    private void showTooltip(boolean showTooltip) {
        // Runs after a 300 ms delay, so the fragment may have paused in the meantime; a paused
        // fragment shows nothing.
        if (!resumed) { return; }
        if (showTooltip) {
            // Does nothing if a tooltip is already up, so repeated hint updates can't stack
            // tooltips.
            if (toolTip != null) { return; }
            if (recyclerView.getChildCount() > 0) {
                toolTip = findOnlineView(this::onTooltipDismissed);
            } else {
                // With no children there is nothing to anchor to yet; layoutChangeListener calls
                // scheduleTooltip again once items are laid out.
                recyclerView.addOnLayoutChangeListener(layoutChangeListener);
            }
            if (toolTip != null) {
                if (viewModel != null) { viewModel.updateOnlineVisibility(); }
                // Grid scrolling is turned off while the tooltip is shown, so the anchor view
                // can't scroll away from under it.
                setGridTooltipMode(false);
                toolTip.show();
            }
        } else {
            // Hides the tooltip but keeps the field set; the field is cleared only through the
            // dismiss callback or onDestroyView.
            if (toolTip != null) { toolTip.hide(); }
        }
    }

    private void updateOnlineUsers(boolean toOnlineMode) {
        if (adapter != null) {
            if (toOnlineMode) {
                // true means the next page is loading, so a footer is shown; false also clears the
                // scroll listener's loading flag so it can ask for another page.
                adapter.showLoadingMore();
            } else {
                scrollListener.setLoading(false);
                adapter.hideLoadingMore();
            }
        }
    }

    private void setGridTooltipMode(boolean enabled) {
        // Only TwineGridLayoutManager can switch scrolling on or off; any other manager is left
        // unchanged.
        if (gridLayoutManager instanceof TwineGridLayoutManager) { ((TwineGridLayoutManager) gridLayoutManager).setScrollEnabled(enabled); }
    }

    private void setContentVisible(boolean show) {
        // While the first page loads, the base class's skeleton screen is shown; once loading
        // ends, resetAdapter is called instead.
        if (show) { showSkeletonScreen(); } else { resetAdapter(); }
    }

    private void setPremiumBannerVisible(boolean visible) {
        if (!visible) { binding.header.premiumBanner.setVisibility(View.GONE); } else { binding.header.premiumBanner.setVisibility(View.VISIBLE); }
    }

    /**
     * Returns true only when it actually dismissed a visible tooltip, so the caller can tell
     * whether the event was used.
     */
    public boolean dismissTooltipIfShowing() {
        if (toolTip != null && toolTip.isShowing()) {
            toolTip.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected void onStatusResult(boolean accepted, String message) {
        // A rejection is reported only when it comes with a message; acceptance, or an empty or
        // null message, shows nothing.
        if (!accepted && !TextUtils.isEmpty(message)) {
            DialogUtils.showSupportDialog(getContext(), message, null);
        }
    }

    @Override
    protected void onSettingsResult(boolean accepted, String message) {
        if (!accepted && !TextUtils.isEmpty(message)) {
            DialogUtils.showSupportDialog(getContext(), message, null);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BaseFeedBinding.inflate(inflater, container, false);
        // The stub is inflated only while it is still available. The layout depends on whether
        // FeedManager reports notifications as blocked, and the inflated root becomes the base
        // class's recyclerView.
        if (binding.feedStub.getViewStub() != null) {
            final int layout = (FeedManager.getInstance().isNotificationsBlocked())
                    ? R.layout.layout_feed_auto_online
                    : R.layout.layout_feed_online;
            binding.feedStub.getViewStub().setLayoutResource(layout);
            recyclerView = (RecyclerView) binding.feedStub.getViewStub().inflate();
        }

        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing)));
        gridLayoutManager = new TwineGridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Each adapter position may span several columns (for example, an ad cell spanning the
        // full row); the adapter decides the size.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        // The listener is stored in scrollListener because handleOnlineStatus and
        // updateOnlineUsers later reset it and clear its loading flag.
        recyclerView.addOnScrollListener(scrollListener = new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                viewModel.loadNextPage();
            }
        });

        binding.swipeRefresh.setOnRefreshListener(() -> refreshFeed());
        binding.header.profileButton.setOnClickListener(clickListener);
        binding.filterButton.setOnClickListener(clickListener);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        toolTip = null;
        handler3.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A hint that became pending while the fragment was paused is shown again when it returns
        // to the foreground.
        if (viewModel != null && Boolean.TRUE.equals(viewModel.getShowOnlineHint().getValue())) {
            scheduleTooltip(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(WhoOnlineViewModel.class);
        // Each observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is registered again for a new view.
        viewModel.getRefreshIndicator().observe(getViewLifecycleOwner(), this::setRefreshing);
        viewModel.getLoadingFirstPage().observe(getViewLifecycleOwner(), this::handleLoadingChanged);
        viewModel.getLoadingMore().observe(getViewLifecycleOwner(), this::handleAdapterState);
        viewModel.getEmptyState().observe(getViewLifecycleOwner(), this::updateEmptyState);
        viewModel.getSearchHidden().observe(getViewLifecycleOwner(), this::handlePremiumChanged);
        viewModel.getOnlineFeeds().observe(getViewLifecycleOwner(), this::handleOnlineStatus);
        viewModel.getShowOnlineHint().observe(getViewLifecycleOwner(), this::handleTooltipChanged);
        // Called after all observers are registered, so the first results reach them; the name
        // indicates nothing is loaded when data already exists.
        viewModel.loadInitialPageIfEmpty();
        final NativeAdManager.NativePlacement placement = NativeAdManager.NativePlacement.ONLINE;
        // The ad spacing and ad unit name both come from the ONLINE native placement and are
        // passed into the adapter.
        final int    adDistance = NativeAdManager.getPlacementCount(placement);
        final String adUnit     = NativeAdManager.getPlacementName(placement);
        adapter = new FeedAdapter(adDistance, adUnit, this);
        // RecyclerView only allows stable ids to be set before an adapter gains observers, so this
        // happens here, before createAdapter hands the adapter to the base class.
        adapter.setHasStableIds(true);
    }

    private void refreshFeed() {
        viewModel.refreshFeeds(true);
    }

    private void setRefreshing(@Nullable Boolean refreshing) {
        if (refreshing != null) { binding.swipeRefresh.setRefreshing(refreshing); }
    }

    private void handleLoadingChanged(@Nullable Boolean loading) {
        if (loading != null) { setContentVisible(loading); }
    }

    private void handleAdapterState(@Nullable Boolean loading) {
        if (loading != null) { updateOnlineUsers(loading); }
    }

    private void handlePremiumChanged(@Nullable Boolean visible) {
        if (visible != null) { setPremiumBannerVisible(visible); }
    }

    private void handleTooltipChanged(@Nullable Boolean show) {
        if (show != null) { scheduleTooltip(show); }
    }

    private void scheduleTooltip(boolean showTooltip) {
        // Every tooltip show or hide goes through this 300 ms delay on handler3, and showTooltip
        // checks again on arrival that the fragment is resumed.
        handler3.postDelayed(() -> showTooltip(showTooltip), 300);
    }

    @Override
    public void onCardClick(@NonNull FeedUser user, @NonNull RecyclerView.ViewHolder viewHolder) {
        runWithActivity(activity -> openProfile(user, activity));
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return adapter;
    }

    @Override
    protected String getSourceName() {
        return "who_online";
    }

}
