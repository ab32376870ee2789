/*
 * Runs a store screen where users buy coin packs or a power-account subscription through the
 * billing library, and earn free coins by uploading a video, inviting friends, watching rewarded
 * videos or taking surveys. Startup creates a BillingManager, and once its setup callback reaches
 * the UI thread, a signed-in user triggers country resolution and then two server product queries.
 * The SKU ids from those queries are looked up with the billing client and the results gathered in
 * skuDetailsList, which feeds the coin rows and the Purchase button. Completed purchases come back
 * through onPurchasesUpdated, are matched to the user, logged and queued as transactions for
 * server processing. The free-coin rows are rebuilt from the user's credit rules on start and on
 * event-bus updates, with two CountDownTimers showing when video and survey rewards return.
 */
package com.mingle.twine.activities.coin;

import app.dialog.TopSheetDialogFragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.ListAdapter;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.CreditRule;
import com.mingle.twine.models.FlurryLogPurchase;
import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.ReloadRewardSurveyEvent;
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.net.jobs.IapProcessJob;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.user.ApiService;

import org.greenrobot.eventbus.Subscribe;

import app.countdown.DateFormatter;
import app.countdown.EmailValidator;
import app.countdown.PriceFormatter;
import app.countdown.GuardedClickListener;

import network.request.ErrorLogger;

import ads.AdManager;
import ads.SurveyManager;

import com.mingle.twine.utils.ads.callbacks.AppodealRewardedVideoCallbacks;

import analytics.Analytics;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.chat.FeatureAdapter;

import billing.BillingManager;

import app.prefs.AppPrefs;
import app.prefs.SessionManager;

import app.binding.CoinStoreBinding;
import app.binding.ProfileItemBinding2;

/**
 * Acts as the BillingManager listener. Each of the three listener callbacks is forwarded with
 * runOnUiThread, so the handlers run on the UI thread whatever thread the billing callback used.
 */
public class GetCoinsActivity extends BaseTwineActivity implements BillingManager.Listener {
    private static final String LOG_TAG = "GetCoinsActivity";

    private CoinStoreBinding binding;
    /**
     * Coin products from the last "coin" server response, stored by queryCoinSkus before the SKU
     * lookup. Null until then, which refreshCoinProducts and findCreditProduct both tolerate.
     */
    private List<CreditProduct> creditProducts;
    private BillingManager billingManager;
    /**
     * Becomes true only when billing setup finishes while the manager still exists. purchaseSku
     * logs checkout analytics but returns before launching the flow while this is false.
     */
    private boolean billingReady;

    private final SurveyManager rewardSurveyManager = new SurveyManager();

    /**
     * Store details from both the power-account and the coin queries. Entries are only appended
     * here, and lookups return the first matching SKU.
     */
    private final List<SkuDetails> skuDetailsList = new ArrayList<>();

    /**
     * Icons chosen by a product's index in creditProducts, disabled products included: index 0
     * gets the large icon, 1 the medium one, and 2 and above the small one.
     */
    @DrawableRes
    private final int[] coinIconIds = {R.drawable.ic_coin_large, R.drawable.ic_coin_medium, R.drawable.ic_coin_small};

    /**
     * Power-account product picked by selectCheapestPowerAccount. Its SKU drives the Purchase
     * button and the price card, and it classifies a purchased SKU as a subscription ("recurring")
     * rather than a coin pack ("consumable").
     */
    private CreditProduct selectedProduct;

    /**
     * Video-reward countdown; cancelled before a new one starts and in onDestroy. The survey
     * countdown has its own field below.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer surveyCountDownTimer;
    /**
     * Screen name from the EXTRA_FROM_SCREEN extra written by createIntent; null when absent.
     * Passed to every checkout and purchase analytics call.
     */
    private String fromScreen;

    @Override
    protected boolean isAdEnabled() {
        return false;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The binding must exist before the steps below, because each of them reads views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_get_coins);

        if (getIntent() != null && getIntent().getExtras() != null) {
            this.fromScreen = getIntent().getExtras().getString("EXTRA_FROM_SCREEN");
        }
        Analytics.logGetCoinsOpened(fromScreen);

        setupToolbar();

        bindClickListeners();

        // Shows progress until the billing flow finishes. It is hidden by onBillingReady when
        // there is no user, by onCoinQueryFinished on either outcome, or by the error handlers.
        initBillingClient();

        // First pass shows the section from the user alone; the price and duration are filled
        // later by updatePowerAccountPrice once selectedProduct is known.
        updatePowerAccountSection();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void initBillingClient() {
        showProgress(true);

        billingManager = new BillingManager(getApplication(), this);
    }

    private void updatePowerAccountSection() {

        User user = SessionManager.getInstance().getUser();
        // The card is offered only to a signed-in user whose power account has expired. An active
        // account or no user hides both the heading and the card.
        if (user == null || !user.isPowerAccountExpired()) {
            binding.tvPowerAccount.setVisibility(View.GONE);
            binding.cvPowerAccount.setVisibility(View.GONE);
            return;
        }

        binding.tvPowerAccount.setVisibility(View.VISIBLE);
        binding.cvPowerAccount.setVisibility(View.VISIBLE);

        ListAdapter<String, FeatureAdapter.Feature> adapter = new FeatureAdapter(FeatureAdapter.Mode.COLLAPSE, 3);
        binding.rvPowerAccountFeatures.setAdapter(adapter);
        // Feature rows come from PriceFormatter.buildPlusBenefits, given the user's
        // power-account-only flag.
        adapter.submitList(PriceFormatter.buildPlusBenefits(this, user.isPowerAccountOnly()));
    }

    /**
     * Shows a waiting top sheet and queues the purchase for IapProcessJob. The country code falls
     * back in order: the stored purchase country, then the user's own country, then "US".
     * handlePurchaseResult calls this once per purchased SKU.
     */
    public void recordIapTransaction(String purchaseType, String packageName, String productId, String purchaseToken, String orderId) {
        TopSheetDialogFragment.showWithDescription(getString(R.string.tw_plus_wait_verify), R.drawable.tw_in_app_transaction_icon, null);

        IapTransaction iapTransaction = new IapTransaction();
        iapTransaction.setPackageName(packageName);
        iapTransaction.setProductId(productId);
        iapTransaction.setOrderId(orderId);
        iapTransaction.setPurchaseType(purchaseType);
        iapTransaction.setPurchaseToken(purchaseToken);
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getPurchaseCountryCode(this))) {
            iapTransaction.setCountryCode(AppPrefs.getInstance().getPurchaseCountryCode(this));
        } else if (SessionManager.getInstance().getUser() != null && !TextUtils.isEmpty(SessionManager.getInstance().getUser().getCountryCode())) {
            iapTransaction.setCountryCode(SessionManager.getInstance().getUser().getCountryCode());
        } else {
            iapTransaction.setCountryCode("US");
        }

        IapProcessJob.enqueueTransaction(iapTransaction);
    }

    @Override
    public void onBillingSetupFinished() {
        // Setup completion may arrive off the main thread; onBillingReady touches views and
        // fields, so it is posted to the UI thread.
        runOnUiThread(this::onBillingReady);
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> list) {
        runOnUiThread(() -> handlePurchaseResult(list, resultCode));
    }

    @Override
    public void onConsumeFinished(String purchaseToken, BillingResult billingResult) {
        runOnUiThread(() -> onPurchaseConsumed(purchaseToken));
    }

    /**
     * Clears progress and only logs, whatever the token. Nothing is granted here, because
     * handlePurchaseResult has already queued the transaction for IapProcessJob.
     */
    private void onPurchaseConsumed(String purchaseToken) {
        dismissProgress();

        // Null once onDestroy has run, so a late callback does nothing further.
        if (billingManager == null) {
            return;
        }

        if (TextUtils.isEmpty(purchaseToken)) {
            ErrorLogger.debug(LOG_TAG, "Consumption successful. Provisioning.");
        } else {
            ErrorLogger.debug(LOG_TAG, "Consumption unsuccessful. Provisioning.");
        }
    }

    /**
     * Marks billing usable and starts the product queries only for a signed-in user. Without a
     * user, progress is hidden and the screen keeps its static content.
     */
    private void onBillingReady() {
        if (billingManager == null) {
            hideProgress();
            return;
        }

        billingReady = true;

        if (SessionManager.getInstance().getUser() != null) {
            queryBillingProducts();
        } else {
            hideProgress();
        }
    }

    /**
     * A non-OK code ends handling at the first list element: progress is hidden, an error is shown
     * unless the user cancelled, and the code is reported to Crashlytics. For an OK code, each
     * purchase is first checked to belong to the current user, then logged, recorded per SKU, and
     * purchases are queried again.
     */
    private void handlePurchaseResult(List<Purchase> purchases, int responseCode) {
        final User user = SessionManager.getInstance().getUser();
        if (billingManager == null || user == null) {
            return;
        }

        for (Purchase purchase : purchases) {
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                hideProgress();

                if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                    showPurchaseError(getString(R.string.tw_plus_error_purchasing) + responseCode);
                }

                //use crashlytic to report
                FirebaseCrashlytics.getInstance().recordException(new Exception("Google billing purchase fail with error code: " + responseCode));
                return;

            } else if (purchase != null) {

                AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();

                // Runs before the account check below, so the tier-2 flag is saved even when the
                // purchase's account id does not match.
                persistPurchaseState(purchase);

                // purchaseSku launches the flow with EmailValidator.hash of the user id as the
                // account id. Comparing that same value here ties the purchase to the signed-in
                // user; a missing or different id skips logging and recording.
                if (accountIdentifiers != null &&
                        !TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId()) &&
                        EmailValidator.hash(String.valueOf(user.getId())).equals(accountIdentifiers.getObfuscatedAccountId())) {

                    logPurchaseEvents(purchase);

                    for (String purchasedSkuId : purchase.getSkus()) {
                        // Case-insensitive match against the power-account SKU. For example, if
                        // selectedProduct's SKU differs only in letter case, it still counts as
                        // "recurring"; any other SKU, such as a coin pack, is sent as
                        // "consumable".
                        boolean isSubscribedProduct =
                                selectedProduct != null && selectedProduct.getSkuId().equalsIgnoreCase(purchasedSkuId);

                        recordIapTransaction(
                                isSubscribedProduct ? "recurring" : "consumable",
                                purchase.getPackageName(),
                                purchasedSkuId,
                                purchase.getPurchaseToken(),
                                purchase.getOrderId()
                        );
                    }

                    billingManager.queryPurchases();
                }
            }
        }
    }

    /**
     * Turns the billing callback into one value then completion, so the Single built by
     * queryPurchasableSkus always gets exactly one list. A null list becomes an empty one, and
     * billingResult is not read, so a failed query reaches subscribers as an empty list.
     */
    private static void emitPurchaseResult(Observer<? super List<SkuDetails>> emitter, BillingResult billingResult, List<SkuDetails> skuList) {
        emitter.onNext(skuList == null ? Collections.<SkuDetails>emptyList() : skuList);
        emitter.onComplete();
    }

    /**
     * An exception thrown while starting the query, such as a NullPointerException after onDestroy
     * has cleared billingManager, is passed on as onError instead of escaping the subscribe call.
     */
    private void querySkuDetails(final String skuType, final List<String> skuList, final Observer<? super List<SkuDetails>> emitter) {
        try {
            billingManager.querySkuDetailsAsync(skuType, skuList,
                    (billingResult, resultSkuList) -> emitPurchaseResult(emitter, billingResult, resultSkuList));
        } catch (Throwable e) {
            emitter.onError(e);
        }
    }

    /**
     * Logs only SKUs whose details were loaded into skuDetailsList; other SKUs produce no
     * analytics.
     */
    private void logPurchaseEvents(final Purchase purchase) {
        if (purchase != null) {
            for (String purchasedSkuId : purchase.getSkus()) {
                SkuDetails skuDetails = findLoadedSkuDetails(purchasedSkuId);
                if (skuDetails != null) {
                    Map<String, String> others = new HashMap<>();
                    others.put("type", skuDetails.getType());
                    // Quantity is fixed at 1, and the price is converted from micros: for example,
                    // 4990000 micros becomes 4.99 in the store's currency code.
                    Analytics.logFlurryPurchase(new FlurryLogPurchase(
                            skuDetails.getTitle(),
                            skuDetails.getSku(),
                            1,
                            skuDetails.getPriceAmountMicros() / 1000000d,
                            skuDetails.getPriceCurrencyCode(),
                            purchase.getOrderId(),
                            others
                    ));

                    // Uses the same power-account test as handlePurchaseResult to choose between
                    // subscription and coin purchase events.
                    boolean isSubscribedProduct =
                            selectedProduct != null && selectedProduct.getSkuId().equalsIgnoreCase(purchasedSkuId);

                    if (isSubscribedProduct) {
                        Analytics.logSubscriptionPurchased(skuDetails.getSku(), fromScreen);
                    } else {
                        Analytics.logCoinPurchased(skuDetails.getSku(), fromScreen);
                    }
                }
            }
        }
    }

    /**
     * Looks each purchased SKU up through findCreditProduct, so it can match both the
     * power-account product and coin products. setTier2 is only called with true here, so the
     * stored flag is never cleared by this method. Any failure is swallowed so that it cannot stop
     * the rest of the purchase handling.
     */
    private void persistPurchaseState(Purchase purchase) {
        try {
            for (String skuId : purchase.getSkus()) {
                CreditProduct creditProduct = findCreditProduct(skuId);
                if (creditProduct != null) {
                    if (creditProduct.isTier2()) {
                        AppPrefs.getInstance().setTier2(TwineApplication.getInstance(), creditProduct.isTier2());
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    private void openInviteFriend() {
        // Both the row and its button route here. The action runs only while setActionVisibility
        // has the button visible, so a disabled row does nothing.
        if (binding.btnInviteFriend.getVisibility() != View.VISIBLE) return;
        startActivity(new Intent(getApplicationContext(), InviteFriendActivity.class));
    }

    private void onWatchVideoClicked() {
        // Same visibility guard as openInviteFriend, tied to slot 0 of the action arrays.
        if (binding.btnUploadVideo.getVisibility() != View.VISIBLE) return;
        checkUploadAndEdit();
    }

    /**
     * Analytics for checkout is logged before the billingReady check, so a tap before setup still
     * counts as a checkout. The flow is then launched only with a live manager and a signed-in
     * user, using the hashed user id that handlePurchaseResult later compares.
     */
    private void purchaseSku(final SkuDetails skuDetails) {

        if (skuDetails == null) return;

        final boolean isSubscribedProduct =
                selectedProduct != null && selectedProduct.getSkuId().equalsIgnoreCase(skuDetails.getSku());

        if (isSubscribedProduct) {
            Analytics.logSubscriptionCheckout(skuDetails.getSku(), fromScreen);
        } else {
            Analytics.logCoinCheckout(skuDetails.getSku(), fromScreen);
        }

        if (!billingReady) return;

        User user = SessionManager.getInstance().getUser();
        if (billingManager != null && user != null) {
            billingManager.initiatePurchaseFlow(
                    this,
                    skuDetails,
                    EmailValidator.hash(String.valueOf(user.getId())));
        }
    }

    /**
     * Fills the five parallel arrays by slot: 0 upload video, 1 invite friend, 2 reward video, 3
     * survey. updateCreditRules and the refresh methods address rows by these indices, so the
     * order here must match theirs.
     */
    private void bindClickListeners() {

        // Sync with XML Ids
        actionButtons = new Button[4];
        secondaryButtons = new Button[4];
        actionViews = new View[4];
        badgeViews = new View[4];
        clickableViews = new View[4];

        actionButtons[0] = binding.btnUploadVideo;
        actionButtons[1] = binding.btnInviteFriend;
        actionButtons[2] = binding.btnRewardVideo;
        actionButtons[3] = binding.btnRewardedSurvey;

        secondaryButtons[0] = binding.btnUploadVideoInactive;
        secondaryButtons[1] = binding.btnInviteFriendInactive;
        secondaryButtons[2] = binding.btnRewardVideoInactive;
        secondaryButtons[3] = binding.btnRewardedSurveyInactive;

        actionViews[0] = binding.viewActiveUploadVideo;
        actionViews[1] = binding.viewActiveInviteFriend;
        actionViews[2] = binding.viewActiveRewardVideo;
        actionViews[3] = binding.viewActiveRewardedSurvey;

        badgeViews[0] = binding.lineUploadVideo;
        badgeViews[1] = binding.lineInviteFriend;
        badgeViews[2] = binding.lineRewardVideo;
        badgeViews[3] = binding.lineRewardedSurvey;

        clickableViews[0] = binding.itemUploadVideo;
        clickableViews[1] = binding.itemInviteFriend;
        clickableViews[2] = binding.itemRewardVideo;
        clickableViews[3] = binding.itemRewardedSurvey;

        // The buy-coins section is always shown; individual coin rows appear once
        // refreshCoinProducts has run.
        binding.layoutBuyCoins.setVisibility(View.VISIBLE);

        binding.btnClose.setOnClickListener(clickListener);
        binding.cvPowerAccount.setOnClickListener(clickListener);
        binding.btnPurchase.setOnClickListener(clickListener);

        binding.btnViewOtherPlans.setOnClickListener(clickListener);

        binding.itemInviteFriend.setOnClickListener(clickListener);
        binding.btnInviteFriend.setOnClickListener(clickListener);

        binding.itemUploadVideo.setOnClickListener(clickListener);
        binding.btnUploadVideo.setOnClickListener(clickListener);

        binding.itemRewardVideo.setOnClickListener(clickListener);
        binding.btnRewardVideo.setOnClickListener(clickListener);

        binding.itemRewardedSurvey.setOnClickListener(clickListener);
        binding.btnRewardedSurvey.setOnClickListener(clickListener);
    }

    /**
     * One listener serves every clickable view and dispatches by comparing the clicked view with
     * binding fields. Clicks reach onValidClick through GuardedClickListener, which is built with
     * 300L.
     */
    private final View.OnClickListener clickListener = new GuardedClickListener(300L) {

        @Override
        public void onValidClick(@Nullable View v) {
            if (v == binding.btnClose) {
                finish();

            } else if (v == binding.btnPurchase || v == binding.cvPowerAccount) {

                // The Purchase button and the power-account card both buy selectedProduct. Before
                // selection nothing happens, and if its store details are not loaded yet
                // findSkuDetails returns null, which purchaseSku ignores.
                if (selectedProduct != null) {
                    SkuDetails skuDetails = findSkuDetails(selectedProduct.getSkuId(), skuDetailsList);

                    purchaseSku(skuDetails);
                }

            } else if (v == binding.btnViewOtherPlans) {
                startActivity(PowerAccountActivity.createIntent(GetCoinsActivity.this, "get_coin"));

            } else if (v == binding.itemInviteFriend || v == binding.btnInviteFriend) {
                openInviteFriend();

            } else if (v == binding.itemUploadVideo || v == binding.btnUploadVideo) {
                onWatchVideoClicked();

            } else if (v == binding.itemRewardVideo || v == binding.btnRewardVideo) {
                onRewardVideoClicked();

            } else if (v == binding.itemRewardedSurvey || v == binding.btnRewardedSurvey) {
                onRewardSurveyClicked();
            }
        }
    };

    /**
     * Each survey outcome is shown as a long toast. The callback is registered with
     * rewardSurveyManager on every onResume.
     */
    private final SurveyManager.Callback surveyCallback = new SurveyManager.Callback() {
        @Override
        public void onUserNotEligible() {
            Toast.makeText(GetCoinsActivity.this, getString(R.string.tw_reward_survey_user_not_eligible), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNotEligible() {
            Toast.makeText(GetCoinsActivity.this, getString(R.string.tw_reward_survey_not_eligible), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNotAvailable() {
            Toast.makeText(GetCoinsActivity.this, getString(R.string.tw_reward_survey_not_available), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onInitializing() {
            Toast.makeText(GetCoinsActivity.this, getString(R.string.tw_reward_survey_is_initializing), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCompleted() {
            Toast.makeText(GetCoinsActivity.this, getString(R.string.tw_reward_survey_completed), Toast.LENGTH_LONG).show();
        }
    };

    private void onRewardVideoClicked() {
        if (binding.btnRewardVideo.getVisibility() != View.VISIBLE) return;
        // Only the not-ready case is handled here, with a short toast; the other callback methods
        // keep their default behaviour.
        AdManager.showRewardedVideo(this, new AppodealRewardedVideoCallbacks() {
            @Override
            public void onAdNotReady() {
                Toast.makeText(GetCoinsActivity.this,
                        GetCoinsActivity.this.getText(R.string.tw_reward_video_is_initializing), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onRewardSurveyClicked() {
        // Same guard as the other rows: a disabled survey row ignores taps.
        if (binding.btnRewardedSurvey.getVisibility() != View.VISIBLE) return;
        rewardSurveyManager.showSurvey();
    }

    /**
     * Rebuilds the four free-coin slots from the chosen rule and decides whether the free-coins
     * area shows at all. Nothing changes without a rule or a signed-in user.
     */
    private void updateCreditRules(CreditRule creditRule, int credits) {
        User user = SessionManager.getInstance().getUser();
        if (creditRule == null || user == null) {
            return;
        }

        // Upload slot: with credits on offer and the bonus not yet claimed (a null flag counts as
        // unclaimed), the row is shown and active. When claimed, it is shown but inactive, and
        // with zero credits the row is hidden.
        if (creditRule.getUploadVideoCredits() > 0 && !Boolean.TRUE.equals(user.getUploadVideoBonusClaimed())) {
            setBadgeVisibility(0, true);
            setActionVisibility(0, true);
            binding.btnUploadVideo.setText(String.valueOf(creditRule.getUploadVideoCredits()));
            binding.btnUploadVideoInactive.setText(String.valueOf(creditRule.getUploadVideoCredits()));

        } else if (creditRule.getUploadVideoCredits() > 0) {
            setBadgeVisibility(0, true);
            setActionVisibility(0, false);
            binding.btnUploadVideo.setText(String.valueOf(creditRule.getUploadVideoCredits()));
            binding.btnUploadVideoInactive.setText(String.valueOf(creditRule.getUploadVideoCredits()));

        } else {
            setBadgeVisibility(0, false);
        }

        // The invite slot is always shown and active, whatever the rule's invite credit value.
        setBadgeVisibility(1, true);
        setActionVisibility(1, true);
        binding.btnInviteFriend.setText(String.valueOf(creditRule.getInviteFriendCredits()));
        binding.btnInviteFriendInactive.setText(String.valueOf(creditRule.getInviteFriendCredits()));

        // The video slot needs a rule with positive credits. Being active depends on the user's
        // rewardable flag, and startVideoCountdown sets the waiting or "claim now" text.
        if (creditRule.getRewardVideo() != null && creditRule.getRewardVideo().getCredits() > 0) {

            binding.btnRewardVideo.setText(String.valueOf(creditRule.getRewardVideo().getCredits()));
            binding.btnRewardVideoInactive.setText(String.valueOf(creditRule.getRewardVideo().getCredits()));

            setBadgeVisibility(2, true);
            setActionVisibility(2, user.isVideoRewardable());

            startVideoCountdown();

        } else {
            setBadgeVisibility(2, false);
        }

        // The survey slot needs only a survey rule; its credit value is not checked.
        if (creditRule.getRewardSurvey() != null) {

            setBadgeVisibility(3, true);

            setActionVisibility(3, user.isSurveyRewardable());

            startSurveyCountdown();

        } else {
            setBadgeVisibility(3, false);
        }

        // At or above the limit, the free-coin area is hidden and the heading changes. For
        // example, a limit of 100 with 100 credits hides it, while 99 credits keeps it visible.
        if (credits >= creditRule.getCreditLimit()) {
            binding.layoutFreeCoins.setVisibility(View.GONE);
            binding.tvGetFreeCoins.setText(R.string.tw_plus_get_limit_coin);
        } else {
            binding.layoutFreeCoins.setVisibility(View.VISIBLE);
            binding.tvGetFreeCoins.setText(R.string.tw_plus_get_free_coin);
        }
    }

    /**
     * Rows are rebuilt from scratch on every call, so it can run again after each SKU or
     * power-account update. Null and disabled products are skipped, but their index still counts
     * for the icon choice.
     */
    private void refreshCoinProducts() {
        binding.layoutCoinPackages.removeAllViews();

        if (creditProducts != null) {
            for (int i = 0; i < creditProducts.size(); i++) {
                CreditProduct creditProduct = creditProducts.get(i);
                if (creditProduct == null || !creditProduct.isEnabled()) {
                    continue;
                }

                ProfileItemBinding2 itemBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_coin_item, binding.layoutCoinPackages, false);

                // For i below 3, the icon at i is used (the modulo never changes it); later
                // indices use the last icon. For example, i=1 gives the medium icon and i=5 the
                // small one.
                itemBinding.imageView.setImageResource(i < coinIconIds.length ?
                        coinIconIds[i % coinIconIds.length] : coinIconIds[coinIconIds.length - 1]);

                // The store-formatted price is preferred; the server's price string is shown until
                // store details arrive.
                SkuDetails skuDetails = findSkuDetails(creditProduct.getSkuId(), skuDetailsList);
                if (skuDetails != null) {
                    itemBinding.detailView.setText(skuDetails.getPrice());
                } else {
                    itemBinding.detailView.setText(creditProduct.getPrice());
                }

                itemBinding.titleView.setText(String.valueOf(creditProduct.getCoins()));

                User user = SessionManager.getInstance().getUser();
                if (user != null && !user.isPowerAccountExpired()) { // Show "+34" for power-account only.
                    itemBinding.headerLayout.setVisibility(View.VISIBLE);

                    // The bonus is formatted with Locale.ROOT as a plus sign and the number, for
                    // example "+34" for a bonus of 34.
                    itemBinding.subtitleView.setText(String.format(Locale.ROOT, "+%d", creditProduct.getPowerAccountBonus()));
                } else {
                    itemBinding.headerLayout.setVisibility(View.GONE);
                }

                itemBinding.labelView.setVisibility(TextUtils.isEmpty(creditProduct.getLabel()) ? View.GONE : View.VISIBLE);
                itemBinding.labelView.setText(creditProduct.getLabel());

                // A regular SKU with loaded details shows its price struck through next to the
                // offer price.
                if (!TextUtils.isEmpty(creditProduct.getRegularSkuId())) {
                    SkuDetails regularSkuDetails = findSkuDetails(creditProduct.getRegularSkuId(), skuDetailsList);
                    if (regularSkuDetails != null) {
                        itemBinding.valueView.setPaintFlags(itemBinding.valueView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        itemBinding.valueView.setVisibility(View.VISIBLE);
                        itemBinding.valueView.setText(regularSkuDetails.getPrice());
                    }
                } else {
                    itemBinding.valueView.setVisibility(View.GONE);
                }

                // Keeps the product on the price view for code that reads the row back.
                itemBinding.detailView.setTag(creditProduct);

                // Rows whose SKU has no store details get no click listener and cannot start a
                // purchase.
                if (skuDetails != null) {
                    SkuDetails finalSkuDetails = skuDetails;
                    itemBinding.getRoot().setOnClickListener(v -> onCoinItemClicked(finalSkuDetails, v));
                }

                binding.layoutCoinPackages.addView(itemBinding.getRoot());
            }
        }
    }

    private void onCoinItemClicked(final SkuDetails skuDetails, final View view) {
        purchaseSku(skuDetails);
    }

    /**
     * Plain message dialog with an OK button that only closes it.
     */
    void showErrorDialog(final String message) {
        final AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(message);
        b.setNeutralButton(getString(R.string.tw_ok), null);
        b.create().show();
    }

    /**
     * Prefixes the message with the localized error label; handlePurchaseResult appends the
     * numeric response code.
     */
    void showPurchaseError(String error) {
        showErrorDialog(getString(R.string.tw_error_with_colon) + error);
    }

    /**
     * Callers should open the screen through this method so the EXTRA_FROM_SCREEN key matches what
     * initContentView reads.
     */
    public static Intent createIntent(Context context, String fromScreen) {
        Intent intent = new Intent(context, GetCoinsActivity.class);
        intent.putExtra("EXTRA_FROM_SCREEN", fromScreen);
        return intent;
    }

    /**
     * Exact, case-sensitive SKU match that returns the first hit; a null or empty list gives null.
     * findCreditProduct, by contrast, ignores letter case.
     */
    public SkuDetails findSkuDetails(final String skuId, List<SkuDetails> skuDetails) {
        if (skuDetails != null && skuDetails.size() > 0) {
            for (int index = 0; index < skuDetails.size(); ++index) {
                if (skuId.equals(skuDetails.get(index).getSku())) {
                    return skuDetails.get(index);
                }
            }
        }

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the field makes the null checks in onBillingReady, handlePurchaseResult and
        // onPurchaseConsumed drop any callback that arrives after destruction.
        if (billingManager != null) {
            billingManager.destroy();
            billingManager = null;
        }

        if (rewardSurveyManager != null) {
            rewardSurveyManager.release();
        }

        // Both timers are cancelled so that no tick or finish callback runs against a destroyed
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (surveyCountDownTimer != null) {
            surveyCountDownTimer.cancel();
            surveyCountDownTimer = null;
        }
    }

    /**
     * Delivered on the main thread, so the view updates in refreshRewardVideoState are made on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadRewardVideoEvent event) {
        refreshRewardVideoState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on each resume with this screen's callback; release happens in onDestroy.
        rewardSurveyManager.init(this, surveyCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the coin count and free-coin rows are current after returning
        // from another screen.
        refreshCreditState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadRewardSurveyEvent event) {
        refreshSurveyState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCreditsUpdatedEvent event) {
        refreshCreditState();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PowerAccountUpdatedEvent event) {
        // Only an active power account updates the section, and with an active account
        // updatePowerAccountSection hides it. The rebuilt coin rows then show the bonus headers,
        // and updatePowerAccountPrice applies the same hide rule.
        User user = SessionManager.getInstance().getUser();
        if (user != null && !user.isPowerAccountExpired()) {
            updatePowerAccountSection();
        }

        // refresh UI
        refreshCoinProducts();
        updatePowerAccountPrice();
    }

    private void refreshCreditState() {
        User user = SessionManager.getInstance().getUser();
        // A null binding means the content view has not been set yet; a missing channel setting
        // leaves the screen unchanged.
        if (user == null || user.getChannelSetting() == null || binding == null) {
            return;
        }

        int credits = user.getCredits();
        binding.tvCoinNumber.setText(String.valueOf(credits));

        updatePowerAccountPrice();

        if (user.getChannelSetting().getCreditRules() != null) {
            // Users matched as female-to-male get that rule; all others get the default rule.
            CreditRule creditRule = user.isMatchingFemaleToMale() ?
                    user.getChannelSetting().getCreditRules().getFemaleToMaleRule() : user.getChannelSetting().getCreditRules().getDefaultRule();

            updateCreditRules(creditRule, credits);
        }
    }

    /**
     * Shared end of the country lookup: the power-account query and the coin query both run with
     * the resolved code.
     */
    private void onCountryCodeFound(@NonNull String countryCode) throws Exception {
        queryPowerAccountSkus(countryCode);
        queryCoinProducts(countryCode);
    }

    /**
     * Loads "pa" products, picks selectedProduct and looks its SKU up as a subscription, retrying
     * as an in-app product if nothing comes back. skuList is filled inside
     * selectCheapestPowerAccount and reused by the fallback. The chain is disposed on ON_DESTROY,
     * so results never reach a destroyed screen.
     */
    @SuppressLint("CheckResult")
    private void queryPowerAccountSkus(String countryCode) {

        final List<String> skuList = new ArrayList<>();

        ApiService.getInstance()
                .getCreditProducts(countryCode, "pa")
                .flatMap(creditProducts -> selectCheapestPowerAccount(skuList, creditProducts))
                .flatMap(skuDetails -> fallbackToInAppSkus(skuList, skuDetails))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onPowerAccountDetailsLoaded, this::onPowerAccountQueryError);
    }

    /**
     * A failure only clears progress; the card keeps the server price or stays hidden.
     */
    private void onPowerAccountQueryError(@NonNull Throwable throwable) throws Exception {
        dismissProgress();
    }

    /**
     * An empty result changes nothing; otherwise the details are added to the shared list and the
     * button shows the store price.
     */
    private void onPowerAccountDetailsLoaded(@Nullable List<SkuDetails> skuDetails) throws Exception {
        if (!CollectionUtils.isEmpty(skuDetails)) {
            skuDetailsList.addAll(skuDetails);

            updatePowerAccountPrice();
        }
    }

    /**
     * Subscription details win when present. Otherwise the same ids are queried as in-app
     * products, which may also return an empty list.
     */
    private SingleSource<? extends List<SkuDetails>> fallbackToInAppSkus(@NonNull List<String> skuList, @Nullable List<SkuDetails> subsSkuList) throws Exception {
        if (!CollectionUtils.isEmpty(subsSkuList)) {
            return Single.just(subsSkuList);
        }

        // No subscription found: look the same SKUs up as in-app products.
        return queryPurchasableSkus(BillingClient.SkuType.INAPP, skuList);
    }

    /**
     * Keeps the shortest enabled duration and, on equal duration, prefers a recurring product over
     * a non-recurring one. For example, with A (30 days, not recurring), B (30, recurring) and C
     * (90), A is taken first, B replaces it, and C is rejected. Because the field survives across
     * calls, a later query compares against the earlier pick.
     */
    private SingleSource<List<SkuDetails>> selectCheapestPowerAccount(@NonNull List<String> subsSkuIds, List<CreditProduct> creditProducts) throws Exception {
        for (CreditProduct creditProduct : creditProducts) {
            if (!creditProduct.isEnabled()) {
                continue;
            }

            // returns first subscription if not initialized.
            if (selectedProduct == null || creditProduct.getDurationDays() < selectedProduct.getDurationDays() ||
                    creditProduct.getDurationDays() <= selectedProduct.getDurationDays() && !selectedProduct.isRecurring() && creditProduct.isRecurring()) {
                this.selectedProduct = creditProduct;
            }
        }

        // If no product is enabled the list stays empty, and the subscription query still runs
        // with no ids.
        if (selectedProduct != null) {
            subsSkuIds.add(selectedProduct.getSkuId());
        }

        return queryPurchasableSkus(BillingClient.SkuType.SUBS, subsSkuIds);
    }

    /**
     * Shows the card only for an expired power account once a product is selected, so a user with
     * an active account never sees the price.
     */
    private void updatePowerAccountPrice() {
        User user = SessionManager.getInstance().getUser();
        if (user == null || !user.isPowerAccountExpired() || selectedProduct == null) {
            binding.tvPowerAccount.setVisibility(View.GONE);
            binding.cvPowerAccount.setVisibility(View.GONE);
            return;
        }

        // Whole months by integer division by 30: 90 days gives 3, 365 gives 12, and 29 gives 0,
        // and the plural form follows that count.
        int months = selectedProduct.getDurationDays() / 30;
        String duration = String.format(Locale.ROOT, "%d %s", months,
                getResources().getQuantityString(R.plurals.tw_months_plurals, months));

        binding.tvPowerAccountDuration.setText(String.format(Locale.ROOT, "%s (%s)",
                getResources().getString(R.string.tw_plus_power_account), duration));

        SkuDetails skuDetails = findSkuDetails(selectedProduct.getSkuId(), skuDetailsList);
        if (skuDetails != null) {
            binding.btnPurchase.setText(skuDetails.getPrice());

        } else {
            // Without store details the server price is shown with a dollar sign, whatever the
            // user's currency.
            binding.btnPurchase.setText(String.format(Locale.ROOT, "$%s", selectedProduct.getPrice()));
        }

        binding.tvPowerAccount.setVisibility(View.VISIBLE);
        binding.cvPowerAccount.setVisibility(View.VISIBLE);
    }

    /**
     * Country resolution order: the stored purchase country, then the currency of the user's
     * default rich package SKU, then the user's country, then "US".
     */
    @SuppressLint("CheckResult")
    private void queryBillingProducts() {
        User user = SessionManager.getInstance().getUser();

        if (user != null) {

            String countryCode = AppPrefs.getInstance().getPurchaseCountryCode(this);

            if (!TextUtils.isEmpty(countryCode)) {
                queryPowerAccountSkus(countryCode);
                queryCoinProducts(countryCode);

            } else if (user.getDefaultRichPackage() != null && !TextUtils.isEmpty(user.getDefaultRichPackage().getSkuId())) {
                String packageSkuId = user.getDefaultRichPackage().getSkuId();
                List<String> packageSkuIdList = new ArrayList<>();
                packageSkuIdList.add(packageSkuId);

                queryPurchasableSkus(BillingClient.SkuType.SUBS, packageSkuIdList)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(skuList -> onSubsSkuListLoaded(packageSkuIdList, skuList))
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(this::onCountryCodeFound, this::onCountryQueryError);
            } else if (!TextUtils.isEmpty(user.getCountryCode())) {
                queryPowerAccountSkus(user.getCountryCode());
                queryCoinProducts(user.getCountryCode());
            } else {
                queryPowerAccountSkus("US");
                queryCoinProducts("US");
            }
        }
    }

    /**
     * Lookup failure ends the flow with progress hidden and no product queries.
     */
    private void onCountryQueryError(@NonNull Throwable throwable) throws Exception {
        hideProgress();
    }

    /**
     * Empty subscription details fall back to the in-app lookup before resolving the country, so a
     * package sold as either type yields a currency.
     */
    private SingleSource<String> onSubsSkuListLoaded(
            @NonNull List<String> packageSkuIdList, @Nullable List<SkuDetails> skuDetails) throws Exception {
        if (!CollectionUtils.isEmpty(skuDetails)) {
            return resolveCurrencyCountry(skuDetails);
        }

        return queryPurchasableSkus(BillingClient.SkuType.INAPP, packageSkuIdList)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::resolveCurrencyCountry);
    }

    /**
     * Loads "coin" products and their in-app store details. doOnEvent hides progress on success
     * and on error alike, and errors are only printed.
     */
    @SuppressLint("CheckResult")
    private void queryCoinProducts(String countryCode) {
        ApiService.getInstance()
                .getCreditProducts(countryCode, "coin")
                .flatMap(this::queryCoinSkus)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent(this::onCoinQueryFinished)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onSkuDetailsLoaded, Throwable::printStackTrace);
    }

    /**
     * An empty result keeps the current rows; otherwise the details are added and all rows
     * rebuilt.
     */
    private void onSkuDetailsLoaded(List<SkuDetails> skuDetails) throws Exception {
        if (skuDetails != null && skuDetails.size() > 0) {
            skuDetailsList.addAll(skuDetails);

            // refresh UI
            refreshCoinProducts();
        }
    }

    private void onCoinQueryFinished(@Nullable List<SkuDetails> skuDetails, @Nullable Throwable throwable) throws Exception {
        hideProgress();
    }

    /**
     * Collects the SKU ids of enabled products plus their regular ids, so refreshCoinProducts can
     * show the struck-through regular price next to the offer.
     */
    @NonNull
    private SingleSource<List<SkuDetails>> queryCoinSkus(@NonNull List<CreditProduct> creditProducts) throws Exception {
        // Keep the products for building the coin list and handling purchases.
        this.creditProducts = creditProducts;

        List<String> skuIdList = new ArrayList<>();
        for (CreditProduct creditProduct : creditProducts) {
            if (creditProduct.isEnabled()) {
                skuIdList.add(creditProduct.getSkuId());

                if (!TextUtils.isEmpty(creditProduct.getRegularSkuId())) {
                    skuIdList.add(creditProduct.getRegularSkuId());
                }
            }
        }

        return queryPurchasableSkus(BillingClient.SkuType.INAPP, skuIdList);
    }

    /**
     * The first SKU's currency is mapped to a country with EmailValidator.countryForCurrency and
     * the pair is stored. A non-empty country is also saved as the purchase country, so later
     * visits take the first branch of queryBillingProducts.
     */
    @NonNull
    private Single<String> resolveCurrencyCountry(List<SkuDetails> subsSkuList) {
        User user = SessionManager.getInstance().getUser();
        if (user == null || CollectionUtils.isEmpty(subsSkuList)) {
            return Single.just("US");
        }

        String currencyCode = subsSkuList.get(0).getPriceCurrencyCode();
        String countryCode = EmailValidator.countryForCurrency(currencyCode);

        AppPrefs.getInstance().setCurrency(TwineApplication.getInstance(), currencyCode, countryCode);

        if (!TextUtils.isEmpty(countryCode)) {
            AppPrefs.getInstance().setPurchaseCountryCode(this, countryCode);
            return Single.just(countryCode);

        } else if (!TextUtils.isEmpty(user.getCountryCode())) {
            return Single.just(user.getCountryCode()); // user country otherwise.

        } else {
            return Single.just("US");
        }
    }

    /**
     * Wraps the callback-based query in a Single. emitPurchaseResult sends one list and then
     * completes, so the Single succeeds with that list, while a synchronous exception becomes an
     * error.
     */
    @NonNull
    private Single<List<SkuDetails>> queryPurchasableSkus(final String skuType, final List<String> skuList) {
        return Single.fromObservable(emitter -> querySkuDetails(skuType, skuList, emitter));
    }

    /**
     * Checks selectedProduct first, then the coin products, ignoring letter case. Returns null
     * when neither holds the SKU or the coin list has not loaded.
     */
    private CreditProduct findCreditProduct(String skuId) {
        if (selectedProduct != null && selectedProduct.getSkuId() != null && selectedProduct.getSkuId().equalsIgnoreCase(skuId)) {
            return selectedProduct;
        }

        if (creditProducts != null) {
            for (CreditProduct creditProduct : creditProducts) {
                if (creditProduct != null && creditProduct.getSkuId() != null && creditProduct.getSkuId().equalsIgnoreCase(skuId)) {
                    return creditProduct;
                }
            }
        }

        return null;
    }

    /**
     * Like findSkuDetails but always searches skuDetailsList, and returns null for an empty id or
     * an empty list instead of comparing.
     */
    private SkuDetails findLoadedSkuDetails(String skuId) {
        if (!TextUtils.isEmpty(skuId) && !EmailValidator.isEmpty(skuDetailsList)) {
            for (SkuDetails skuDetails : skuDetailsList) {
                if (skuId.equals(skuDetails.getSku())) {
                    return skuDetails;
                }
            }
        }

        return null;
    }

    /**
     * Driven by the session's reward count rather than the credit rule. With no rewards left, the
     * video row and its action are hidden; also runs when the video timer finishes.
     */
    private void refreshRewardVideoState() {
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            if (SessionManager.getInstance().getRewardCount() > 0) {
                setBadgeVisibility(2, true);
                setActionVisibility(2, user.isVideoRewardable());

                startVideoCountdown();
            } else {
                setBadgeVisibility(2, false);
                setActionVisibility(2, false);
            }
        }
    }

    /**
     * Survey counterpart of refreshRewardVideoState: shows the row only while the session holds a
     * survey reward, and restarts the countdown.
     */
    private void refreshSurveyState() {
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            if (SessionManager.getInstance().getRewardPollfish() != null) {
                setBadgeVisibility(3, true);
                setActionVisibility(3, user.isSurveyRewardable());

                startSurveyCountdown();
            } else {
                setBadgeVisibility(3, false);
                setActionVisibility(3, false);
            }
        }
    }

    /**
     * Three cases: with no next time, ads are cached; with a time already past, ads are cached and
     * "claim now" is shown; with a future time, the text is set and a timer started. Nothing
     * happens without a user or with a reward count of zero, and parse errors are logged.
     */
    private void startVideoCountdown() {
        User user = SessionManager.getInstance().getUser();
        int videoAvailable = SessionManager.getInstance().getRewardCount();
        if (user == null || videoAvailable <= 0) return;

        if (!TextUtils.isEmpty(user.getNextVideoRewardableTimeUtc())) {
            try {
                Date utcDate = DateFormatter.parse(user.getNextVideoRewardableTimeUtc());
                Date date = new Date();
                if (utcDate != null) {
                    long difference = utcDate.getTime() - date.getTime();
                    if (difference <= 0) {
                        AdManager.cacheAds(this);
                        binding.tvRewardVideoCountDown.setText(R.string.tw_claim_now);
                    } else {
                        updateVideoCountdownText(difference);

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        // The survey countdown keeps its own field, so starting this timer only
                        // cancels an earlier video timer. Ticks come every 5 s. onFinish
                        // re-runs the state refresh, which re-reads the next rewardable time and
                        // decides between "claim now" and a new countdown.
                        countDownTimer = new CountDownTimer(difference, 5000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Ticks update the text only while the screen is resumed; the
                                // timer itself keeps running.
                                if (isResumed()) {
                                    updateVideoCountdownText(millisUntilFinished);
                                }
                            }

                            @Override
                            public void onFinish() {
                                refreshRewardVideoState();
                            }
                        }.start();
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        } else {
            AdManager.cacheAds(this);
        }
    }

    /**
     * Unlike the video version, no next time means no text change, and a past time shows the
     * survey benefit text instead of "claim now". Parse errors are logged.
     */
    private void startSurveyCountdown() {
        User user = SessionManager.getInstance().getUser();
        com.mingle.twine.models.RewardPollfish pollfish = SessionManager.getInstance().getRewardPollfish();
        if (user == null || pollfish == null) return;

        if (!TextUtils.isEmpty(user.getNextSurveyRewardableTimeUtc())) {
            try {
                Date utcDate = DateFormatter.parse(user.getNextSurveyRewardableTimeUtc());
                Date date = new Date();
                if (utcDate != null) {
                    long difference = utcDate.getTime() - date.getTime();
                    if (difference <= 0) {
                        binding.tvRewardedSurveyNote.setText(R.string.tw_reward_survey_benefit);
                    } else {
                        updateSurveyCountdownText(difference);
                        if (surveyCountDownTimer != null) {
                            surveyCountDownTimer.cancel();
                            surveyCountDownTimer = null;
                        }
                        surveyCountDownTimer = new CountDownTimer(difference, 5000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // updateSurveyCountdownText checks the resumed state itself, so
                                // this tick needs no guard.
                                updateSurveyCountdownText(millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                refreshSurveyState();
                            }
                        }.start();

                    }
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    /**
     * Splits the time into whole hours and the remaining minutes: 3725000 ms gives 1 hour and 2
     * minutes (62 minus 60). Under a minute, such as 30000 ms, shows 1 minute rather than 0.
     * Formatted with Locale.US.
     */
    private void updateVideoCountdownText(long timeMillis) {
        long hours = Math.abs(TimeUnit.MILLISECONDS.toHours(timeMillis));
        long minutes = Math.abs((TimeUnit.MILLISECONDS.toMinutes(timeMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMillis))));

        if (hours == 0 && minutes == 0) {
            minutes = 1;
        }

        binding.tvRewardVideoCountDown.setText(String.format(Locale.US, getString(R.string.tw_please_come_back_in), hours, minutes));
    }

    /**
     * Same split and one-minute floor as the video text, but the label changes only while the
     * screen is resumed.
     */
    private void updateSurveyCountdownText(long timeMillis) {
        if (isResumed()) {
            long hours = Math.abs(TimeUnit.MILLISECONDS.toHours(timeMillis));
            long minutes = Math.abs((TimeUnit.MILLISECONDS.toMinutes(timeMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMillis))));

            if (hours == 0 && minutes == 0) {
                minutes = 1;
            }

            binding.tvRewardedSurveyNote.setText(String.format(Locale.US, getString(R.string.tw_please_come_back_in), hours, minutes));
        }
    }

    /**
     * Parallel arrays of length 4 indexed by slot, filled in bindClickListeners. They must be
     * filled before setActionVisibility or setBadgeVisibility runs.
     */
    private Button[] actionButtons;
    private Button[] secondaryButtons;
    private View[] actionViews;
    private View[] badgeViews;
    private View[] clickableViews;

    /**
     * Enabled shows the active button and its highlight and makes the inactive button INVISIBLE,
     * which keeps its space. Disabled removes the active views and shows the inactive button.
     */
    private void setActionVisibility(int index, boolean enabled) {
        actionButtons[index].setVisibility(enabled ? View.VISIBLE : View.GONE);
        secondaryButtons[index].setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        actionViews[index].setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or removes the slot's line view together with its whole clickable row.
     */
    private void setBadgeVisibility(int index, boolean enabled) {
        badgeViews[index].setVisibility(enabled ? View.VISIBLE : View.GONE);
        clickableViews[index].setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
