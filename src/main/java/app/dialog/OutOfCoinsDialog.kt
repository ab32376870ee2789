/*
 * Shows a non-cancellable "out of coins" dialog that offers coin packages to buy, plus a survey, a
 * rewarded video and a free say-hi ad as ways to earn rewards. When the BillingManager created in
 * createContentView connects, onConnected resolves a country code, loadCreditProducts fetches the
 * server's coin products and their store details, and addCoinPackages adds one row per available
 * product. Tapping a row starts the purchase flow, and onPurchasesUpdated logs each matching
 * purchase and queues it for server verification. Reward cards are shown or hidden by refreshView,
 * which runs on view creation and on each reload event from EventBus.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.appodeal.ads.Appodeal
import com.google.android.gms.common.util.CollectionUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.CreditProduct
import com.mingle.twine.models.FlurryLogPurchase
import com.mingle.twine.models.IapTransaction
import com.mingle.twine.models.eventbus.ReloadRewardSurveyEvent
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent
import com.mingle.twine.net.jobs.IapProcessJob
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import ads.AdManager
import ads.SurveyManager
import app.binding.CoinItemDialogBinding
import app.binding.StatsPanelBinding
import datetime.DateHelper
import app.countdown.EmailValidator
import app.countdown.GuardedClickListener
import app.countdown.PendingEventQueue
import app.prefs.AppPrefs
import app.prefs.SessionManager
import app.user.ApiService
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks
import com.mingle.twine.utils.ads.callbacks.AppodealRewardedVideoCallbacks
import analytics.Analytics
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import com.mingle.twine.utils.scheduler.SchedulerUtils
import io.reactivex.disposables.CompositeDisposable
import billing.BillingManager

class OutOfCoinsDialog : SafeDialogFragment() {

    companion object Factory {
        @JvmStatic
        fun newInstance(cause: String): OutOfCoinsDialog {
            val dialog = OutOfCoinsDialog()
            val args = Bundle()
            args.putString("cause", cause)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Dialog whose back key does nothing. Together with setCancelable(false) and
     * setCanceledOnTouchOutside(false) in onCreateDialog, the dialog can only be closed by the
     * close icon or by one of the reward or purchase outcomes that call dismissAllowingStateLoss.
     */
    class OutOfCoinsDialogImpl(context: FragmentActivity) :
        Dialog(context, R.style.OutOfCoinsDialogStyle) {
        override fun onBackPressed() {
            // prevent back key
        }
    }

    /**
     * Set by the host; it is called only from showRewardAd, after a finished rewarded video or a
     * closed interstitial.
     */
    var rewardCallback: RewardCallback? = null

    private lateinit var binding: StatsPanelBinding
    private var cause: String? = null
    private val audioPlaceholder = CompositeDisposable()
    /**
     * Created in createContentView, released and set to null in onDismiss. Listener callbacks
     * check it for null so that billing events arriving after dismissal are ignored.
     */
    private var billingClient: BillingManager? = null
    /**
     * Becomes true only in onConnected. Until then launchPurchase logs the click but starts no
     * purchase flow.
     */
    private var purchasePending: Boolean = false
    /**
     * Store details from the most recent non-empty in-app query. Used for row prices and purchase
     * launches, and again in logPurchase to find titles and prices.
     */
    private var skuDetails: List<SkuDetails>? = null
    /**
     * Server products in server order. Their indices choose the coin icon in addCoinPackages.
     */
    private var creditProducts: List<CreditProduct>? = null

    /**
     * Icons by product position. Any product past the third reuses the last icon.
     */
    private val coinIcons = intArrayOf(
        R.drawable.ic_coin_large, R.drawable.ic_coin_medium, R.drawable.ic_coin_small
    )
    private val surveyManager = SurveyManager()

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_out_of_coin, container, false)

        // Registration must be paired with the unregister in onDestroyView, or EventBus keeps
        // delivering reload events to a destroyed view whose binding is stale.
        EventBus.getDefault().register(this)
        binding.firstIcon.setOnClickListener(clickListener)

        billingClient = BillingManager(activity?.application, billingListener)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no argument the cause becomes "", so neither the say-hi checks nor the analytics
        // events get a null cause.
        cause = arguments?.getString("cause", "")

        if (savedInstanceState != null) {
            // Runs only when the fragment is recreated from saved state. The matching dismiss call
            // is made in onDismiss.
            PendingEventQueue.getInstance().enqueue(this, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return OutOfCoinsDialogImpl(requireActivity()).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onDestroyView() {
        audioPlaceholder.clear()
        surveyManager.release()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        PendingEventQueue.getInstance().dismiss(this)
        // Releasing here rather than in onDestroyView ties the billing connection to the dialog's
        // visible lifetime. Nulling the field makes the listener callbacks return early
        // afterwards.
        billingClient?.release()
        billingClient = null
        super.onDismiss(dialog)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: ReloadRewardVideoEvent?) {
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        // Initialised on every resume, so the survey listener's toasts use the current context
        // after the activity returns to the foreground.
        surveyManager.init(activity, surveyListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.logScreen("ooc_popup")
        Analytics.logEvent("get coins", cause)
        // First layout of the reward cards. The reload events below repeat this whenever reward
        // availability changes.
        refreshView()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: ReloadRewardSurveyEvent?) {
        refreshView()
    }

    private val surveyListener = object : SurveyManager.Callback {
        override fun onNotEligible() {
            Toast.makeText(
                context, getString(R.string.tw_reward_survey_not_eligible), Toast.LENGTH_LONG
            ).show()
        }

        override fun onNotAvailable() {
            Toast.makeText(
                context, getString(R.string.tw_reward_survey_not_available), Toast.LENGTH_LONG
            ).show()
        }

        override fun onCompleted() {
            Toast.makeText(
                context, getString(R.string.tw_reward_survey_completed), Toast.LENGTH_LONG
            ).show()
        }

        override fun onInitializing() {
            Toast.makeText(
                context, getString(R.string.tw_reward_survey_is_initializing), Toast.LENGTH_LONG
            ).show()
        }

        override fun onUserNotEligible() {
            Toast.makeText(
                context,
                getString(R.string.tw_reward_survey_user_not_eligible),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private val clickListener: GuardedClickListener = object : GuardedClickListener(300L) {
        // Clicks from the close icon and the three reward cards are routed here by view identity.
        // Coin package rows use their own lambda listener instead.
        override fun onValidClick(view: View?) {
            when (view) {
                binding.firstIcon -> {
                    Analytics.logEvent("cancel", cause)
                    // The close icon is the only way for the user to dismiss without a reward or
                    // purchase, since back and outside touches are disabled.
                    dismissAllowingStateLoss()
                }
                binding.firstCard -> {
                    surveyManager.showSurvey()
                    Analytics.logEvent("do_a_survey", cause)
                }
                binding.secondCard -> showRewardAd()
                binding.thirdCard -> {
                    activity?.apply {
                        AdManager.showRewardedVideo(this,
                            object : AppodealRewardedVideoCallbacks() {
                                override fun onRewardedVideoStarted() {
                                    Analytics.logEvent("watch_ad", cause)
                                    // The dialog is dismissed as soon as the video starts. The
                                    // later callbacks below therefore use the activity
                                    // (this@apply) as the toast context instead of the fragment.
                                    dismissAllowingStateLoss()
                                }

                                override fun onRewardedVideoFinished(amount: Double, string: String?) {
                                    // The cooldown is added to the current epoch milliseconds, so
                                    // it is treated as milliseconds. For example, a cooldown of
                                    // 3600000 makes the next rewardable time one hour from now,
                                    // stored as a formatted date on the session user.
                                    val cooldown =
                                        SessionManager.getInstance().rewardVideoCooldown.toLong()
                                    val nextVideoRewardableTime =
                                        System.currentTimeMillis() + cooldown
                                    SessionManager.getInstance().user
                                        .nextVideoRewardableTimeUtc = DateHelper.formatDate(
                                        Date(nextVideoRewardableTime)
                                    )
                                    // The reload event makes any subscribed view re-run
                                    // refreshView, which then reads the updated rewardable state
                                    // of the user.
                                    EventBus.getDefault().post(ReloadRewardVideoEvent())
                                    Toast.makeText(
                                        this@apply, this@apply.getString(R.string.tw_reward_video_complete), Toast.LENGTH_LONG
                                    ).show()
                                }

                                override fun onRewardedVideoLoaded(precache: Boolean) {
                                    // Posted when an ad finishes loading, so the reward cards are
                                    // re-evaluated once a video becomes available.
                                    EventBus.getDefault().post(ReloadRewardVideoEvent())
                                }

                                override fun onAdNotReady() {
                                    Toast.makeText(
                                        this@OutOfCoinsDialog.activity,
                                        this@OutOfCoinsDialog.getText(R.string.tw_reward_video_is_initializing),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            })
                    }
                }
            }
        }
    }

    private val billingListener = object : BillingManager.Listener {
        override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase?>) {
            val billingClient = this@OutOfCoinsDialog.billingClient
            val user = SessionManager.getInstance().user
            // Purchases are ignored when billing has already been released by onDismiss or when no
            // user is logged in, because the account check below needs the user id.
            if (billingClient == null || user == null) return

            for (purchase in purchases) {
                if (purchase == null) continue

                // The response code applies to the whole batch, so the first non-null purchase
                // decides. The error dialog is skipped for a user cancel, but every non-OK code is
                // recorded as a non-fatal exception and handling stops.
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                        AlertDialog.Builder(activity)
                            .setMessage(getString(R.string.tw_plus_error_purchasing) + responseCode)
                            .setNeutralButton(getString(R.string.tw_ok), null)
                            .create().show()
                    }
                    FirebaseCrashlytics.getInstance().recordException(
                        Exception("Google billing purchase fail with error code: $responseCode")
                    )
                    return
                }

                val accountIdentifiers = purchase.accountIdentifiers
                // Purchases without an account identifier cannot be matched to this user and are
                // skipped.
                if (accountIdentifiers == null || TextUtils.isEmpty(accountIdentifiers.obfuscatedAccountId)) {
                    continue
                }

                // The identifier passed to launchPurchaseFlow is EmailValidator.hashAccountId of
                // the user id, so only purchases made by the current user match here. Other
                // purchases are left untouched.
                if (EmailValidator.hashAccountId(user.id.toString()) == accountIdentifiers.obfuscatedAccountId) {
                    logPurchase(purchase)
                    for (sku in purchase.skus) {
                        // Each SKU in the purchase becomes its own consumable transaction, all
                        // sharing the same token and order id.
                        verifyPurchase(
                            "consumable",
                            purchase.packageName,
                            sku,
                            purchase.purchaseToken,
                            purchase.orderId
                        )
                    }

                    // Called after the verification jobs are queued, once per matching purchase,
                    // and then the dialog closes.
                    billingClient.completePendingPurchases()
                    dismissAllowingStateLoss()
                }
            }
        }

        override fun onConsumed(sku: String?, billingResult: BillingResult?) {

        }

        override fun onConnected() {
            // Switches to the main thread so that the purchasePending write and the
            // lifecycle-bound subscription happen there. If billing was released in the meantime,
            // nothing is loaded.
            requireActivity().runOnUiThread {
                if (billingClient == null) return@runOnUiThread
                purchasePending = true

                // Errors in the country code lookup are swallowed, so no products load and the
                // progress indicator stays visible.
                buildCountryCodeSingle()
                    .autoDispose(
                        AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)
                    )
                    .subscribe({ countryCode -> loadCreditProducts(countryCode) }, {})
            }
        }
    }

    fun verifyPurchase(
        type: String, packageName: String, productId: String, productToken: String, transactionId: String?
    ) {
        // Shows a waiting notice right away. The transaction itself is processed later by the job
        // queue.
        TopSheetDialogFragment.showWithDescription(
            getString(R.string.tw_plus_wait_verify), R.drawable.tw_in_app_transaction_icon, null
        )
        val transaction = IapTransaction()
        transaction.packageName = packageName
        transaction.productId = productId
        transaction.transactionId = transactionId
        transaction.type = type
        transaction.productToken = productToken

        // The country code comes first from the value saved by resolveCountryCode, then from the
        // user profile, and "US" when both are empty.
        var countryCode = AppPrefs.getInstance().getPurchaseCountryCode(activity)
        val user = SessionManager.getInstance().user
        if (!TextUtils.isEmpty(countryCode)) {
            transaction.countryCode = countryCode
        } else {
            countryCode = if (user != null && !TextUtils.isEmpty(user.countryCode))
                user.countryCode
            else "US"
            transaction.countryCode = countryCode
        }

        IapProcessJob.enqueueTransaction(transaction)
    }

    private fun refreshView() {
        // Both rows start hidden and are made visible again by whichever show method finds its
        // card eligible, so the rows vanish when no card applies.
        binding.fifthRow.visibility = View.GONE
        binding.sixthRow.visibility = View.GONE

        showFreeSayHiButton()
        showSayHiButton()
        showUnlockButton()
    }

    private fun showSayHiButton() {
        val user = SessionManager.getInstance().user
        // When the user has channel flag N and the cause is "say_hi", this card is hidden and
        // showFreeSayHiButton shows the second card instead. With a logged-in user, the two cards
        // are never visible together.
        if (user == null || !user.isVideoRewardable || (user.isChannelFlagN && "say_hi" == cause)) {
            binding.thirdCard.visibility = View.GONE
            return
        }

        // Ads are cached in advance so the video is more likely to be loaded by the time the card
        // is tapped.
        AdManager.cacheAds(requireActivity())

        binding.sixthRow.visibility = View.VISIBLE
        binding.fifthRow.visibility = View.VISIBLE
        binding.thirdCard.visibility = View.VISIBLE
        // The remaining reward count comes from the session and is redrawn on every refresh.
        binding.seventhText.text = SessionManager.getInstance().rewardCount.toString()
        binding.thirdCard.setOnClickListener(clickListener)
    }

    private fun showUnlockButton() {
        val user = SessionManager.getInstance().user
        if (user == null || !user.isSurveyRewardable) {
            binding.firstCard.visibility = View.GONE
            return
        }

        binding.sixthRow.visibility = View.VISIBLE
        binding.fifthRow.visibility = View.VISIBLE
        binding.firstCard.visibility = View.VISIBLE
        binding.firstCard.setOnClickListener(clickListener)
    }

    private fun showFreeSayHiButton() {
        val user = SessionManager.getInstance().user
        // The exact opposite of the say-hi condition in showSayHiButton. Unlike the other cards,
        // it makes only the sixth row visible.
        if (user == null || !user.isChannelFlagN || "say_hi" != cause) {
            binding.secondCard.visibility = View.GONE
            return
        }

        AdManager.cacheAds(requireActivity())

        binding.sixthRow.visibility = View.VISIBLE
        binding.secondCard.visibility = View.VISIBLE
        binding.secondCard.setOnClickListener(clickListener)
    }

    /**
     * Takes the country code resolved by buildCountryCodeSingle and asks the API for coin products
     * for it. Then it collects the primary and secondary SKUs of available products and queries
     * their in-app store details in a single request.
     */
    private fun loadCreditProducts(type: String) {
        ApiService.getInstance().getCreditProducts(type, "coin")
            .flatMap { products ->
                creditProducts = products

                val list = ArrayList<String>()
                for (product in products) {
                    // Unavailable products add no SKUs. addCoinPackages skips them too, but they
                    // still take up an icon index.
                    if (product.isAvailable) {
                        list.add(product.sku)

                        if (!TextUtils.isEmpty(product.secondarySku)) {
                            list.add(product.secondarySku)
                        }
                    }
                }
                querySkuDetails(BillingClient.SkuType.INAPP, list)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY))
            .subscribe { skuDetails ->
                if (skuDetails.isEmpty()) return@subscribe
                this.skuDetails = skuDetails
                addCoinPackages()
            }
    }

    private fun addCoinPackages() {
        // Returns early when the fragment is detached or products were never loaded, since the
        // rows need a context to inflate.
        val context = context ?: return
        val creditProducts = creditProducts ?: return
        val inflater = LayoutInflater.from(context)
        for (i in creditProducts.indices) {
            val product = creditProducts[i]
            if (!product.isAvailable) continue
            val coinBinding = CoinItemDialogBinding.inflate(inflater, binding.fourthRow, false)
            // Indexes count every product, available or not. For example, with five products,
            // index 1 gets the medium coin and indexes 2 to 4 all get the small one.
            val drawable = if (i < coinIcons.size) coinIcons[i] else coinIcons[coinIcons.size - 1]
            coinBinding.iconImage.setImageResource(drawable)

            // Only the primary SKU is looked up here. The store's localized price is preferred,
            // and the server's display price is the fallback.
            val skuDetails = findSkuDetails(product.sku, skuDetails)
            if (skuDetails != null) {
                coinBinding.labelFifth.text = skuDetails.price
            } else {
                coinBinding.labelFifth.text = product.displayPrice
            }

            coinBinding.labelFirst.text = product.coins.toString()
            val user = SessionManager.getInstance().user
            // Bonus coins are shown only to users whose power account has not expired. Locale.ROOT
            // keeps the "+" formatting independent of the device locale.
            if (user != null && !user.isPowerAccountExpired) {
                coinBinding.layoutOptions.visibility = View.VISIBLE
                coinBinding.labelSecond.text = String.format(Locale.ROOT, "+%s", product.bonusCoins)
            } else {
                coinBinding.layoutOptions.visibility = View.GONE
            }

            val description = product.description
            if (!description.isNullOrEmpty()) {
                coinBinding.labelThird.visibility = View.VISIBLE
                coinBinding.labelThird.text = description
            } else {
                coinBinding.labelThird.visibility = View.GONE
            }

            coinBinding.labelFifth.tag = product
            // A row without matching store details is still displayed, but it cannot be tapped to
            // buy.
            if (skuDetails != null) {
                coinBinding.root.setOnClickListener { launchPurchase(skuDetails) }
            }

            binding.fourthRow.addView(coinBinding.root)
        }

        binding.progress.visibility = View.GONE
    }

    private fun launchPurchase(skuDetails: SkuDetails?) {
        skuDetails ?: return
        Analytics.logPurchaseClicked(skuDetails.sku, "ooc_popup")
        // The click is logged even when billing has not connected yet, but no purchase flow starts
        // in that case.
        if (!purchasePending) return

        val user = SessionManager.getInstance().user ?: return
        // The hashed user id is passed as the account identifier, which onPurchasesUpdated
        // compares to identify this user's purchases.
        billingClient?.launchPurchaseFlow(
            activity, skuDetails, EmailValidator.hashAccountId(user.id.toString())
        )
    }

    private fun logPurchase(purchase: Purchase?) {
        purchase ?: return
        for (sku in purchase.skus) {
            // SKUs without loaded store details are not logged. The price is converted from
            // micros, so 1990000 micros is logged as 1.99.
            val skuDetails = findSkuDetails(sku, skuDetails) ?: continue
            val flurryParams = HashMap<String, String>()
            flurryParams["type"] = skuDetails.type
            Analytics.logFlurryPurchase(
                FlurryLogPurchase(
                    skuDetails.title,
                    skuDetails.sku,
                    1,
                    skuDetails.priceAmountMicros.toDouble() / 1_000_000,
                    skuDetails.priceCurrencyCode,
                    purchase.orderId,
                    flurryParams
                )
            )
            Analytics.logPurchaseCompleted(skuDetails.sku, "get_coin_dialog")
        }
    }

    private fun showRewardAd() {
        val user = SessionManager.getInstance().user
        // Only users with channel flag N can use this path, the same condition that shows the
        // second card.
        if (user == null || !user.isChannelFlagN) return

        // The ad is not offered once the user has no say-hi left to send.
        if (!user.hasSayHiToSend()) {
            Toast.makeText(
                requireContext(), getString(R.string.tw_say_hi_free_out_of), Toast.LENGTH_SHORT
            ).show()
            return
        }

        // A loaded rewarded video takes priority. The reward is granted only when it closes as
        // finished, so closing it early gives nothing and the dialog stays open.
        if (AdManager.isRewardedLoaded) {
            val activity = requireActivity()
            AdManager.showRewardedVideoPlacement(activity, object : AppodealRewardedVideoCallbacks() {
                override fun onRewardedVideoStarted() {

                }

                override fun onAdNotReady() {
                    Toast.makeText(
                        requireContext(),
                        getText(R.string.tw_reward_video_is_initializing),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onRewardedVideoClosed(finished: Boolean) {
                    if (finished) {
                        rewardCallback?.onRewardGranted()
                        dismissAllowingStateLoss()
                    }
                }
            }, "unlock_who_viewed_me")
            return
        }

        // Falls back to an interstitial, which grants the reward on close whether or not it was
        // watched fully. If neither ad is loaded, the user sees the initializing toast.
        if (AdManager.isInterstitialLoaded) {
            val activity = requireActivity()
            AdManager.showInterstitial(activity, object : AppodealInterstitialCallbacks() {
                override fun onDismissRequested() {

                }

                override fun onInterstitialClosed() {
                    // Puts a fresh default callbacks object in place of this one, so this dialog's
                    // reward and dismiss logic no longer serves as the registered interstitial
                    // callbacks.
                    Appodeal.setInterstitialCallbacks(AppodealInterstitialCallbacks())
                    rewardCallback?.onRewardGranted()
                    dismissAllowingStateLoss()
                }
            })
        } else {
            Toast.makeText(
                requireContext(), getText(R.string.tw_reward_video_is_initializing), Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun resolveCountryCode(
        skuDetails: List<SkuDetails>?
    ): Single<String> {
        // With no store details, the currency cannot be read, so "US" is used.
        if (CollectionUtils.isEmpty(skuDetails)) {
            return Single.just("US")
        }

        // The currency of the first detail stands for the whole store account. It is stored
        // together with the derived country code, even when that code is empty.
        val cur = skuDetails!![0].priceCurrencyCode
        val countryCode = EmailValidator.countryCodeFromCurrency(cur)

        AppPrefs.getInstance().setCurrency(
            TwineApplication.getInstance(), cur, countryCode
        )
        // A derived code is saved as the purchase country, so buildCountryCodeSingle and
        // verifyPurchase reuse it later. An empty code falls back to the user's country or "US"
        // and is not saved.
        return if (countryCode.isNotEmpty()) {
            AppPrefs.getInstance().setPurchaseCountryCode(activity, countryCode)
            Single.just(countryCode)
        } else {
            val user = SessionManager.getInstance().user
            if (user != null && !TextUtils.isEmpty(user.countryCode)) {
                Single.just(user.countryCode)
            } else {
                Single.just("US")
            }
        }
    }

    /**
     * Linear search by exact SKU that returns the first match. An empty SKU or an empty or null
     * list gives null.
     */
    private fun findSkuDetails(sku: String?, skuDetails: List<SkuDetails>?): SkuDetails? {
        if (TextUtils.isEmpty(sku)) return null
        if (skuDetails == null || skuDetails.isEmpty()) return null
        for (detail in skuDetails) {
            if (detail.sku == sku) {
                return detail
            }
        }

        return null
    }

    private fun buildCountryCodeSingle(): Single<String> {
        // The user is read once, when the chain is built, and not again when it runs.
        val user = SessionManager.getInstance().user

        // A saved purchase country code short-circuits the store queries. Only an empty value
        // triggers a lookup of the user's default subscription package to read its currency.
        return Single.fromCallable { AppPrefs.getInstance().getPurchaseCountryCode(activity) }
            .flatMap { countryCode ->
                if (countryCode.isEmpty()) {
                    var subscriptionSkus: List<String>? = null
                    if (user != null) {
                        val product = user.defaultRichPackage
                        if (product != null) {
                            val sku = product.sku
                            if (sku != null) {
                                subscriptionSkus = Arrays.asList(sku)
                            }
                        }
                    }

                    // With no default package, an empty SKU list is queried.
                    if (subscriptionSkus == null) {
                        subscriptionSkus = Collections.emptyList()
                    }
                    querySkuDetails(BillingClient.SkuType.SUBS, subscriptionSkus)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { skuDetails ->
                            if (!CollectionUtils.isEmpty(skuDetails)) {
                                return@flatMap resolveCountryCode(skuDetails)
                            }

                            // no subscription details: fall back to in-app products
                            querySkuDetails(BillingClient.SkuType.INAPP, subscriptionSkus!!)
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap { inappSkuDetails -> resolveCountryCode(inappSkuDetails) }
                        }
                } else {
                    Single.just(countryCode)
                }
            }
            .compose(SchedulerUtils.ioToMain())
    }

    private fun querySkuDetails(
        type: String, skus: List<String>
    ): Single<List<SkuDetails>> {
        // Adapts the callback-based billing query to a Single. A null result is delivered as an
        // empty list, and an exception thrown while starting the query becomes an error.
        return Single.fromObservable<List<SkuDetails>> { observer ->
            try {
                billingClient?.querySkuDetailsAsync(type, skus) { _, skuDetails ->
                    observer.onNext(skuDetails ?: Collections.emptyList())
                    observer.onComplete()
                }
            } catch (e: Throwable) {
                observer.onError(e)
            }
        }
    }

    /**
     * Implemented by the host to grant the free say-hi reward after an ad in showRewardAd.
     */
    interface RewardCallback {
        fun onRewardGranted()
    }
}
