/*
 * Shows a paged grid of users who viewed the current user's profile, and lets users with access
 * unlock blurred entries by watching an ad or paying coins. createContentView picks the layout and
 * sets up the grid. onViewCreated binds the view model observers, builds the adapter and installs
 * the endless scroll listener, so both of those exist only after the view is created. Reaching the
 * bottom of the list, tapping the upgrade banner or tapping a blurred card without access all open
 * the power account screen, tagged with this screen's source. Media picked through handleIntent
 * returns to a static callback that uploads a video or a photo.
 */
package app.feed;

import app.dialog.UnlockViewedMeConfirmDialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.feedusers.WhoViewedMeActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.response.BaseError;

import app.feed2.AbstractFeedFragment;

import ads.AdManager;
import ads.NativeAdManager;

import androidx.activity.result.contract.ActivityResultContracts;

import app.countdown.DialogUtils;
import app.countdown.FeedManager;
import app.countdown.GuardedClickListener;

import app.chat.EndlessScrollListener;
import app.chat.FeedAdapter;

import app.viewholder.WhoViewedMeViewHolder;

import com.mingle.twine.views.recyclerview.SpacesItemDecoration;

import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks;
import com.mingle.twine.utils.ads.callbacks.AppodealRewardedVideoCallbacks;

import analytics.Analytics;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import colors.ColorUtils;

import viewmodels.ViewedMeViewModel;

import okhttp3.ResponseBody;

import kotlin.Pair;

import retrofit2.HttpException;
import retrofit2.Response;

public class WhoViewedMeFragment extends AbstractFeedFragment {

    private ViewedMeViewModel viewModel;
    /**
     * Null until onViewCreated; showUsers and setAdapterLoading check for that.
     */
    private FeedAdapter adapter;
    /**
     * Created in onViewCreated; refreshData and the load-more callback use it, so they depend on
     * that having run.
     */
    private EndlessScrollListener scrollListener;
    private WhoViewedMeViewHolder binding;
    /**
     * Analytics source from the arguments or from setSource; when it is empty, the profile and
     * upgrade screens fall back to fixed names.
     */
    private String source;

    /**
     * A reference to a static method, so the registered callback holds no reference to this
     * fragment; it is registered during construction, as the result API requires.
     */
    private final ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            WhoViewedMeFragment::onMediaPicked
    );

    @Override
    protected String getSourceName() {
        return "viewed_me";
    }

    @Override
    public void handleIntent(Intent intent) {
        // Starts whatever intent the caller builds; onMediaPicked handles its result.
        pickerLauncher.launch(intent);
    }

    private static void onMediaPicked(ActivityResult result) {
        Intent data = result.getData();

        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            // Uses the application context because the static callback has no fragment to take a
            // context from.
            Context appContext = TwineApplication.getInstance().getApplicationContext();

            // A non-empty video path takes precedence; the photo branch runs only when no video
            // path is given.
            if (data.getStringExtra("video_path") != null && !"".equalsIgnoreCase(data.getStringExtra("video_path"))) {

                final String videoPath = data.getStringExtra("video_path");
                String videoPreview = data.getStringExtra("file_name");

                // Videos larger than 25 MB are rejected
                if (new File(Objects.requireNonNull(videoPath)).length() > 25 * 1024 * 1024) {
                    Toast.makeText(appContext, appContext.getString(R.string.global_maximum_file_size_is_mb, 25), Toast.LENGTH_LONG).show();
                } else {
                    FeedManager.getInstance().uploadVideo(appContext, videoPreview, videoPath);
                }

            } else if (data.getStringExtra("photo_path") != null && !"".equalsIgnoreCase(data.getStringExtra("photo_path"))) {

                final String photoPath = data.getStringExtra("photo_path");
                String photoPreview = data.getStringExtra("file_name");
                FeedManager.getInstance().compressAndUploadPhoto(appContext, photoPreview, photoPath);

            }
        }
    }

    private void showUsers(List<FeedUser> items) {
        // Null or empty lists are ignored, so an empty emission does not clear rows already shown.
        if (adapter != null && !CollectionUtils.isEmpty(items)) {
            adapter.setFeeds(items);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Returns the field, which stays null until onViewCreated assigns it.
        return adapter;
    }

    @Override
    public void onCardClick(FeedUser item, RecyclerView.ViewHolder holder) {
        if (item != null) {
            runWithActivity(activity -> openProfile(item, activity));
        }
    }

    private void openProfile(FeedUser user, FragmentActivity activity) {
        // Falls back to viewed_me_profile when no source was supplied.
        FeedProfileActivity.start(activity, user.getId(), !TextUtils.isEmpty(source) ? source : "viewed_me_profile");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout variant depends on isNotificationsBlocked; both variants must provide the
        // views read below.
        binding = new WhoViewedMeViewHolder(inflater, FeedManager.getInstance().isNotificationsBlocked() ?
                R.layout.fragment_viewed_me_auto_play : R.layout.fragment_viewed_me, container, false);

        if (getArguments() != null) {
            // Replaces any value set earlier through setSource whenever arguments exist.
            source = getArguments().getString(Analytics.SOURCE);
        }

        // Tints the upgrade banner with the primary colour at 20 percent alpha.
        binding.powerAccountView.setBackgroundColor(ColorUtils.withAlpha(ContextCompat.getColor(requireContext(), R.color.tw_primaryColor), 0.2f));
        final int itemSpacing = getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing);

        recyclerView = binding.viewerList;
        recyclerView.addItemDecoration(new SpacesItemDecoration(itemSpacing));

        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        // Delegates span sizing to the adapter, which decides how many of the spanCount columns
        // each position takes; the field is read at layout time, after onViewCreated has created
        // it.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        // Swipe-to-refresh reloads the feeds and resets paging.
        binding.swipeRefresh.setOnRefreshListener(this::refreshData);
        binding.powerAccountView.setOnClickListener(clickListener);
        binding.uploadButton.setOnClickListener(clickListener);

        return binding.rootView;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(ViewedMeViewModel.class);

        // LiveData dispatches only once the view lifecycle is started, so these observers first
        // run after the adapter below has been created.
        viewModel.getHasUnseenFeeds().observe(getViewLifecycleOwner(), this::onAccessChanged);
        viewModel.getRefreshing().observe(getViewLifecycleOwner(), this::onRefreshChanged);
        viewModel.getShowEmptyState().observe(getViewLifecycleOwner(), this::onAdapterStateChanged);
        viewModel.getEmptyEvent().observe(getViewLifecycleOwner(), this::onEndReached);
        viewModel.getUnlocking().observe(getViewLifecycleOwner(), this::toggleEmptyState);
        viewModel.getShowUpgradePrompt().observe(getViewLifecycleOwner(), this::onEmptyStateChanged);
        viewModel.getPowerOnly().observe(getViewLifecycleOwner(), this::updateAdapter);
        viewModel.isPowerAccount().observe(getViewLifecycleOwner(), this::setAppBarScrolling);
        viewModel.getFeedUsers().observe(getViewLifecycleOwner(), this::showUsers);

        // Starts the view model's data flow once every observer is attached.
        viewModel.startObserving();

        NativeAdManager.NativePlacement placement = NativeAdManager.NativePlacement.VIEWED_ME;
        int nativeAdCount = NativeAdManager.getPlacementCount(placement);
        String strPlacement = NativeAdManager.getPlacementName(placement);

        // The adapter receives the native ad count and placement name for the viewed-me placement,
        // plus this fragment for its callbacks.
        adapter = new FeedAdapter(nativeAdCount, strPlacement, this);

        scrollListener = new EndlessScrollListener(gridLayoutManager) {
            // Direction of the last scroll step, set in onScrolled and read when scrolling stops.
            private boolean scrollingDown;

            @Override
            public void onLoadMore(int skip, int totalItemsCount) {
                // Pages only while getHasSearchText is true; otherwise the loading flag is cleared
                // at once so the listener is not left waiting.
                if (viewModel.getHasSearchText()) {
                    viewModel.loadNextPage();
                } else {
                    scrollListener.setLoading(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checked when scrolling stops or settles. The upgrade screen opens only if all of
                // these hold: the last step was downward and the list can go no further,
                // power-only mode and the power account flag are both true, the user is neither
                // verified nor premium, and there is no search text.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (scrollingDown && !recyclerView.canScrollVertically(1) &&
                            Boolean.TRUE.equals(viewModel.getPowerOnly().getValue()) && Boolean.TRUE.equals(viewModel.isPowerAccount().getValue()) &&
                            !viewModel.isVerifiedUser() && !viewModel.isPremiumUser() && !viewModel.getHasSearchText()) {
                        openPowerAccount();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any upward or zero step clears the flag.
                scrollingDown = dy > 0;
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    private void refreshData() {
        if (viewModel != null) {
            viewModel.reloadFeeds();
        }

        // Resets paging state so load-more can fire again over the reloaded list.
        scrollListener.reset();
    }

    private final GuardedClickListener clickListener = new GuardedClickListener(300L) {
        @Override
        public void onValidClick(View v) {
            // A banner tap opens the upgrade screen; the upload button defers to the host
            // activity's checkUploadAndEdit and does nothing under any other host.
            if (v == binding.powerAccountView) {
                openPowerAccount();
            } else if (v == binding.uploadButton) {
                FragmentActivity activity = getActivity();

                if (activity instanceof BaseTwineActivity) {
                    ((BaseTwineActivity) activity).checkUploadAndEdit();
                }
            }
        }
    };

    private void onAccessChanged(Boolean hideBPlus) {
        // Null values are ignored; true loads the host's banner and false hides it.
        if (hideBPlus != null) {
            updateUpgradeUi(hideBPlus);
        }
    }

    private void onRefreshChanged(Boolean refreshing) {
        if (refreshing != null) {
            // Drives the swipe spinner and the skeleton together, so they switch at the same time.
            binding.swipeRefresh.setRefreshing(refreshing);
            setLoadingIndicator(refreshing);
        }
    }

    private void onAdapterStateChanged(Boolean loading) {
        if (loading != null) {
            setAdapterLoading(loading);
        }
    }

    private void onEndReached(Boolean reached) {
        // Uses the same gate as the scroll listener without the search-text test, and also needs a
        // list that exists and cannot scroll further down; a null or false event does nothing.
        if (reached != null && reached && Boolean.TRUE.equals(viewModel.getPowerOnly().getValue()) && Boolean.TRUE.equals(viewModel.isPowerAccount().getValue()) &&
                !viewModel.isVerifiedUser() && !viewModel.isPremiumUser() && recyclerView != null && !recyclerView.canScrollVertically(1)) {
            openPowerAccount();
        }
    }

    private void onEmptyStateChanged(Boolean empty) {
        if (empty != null) {
            setEmptyVisible(empty);
        }
    }

    /**
     * Fed by getUnlocking: true calls setActivityLoading(false), while false or null resets the adapter.
     */
    private void toggleEmptyState(Boolean empty) {
        if (empty != null && empty) {
            setActivityLoading(false);
        } else {
            resetAdapter();
        }
    }

    private void updateAdapter(Boolean hideBPlus) {
        if (hideBPlus != null) {
            // Access counts as granted for verified or premium users; the full rebind lets every
            // row pick up the new state.
            boolean access = viewModel.isVerifiedUser() || viewModel.isPremiumUser();
            adapter.setAccessState(hideBPlus, access);
            adapter.notifyDataSetChanged();
        }
    }

    private void setAppBarScrolling(Boolean isBPlus) {
        // Showing the banner also gives the list ScrollingViewBehavior so it lays out below the
        // app bar and scrolls with it; hiding removes that behavior.
        if (isBPlus) {
            binding.powerAccountView.setVisibility(View.VISIBLE);
            ((CoordinatorLayout.LayoutParams) binding.swipeRefresh.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior());
        } else {
            binding.powerAccountView.setVisibility(View.GONE);
            ((CoordinatorLayout.LayoutParams) binding.swipeRefresh.getLayoutParams()).setBehavior(null);
        }

        // Behavior changes take effect only on the next layout pass, hence the request.
        binding.swipeRefresh.requestLayout();
    }

    public static WhoViewedMeFragment newInstance(String value) {
        final Bundle args = new Bundle();
        // Stored under Analytics.SOURCE and read back in createContentView.
        args.putString(Analytics.SOURCE, value);
        WhoViewedMeFragment fragment = new WhoViewedMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openPowerAccount() {
        // Falls back to viewed_me when no source was supplied.
        startActivity(PowerAccountActivity.createIntent(requireActivity(), !TextUtils.isEmpty(source) ? source : "viewed_me"));
    }

    @Override
    public void onBlurredUserClick(FeedUser user) {
        // Users with access get the unlock dialog; everyone else is sent to the upgrade screen.
        if (viewModel.isVerifiedUser() || viewModel.isPremiumUser()) {
            showUnlockDialog(user);
        } else {
            openPowerAccount();
        }
    }

    public void reloadFeed() {
        if (viewModel != null) {
            viewModel.reloadFeeds();
        }
    }

    private void onPayWithCoins(FeedUser user, UnlockViewedMeConfirmDialogFragment dialog, View v) {
        // Wired to the dialog's cancel button in showUnlockDialog.
        unlockProfile(user.getId(), "coin");
        dialog.dismissAllowingStateLoss();
    }

    private void onUnlockWithAds(UnlockViewedMeConfirmDialogFragment dialog, FeedUser user, View v) {
        // isPaying gates ad unlocks; when it is false only a toast is shown.
        if (viewModel.isPaying()) {
            // A loaded rewarded video is preferred over an interstitial; with neither ready, the
            // user sees the initializing toast.
            if (AdManager.isRewardedLoaded()) {
                AdManager.showRewardedVideoPlacement(requireActivity(), new AppodealRewardedVideoCallbacks() {
                    @Override
                    public void onAdNotReady() {
                        Toast.makeText(requireContext(), getText(R.string.tw_reward_video_is_initializing), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDismissRequested() {
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onRewardedVideoClosed(boolean finished) {
                        // Closing the rewarded video early grants nothing; only a finished view
                        // unlocks.
                        if (finished) {
                            unlockProfile(user.getId(), "ads");
                        }
                    }
                }, "unlock_who_viewed_me");
            } else if (AdManager.isInterstitialLoaded()) {
                AdManager.showInterstitial(requireActivity(), new AppodealInterstitialCallbacks() {
                    @Override
                    public void onDismissRequested() {
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onInterstitialClosed() {
                        // Replaces the interstitial callbacks with an empty set before unlocking,
                        // so these handlers are not reused for a later interstitial.
                        Appodeal.setInterstitialCallbacks(new AppodealInterstitialCallbacks());
                        unlockProfile(user.getId(), "ads");
                    }
                });
            } else {
                Toast.makeText(requireContext(), getText(R.string.tw_reward_video_is_initializing), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(requireContext(), getString(R.string.tw_unlock_out_of_free), Toast.LENGTH_SHORT).show();
        }
    }

    private void unlockProfile(int userId, String type) {
        // Coin unlocks check the balance first: with 3 credits and a cost of 5 the offline dialog
        // is shown and no request is made, while an unknown balance lets the request go ahead.
        if ("coin".equalsIgnoreCase(type)) {
            viewModel.getCredits();

            if (viewModel.getCredits().getValue() != null && (Integer) viewModel.getCredits().getValue() < viewModel.getCreditCost()) {
                DialogUtils.showOfflineDialog(getActivity(), "unlock_who_viewed_me", null);
                return;
            }
        }

        // Observes only the next unlock result, then detaches itself
        viewModel.getUnlockResult().observe(getViewLifecycleOwner(), new Observer<Pair<Boolean, Throwable>>() {
            @Override
            public void onChanged(Pair<Boolean, Throwable> pair) {
                final Boolean integer = pair.getFirst();
                final Throwable throwable = pair.getSecond();

                // A true first value marks the user unlocked in the adapter; otherwise an HTTP
                // error body is parsed and shown in a support dialog unless its type is
                // under_maintenance. Other throwables get no message.
                if (integer != null && integer) {
                    adapter.markUnlocked(userId);
                } else if (throwable != null) {
                    if (throwable instanceof HttpException) {
                        Response response = ((HttpException) throwable).response();

                        if (response != null) {
                            ResponseBody errorBody = response.errorBody();
                            BaseError error = TwineApplication.getInstance().getRetrofitHelper().parseError(errorBody);

                            if (error != null && !"under_maintenance".equals(error.getErrorType())) {
                                DialogUtils.showSupportDialog(requireContext(), error.getErrorMessage(), null);
                            }
                        }
                    }
                }

                // Removing the observer after its first value keeps repeated unlocks from stacking
                // observers that would each handle later results.
                viewModel.getUnlockResult().removeObserver(this);
            }
        });

        // Issued after the observer is attached so the result of this request reaches it.
        viewModel.unlockViewedMe(userId, type);
    }

    private void updateUpgradeUi(boolean upgradeVisible) {
        FragmentActivity activity = getActivity();

        // Banner changes apply only when the fragment is hosted by WhoViewedMeActivity.
        if (activity instanceof WhoViewedMeActivity) {
            if (upgradeVisible) {
                ((BaseTwineActivity) activity).loadBanner();
            } else {
                ((BaseTwineActivity) activity).hideBanner();
            }
        }
    }

    private void setEmptyVisible(boolean visible) {
        if (visible) {
            // INVISIBLE keeps the list's space in the layout while the empty view shows; GONE
            // takes the empty view out of the layout entirely.
            binding.emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapterLoading(boolean visible) {
        if (adapter != null) {
            if (visible) {
                adapter.showLoadingMore();
            } else {
                adapter.hideLoadingMore();
            }
        }
    }

    private void setLoadingIndicator(boolean visible) {
        if (visible) {
            showSkeletonScreen();
        } else {
            resetAdapter();
        }
    }

    private void showUnlockDialog(FeedUser user) {
        // Starts caching ads before the dialog opens, so one may be loaded by the time the user
        // picks the ad option.
        AdManager.cacheAds(requireActivity());
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();

        // The credit cost is inserted into the localized template with US number formatting.
        final String unlockText = String.format(Locale.US, getString(R.string.tw_viewed_me_unlock_with), viewModel.getCreditCost());
        final boolean isBPlus = viewModel.isPremiumUser();

        UnlockViewedMeConfirmDialogFragment dialog = new UnlockViewedMeConfirmDialogFragment(getString(R.string.tw_plus_who_viewed_me),
                getString(R.string.tw_plus_who_viewed_me_description), unlockText, isBPlus);

        // Confirm unlocks with ads and cancel pays with coins.
        dialog.setConfirmClickListener(v -> onUnlockWithAds(dialog, user, v));
        dialog.setCancelClickListener(v -> onPayWithCoins(user, dialog, v));

        transaction.add(dialog, UnlockViewedMeConfirmDialogFragment.class.getSimpleName());
        // Allowing state loss avoids an exception when the activity has already saved its state,
        // at the cost of the dialog possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void setSource(String source) {
        // createContentView replaces this with the argument value when arguments exist, so a value
        // set before the view is created can be overwritten.
        this.source = source;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
