/*
 * Runs the paid-membership purchase screen: an auto-scrolling feature pager, an optional sale
 * theme with a countdown, a row of package cards, and a panel for users who already own the
 * membership. initContentView creates the BillingManager, and nothing is loaded until its setup callback
 * arrives. loadPackages then resolves a country code, fetches that country's CreditProducts from
 * the server, and queries Google Play subscription and then in-app details for their ids. The
 * cards are built from both. productDetailsMap and creditProducts are the shared state filled by
 * that chain and read by checkout, local saving and tracking. Purchase results return through
 * onPurchasesUpdated and are matched against the hashed user id before a server verification job
 * is scheduled.
 */
package com.mingle.twine.activities.poweraccount;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.bumptech.glide.RequestManager;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.GlideUtil;
import datetime.DateUtils2;
import app.countdown.FeedManager;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.settings.TermConditionsActivity;
import billing.BillingManager;
import com.mingle.twine.billing.PriceUtil;
import com.mingle.twine.databinding.ActivityPowerAccountBinding;
import com.mingle.twine.databinding.LayoutPowerAccountPackageBinding;
import app.dialog.TopSheetDialogFragment;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.models.SaleEventCampaign;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.DiscountRewardEvent;
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.net.jobs.IapProcessJob;
import app.user.ApiService;
import app.countdown.ThrottledClickListener;
import com.mingle.twine.utils.PowerAccountUtil;
import app.countdown.CountDownHelper;
import com.mingle.twine.utils.TwineDialogHelper;
import com.mingle.twine.utils.TwineUtils;
import com.mingle.twine.utils.scheduler.SchedulerUtils;
import analytics.Analytics;
import com.mingle.twine.views.adapters.PowerAccountPagerAdapter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.plaidapp.util.ColorUtils;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Receives BillingManager's setup, purchase and consume callbacks through BillingManager.Listener,
 * and moves each one onto the UI thread with runOnUiThread before touching views or shared state.
 */
public class PowerAccountActivity extends BaseTwineActivity implements BillingManager.Listener {

    /**
     * Assigned in initContentView; refreshMembershipUi and autoScrollToNextPage check it for null
     * because they can be reached from events and handler posts.
     */
    private ActivityPowerAccountBinding binding;
    private BillingManager billingManager;
    /**
     * Set only by handleBillingReady; until then purchaseProduct ignores every checkout request.
     */
    private boolean billingReady;
    /**
     * Maps a product id to its Play ProductDetails. It is cleared at the start of every
     * loadPackages and refilled by onSubsQueried and onProductDetailsLoaded. A CreditProduct gets
     * a card, a verification or a tracking event only when its id is present here.
     */
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * Holds the deduplicated products of the latest country fetch, filled in collectProductIds.
     * buildPackageWrappers sorts this same list in place and may write labels onto its items.
     */
    private final List<CreditProduct> creditProducts = new ArrayList<>();
    /**
     * Created only while a sale is active, and stopped in onDestroy.
     */
    private CountDownHelper countDownHelper;
    /**
     * setupSaleTheme sets this before setupPolicyText colours its links with it, so the call order
     * in initContentView matters.
     */
    private int themeColor;
    /**
     * Points to the highlighted card's root layout. Its tag carries the product id that
     * checkoutSelectedPackage looks up.
     */
    private View selectedPackageView;
    /**
     * Read from the intent extra that createIntent writes. It chooses the first pager page and is
     * attached to every tracking call.
     */
    public String trackingScreenName;
    private final Handler autoScrollHandler = new Handler();
    /**
     * A single Runnable instance, so that removeCallbacks in postAutoScroll, onStop and the drag
     * handler can cancel exactly the pending scroll.
     */
    private final Runnable autoScrollRunnable = () -> PowerAccountActivity.this.autoScrollToNextPage();
    /**
     * One listener is shared by four buttons and tells them apart by view identity, so a new
     * button must be both bound in bindClickListeners and matched here.
     */
    private final ThrottledClickListener clickListener = new ThrottledClickListener() {
        @Override
        public void onThrottledClick(View v) {
            if (v == binding.btnClose) {
                finish();
            } else if (v == binding.btnContinue) {
                checkoutSelectedPackage();
            } else if (v == binding.layoutPurchased.btnSubscriptionInfo) {
                TwineDialogHelper.showSubscriptionInfoDialog(getCurrentActivity());
            } else if (v == binding.layoutLoadError.btnRetry) {
                // hide retry view and reload packages data
                binding.layoutLoadError.containerLoadError.setVisibility(View.GONE);
                // The retry path reruns the whole country-code and product query chain from the
                // start.
                loadPackages();
            }
        }
    };


    /**
     * The call order matters. initBilling shows progress and starts the billing connection,
     * setupPager needs trackingScreenName, and setupSaleTheme must set themeColor before
     * setupPolicyText uses it.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_power_account);
        if (getIntent().getExtras() != null) {
            trackingScreenName = getIntent().getExtras().getString("TRACKING_SCREEN_NAME");
        }
        Analytics.trackPowerAccountViewed(trackingScreenName);

        initBilling();

        setupPager();
        setupSaleTheme();
        setupPolicyText();

        binding.layoutPurchased.tvThankYou.setText(getString(R.string.pa_bought_thank, getString(R.string.tw_app_name)));
        bindClickListeners();

    }

    private void initBilling() {
        // This progress stays up until the product chain finishes in onProductDetailsLoaded, or
        // until a fetch error, a missing manager or a consume callback hides it.
        showProgress(false);
        billingManager = new BillingManager(getApplication(), this);
    }

    private void setupPager() {
        PowerAccountPagerAdapter pagerAdapter = new PowerAccountPagerAdapter(this);
        // Setting the offscreen limit to the page count keeps every feature page alive, so
        // auto-scrolling never rebuilds pages.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no op
            }

            @Override
            public void onPageSelected(int position) {
                PowerAccountPagerAdapter.PlusFeature item = pagerAdapter.getFeature(position);
                if (item != null) {
                    // Keeps the indicator colour in step with the feature shown on each page,
                    // whether the user swiped or auto-scroll moved it.
                    binding.pageIndicator.setSelectedColor(item.getColor());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag cancels the pending auto-scroll. Going idle reposts it with 2000 ms added
                // to the 3000 ms base, so scrolling resumes 5000 ms after the user lets go.
                if (state == ViewPager.SCROLL_STATE_DRAGGING)
                    autoScrollHandler.removeCallbacks(autoScrollRunnable);
                else if (state == ViewPager.SCROLL_STATE_IDLE)
                    postAutoScroll(2000L);

            }
        });
        // Opens the pager on the feature matching the screen that launched this activity. With no
        // match, the pager stays on its first page and keeps the indicator's default colour.
        Pair<PowerAccountPagerAdapter.PlusFeature, Integer> info = pagerAdapter.findFeature(trackingScreenName);
        if (info != null) {
            binding.pageIndicator.setSelectedColor(info.getFirst().getColor());
            binding.viewPager.setCurrentItem(info.getSecond());
        }
    }

    private void setupSaleTheme() {
        // The app's primary colour is the default; only an active sale with a parseable campaign
        // colour replaces it.
        themeColor = ContextCompat.getColor(this, R.color.tw_primaryColor);
        if (isSaleActive()) {
            // define color
            SaleEventCampaign saleEventCampaign = FeedManager.getInstance().getSaleEventCampaign();

            try {
                // An unparseable campaign colour throws here, and the catch leaves the primary
                // colour in place.
                this.themeColor = Color.parseColor(saleEventCampaign.getThemeColor());
            } catch (Exception e) {
                Timber.d(e);
            }

            // load banner
            GlideUtil.withRequestManager(this, glideRequests -> this.loadSaleBackground(saleEventCampaign, glideRequests));
            // update countdown
            startSaleCountdown(saleEventCampaign.getEndTime());
        }

        // change theme color
        binding.btnContinue.setBackgroundColor(themeColor);
        // Tints the system bars as well, so the whole screen follows the sale colour.
        applyThemeColor(themeColor);
    }

    private void loadSaleBackground(SaleEventCampaign saleEventCampaign, RequestManager glideRequests) {
        // Uses themeColor as read at call time, so it relies on setupSaleTheme having assigned the
        // campaign colour first.
        glideRequests.load(saleEventCampaign.getBannerUrl())
                .placeholder(new ColorDrawable(themeColor))
                .error(new ColorDrawable(themeColor))
                .dontAnimate()
                .into(binding.ivSaleBanner);
    }

    private boolean isSaleActive() {
        return FeedManager.getInstance().isSaleEventActive();
    }

    private void startSaleCountdown(String endTime) {
        countDownHelper = new CountDownHelper(new WeakReference<>(getCurrentActivity()), endTime, () -> PowerAccountActivity.this.onCountdownFinished(), binding.tvSaleCountdown, getString(R.string.tw_sale_event_sale_ends_in));
        countDownHelper.start();
    }

    /**
     * Ending the sale can change which products and prices apply, so the full package load runs
     * again before the visibility is refreshed.
     */
    private void onCountdownFinished() {
        // end sale event, reload the products and update the UI
        loadPackages();
        refreshMembershipUi();
    }

    private void setupPolicyText() {
        // The resource text is expected to contain two two-character placeholders, each starting
        // with '%': the first stands for the terms link and the second for the privacy link.
        String policyContent = getString(R.string.tw_policy_content);
        SpannableStringBuilder builder = new SpannableStringBuilder(policyContent);
        int idx1 = -1;
        int idx2 = -1;
        // Scans backwards from the end of the text. The first '%' found becomes idx2 (the later
        // placeholder), and the next '%' found becomes idx1, after which the loop stops.
        for (int i = builder.length() - 1; i >= 0; i--) {
            if (idx2 == -1 && builder.charAt(i) == '%') {
                idx2 = i;
            } else if (builder.charAt(i) == '%') {
                idx1 = i;
                break;
            }
        }

        // The underline, click and colour spans are attached to the placeholder's first character
        // before the text is replaced.
        builder.setSpan(new UnderlineSpan(), idx1, idx1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PowerAccountActivity.this, TermConditionsActivity.class);
                // Opens the terms page.
                startActivity(intent);
            }
        }, idx1, idx1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(themeColor), idx1, idx1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        builder.setSpan(new UnderlineSpan(), idx2, idx2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PowerAccountActivity.this, PowerAccountPolicyActivity.class);
                // Opens the membership policy page.
                startActivity(intent);
            }
        }, idx2, idx2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(themeColor), idx2, idx2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // replace the template text to the real text
        String term = getString(R.string.tw_policy_term);
        // Replaces the first two-character placeholder with the terms title.
        builder.replace(idx1, idx1 + 2, term);
        String privacy = getString(R.string.tw_policy_privacy_title);
        // The first replacement moves every later character by term.length() - 2. For example, a
        // 12-character term shifts the second placeholder from idx2 to idx2 + 10.
        int pos = idx2 + (term.length() - 2);
        builder.replace(pos, pos + 2, privacy);

        // ClickableSpans respond to taps only when the TextView uses LinkMovementMethod.
        binding.tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPolicy.setText(builder);
    }

    private void bindClickListeners() {
        binding.btnClose.setOnClickListener(clickListener);
        binding.btnContinue.setOnClickListener(clickListener);
        binding.layoutPurchased.btnSubscriptionInfo.setOnClickListener(clickListener);
        binding.layoutLoadError.btnRetry.setOnClickListener(clickListener);
    }

    @Override
    public void onBillingSetupFinished() {
        // we will do the init tasks after billing started, not onCreate
        runOnUiThread(this::handleBillingReady);
    }

    public void purchaseProduct(ProductDetails productDetails) {
        if (!billingReady || productDetails == null) {
            // wait for billing is ready or product detail is null
            return;
        }
        Analytics.trackPurchaseClicked(productDetails.getProductId(), trackingScreenName);
        User user = SessionManager.getInstance().getUser();
        if (billingManager != null && user != null) {
            String hashId = TwineUtils.hashUserId(String.valueOf(user.getId()));
            billingManager.launchPurchaseFlow(this, productDetails, hashId);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // The response code travels with the list, because handlePurchases decides between the
        // error and success paths from it.
        runOnUiThread(() -> PowerAccountActivity.this.handlePurchases(purchases, responseCode));
    }

    @Override
    public void onConsumeFinished(String token, BillingResult billingResult) {
        // A finished consumption only clears the progress indicator; no UI state is refreshed
        // here.
        runOnUiThread(this::hideProgress);
    }

    @Override
    protected boolean isAdEnabled() {
        return false;
    }

    private void checkoutSelectedPackage() {
        // checkout with selected package
        if (selectedPackageView != null && selectedPackageView.getTag() != null) {
            // The tag holds a product id string set in renderPackages. If that id has no
            // ProductDetails, the lookup gives null and purchaseProduct does nothing.
            purchaseProduct(productDetailsMap.get(selectedPackageView.getTag().toString()));
        }
    }

    /**
     * By now initContentView has created the binding, so the first refreshMembershipUi call can set
     * visibilities.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            // track the screen view if the screen view tracking is enabled
            if (user.getScreenViewTracking() != null && user.getScreenViewTracking().isEnabled()) {
                ApiService.getInstance().sendScreenView(user.getId());
            }
        }
        // update UI
        refreshMembershipUi();
    }

    @Override
    public void onDestroy() {
        if (billingManager != null) {
            // The manager is nulled after destroy so that late callbacks hit the null checks in
            // handleBillingReady, handlePurchases and the query methods, and return.
            billingManager.destroy();
            billingManager = null;
        }
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so refreshMembershipUi can change
     * views directly; the other two subscribers work the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        refreshMembershipUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(PowerAccountUpdatedEvent event) {
        refreshMembershipUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountRewardEvent event) {
        refreshMembershipUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // auto scroll
        scheduleAutoScroll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending scroll so the pager does not move while the screen is hidden;
        // onStart schedules it again.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
    }

    /**
     * Chooses one of three layouts. A user who can buy and sees no sale gets the packages without
     * sale views. During a sale the banner and countdown are shown, while the package and
     * purchased sections keep their current visibility. A user who cannot buy gets the purchased
     * panel, marked as lifetime or with an end date. Nothing changes while the user,
     * channelSetting or binding is null.
     */
    private void refreshMembershipUi() {
        User user = SessionManager.getInstance().getUser();
        if (user != null && user.getChannelSetting() != null && binding != null) {
            boolean canPurchase = user.isPowerAccountExpired();
            if (canPurchase) {
                // hide the sale banner when no sale event is active
                if (!FeedManager.getInstance().isSaleEventActive()) {
                    binding.ivSaleBanner.setVisibility(View.GONE);
                    binding.tvSaleCountdown.setVisibility(View.GONE);
                    binding.layoutPurchased.containerPurchased.setVisibility(View.GONE);
                    binding.flexPackages.setVisibility(View.VISIBLE);
                } else {
                    binding.ivSaleBanner.setVisibility(View.VISIBLE);
                    binding.tvSaleCountdown.setVisibility(View.VISIBLE);
                }
                binding.btnContinue.setVisibility(View.VISIBLE);
            } else {
                binding.ivSaleBanner.setVisibility(View.GONE);
                binding.tvSaleCountdown.setVisibility(View.GONE);
                binding.layoutPurchased.containerPurchased.setVisibility(View.VISIBLE);
                binding.flexPackages.setVisibility(View.GONE);
                binding.btnContinue.setVisibility(View.GONE);
                // A lifetime membership has no end date, so the date line is hidden and the status
                // is shown in bold.
                if (user.isLifetimePowerAccount()) {
                    binding.layoutPurchased.tvMembershipStatus.setText(R.string.pa_lifetime_membership);
                    binding.layoutPurchased.tvMembershipStatus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    binding.layoutPurchased.tvActiveUntil.setVisibility(View.GONE);
                } else {
                    binding.layoutPurchased.tvMembershipStatus.setText(R.string.tw_plus_inapp_expired);
                    // The stored end time is parsed as an ISO-style timestamp with a zone offset.
                    // If parsing yields null, tvActiveUntil keeps whatever text it already had.
                    Date utcActiveDate = DateUtils2.parseDate(user.getPowerAccountActiveUntil(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                    if (utcActiveDate != null) {
                        binding.layoutPurchased.tvActiveUntil.setText(DateUtils2.format2(utcActiveDate, "MMM dd, yyyy"));
                    }
                }
            }
        }
    }

    /**
     * Holds ready-made display data for one card. buildPackageWrappers fills it so that
     * renderPackages only copies values into views. For discounted products, priceText holds the
     * struck-through price of the origin product and originalPriceText holds the product's own
     * price, and renderPackages puts them into opposite views.
     */
    private static class PackageWrapper {
        final CreditProduct product;
        final int badgeResId;
        final CharSequence priceText;
        final CharSequence originalPriceText;
        final CharSequence perDurationText;
        final String label;
        final int durationMonths;
        final boolean lifetime;
        final boolean recurring;
        final boolean preselected;

        PackageWrapper(CreditProduct product,
                       int badgeResId,
                       CharSequence priceText,
                       CharSequence originalPriceText, CharSequence perDurationText, String label, int durationMonths, boolean lifetime, boolean recurring, boolean preselected) {
            this.product = product;
            this.badgeResId = badgeResId;
            this.priceText = priceText;
            this.originalPriceText = originalPriceText;
            this.perDurationText = perDurationText;
            this.label = label;
            this.durationMonths = durationMonths;
            this.lifetime = lifetime;
            this.recurring = recurring;
            this.preselected = preselected;
        }
    }

    /**
     * The country code chooses which server product list, and therefore which prices, are shown. A
     * cached code wins; otherwise the region is derived from Play for the user's default package,
     * then the user's own code is tried, then "US". With no user, nothing is loaded.
     */
    private void loadPackages() {
        // init values
        productDetailsMap.clear();
        creditProducts.clear();

        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            // 1. check if we have cached country code
            String countryCode = AppPrefs.getInstance().getCountryCode(this);
            if (!TextUtils.isEmpty(countryCode)) {
                // fetch the price of the user's country
                fetchCountryCode(countryCode);
                return;
            }

            // 2. fetch the default price to get user's country
            if (user.getDefaultRichPackage() != null && !TextUtils.isEmpty(user.getDefaultRichPackage().productId)) {
                // This branch reaches fetchCountryCode only after the Play probe, through
                // onSubsDetailsFallback or onDetailsFetched.
                querySubsForPackage(user.getDefaultRichPackage().productId);
            } else if (!TextUtils.isEmpty(user.getCountryCode())) {
                // 3. get country code from user
                fetchCountryCode(user.getCountryCode());
            } else {
                // 4. just fetch US region by default
                fetchCountryCode("US");
            }
        }
    }

    /**
     * Queries only this one id as a subscription. The result goes through onSubsDetailsFetched to
     * onSubsDetailsFallback, which retries the id as an in-app product if no details come back.
     */
    private void querySubsForPackage(String productId) {
        // make a single request to get the currency code of Google ID
        if (billingManager != null) {
            final List<String> productIds = new ArrayList<>();
            productIds.add(productId);
            billingManager.queryProductDetails(BillingClient.ProductType.SUBS, productIds, (billingResult, queryProductDetailsResult) -> {
                PowerAccountActivity.this.onSubsDetailsFetched(productIds, billingResult, queryProductDetailsResult);
            });
        }
    }

    private void fetchCountryCode(String countryCode) {
        User user = SessionManager.getInstance().getUser();
        if (user == null) {
            return;
        }

        // Requests the country's "pa" product list. The map step records the products and returns
        // the ids to query, success continues in querySubsProducts, and errors go to
        // handleFetchError. AutoDispose ends the subscription at ON_DESTROY so callbacks stop
        // after the activity is gone.
        ApiService.getInstance().getCreditProducts(countryCode, "pa")
                .doOnSubscribe(this::setProgressVisible)
                .map(products -> collectProductIds(user, products))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::querySubsProducts, this::handleFetchError);

    }

    /**
     * Adapts showLoading to the Consumer<Disposable> that doOnSubscribe expects; the Disposable is
     * not used.
     */
    private void setProgressVisible(Disposable disposable) {
        showProgress(false);
    }

    /**
     * Returns every id to query from Play and stores one display product per key in
     * creditProducts. For a non-rich user, product A with originProductId B adds both A and B to
     * the ids, and A is stored under key B, replacing any entry already stored for B. Rich users
     * and products without an origin id are stored under their own id. Invalid products are
     * skipped entirely. The returned ids can repeat when a product is also another product's
     * origin.
     */
    private List<String> collectProductIds(User user, List<CreditProduct> products) {
        List<String> productIds = new ArrayList<>();

        // create unique products map
        Map<String, CreditProduct> uniqueProducts = new LinkedHashMap<>();
        for (CreditProduct product : products) {
            // in case we have invalid product
            if (product.isValid()) {
                productIds.add(product.productId);
                if (!user.isRichUser() && !TextUtils.isEmpty(product.originProductId)) {
                    // also query the original product
                    productIds.add(product.originProductId);
                    // make sure we override the one we defined earlier
                    uniqueProducts.remove(product.originProductId);
                    // override & display original product as discounted
                    uniqueProducts.put(product.originProductId, product);
                } else {
                    uniqueProducts.put(product.productId, product);
                }
            }
        }

        creditProducts.addAll(uniqueProducts.values());
        return productIds;
    }

    private void querySubsProducts(List<String> productIds) {
        if (billingManager != null) {
            // The result continues in onSubsQueryResult, then in onSubsQueried on the UI thread,
            // which then queries the same ids as in-app products.
            billingManager.queryProductDetails(BillingClient.ProductType.SUBS, productIds, (billingResult, queryProductDetailsResult) -> {
                PowerAccountActivity.this.onSubsQueryResult(productIds, billingResult, queryProductDetailsResult);
            });
        }
    }

    private void handleFetchError(Throwable throwable) {
        hideProgress();
        // Progress is hidden before the error is handled, so no spinner stays up on a failed
        // fetch.
        TwineUtils.handleError(this, throwable);
    }

    private void onSubsDetailsFetched(List<String> productIds, BillingResult billingResult, QueryProductDetailsResult result) {
        // Only the details list decides the next step; the BillingResult is not examined.
        runOnUiThread(() -> PowerAccountActivity.this.onSubsDetailsFallback(result, productIds));
    }

    private void onSubsQueryResult(List<String> productIds, BillingResult billingResult, QueryProductDetailsResult result) {
        runOnUiThread(() -> PowerAccountActivity.this.onSubsQueried(result, productIds));
    }

    /**
     * The argument passed here is a region key from PriceUtil.getRegionKey. A resolved code goes
     * to applyCountryCode, and any error falls back to "US" through onCountryError.
     */
    private void fetchCountryCodeAndPrice(String productId) {
        fetchCountryCodeSingle(productId)
                .compose(SchedulerUtils.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::applyCountryCode, this::onCountryError);
    }

    private void onSubsDetailsFallback(QueryProductDetailsResult result, List<String> productIds) {
        // Play callbacks can arrive after the screen has closed; in that case the chain stops
        // here.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (!CollectionUtils.isEmpty(result.getProductDetailsList())
                && result.getProductDetailsList().get(0) != null) {
            ProductDetails productDetail = result.getProductDetailsList().get(0);
            // The first subscription detail's region key decides the country, and its details are
            // passed back to billingManager.
            fetchCountryCodeAndPrice(PriceUtil.getRegionKey(productDetail));
            billingManager.handleProductDetailsResult(result);
        } else {
            // No subscription details came back, so the same id is tried as an in-app product and
            // handled by onDetailsFetched.
            billingManager.queryProductDetails(BillingClient.ProductType.INAPP, productIds, (billingResult, queryProductDetailsResult) -> PowerAccountActivity.this.onInAppDetailsFetched(billingResult, queryProductDetailsResult));
        }
    }

    private void onInAppDetailsFetched(BillingResult billingResult, QueryProductDetailsResult result) {
        runOnUiThread(() -> PowerAccountActivity.this.onDetailsFetched(result));
    }

    private void onDetailsFetched(QueryProductDetailsResult result) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (!CollectionUtils.isEmpty(result.getProductDetailsList())
                && result.getProductDetailsList().get(0) != null) {
            // The country is taken from the in-app detail's region key when one exists; otherwise
            // the user's code is used, then "US".
            fetchCountryCodeAndPrice(PriceUtil.getRegionKey(result.getProductDetailsList().get(0)));
        } else {
            User user = SessionManager.getInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.getCountryCode())) {
                fetchCountryCode(user.getCountryCode());
            } else {
                // just pick USA region
                fetchCountryCode("US");
            }
        }
        // This runs for both branches, so the in-app query result always reaches billingManager.
        billingManager.handleProductDetailsResult(result);
    }

    private void onCountryError(Throwable e) {
        // Any failure while resolving the region still loads products, using the US list.
        fetchCountryCode("US");
    }

    /**
     * Uses the same fallback order as loadPackages: the resolved code, then the user's code, then
     * "US".
     */
    private void applyCountryCode(String countryCode) {
        // apply the country code for the products
        if (!TextUtils.isEmpty(countryCode)) {
            fetchCountryCode(countryCode);
        } else {
            User user = SessionManager.getInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.getCountryCode())) {
                fetchCountryCode(user.getCountryCode());
            } else {
                fetchCountryCode("US");
            }
        }

    }

    /**
     * The callable runs only when subscribed. The key-to-code mapping is saved even when the code
     * is empty, but only a non-empty code becomes the cached country code, which the next
     * loadPackages picks up at its first step.
     */
    private Single<String> fetchCountryCodeSingle(String productId) {
        // resolve the country code in the background
        return Single.fromCallable(() -> {
            String countryCode = TwineUtils.getCountryCode(productId);
            // store to SharedPrefs
            AppPrefs.getInstance().saveCountryCodeFor(TwineApplication.instance, productId, countryCode);
            if (!TextUtils.isEmpty(countryCode)) {
                AppPrefs.getInstance().setCountryCode(PowerAccountActivity.this, countryCode);
            } else {
                // try to get from UserModel
                User user = SessionManager.getInstance().getUser();
                if (user != null && !TextUtils.isEmpty(user.getCountryCode())) {
                    countryCode = user.getCountryCode();
                } else {
                    countryCode = "US";
                }
            }
            return countryCode;
        });
    }

    /**
     * Final step of the query chain. It merges the in-app details, builds and shows the cards,
     * clears progress, and passes both query results to billingManager. Only isFinishing is
     * checked here, unlike the fallback handlers, which also check isDestroyed.
     */
    private void onProductDetailsLoaded(QueryProductDetailsResult inApp, QueryProductDetailsResult subscription) {
        if (isFinishing()) {
            return;
        }

        // The details found are copied into productDetailsMap, as in onSubsQueried.
        if (!TwineUtils.isNullOrEmpty(inApp.getProductDetailsList())) {
            for (ProductDetails product : inApp.getProductDetailsList()) {
                productDetailsMap.put(product.getProductId(), product);
            }
        }
        // after loading, build items
        buildAndShowPackages();
        // dismiss progress if any
        dismissProgress();
        billingManager.handleProductDetailsResult(subscription);
        billingManager.handleProductDetailsResult(inApp);
    }

    private void onInAppQueried(QueryProductDetailsResult subs, BillingResult billingResult, QueryProductDetailsResult result) {
        // The subscription result is carried along so that both results reach
        // onProductDetailsLoaded together.
        runOnUiThread(() -> PowerAccountActivity.this.onProductDetailsLoaded(result, subs));
    }

    /**
     * Adds subscription details to the map and then always queries the same ids as in-app
     * products, so ids that are one-time products can also get details. Both types end up in the
     * single productDetailsMap.
     */
    private void onSubsQueried(QueryProductDetailsResult result, List<String> productIds) {
        if (!TwineUtils.isNullOrEmpty(result.getProductDetailsList())) {
            for (ProductDetails product : result.getProductDetailsList()) {
                productDetailsMap.put(product.getProductId(), product);
            }
        }

        if (billingManager != null) {
            billingManager.queryProductDetails(BillingClient.ProductType.INAPP, productIds, (billingResult, queryProductDetailsResult) -> PowerAccountActivity.this.onInAppQueried(result, billingResult, queryProductDetailsResult));
        }
    }

    private void handleBillingReady() {
        // onDestroy can null the manager before the setup callback is handled; in that case only
        // the progress is cleared.
        if (billingManager == null) {
            // unexpected state
            dismissProgress();
            return;
        }
        billingReady = true;
        loadPackages();
    }

    private void handlePurchases(List<Purchase> purchases, int responseCode) {
        try {
            User user = SessionManager.getInstance().getUser();
            if (billingManager == null || user == null) {
                return;
            }

            String currentUserUIDHash = TwineUtils.hashUserId(String.valueOf(user.getId()));
            for (Purchase purchase : purchases) {
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    // a cancelled payment shows no dialog but is still reported
                    if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                        // The numeric code is appended directly after the message text; for
                        // example, code 7 gives the message followed by "7".
                        showErrorDialog(getString(R.string.tw_plus_error_purchasing) + responseCode);
                    }
                    String errorMessage;
                    if (purchase != null) {
                        errorMessage = String.format(Locale.US, "onPurchasesUpdated failed user_id: %s, Package: %s, Products: %s, Token: %s, Order ID: %s, Error code: %d",
                                user.getId(),
                                purchase.getPackageName(),
                                TextUtils.join(", ", purchase.getProducts()),
                                purchase.getPurchaseToken(),
                                purchase.getOrderId(),
                                responseCode);
                    } else {
                        errorMessage = String.format(Locale.US, "onPurchasesUpdated failed user_id: %s, error code: %d", user.getId(), responseCode);
                    }
                    FirebaseCrashlytics.getInstance().recordException(new Exception(errorMessage));
                    return;
                }

                if (purchase != null && !purchase.isAcknowledged()) {
                    // make sure the purchased user is the same user we created the purchase in Google IAP
                    AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                    if (accountIdentifiers != null
                            && !TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId())
                            && currentUserUIDHash.equals(accountIdentifiers.getObfuscatedAccountId())) {
                        saveLocalPurchase(purchase);
                        trackPurchases(purchase);
                        // verify the posted transactions
                        for (String productId : purchase.getProducts()) {
                            // Only products whose details were loaded in this session get
                            // verified. An id missing from productDetailsMap is saved and tracked,
                            // but no job is scheduled for it.
                            ProductDetails productDetails = productDetailsMap.get(productId);
                            if (productDetails != null) {
                                // send to server side
                                verifyPurchase(BillingClient.ProductType.SUBS.equalsIgnoreCase(productDetails.getProductType()) ? "recurring" : "one_time", purchase.getPackageName(), productId, purchase.getPurchaseToken(), purchase.getOrderId());
                                // billingManager is notified once for each verified product, not
                                // once per purchase.
                                billingManager.notifyPurchaseProcessed();
                            }
                        }
                        // A matched purchase skips the mismatch report below.
                        continue;
                    }

                    String errorMessage = String.format(Locale.US, "onPurchasesUpdated invalid accountIdentifiers user_id: %s, Package: %s, Products: %s, Token: %s, Order ID: %s",
                            user.getId(),
                            purchase.getPackageName(),
                            TextUtils.join(", ", purchase.getProducts()),
                            purchase.getPurchaseToken(),
                            purchase.getOrderId());
                    FirebaseCrashlytics.getInstance().recordException(new Exception(errorMessage));
                }
            }

        } catch (Exception e) {
            Timber.d(e);
        } finally {
            hideProgress();
        }
    }

    /**
     * Records the plan type of every purchased product that matches a loaded CreditProduct. Any
     * failure is logged and never interrupts handlePurchases.
     */
    private void saveLocalPurchase(Purchase purchase) {
        // store the bought package locally
        try {
            for (String productId : purchase.getProducts()) {
                CreditProduct purchasedProd = findCreditProduct(productId);
                if (purchasedProd != null) {
                    AppPrefs.getInstance().savePurchasedPlan(TwineApplication.instance, purchasedProd.getPlanType());
                }
            }
        } catch (Throwable t) {
            Timber.d(t);
        }
    }

    /**
     * Searches linearly and ignores case, returning the first match. It returns null when the list
     * is empty or no id matches.
     */
    private CreditProduct findCreditProduct(String productId) {
        if (!CollectionUtils.isEmpty(creditProducts)) {
            for (CreditProduct prod : creditProducts) {
                if (prod != null && prod.productId != null && prod.productId.equalsIgnoreCase(productId)) {
                    return prod;
                }
            }
        }
        return null;
    }

    /**
     * Only products with loaded details are reported, under the details' product id.
     */
    private void trackPurchases(Purchase purchase) {
        if (purchase != null) {
            for (String productId : purchase.getProducts()) {
                ProductDetails productDetails = productDetailsMap.get(productId);
                if (productDetails != null) {
                    Analytics.trackPurchased(productDetails.getProductId(), trackingScreenName);
                }
            }
        }
    }

    private void buildAndShowPackages() {

        // Passes the shared creditProducts list itself, so the sorting and label writes in
        // buildPackageWrappers change that list. The wrappers go to renderPackages, errors are
        // only printed, and the chain is disposed at ON_DESTROY.
        Single.just(creditProducts)
                .map(this::buildPackageWrappers)
                .compose(SchedulerUtils.computationToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::renderPackages, Throwable::printStackTrace);
    }

    /**
     * Durations are in days and are turned into months by integer division by 30: 90 gives 3, 180
     * gives 6, 365 gives 12, and 7 gives 0. The first pass finds the base, which is the first
     * non-discount 3-month product with loaded details. The second pass makes one wrapper for each
     * product whose details are loaded.
     */
    private List<PackageWrapper> buildPackageWrappers(List<CreditProduct> planList) {
        List<PackageWrapper> wrappers = new ArrayList<>();
        if (!TwineUtils.isNullOrEmpty(planList)) {
            // sort plan by lower duration to higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Both branches sort by duration in ascending order; the branch only chooses a
                // comparator style the platform level supports.
                Collections.sort(planList, Comparator.comparingInt(value -> value.duration));
            } else {
                Collections.sort(planList, (creditProduct, t1) -> Integer.compare(creditProduct.duration, t1.duration));
            }
            // define the base which will be use to calculate other package
            String baseProductId = "";
            long baseRatePerMonth = 0;

            for (CreditProduct product : planList) {
                // ignore the discount plan
                if (product.isUserDiscountPackage) {
                    continue;
                }
                ProductDetails productDetails;
                // the first 3-month plan with known details is the base
                final int months = product.duration / 30;
                if (TextUtils.isEmpty(baseProductId)) {
                    if (months == 3) {
                        productDetails = productDetailsMap.get(product.productId);
                        if (productDetails != null) {
                            baseProductId = product.productId;
                            // For example, a base price amount of 30,000,000 over 3 months gives a
                            // base rate of 10,000,000 per month.
                            baseRatePerMonth = PriceUtil.getPriceAmount(productDetails) / (product.duration / 30);
                        }
                    }
                }
            }

            for (CreditProduct product : planList) {
                ProductDetails productDetails = productDetailsMap.get(product.productId);
                if (productDetails != null) {
                    final int months = product.duration / 30;
                    int badgeResId = 0;
                    boolean lifetime = product.isLifetime();
                    boolean recurring = product.isRecurring();
                    // create the title and badge according to the duration
                    if (months == 3) {
                        badgeResId = R.string.pa_recommended;
                    } else if (months == 6) {
                        badgeResId = R.string.pa_popular;
                    } else if (months == 12) {
                        badgeResId = R.string.pa_best_deal;
                    } else if (lifetime) {
                        badgeResId = R.string.pa_most_efficient;
                    }
                    // the base package is selected initially
                    boolean preselected = product.productId != null && product.productId.equalsIgnoreCase(baseProductId);

                    CharSequence priceText = buildPriceText(product, productDetails);
                    CharSequence originalPriceText = buildOriginalPrice(product, productDetails);
                    CharSequence perDurationText = buildPerDurationText(product, productDetails);
                    // label the saving compared to the base package
                    if (TextUtils.isEmpty(product.label)
                            && !product.isUserDiscountPackage
                            && !product.isLifetime()
                            && (TextUtils.isEmpty(product.originProductId) || product.originProductId.equalsIgnoreCase(product.productId))) {
                        // A 12-month product with amount 84,000,000 has a rate of 7,000,000, so
                        // the saving is (10,000,000 - 7,000,000) × 100 / 10,000,000 = 30, giving
                        // "SAVE 30%". Integer division truncates any fraction, and the base
                        // product itself gets no label.
                        if (baseProductId != null
                                && baseRatePerMonth != 0
                                && !baseProductId.equals(productDetails.getProductId())) {
                            long price = PriceUtil.getPriceAmount(productDetails);
                            long ratePerMonth = price / months;
                            long save = (baseRatePerMonth - ratePerMonth) * 100 / baseRatePerMonth;
                            // The label is written onto the CreditProduct itself, so a later
                            // rebuild that uses the same object sees a non-empty label and keeps
                            // it.
                            product.label = String.format(Locale.US, "SAVE %d%%", save);
                        }
                    }

                    wrappers.add(new PackageWrapper(product, badgeResId, priceText, originalPriceText, perDurationText,
                            product.label, months, lifetime, recurring, preselected));
                }
            }
        }
        return wrappers;
    }

    /**
     * Returns the product's own formatted price only for discounted products, meaning those whose
     * origin id differs from their own id. A null result tells renderPackages to use the
     * single-price layout.
     */
    private CharSequence buildOriginalPrice(CreditProduct product, ProductDetails details) {
        // the current price is shown separately only for discounted packages
        if (!TextUtils.isEmpty(product.originProductId)
                && !product.originProductId.equalsIgnoreCase(product.productId)) {
            return PriceUtil.getFormattedPrice(details);
        }
        return null;
    }

    /**
     * For a discounted product, this returns the origin product's price, looked up in
     * productDetailsMap, in a smaller size and struck through. Every other product gets its own
     * formatted price.
     */
    private CharSequence buildPriceText(CreditProduct product, ProductDetails details) {
        // calculate the origin price and current price
        if (!TextUtils.isEmpty(product.originProductId)
                && !product.originProductId.equalsIgnoreCase(product.productId)) {
            ProductDetails originDetails = productDetailsMap.get(product.originProductId);
            SpannableStringBuilder builder = new SpannableStringBuilder(PriceUtil.getFormattedPrice(originDetails));
            // assign a smaller size for the original price
            builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.package_price_per_duration_text_size)), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // draw line through the original price
            builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }

        return PriceUtil.getFormattedPrice(details);
    }

    private CharSequence buildPerDurationText(CreditProduct product, ProductDetails details) {
        final int months = product.duration / 30;
        // "<price>/<unit>" with smaller text sizes for the parts
        SpannableStringBuilder builder = new SpannableStringBuilder("%s/%s");
        builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.package_price_per_duration_text_size)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.package_price_per_duration_text_size) - getResources().getDimensionPixelSize(R.dimen.tw_text_size_2)), 2, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (months <= 1) {
            // The unit is replaced before the price so that the price placeholder still sits at
            // indices 0–2. Plans of one month or less (including 0) are shown per week with a
            // divisor of 4.
            builder.replace(3, 5, getString(R.string.tw_week));
            builder.replace(0, 2, PowerAccountUtil.getPricePerPeriod(details, 4));
        } else {
            builder.replace(3, 5, getString(R.string.tw_month));
            // Longer plans are shown per month, divided by their own month count; for example, a
            // 6-month plan passes 6.
            builder.replace(0, 2, PowerAccountUtil.getPricePerPeriod(details, months));
        }


        return builder;
    }

    /**
     * Rebuilds every card from scratch. Each card's tag is its product id, and the preselected
     * card is highlighted through a simulated click. An empty list shows the load-error panel
     * instead, whose retry button calls loadPackages.
     */
    private void renderPackages(List<PackageWrapper> products) {
        final View.OnClickListener packageItemClickListener = view -> selectPackageView(view);

        // clean existing views
        binding.flexPackages.removeAllViews();

        // create package items
        if (!CollectionUtils.isEmpty(products)) {
            // use FlexboxLayout for grouping
            for (PackageWrapper productWrap : products) {
                // create power account package item
                LayoutPowerAccountPackageBinding productSubBind = LayoutPowerAccountPackageBinding.inflate(LayoutInflater.from(getCurrentActivity()), null, false);
                if (productWrap.badgeResId != 0) {
                    productSubBind.tvBadge.setVisibility(View.VISIBLE);
                    productSubBind.tvBadge.setText(productWrap.badgeResId);
                } else {
                    // INVISIBLE rather than GONE, so a card without a badge keeps the badge's
                    // space.
                    productSubBind.tvBadge.setVisibility(View.INVISIBLE);
                }
                int durationMonth = productWrap.durationMonths;
                // Only 3-, 6- and 12-month and lifetime plans get their own header, icon and unit
                // styling; other durations keep the layout defaults.
                if (durationMonth == 3) {
                    productSubBind.tvBadge.setBackgroundResource(R.drawable.pa_package_header_3_months);
                    productSubBind.ivPackageIcon.setImageResource(R.drawable.pa_3_months_avatar);
                    productSubBind.tvDurationUnit.setText(R.string.pa_months);
                    productSubBind.tvDurationUnit.setTextColor(Color.parseColor("#FF1900"));
                } else if (durationMonth == 6) {
                    productSubBind.tvBadge.setBackgroundResource(R.drawable.pa_package_header_6_months);
                    productSubBind.ivPackageIcon.setImageResource(R.drawable.pa_6_months_avatar);
                    productSubBind.tvDurationUnit.setText(R.string.pa_months);
                    productSubBind.tvDurationUnit.setTextColor(Color.parseColor("#34DFFF"));
                } else if (durationMonth == 12) {
                    productSubBind.tvBadge.setBackgroundResource(R.drawable.pa_package_header_12_months);
                    productSubBind.ivPackageIcon.setImageResource(R.drawable.pa_12_months_avatar);
                    productSubBind.tvDurationUnit.setText(R.string.pa_months);
                    productSubBind.tvDurationUnit.setTextColor(Color.parseColor("#EF1ACB"));
                } else if (productWrap.lifetime) {
                    productSubBind.tvBadge.setBackgroundResource(R.drawable.pa_package_header_lifetime);
                    productSubBind.ivPackageIcon.setImageResource(R.drawable.pa_lifetime_avatar);
                    productSubBind.tvDurationUnit.setText(R.string.pa_lifetime);
                    productSubBind.tvDurationUnit.setTextColor(Color.parseColor("#00CFF1"));
                }
                // price
                if (!TextUtils.isEmpty(productWrap.originalPriceText)) {
                    productSubBind.tvOriginalPrice.setVisibility(View.VISIBLE);
                    // For a discounted product, the struck-through origin price goes to
                    // tvOriginalPrice and the product's own price goes to tvPrice, which reverses
                    // the wrapper's field names.
                    productSubBind.tvOriginalPrice.setText(productWrap.priceText);
                    productSubBind.tvPrice.setText(productWrap.originalPriceText);
                } else {
                    productSubBind.tvOriginalPrice.setVisibility(View.INVISIBLE);
                    productSubBind.tvPrice.setText(productWrap.priceText);
                }
                // per duration fee
                productSubBind.tvPricePerPeriod.setText(!productWrap.lifetime ?
                        productWrap.perDurationText :
                        getString(R.string.tw_plus_pay_once_use_forever));
                // description
                productSubBind.tvRecurring.setText(productWrap.recurring ? getString(R.string.tw_power_recurring) : getString(R.string.tw_power_non_recurring));

                // end description
                if (productWrap.recurring || productWrap.lifetime) {
                    // no end date for recurring or lifetime plans
                    productSubBind.tvEndAfter.setVisibility(View.INVISIBLE);
                } else {
                    // show end $ months
                    productSubBind.tvEndAfter.setVisibility(View.VISIBLE);
                    // The month count fills the resource's format argument, for example 6 for a
                    // six-month plan.
                    productSubBind.tvEndAfter.setText(getString(R.string.tw_power_end_after, productWrap.durationMonths));
                }
                // saving label
                if (!TextUtils.isEmpty(productWrap.label)) {
                    productSubBind.tvSaveLabel.setVisibility(View.VISIBLE);
                    productSubBind.tvSaveLabel.setText(productWrap.label);
                } else {
                    productSubBind.tvSaveLabel.setVisibility(View.INVISIBLE);
                }

                // click listener
                productSubBind.layoutPackage.setTag(productWrap.product.productId);
                productSubBind.layoutPackage.setOnClickListener(packageItemClickListener);
                if (productWrap.preselected) {
                    // The click goes through packageItemClickListener and selectPackageView, not
                    // the debounced button listener, so rendering selects the base card without
                    // buying it.
                    productSubBind.layoutPackage.performClick();
                }

                // create Flex layout and add it to the package group
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setFlexGrow(1f);

                binding.flexPackages.addView(productSubBind.getRoot(), layoutParams);
            }
        } else {
            // cannot load package
            binding.layoutLoadError.containerLoadError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the card that is already highlighted starts checkout. Tapping another card moves the
     * highlight. The first tap after a render deselects the previous card view, which
     * renderPackages has already removed from the layout.
     */
    private void selectPackageView(View view) {
        if (selectedPackageView != null && selectedPackageView == view) {
            // Re-selected an existing package
            // User want to check out, use selected package
            checkoutSelectedPackage();
            return;
        } else {
            // deselect current selected package
            setPackageSelected(selectedPackageView, false);
        }
        // keep selecting a package tab
        selectedPackageView = view;
        // highlight the selected package
        setPackageSelected(selectedPackageView, true);
    }

    /**
     * A null view is ignored. Selection sets the view's selected state and swaps the check mark's
     * background and image; deselection clears the image with resource 0.
     */
    private void setPackageSelected(View view, boolean selectState) {
        if (view != null) {
            view.setSelected(selectState);
            AppCompatImageView imvSelection = view.findViewById(R.id.ivSelected);
            if (imvSelection != null) {
                if (selectState) {
                    imvSelection.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.rounded_green_color_background));
                    imvSelection.setImageResource(R.drawable.shape_checked_shadow);
                } else {
                    imvSelection.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.rounded_shimmer_color_light));
                    imvSelection.setImageResource(0);
                }
            }
        }
    }

    private void showErrorDialog(String message) {
        // show error dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // The only button dismisses the dialog without doing anything else.
        builder.setNeutralButton(getString(R.string.tw_ok), null)
                .create().show();
    }

    /**
     * Shows a waiting notice and schedules IapProcessJob with the Play purchase data. The country
     * code follows the same order used for loading prices: the cached code, then the user's code,
     * then "US".
     */
    private void verifyPurchase(String verifyType, String packageName, String productId, String token, String orderId) {
        TopSheetDialogFragment.showWithDescription(getString(R.string.tw_plus_wait_verify), R.drawable.ic_ballon_3d_24dp, null);
        IapTransaction transaction = new IapTransaction();
        transaction.packageName = packageName;
        transaction.productId = productId;
        transaction.transactionId = orderId;
        transaction.type = verifyType;
        transaction.productToken = token;
        // add country code
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getCountryCode(this))) {
            transaction.countryCode = AppPrefs.getInstance().getCountryCode(this);
        } else {
            User user = SessionManager.getInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.getCountryCode())) {
                transaction.countryCode = user.getCountryCode();
            } else {
                transaction.countryCode = "US";
            }
        }
        IapProcessJob.enqueueTransaction(transaction);
    }

    /**
     * Advances one page and wraps around; with 4 pages, page 3 moves to 0. It schedules the next
     * move only when there is more than one page, so a single-page adapter stops the cycle.
     */
    private void autoScrollToNextPage() {
        if (binding != null && binding.viewPager.getAdapter() != null && binding.viewPager.getAdapter().getCount() > 1) {
            int currentPosition = binding.viewPager.getCurrentItem();
            int nextPosition = currentPosition + 1;
            if (nextPosition >= binding.viewPager.getAdapter().getCount()) {
                // rewind to first position
                nextPosition = 0;
            }
            binding.viewPager.setCurrentItem(nextPosition, true);
            scheduleAutoScroll();
        }
    }

    private void scheduleAutoScroll() {
        // reschedule for next auto scroll
        postAutoScroll(0);
    }

    /**
     * Removing first keeps at most one scroll pending. The delay is a 3000 ms base plus the extra
     * delay, so 0 gives 3000 ms and 2000 gives 5000 ms.
     */
    private void postAutoScroll(long extraDelay) {
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        autoScrollHandler.postDelayed(autoScrollRunnable, 3000 + extraDelay);
    }

    private void applyThemeColor(int primaryColor) {
        try {
            Window window = PowerAccountActivity.this.getWindow();
            window.setStatusBarColor(ColorUtils.modifyAlpha(primaryColor, 0.5f));
            // Window calls that throw are logged and ignored, so theming never stops the screen
            // from opening.
            window.setNavigationBarColor(primaryColor);
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Writes the same "TRACKING_SCREEN_NAME" key that initContentView reads, which sets
     * trackingScreenName and the pager's first page.
     */
    public static Intent createIntent(Context context, String screenName) {
        Intent intent = new Intent(context, PowerAccountActivity.class);
        intent.putExtra("TRACKING_SCREEN_NAME", screenName);
        return intent;
    }

    /** The screen this one was opened from: its tracking screen name. */
    public String getSource() {
        return trackingScreenName;
    }
}
