/*
 * Shows a list of fans as a grid feed in which locked entries can be opened by spending coins on a
 * rule, by watching an ad, or through the power account screen. createContentView inflates the
 * layout, builds the grid and registers the click targets. onViewCreated then creates a
 * FansViewModel, subscribes to its LiveData, and builds the adapter, pull-to-refresh and an
 * end-of-list scroll listener. After that, the observers drive most visible changes, and user
 * actions (rule taps, unlock dialog buttons, refresh, reaching the list end) call back into the
 * view model. The adapter, binding and view model are fields shared by all of these callbacks, so
 * they are only usable once both creation methods have run.
 */
package app.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.mingle.twine.activities.coin.GetCoinsActivity;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.feedusers.MyFansActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.SpendCreditRule;
import com.mingle.twine.models.response.BaseError;

import app.feed2.AbstractFeedFragment;

import app.dialog.PlusUnlockSuccessDialogFragment;
import app.dialog.UnlockFanConfirmDialogFragment;

import androidx.activity.result.contract.ActivityResultContracts;

import app.countdown.EmailValidator;
import app.countdown.DialogUtils;
import app.countdown.FeedManager;
import app.countdown.GuardedClickListener;
import com.mingle.global.utils.ThemeUtil;

import ads.AdManager;
import ads.NativeAdManager;

import app.chat.EndlessScrollListener;
import app.chat.FeedAdapter;

import app.viewholder.FansListViewHolder;

import databinding.SpendRuleBinding;

import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks;
import com.mingle.twine.utils.ads.callbacks.AppodealRewardedVideoCallbacks;

import colors.ColorUtils;

import com.mingle.global.utils.PixelUtil;

import com.mingle.twine.views.recyclerview.SpacesItemDecoration;

import kotlin.Pair;

import okhttp3.ResponseBody;

import viewmodels.FansViewModel;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.HttpException;
import retrofit2.Response;

public class MyFansFragment extends AbstractFeedFragment {

    private String screenName;
    private FansViewModel viewModel;
    private FansListViewHolder binding;

    private EndlessScrollListener scrollListener;
    private FeedAdapter adapter;
    private long lastClickTime = 0;

    /**
     * Registered at construction time because activity result launchers must be registered before
     * the fragment is created. handleIntent launches through it, and results go to the static
     * handleMediaResult.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), MyFansFragment::handleMediaResult);

    /**
     * Returns the binding's root view. The recycler, grid manager and click listeners are set up
     * here, but the adapter is only assigned later in onViewCreated.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks one of two layouts from a flag held by the FeedManager singleton. Both layouts
        // must provide every view the binding reads below.
        int layoutId = FeedManager.getInstance().isNotificationsBlocked()
                ? R.layout.fragment_my_fans_auto_play
                : R.layout.fragment_my_fans;
        binding = new FansListViewHolder(inflater, layoutId, container, false);

        // The screen name is optional; when it stays null, onCardClick and openPowerAccount fall
        // back to fixed source names.
        if (getArguments() != null) {
            screenName = getArguments().getString("FLURRY_TRACKING_SCREEN_NAME");
        }
        // Tints the power account banner with the primary colour at 0.2 alpha.
        binding.powerAccountView.setBackgroundColor(ColorUtils.withAlpha(ContextCompat.getColor(requireContext(), R.color.tw_primaryColor), 0.2f));

        recyclerView = binding.fansList;
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing)));

        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        // The span lookup reads the adapter field lazily. It only runs during layout, which
        // happens after onViewCreated has assigned the adapter, so per-item widths such as
        // full-width rows come from the adapter.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        final Typeface customTypeface = Typeface.DEFAULT_BOLD;
        final String highlightTerm = getString(R.string.tw_plus_power_account);
        // The highlight term is inserted into the format string and then made bold by
        // applyBoldSpan, so only that term stands out in the description.
        final String description = String.format(Locale.US, getString(R.string.tw_plus_power_account_unlock_fan), highlightTerm);
        if (customTypeface != null) {
            SpannableStringBuilder builder = EmailValidator.applyBoldSpan(description, customTypeface, highlightTerm);
            binding.powerAccountDescText.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            binding.powerAccountDescText.setText(description);
        }

        // All five views share one guarded listener, which tells them apart by view identity in
        // onValidClick.
        binding.getCoinsText.setOnClickListener(clickListener);
        binding.uploadButton.setOnClickListener(clickListener);
        binding.powerAccountLayout.setOnClickListener(clickListener);
        binding.powerAccountView.setOnClickListener(clickListener);
        binding.closeButton.setOnClickListener(clickListener);

        return binding.rootView;
    }

    /**
     * Observers are registered on the view lifecycle owner. LiveData only delivers to them once
     * that owner is started, which is after this method has created the adapter. Several handler
     * names do not match the stream they observe, so follow the method reference rather than the
     * name.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the view model and its state survive a view recreation while
        // the fragment itself remains.
        viewModel = new ViewModelProvider(this).get(FansViewModel.class);
        viewModel.getSpendRuleEvent().observe(getViewLifecycleOwner(), this::onRulesUpdated);
        viewModel.getIsLoadingFans().observe(getViewLifecycleOwner(), this::onRefreshingChanged);
        viewModel.getIsRefreshing().observe(getViewLifecycleOwner(), this::onListReady);
        viewModel.getEmptyStateEvent().observe(getViewLifecycleOwner(), this::onEndReachedCheck);
        viewModel.getIsPowerAccount().observe(getViewLifecycleOwner(), this::onActivityLoadingChanged);
        viewModel.getIsUnlocking().observe(getViewLifecycleOwner(), this::onPageLoadingChanged);
        viewModel.getInsufficientCreditsEvent().observe(getViewLifecycleOwner(), this::onUnlockFansEvent);
        viewModel.getIsFanListEmpty().observe(getViewLifecycleOwner(), this::onEmptyStateChanged);
        viewModel.getIsFanListRestricted().observe(getViewLifecycleOwner(), this::onPremiumChanged);
        viewModel.getShowMatchButton().observe(getViewLifecycleOwner(), this::setAppBarScrolling);
        viewModel.getUnlockErrorMessage().observe(getViewLifecycleOwner(), this::showNoticeDialog);
        // updateFans ignores null or empty lists, so an empty result never clears what the adapter
        // already shows.
        viewModel.getFanFeeds().observe(getViewLifecycleOwner(), this::updateFans);
        // Starts loading before the adapter exists. Results are held in LiveData and delivered
        // once observers become active.
        viewModel.refresh();

        final NativeAdManager.NativePlacement placement = NativeAdManager.NativePlacement.MY_FAN;
        final int numberOfFeedToShowAd = NativeAdManager.getPlacementCount(placement);
        final String adsPlacement = NativeAdManager.getPlacementName(placement);
        // The ad interval and placement name come from the MY_FAN native placement. The adapter
        // uses them to mix native ads into the feed.
        adapter = new FeedAdapter(numberOfFeedToShowAd, adsPlacement, this);

        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
        // The listener is stored in scrollListener so onRefresh can reset its paging state and
        // onLoadMore can clear its loading flag.
        recyclerView.addOnScrollListener(scrollListener = new EndlessScrollListener(gridLayoutManager) {
            // Records whether the last scroll step moved downward. A scroll that ends at the
            // bottom but moved up does not trigger the locked-list prompt.
            private boolean scrolledDown;

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Real paging only happens while a search key is set. Otherwise the loading flag
                // is cleared at once, so later scrolls can fire onLoadMore again instead of
                // staying stuck in a loading state.
                if (viewModel.hasSearchKey()) {
                    viewModel.searchFans();
                } else {
                    scrollListener.setLoading(false);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // canScrollVertically(1) is false once the list cannot move further down,
                    // meaning the user has reached the end.
                    if (scrolledDown && !recyclerView.canScrollVertically(1)) {
                        // These are the same four conditions as in onEndReachedCheck: the list is
                        // restricted, the second flag is true, the fan feature is absent, and no
                        // search is active. Only then does reaching the end offer an unlock.
                        if (Boolean.TRUE.equals(viewModel.getIsFanListRestricted().getValue())
                                && Boolean.TRUE.equals(viewModel.getShowMatchButton().getValue())
                                && !viewModel.hasFanFeature()
                                && !viewModel.hasSearchKey()) {
                            loadMoreFans();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });

        ThemeUtil.setBackground(getContext(), binding.upgradeLayout, R.drawable.tw_blur_bg);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    protected String getSourceName() {
        return "fans";
    }

    /**
     * A true value locks the adapter's items and passes hasFanFeature along. A false value unlocks
     * every item and also slides the reward panel away.
     */
    private void onPremiumChanged(Boolean isLocked) {
        if (isLocked == null) {
            return;
        }
        if (isLocked) {
            adapter.setAccessState(true, viewModel.hasFanFeature());
            adapter.notifyDataSetChanged();
        } else {
            adapter.setAccessState(false, false);
            adapter.notifyDataSetChanged();
            toggleRewardPanel(false);
        }
    }

    /**
     * Called with the unlock-in-progress flag. A null value is ignored, and false dismisses the
     * progress indicator.
     */
    private void onPageLoadingChanged(Boolean isLoading) {
        if (isLoading == null) {
            return;
        }
        if (isLoading) {
            setActivityLoading(false);
        } else {
            dismissProgress();
        }
    }

    /**
     * Only a true event opens the dialog; null and false are both ignored.
     */
    private void onUnlockFansEvent(Boolean isEvent) {
        if (isEvent == null || !isEvent) {
            return;
        }
        DialogUtils.showOfflineDialog(getActivity(), "unlock_fans", null);
    }

    /**
     * Static because it is bound as a method reference in a field initializer. For that reason it
     * uses the application context rather than the fragment's.
     */
    private static void handleMediaResult(final ActivityResult result) {
        final Intent intent = result.getData();
        final int resultCode = result.getResultCode();
        // Cancelled picks or picks without data do nothing.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Context context = TwineApplication.getInstance().getApplicationContext();
            // A video path takes priority. The photo branch is only checked when no non-empty
            // video path is present.
            if (intent.getStringExtra("video_path") != null && !"".equalsIgnoreCase(intent.getStringExtra("video_path"))) {
                final String videoPath = intent.getStringExtra("video_path");
                final String videoName = intent.getStringExtra("file_name");
                // 26214400 bytes is 25 × 1024 × 1024. The check uses a strict greater-than, so a
                // file of exactly that size is still uploaded.
                final File videoFile = new File(Objects.requireNonNull(videoPath));

                // 25 MB upload limit
                if (videoFile.length() > 26214400L) {
                    final String fileSizeExceeded = context.getString(R.string.global_maximum_file_size_is_mb, 25);
                    Toast.makeText(context, fileSizeExceeded, Toast.LENGTH_LONG).show();
                } else {
                    FeedManager.getInstance().uploadVideo(context, videoName, videoPath);
                }

            } else if (intent.getStringExtra("photo_path") != null &&
                    !"".equalsIgnoreCase(intent.getStringExtra("photo_path"))) {
                // Photos have no size check here; they are passed on to be compressed before
                // upload.
                final String photoPath = intent.getStringExtra("photo_path");
                final String photoName = intent.getStringExtra("file_name");
                FeedManager.getInstance().compressAndUploadPhoto(context, photoName, photoPath);
            }
        }
    }

    private void onEmptyStateChanged(Boolean isEmpty) {
        if (isEmpty == null) {
            return;
        }
        setEmptyViewVisible(isEmpty);
    }

    /**
     * The empty view and the list are always shown in opposite states, so exactly one of them is
     * visible.
     */
    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any intent given here is started for a result, and the result is handled by
     * handleMediaResult.
     */
    @Override
    public void handleIntent(Intent intent) {
        activityResultLauncher.launch(intent);
    }

    /**
     * Called with the flag from getShowMatchButton. When true, it shows the power account banner
     * and attaches ScrollingViewBehavior so the refresh layout sits below the app bar and scrolls
     * with it. When false, it hides the banner and removes the behavior.
     */
    private void setAppBarScrolling(Boolean enableScroll) {
        if (enableScroll) {
            binding.powerAccountView.setVisibility(View.VISIBLE);
            ((CoordinatorLayout.LayoutParams) binding.swipeRefresh.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior());
        } else {
            binding.powerAccountView.setVisibility(View.GONE);
            ((CoordinatorLayout.LayoutParams) binding.swipeRefresh.getLayoutParams()).setBehavior(null);
        }
        // The layout change is requested explicitly so that the behavior change takes effect right
        // away.
        binding.swipeRefresh.requestLayout();
    }

    /**
     * The raw Pair holds the message as its first element, which is cast to String. A null or
     * empty message shows nothing.
     */
    private void showNoticeDialog(Pair error) {
        final String errorMsg = (String) error.getFirst();
        if (!TextUtils.isEmpty(errorMsg)) {
            // When the list is already at its end, another search page is requested before the
            // dialog opens.
            if (recyclerView != null && !recyclerView.canScrollVertically(1)) {
                viewModel.searchFans();
            }

            final String powerAccountTitle = getString(R.string.tw_my_fans);
            PlusUnlockSuccessDialogFragment.newInstance(R.drawable.tw_my_fans_unlock, powerAccountTitle, errorMsg)
                    .show(getChildFragmentManager(), PlusUnlockSuccessDialogFragment.class.getName());
        }
    }

    /**
     * A null user is ignored. Without a screen name, the profile is opened with "fans_profile" as
     * its source.
     */
    @Override
    public void onCardClick(FeedUser user, RecyclerView.ViewHolder viewHolder) {
        if (user != null) {
            runWithActivity(activity -> {
                FeedProfileActivity.start(activity, user.getUserId(),
                        TextUtils.isEmpty(screenName) ? "fans_profile" : screenName);
            });
        }
    }

    /**
     * With the fan feature, a locked user gets the unlock dialog for that one user. Without it,
     * the same unlock prompt as reaching the end of the list is shown.
     */
    @Override
    public void onBlurredUserClick(FeedUser user) {
        if (viewModel.hasFanFeature()) {
            showUnlockDialog(user);
        } else {
            loadMoreFans();
        }
    }

    /**
     * A one-shot listener used when the loading footer is requested before the list has any
     * children.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Waits until the list has a real measured size. Earlier layout passes leave the
            // listener in place.
            if (v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 0) {
                if (viewModel != null) {
                    // Removes itself first, so the loading footer is added at most once per
                    // registration.
                    binding.fansList.removeOnLayoutChangeListener(this);
                    // The refreshing value is re-read at this point, because it may have turned
                    // false while the list was waiting for layout.
                    if (Boolean.TRUE.equals(viewModel.getIsRefreshing().getValue())) {
                        setFanListAttached(true);
                    }
                }
            }
        }
    };

    /**
     * Shows or hides the adapter's loading-more footer. Does nothing until the adapter exists.
     */
    private void setFanListAttached(boolean visible) {
        if (adapter != null) {
            // Always removes a pending layout listener first, so repeated calls never stack
            // listeners. A false call also cancels a pending footer.
            binding.fansList.removeOnLayoutChangeListener(layoutChangeListener);
            if (visible) {
                if (!adapter.isLoading()) {
                    // With no children yet, the footer is deferred until the list has laid out;
                    // see layoutChangeListener.
                    if (binding.fansList.getChildCount() > 0) {
                        adapter.showLoadingMore();
                    } else {
                        binding.fansList.addOnLayoutChangeListener(layoutChangeListener);
                    }
                }
            } else {
                adapter.hideLoadingMore();
            }
        }
    }

    /**
     * Bound to getIsRefreshing. True requests the loading-more footer and false removes it.
     */
    private void onListReady(Boolean listReady) {
        if (listReady != null) {
            setFanListAttached(listReady);
        }
    }

    /**
     * Bound to getIsPowerAccount. The value is passed to updateBanner, which loads or hides the
     * host activity's banner.
     */
    private void onActivityLoadingChanged(Boolean isLoading) {
        if (isLoading != null) {
            updateBanner(isLoading);
        }
    }

    /**
     * Only a true event rebuilds the rule rows; populateSpendRules itself ignores an empty rule
     * list.
     */
    private void onRulesUpdated(Boolean hasRules) {
        if (hasRules != null && hasRules) {
            populateSpendRules();
        }
    }

    /**
     * Bound to getIsLoadingFans. It drives both the pull-to-refresh spinner and the choice between
     * the skeleton screen and resetting the adapter.
     */
    private void onRefreshingChanged(Boolean isRefreshing) {
        if (isRefreshing != null) {
            binding.swipeRefresh.setRefreshing(isRefreshing);
            setLoadingState(isRefreshing);
        }
    }

    /**
     * One listener is shared by every clickable view in createContentView and tells them apart by
     * view identity. The 300 ms value is passed to GuardedClickListener.
     */
    private final GuardedClickListener clickListener = new GuardedClickListener(300L) {
        @Override
        public void onValidClick(View v) {
            if (v == binding.getCoinsText) {
                android.content.Intent intent = GetCoinsActivity.createIntent(getActivity(), "unlock_fans_popup");
                startActivity(intent);
            } else if (v == binding.powerAccountLayout) {
                // Opens the power account screen and records the "pa" choice with the view model.
                runWithActivity(activity -> {
                    openPowerAccount(activity);
                    viewModel.showSpendRule(null, "pa");
                });
            } else if (v == binding.uploadButton) {
                // The upload flow only starts when the host activity is a BaseTwineActivity;
                // otherwise the click does nothing.
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseTwineActivity) {
                    ((BaseTwineActivity) activity).checkUploadAndEdit();
                }
            } else if (v == binding.powerAccountView) {
                // The banner opens the power account screen without recording a spend rule choice,
                // unlike powerAccountLayout above.
                openPowerAccount(requireActivity());
            } else if (v == binding.closeButton) {
                // Records "none" as the choice and then slides the reward panel away.
                viewModel.showSpendRule(null, "none");
                toggleRewardPanel(false);
            }
        }
    };

    /**
     * While loading, placeholder cells are shown; once loading ends, the adapter is reset to real
     * content.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            showSkeletonScreen();
        } else {
            resetAdapter();
        }
    }

    /**
     * Rebuilds the coin rule rows from scratch. All old rows are removed first so that repeated
     * calls do not duplicate them. An empty or null rule list leaves the existing rows untouched.
     */
    private void populateSpendRules() {
        final List<SpendCreditRule> spendRules = viewModel.spendRules();
        if (!CollectionUtils.isEmpty(spendRules)) {

            binding.coinsLayout.removeAllViews();
            final DiscountReward discountDetail = viewModel.getDiscountReward();

            final int rowWidth = (int) (getResources().getDimension(R.dimen.tw_get_coin_row_width));
            final int rowHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            final int bottomMargin = (int) (getResources().getDimension(R.dimen.tw_dimen_margin_small));
            for (SpendCreditRule rule : spendRules) {
                // The same discount applies to every row. It is 0 when there is no discount
                // reward, which makes createRuleView show only the plain price.
                final int percent = discountDetail != null ? discountDetail.getDiscountPercent() : 0;
                final View replyRuleView = createRuleView(rule, percent, rowWidth, rowHeight, bottomMargin);
                binding.coinsLayout.addView(replyRuleView);
            }
        }
    }

    /**
     * Slides the reward panel vertically by its own height over 400 ms. Showing animates it to
     * translation 0; hiding animates it down by its height and then sets it to GONE.
     */
    private void animateRewardPanel(boolean show) {
        final ViewPropertyAnimator animator = binding.upgradeLayout.animate();
        if (show) {
            binding.upgradeLayout.setVisibility(View.VISIBLE);

            // A panel resting at 0 is first moved below its own height, so that it slides up into
            // view. A panel caught partway through a hide continues from where it is.
            if (binding.upgradeLayout.getTranslationY() == 0) {
                binding.upgradeLayout.setTranslationY(binding.upgradeLayout.getHeight());
            }
            // The show path sets no listener of its own.
            animator.translationY(0)
                    .setDuration(400L)
                    .start();
        } else {
            animator.translationY(binding.upgradeLayout.getHeight())
                    .setDuration(400L);
            // View.animate() returns the same animator for the view each time, so the listener
            // clears itself on end or cancel. Otherwise it would also fire after a later show
            // animation and hide the panel again.
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    binding.upgradeLayout.setVisibility(View.GONE);
                    animator.setListener(null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.upgradeLayout.setVisibility(View.GONE);
                    animator.setListener(null);
                }
            }).start();
        }
    }

    /**
     * Before showing, the rule rows are filled in only when rules exist and the container is still
     * empty. This avoids a rebuild each time the panel opens.
     */
    private void toggleRewardPanel(boolean show) {
        if (show) {
            // populate the rules if no rules in container
            if (!EmailValidator.isEmptyList(viewModel.spendRules())
                    && binding.coinsLayout.getChildCount() == 0) {
                populateSpendRules();
            }
            animateRewardPanel(true);
        } else {
            animateRewardPanel(false);
        }
    }

    /**
     * Builds one clickable row for a rule, with its duration label and price, sized to the given
     * width and height and with a bottom margin. The local binding here shadows the fragment's
     * binding field.
     */
    private View createRuleView(SpendCreditRule rule, int discountPercent, int width, int height, int bottomMargin) {
        final SpendRuleBinding binding = SpendRuleBinding.inflate(LayoutInflater.from(getContext()), null, false);

        final String RTR = formatDuration(rule);
        binding.durationText.setText(RTR);
        // With a discount, the original price is struck through in grey, the discounted price is
        // shown next to it, and the row is made wider (70 dp instead of 40 dp) to fit both prices.
        if (discountPercent != 0) {
            final SpannableString spannableString = new SpannableString(String.valueOf(rule.getCredits()));
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.originalPriceText.setTextColor(ContextCompat.getColor(binding.originalPriceText.getContext(), R.color.tw_line_gray_color));
            binding.originalPriceText.setText(spannableString);

            // The discount is rounded up in the customer's disfavour. For example, 150 credits at
            // 15 percent gives 150 − 22.5 = 127.5, which becomes 128.
            final int discountedPrice = (int) Math.ceil(rule.getCredits() - (rule.getCredits() * discountPercent) / 100f);
            binding.discountedPriceText.setText(String.valueOf(discountedPrice));
            binding.discountedPriceText.setVisibility(View.VISIBLE);
            binding.container.setMinimumWidth(PixelUtil.dpToPx(binding.container.getContext(), 70));

        } else {
            binding.originalPriceText.setText(String.valueOf(rule.getCredits()));
            binding.container.setMinimumWidth(PixelUtil.dpToPx(binding.container.getContext(), 40));
        }

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(0, 0, 0, bottomMargin);
        binding.getRoot().setLayoutParams(params);
        binding.getRoot().setClickable(true);
        // The click captures the formatted duration, so the purchase call receives the same text
        // the row displays.
        binding.getRoot().setOnClickListener(view -> onRuleClicked(rule, RTR, view));
        return binding.getRoot();
    }

    private void onRuleClicked(SpendCreditRule rule, String duration, View v) {
        viewModel.purchaseFanUnlock(rule, duration);
    }

    /**
     * Maps a rule's day count to a label. A value of 1 day or less is shown as 24 hours, values
     * under 7 as days, under 30 as whole weeks, and under 365 as whole months. For example, 10
     * days gives 1 week and 45 days gives 1 month, because of integer division.
     */
    private String formatDuration(SpendCreditRule rule) {
        String RTR = "";
        if (rule.getDays() <= 1) {
            RTR = String.format(Locale.US, getString(R.string.tw_duration_hour), 24, "s");
        } else if (rule.getDays() < 7) {
            RTR = String.format(Locale.US, getString(R.string.tw_duration_day), rule.getDays(), rule.getDays() == 1 ? "" : "s");
        } else if (rule.getDays() < 30) {
            // Integer division truncates, so 13 days is still shown as 1 week.
            final int numberOfWeeks = rule.getDays() / 7;
            RTR = String.format(Locale.US, getString(R.string.tw_duration_week), numberOfWeeks, numberOfWeeks == 1 ? "" : "s");
        } else if (rule.getDays() < 365) {
            final int numberOfMonths = rule.getDays() / 30;
            RTR = String.format(Locale.US, getString(R.string.tw_duration_month), numberOfMonths, numberOfMonths == 1 ? "" : "s");
        }
        return RTR;
    }

    /**
     * Public hooks called from outside the fragment. Both do nothing before onViewCreated has
     * created the view model.
     */
    public void pauseLoading() {
        if (viewModel != null) {
            viewModel.ensureFansLoaded();
            viewModel.refreshFanCountIfNeeded();
        }
    }

    public void resumeLoading() {
        if (viewModel != null) {
            viewModel.refreshFanCountIfNeeded();
        }
    }

    /**
     * Handles the unlock dialog's confirm button. The ad route is only offered when isPremium is
     * true; otherwise a toast says no free unlocks remain.
     */
    private void onUnlockRewardClicked(UnlockFanConfirmDialogFragment dialogFragment, FeedUser feedUser, View v) {
        if (viewModel.isPremium()) {
            // show a rewarded video if loaded, otherwise fall back to an interstitial
            if (AdManager.isRewardedLoaded()) {
                // A rewarded video is preferred. The fan is unlocked only if the video was watched
                // to the end, while the dialog is dismissed as soon as the ad asks for it.
                AdManager.showRewardedVideoPlacement(requireActivity(), new AppodealRewardedVideoCallbacks() {
                    @Override
                    public void onDismissRequested() {
                        dialogFragment.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onRewardedVideoClosed(boolean finished) {
                        if (finished) {
                            unlockFan(feedUser.getUserId());
                        }
                    }

                    @Override
                    public void onAdNotReady() {
                        Toast.makeText(MyFansFragment.this.requireContext(), getText(R.string.tw_reward_video_is_initializing), Toast.LENGTH_SHORT).show();
                    }
                }, "unlock_fan");
            } else if (AdManager.isInterstitialLoaded()) {
                // An interstitial is the fallback. It unlocks when the ad is closed, whether or
                // not it was watched fully.
                AdManager.showInterstitial(requireActivity(), new AppodealInterstitialCallbacks() {
                    @Override
                    public void onDismissRequested() {
                        dialogFragment.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onInterstitialClosed() {
                        // Replaces the library's interstitial callbacks with a fresh empty
                        // instance, so this handler does not fire again for later interstitials.
                        Appodeal.setInterstitialCallbacks(new AppodealInterstitialCallbacks());
                        unlockFan(feedUser.getUserId());
                    }
                });
            } else {
                // Neither ad type is loaded yet, so the user is asked to retry. The dialog stays
                // open.
                Toast.makeText(requireContext(), getText(R.string.tw_reward_video_is_initializing), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(requireContext(), getString(R.string.tw_unlock_out_of_free), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the dialog's cancel button: opens the power account screen, then closes the dialog.
     */
    private void onPowerAccountClicked(UnlockFanConfirmDialogFragment dialogFragment, View v) {
        openPowerAccount(requireActivity());
        dialogFragment.dismissAllowingStateLoss();
    }

    /**
     * Bound to getEmptyStateEvent. On a true event, it applies the same four conditions as the
     * scroll listener and also requires the list to be at its end before prompting.
     */
    private void onEndReachedCheck(Boolean end) {
        if (end != null && end) {
            if (Boolean.TRUE.equals(viewModel.getIsFanListRestricted().getValue())
                    && Boolean.TRUE.equals(viewModel.getShowMatchButton().getValue())
                    && !viewModel.hasFanFeature()
                    && !viewModel.hasSearchKey()) {
                if (recyclerView != null && !recyclerView.canScrollVertically(+1)) {
                    loadMoreFans();
                }
            }
        }
    }

    /**
     * Starts caching ads first, so that they have a chance to be ready before the user presses
     * confirm. The dialog is added through the activity's fragment manager.
     */
    private void showUnlockDialog(FeedUser feedUser) {
        AdManager.cacheAds(requireActivity());
        final FragmentTransaction dialogTransition = requireActivity().getSupportFragmentManager().beginTransaction();
        final UnlockFanConfirmDialogFragment alertDialogFragment = new UnlockFanConfirmDialogFragment(
                getString(R.string.tw_my_fans_want_to_know),
                getString(R.string.tw_my_fans_want_to_know_description));
        // Both buttons capture the dialog and the user, so each handler knows which fan to unlock
        // and which dialog to close.
        alertDialogFragment.setConfirmListener(v -> onUnlockRewardClicked(alertDialogFragment, feedUser, v));
        alertDialogFragment.setCancelListener(v -> onPowerAccountClicked(alertDialogFragment, v));
        dialogTransition.add(alertDialogFragment, UnlockFanConfirmDialogFragment.class.getSimpleName());
        // Committing while allowing state loss lets the dialog be shown even after the state is
        // saved, at the cost of losing it if the activity is recreated.
        dialogTransition.commitAllowingStateLoss();
    }

    /**
     * The list is raw-typed and passed straight to the adapter. Null or empty lists are skipped.
     */
    private void updateFans(List newFans) {
        if (adapter != null && !CollectionUtils.isEmpty(newFans)) {
            adapter.setFeeds(newFans);
        }
    }

    /**
     * Loads the fans again and resets the paging state, so that endless scrolling starts from the
     * first page.
     */
    private void onRefresh() {
        viewModel.loadFans(true);
        scrollListener.reset();
    }

    /**
     * Shows the reward panel with coin rules when the unlock feature is available; otherwise it
     * opens the power account screen. lastClickTime starts at 0, so the first call always passes,
     * and calls within 800 ms of the last accepted one are ignored.
     */
    private void loadMoreFans() {
        // debounce repeated triggers within 800 ms
        if (System.currentTimeMillis() - lastClickTime > 800) {
            lastClickTime = System.currentTimeMillis();
            if (viewModel.hasFanUnlockFeature()) {
                toggleRewardPanel(true);
                // The power account option is made visible alongside the rule list inside the
                // panel.
                binding.powerAccountLayout.setVisibility(View.VISIBLE);
            } else {
                runWithActivity(this::openPowerAccountAndUnlock);
            }
        }
    }

    /**
     * Used as a method reference for runWithActivity; it matches the power account click path.
     */
    private void openPowerAccountAndUnlock(FragmentActivity activity) {
        openPowerAccount(activity);
        viewModel.showSpendRule(null, "pa");
    }

    /**
     * Only acts when the host is MyFansActivity; inside any other activity the flag is ignored.
     */
    private void updateBanner(boolean isLoading) {
        final FragmentActivity activity = getActivity();
        if (activity instanceof MyFansActivity) {
            if (isLoading) {
                ((BaseTwineActivity) activity).loadBanner();
            } else {
                ((BaseTwineActivity) activity).hideBanner();
            }
        }
    }

    /**
     * Stores the screen name under the argument key that createContentView reads back.
     */
    public static MyFansFragment newInstance(final String screen_name) {
        final Bundle args = new Bundle();
        args.putString("FLURRY_TRACKING_SCREEN_NAME", screen_name);
        final MyFansFragment fragment = new MyFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the screen name as the source, or "fans" when none was given.
     */
    private void openPowerAccount(Activity activity) {
        final android.content.Intent powerAccount = PowerAccountActivity
                .createIntent(activity, TextUtils.isEmpty(screenName) ? "fans" : screenName);
        startActivity(powerAccount);
    }

    /**
     * Unlocks one fan and reports the result. The observer is registered before the request is
     * sent so that the result is not missed. It removes itself after its first callback, so each
     * call handles only one result.
     */
    private void unlockFan(int feedUserId) {
        viewModel.getUnlockResult().observe(getViewLifecycleOwner(), new Observer<Pair<Boolean, Throwable>>() {
            @Override
            public void onChanged(Pair<Boolean, Throwable> resultPair) {
                // The pair holds success first and any error second. A true success marks that
                // user unlocked in the adapter.
                final Boolean unlocked = resultPair.getFirst();
                final Throwable error = resultPair.getSecond();
                if (unlocked != null && unlocked) {
                    adapter.markUnlocked(feedUserId);
                } else if (error != null) {
                    // Only HTTP errors with a response body that parses are shown. Other failures
                    // close silently.
                    if (error instanceof HttpException) {
                        final Response<?> response = ((HttpException) error).response();
                        if (response != null) {
                            final ResponseBody errorBody = response.errorBody();
                            final BaseError baseError = TwineApplication.getInstance().getRetrofitHelper().parseError(errorBody);
                            if (baseError != null) {
                                // Maintenance errors produce no dialog here; every other parsed
                                // error shows its message in a support dialog.
                                if (!"under_maintenance".equals(baseError.getErrorType())) {
                                    DialogUtils.showSupportDialog(requireContext(), baseError.getErrorMessage(), null);
                                }
                            }
                        }
                    }
                }
                // clean up once callback received
                viewModel.getUnlockResult().removeObserver(this);
            }
        });
        // Sent only after the observer is in place.
        viewModel.unlockFan(feedUserId);
    }
}
