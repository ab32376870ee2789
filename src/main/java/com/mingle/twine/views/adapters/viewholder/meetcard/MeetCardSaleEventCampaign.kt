/*
 * Shows a sale-event campaign as a card in a swipeable card stack. It styles the card in the
 * campaign colour, runs a countdown to the campaign end and lists the plan's features. The
 * resolver class holds the bound views and the card logic. Each of the four nested binders
 * inflates the same layout and copies its views into the resolver's fields in bindViews before
 * resolveView calls onResolve, which reads those fields. A finished countdown or a tap on the
 * later view swipes the card away, and the get-now button opens PowerAccountActivity before
 * swiping. The swipe binders forward head, in and out events to the resolver.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard

import app.chat.FeatureAdapter
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.innovate.HongKongSocial.R
import com.makeramen.roundedimageview.RoundedImageView
import com.mindorks.placeholderview.SwipeDirectionalView
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.BaseResolver
import com.mindorks.placeholderview.LoadMoreCallbackBinder
import com.mindorks.placeholderview.SwipeDecor
import com.mindorks.placeholderview.SwipeDirection
import com.mindorks.placeholderview.SwipeDirectionalViewBinder
import com.mingle.twine.activities.poweraccount.PowerAccountActivity
import com.mingle.twine.models.SaleEventCampaign
import app.countdown.CountDownHelper
import com.mingle.global.utils.ThemeUtil
import app.countdown.FeedManager
import app.countdown.GlideUtils
import app.countdown.PriceFormatter
import java.lang.ref.WeakReference

/**
 * Acts as the resolver the binders drive. swipePlaceHolderView supplies the context for all work
 * and is the target of every doSwipe. callback is only told when the card becomes the head of the
 * stack.
 */
@SuppressLint("NonConstantResourceId")
class MeetCardSaleEventCampaign(
        var swipePlaceHolderView: SwipePlaceHolderView?,
        var saleEventCampaign: SaleEventCampaign,
        var callback: MeetCardCallback?) : BaseResolver(), View.OnClickListener {

    /**
     * Each view field is filled by a binder's bindViews and set back to null by unbind when
     * isNullable holds. That is why all of them are nullable and read with safe calls.
     */
    @JvmField
    var tvAllAwesomeFeatures: TextView? = null

    @JvmField
    var rivSaleEvent: RoundedImageView? = null

    @JvmField
    var tvCountDown: TextView? = null

    @JvmField
    var rvFeatures: RecyclerView? = null

    /**
     * A new adapter is created on every onResolve, so the previous one is dropped rather than
     * reused.
     */
    private var mAdapter: FeatureAdapter? = null

    @JvmField
    var btnGetNow: Button? = null

    @JvmField
    var tvLater: TextView? = null

    @JvmField
    var swipeLikeImage: ImageView? = null
    @JvmField
    var swipeCloseImage: ImageView? = null

    /**
     * This is assigned only in checkToDisplayCountDown, and only when a context is available.
     * Until then it is uninitialized.
     */
    private lateinit var saleEventCountDownHelper: CountDownHelper

    /**
     * The isInitialized guard lets unbind run before any countdown was ever created without
     * throwing UninitializedPropertyAccessException.
     */
    private fun cancelCountDown() {
        if (::saleEventCountDownHelper.isInitialized) saleEventCountDownHelper.cancel()
    }

    private fun checkToDisplayCountDown() {
        // Stops any earlier timer first, so resolving the same card again does not leave two
        // timers writing into tvCountDown.
        cancelCountDown()
        swipePlaceHolderView?.context?.let { context ->
            saleEventCountDownHelper = CountDownHelper(WeakReference(context), saleEventCampaign.endDate, object : CountDownHelper.Callback {
                override fun onFinish() {
                    // When the campaign time runs out, the card swipes itself away by passing this
                    // resolver to doSwipe, so an expired offer does not stay on the stack.
                    swipePlaceHolderView?.doSwipe(this@MeetCardSaleEventCampaign, false)
                }
            }, tvCountDown, context.getString(R.string.tw_sale_event_sale_ends_in))
            saleEventCountDownHelper.start()
        }
    }

    private fun displaySaleEventCampaignFeatures() {
        // If swipePlaceHolderView or its context is null, no adapter is attached and the list
        // stays empty.
        swipePlaceHolderView?.context?.let { context ->
            mAdapter = FeatureAdapter()
            rvFeatures?.adapter = mAdapter
            // The feature rows come from PriceFormatter.buildPlusSaleBenefits, not from the
            // campaign object. Every sale card therefore shows the same list for a given context.
            mAdapter?.submitList(PriceFormatter.buildPlusSaleBenefits(context))
        }
    }

    private fun skip() {
        // This doSwipe overload gets no resolver, so it acts on whichever card the stack currently
        // treats as the top one.
        swipePlaceHolderView?.doSwipe(false)
    }

    private fun openSaleEventCampaignScreen() {
        swipePlaceHolderView?.context?.let { context ->
            context.startActivity(PowerAccountActivity.createIntent(context, "meet_ad_card"))
        }
        // Move past this card shortly after the purchase screen has been opened.
        swipePlaceHolderView?.postDelayed({ swipePlaceHolderView?.doSwipe(false) }, 500)
    }

    /**
     * Entering and leaving both stop the timer. Unlike cancelCountDown, these call cancel directly
     * without the isInitialized guard.
     */
    fun onSwipeIn(animated: Boolean) {
        saleEventCountDownHelper.cancel()
    }

    fun onSwipeOut(animated: Boolean) {
        saleEventCountDownHelper.cancel()
    }

    override fun onClick(v: android.view.View?) {
        // Views are matched by reference against the bound fields, and any other view is ignored.
        // After unbind clears the fields, no non-null view matches.
        if (v == btnGetNow) {
            openSaleEventCampaignScreen()
        } else if (v == tvLater) {
            skip()
        }
    }

    /**
     * Must run after bindViews. It styles the card first and only then starts the timer, fills the
     * list and attaches click listeners.
     */
    fun onResolve() {
        // Hides the like and close overlay images that the stack would otherwise show on this
        // card.
        swipeLikeImage?.visibility = android.view.View.GONE
        swipeCloseImage?.visibility = android.view.View.GONE

        // A null swipePlaceHolderView or context makes this line throw, so the resolver must be
        // attached to a view with a context before resolving.
        val context = swipePlaceHolderView?.context!!
        // The app primary colour is the fallback. If the campaign colour is null or malformed,
        // parseColor throws, the catch logs it, and the fallback is kept. For example, "#3F51B5"
        // yields that blue, while "abc" throws IllegalArgumentException.
        var mainColor = ContextCompat.getColor(context, R.color.tw_primaryColor)
        try {
            mainColor = Color.parseColor(saleEventCampaign.color)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        tvAllAwesomeFeatures?.setTextColor(mainColor)
        tvLater?.setTextColor(mainColor)

        btnGetNow?.let {
            // The dialog primary button drawable is tinted with mainColor and set as the button
            // background, so the button matches the campaign colour.
            val drawable = ContextCompat.getDrawable(
                    it.context, R.drawable.tw_dialog_primary_button_background)
            ThemeUtil.tint(mainColor, drawable)
            it.background = drawable
        }

        rivSaleEvent?.let {
            // Placeholder and error are both solid mainColor, so the image area shows the campaign
            // colour while loading or if imageUrl fails to load.
            GlideUtils.getRequestManager(it.context)
                    .load(saleEventCampaign.imageUrl)
                    .placeholder(ColorDrawable(mainColor))
                    .error(ColorDrawable(mainColor))
                    .centerCrop()
                    .into(it)
        }

        checkToDisplayCountDown()
        displaySaleEventCampaignFeatures()
        // The resolver itself is the listener. onClick tells the two views apart by reference.
        btnGetNow?.setOnClickListener(this)
        tvLater?.setOnClickListener(this)
    }


    /**
     * Runs when this card reaches the head of the stack. It calls enableSessionStepThree on the
     * FeedManager singleton, then passes null to onFeedUserChanged.
     */
    fun onSwipeHead() {
        FeedManager.getInstance().enableSessionStepThree()
        callback?.onFeedUserChanged(null)
    }

    /**
     * This is the plain binder. It is open only so LoadMoreViewBinder can reuse it, and it
     * forwards nothing but resolveView.
     */
    open class ViewBinder(resolver: MeetCardSaleEventCampaign) : com.mindorks.placeholderview.ViewBinder<MeetCardSaleEventCampaign, android.view.View>(
            resolver, R.layout.layout_sale_event_campaign_card, true) {
        /**
         * Reads the resolver but does nothing with it, so recycling leaves the card's state and
         * timer untouched.
         */
        override fun recycleView() {
            val resolver = getResolver()
        }

        override fun bindViews(resolver: MeetCardSaleEventCampaign, view: android.view.View) {
            // The view ids must exist in layout_sale_event_campaign_card. findViewById returns
            // null for a missing id, and the field then stays null.
            resolver.tvAllAwesomeFeatures = view.findViewById(R.id.tv_all_awesome_features)
            resolver.rivSaleEvent = view.findViewById(R.id.riv_sale_event)
            resolver.tvCountDown = view.findViewById(R.id.tv_count_down)
            resolver.rvFeatures = view.findViewById(R.id.rv_features)
            resolver.btnGetNow = view.findViewById(R.id.btn_get_now)
            resolver.tvLater = view.findViewById(R.id.tv_later)
            resolver.swipeLikeImage = view.findViewById(R.id.btnLike)
            resolver.swipeCloseImage = view.findViewById(R.id.btnClose)
        }

        override fun unbind() {
            val resolver = getResolver()
            // Fields are cleared and the resolver detached only when isNullable is true. Otherwise
            // the resolver keeps its view references.
            if (resolver != null && isNullable) {
                resolver.tvAllAwesomeFeatures = null
                resolver.rivSaleEvent = null
                resolver.tvCountDown = null
                resolver.rvFeatures = null
                resolver.btnGetNow = null
                resolver.tvLater = null
                resolver.swipeLikeImage = null
                resolver.swipeCloseImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
            // Uses the local copy taken before setResolver(null), so the timer is still cancelled
            // after the resolver has been detached.
            resolver?.cancelCountDown()
        }

        override fun bindClick(resolver: MeetCardSaleEventCampaign, view: android.view.View) {}

        override fun resolveView(resolver: MeetCardSaleEventCampaign) {
            resolver.onResolve()
        }

        override fun bindViewPosition(resolver: MeetCardSaleEventCampaign, position: Int) {}

        override fun bindLongClick(resolver: MeetCardSaleEventCampaign, view: android.view.View) {}
    }

    /**
     * Adds the load-more contract with a no-op bindLoadMore. All view binding is inherited from
     * ViewBinder.
     */
    class LoadMoreViewBinder(resolver: MeetCardSaleEventCampaign) : ViewBinder(resolver), LoadMoreCallbackBinder<MeetCardSaleEventCampaign> {
        override fun bindLoadMore(resolver: MeetCardSaleEventCampaign) {}
    }

    /**
     * This is the binder for directional swipe stacks. It binds and unbinds like ViewBinder and
     * also forwards swipe head, in and out to the resolver. All directional and touch callbacks
     * are no-ops.
     */
    class DirectionalViewBinder(resolver: MeetCardSaleEventCampaign) : SwipeDirectionalViewBinder<MeetCardSaleEventCampaign, com.mindorks.placeholderview.SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor>(
            resolver, R.layout.layout_sale_event_campaign_card, true) {
        override fun recycleView() {
            val resolver = getResolver()
        }

        override fun bindViews(resolver: MeetCardSaleEventCampaign, view: com.mindorks.placeholderview.SwipePlaceHolderView.FrameView) {
            resolver.tvAllAwesomeFeatures = view.findViewById(R.id.tv_all_awesome_features)
            resolver.rivSaleEvent = view.findViewById(R.id.riv_sale_event)
            resolver.tvCountDown = view.findViewById(R.id.tv_count_down)
            resolver.rvFeatures = view.findViewById(R.id.rv_features)
            resolver.btnGetNow = view.findViewById(R.id.btn_get_now)
            resolver.tvLater = view.findViewById(R.id.tv_later)
            resolver.swipeLikeImage = view.findViewById(R.id.btnLike)
            resolver.swipeCloseImage = view.findViewById(R.id.btnClose)
        }

        override fun unbind() {
            val resolver = getResolver()
            if (resolver != null && isNullable) {
                resolver.tvAllAwesomeFeatures = null
                resolver.rivSaleEvent = null
                resolver.tvCountDown = null
                resolver.rvFeatures = null
                resolver.btnGetNow = null
                resolver.tvLater = null
                resolver.swipeLikeImage = null
                resolver.swipeCloseImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
            resolver?.cancelCountDown()
        }

        override fun resolveView(resolver: MeetCardSaleEventCampaign) {
            resolver.onResolve()
        }

        override fun bindClick(resolver: MeetCardSaleEventCampaign, view: com.mindorks.placeholderview.SwipePlaceHolderView.FrameView) {}

        override fun bindViewPosition(resolver: MeetCardSaleEventCampaign, position: Int) {}

        /**
         * Forwarded so that reaching the head of the stack triggers onSwipeHead.
         */
        override fun bindSwipeHead(resolver: MeetCardSaleEventCampaign) {
            resolver.onSwipeHead()
        }

        override fun bindSwipeIn(resolver: MeetCardSaleEventCampaign, animated: Boolean) {
            resolver.onSwipeIn(animated)
        }

        override fun bindSwipeOut(resolver: MeetCardSaleEventCampaign, animated: Boolean) {
            resolver.onSwipeOut(animated)
        }

        override fun bindSwipeInState() {}
        override fun bindSwipeInDirectional(direction: SwipeDirection?) {}
        override fun bindSwipeOutState() {}
        override fun bindSwipeOutDirectional(direction: SwipeDirection?) {}
        override fun bindSwipingDirection(direction: SwipeDirection?) {}
        override fun bindSwipeTouch(x: Float, y: Float, offsetX: Float, offsetY: Float) {}
        override fun bindSwipeCancelState() {}
        override fun bindSwipeView(view: com.mindorks.placeholderview.SwipePlaceHolderView.FrameView?) {}

        override fun bindLongClick(resolver: MeetCardSaleEventCampaign, view: com.mindorks.placeholderview.SwipePlaceHolderView.FrameView) {}
    }

    /**
     * This is the binder for non-directional swipe stacks. It matches DirectionalViewBinder but
     * has no direction or touch callbacks.
     */
    class SwipeViewBinder(resolver: MeetCardSaleEventCampaign) : com.mindorks.placeholderview.SwipeViewBinder<MeetCardSaleEventCampaign, com.mindorks.placeholderview.SwipePlaceHolderView.FrameView, com.mindorks.placeholderview.SwipePlaceHolderView.SwipeOption, SwipeDecor>(
            resolver, R.layout.layout_sale_event_campaign_card, true) {
        override fun recycleView() {
            val resolver = getResolver()
        }

        override fun bindViews(resolver: MeetCardSaleEventCampaign, view: com.mindorks.placeholderview.SwipePlaceHolderView.FrameView) {
            resolver.tvAllAwesomeFeatures = view.findViewById(R.id.tv_all_awesome_features)
            resolver.rivSaleEvent = view.findViewById(R.id.riv_sale_event)
            resolver.tvCountDown = view.findViewById(R.id.tv_count_down)
            resolver.rvFeatures = view.findViewById(R.id.rv_features)
            resolver.btnGetNow = view.findViewById(R.id.btn_get_now)
            resolver.tvLater = view.findViewById(R.id.tv_later)
            resolver.swipeLikeImage = view.findViewById(R.id.btnLike)
            resolver.swipeCloseImage = view.findViewById(R.id.btnClose)
        }

        /**
         * Same clearing rule as the other binders. The countdown is cancelled even when isNullable
         * is false.
         */
        override fun unbind() {
            val resolver = getResolver()
            if (resolver != null && isNullable) {
                resolver.tvAllAwesomeFeatures = null
                resolver.rivSaleEvent = null
                resolver.tvCountDown = null
                resolver.rvFeatures = null
                resolver.btnGetNow = null
                resolver.tvLater = null
                resolver.swipeLikeImage = null
                resolver.swipeCloseImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
            resolver?.cancelCountDown()
        }

        override fun resolveView(resolver: MeetCardSaleEventCampaign) {
            resolver.onResolve()
        }

        override fun bindClick(resolver: MeetCardSaleEventCampaign, view: com.mindorks.placeholderview.SwipePlaceHolderView.FrameView) {}

        override fun bindSwipeHead(resolver: MeetCardSaleEventCampaign) {
            resolver.onSwipeHead()
        }

        override fun bindSwipeIn(resolver: MeetCardSaleEventCampaign, animated: Boolean) {
            resolver.onSwipeIn(animated)
        }

        override fun bindSwipeOut(resolver: MeetCardSaleEventCampaign, animated: Boolean) {
            resolver.onSwipeOut(animated)
        }

        override fun bindViewPosition(resolver: MeetCardSaleEventCampaign, position: Int) {}
        override fun bindSwipeInState() {}
        override fun bindSwipeOutState() {}
        override fun bindSwipeCancelState() {}
        override fun bindSwipeView(view: com.mindorks.placeholderview.SwipePlaceHolderView.FrameView?) {}

        override fun bindLongClick(resolver: MeetCardSaleEventCampaign, view: com.mindorks.placeholderview.SwipePlaceHolderView.FrameView) {}
    }

    /**
     * This is the binder for expandable lists. Its unbind is empty, so it neither clears the view
     * fields nor cancels the countdown.
     */
    class ExpandableViewBinder(resolver: MeetCardSaleEventCampaign) : com.mindorks.placeholderview.ExpandableViewBinder<MeetCardSaleEventCampaign, android.view.View>(
            resolver, R.layout.layout_sale_event_campaign_card, true, false, false) {
        override fun recycleView() {
            val resolver = getResolver()
        }

        @Deprecated("Deprecated in Java")
        override fun unbind() {}
        override fun resolveView(resolver: MeetCardSaleEventCampaign) {
            resolver.onResolve()
        }

        override fun bindViews(resolver: MeetCardSaleEventCampaign, view: android.view.View) {
            resolver.tvAllAwesomeFeatures = view.findViewById(R.id.tv_all_awesome_features)
            resolver.rivSaleEvent = view.findViewById(R.id.riv_sale_event)
            resolver.tvCountDown = view.findViewById(R.id.tv_count_down)
            resolver.rvFeatures = view.findViewById(R.id.rv_features)
            resolver.btnGetNow = view.findViewById(R.id.btn_get_now)
            resolver.tvLater = view.findViewById(R.id.tv_later)
            resolver.swipeLikeImage = view.findViewById(R.id.btnLike)
            resolver.swipeCloseImage = view.findViewById(R.id.btnClose)
        }

        @Deprecated("Deprecated in Java")
        override fun bindAnimation(position: Int, duration: Int, view: android.view.View?) {}
        override fun bindClick(resolver: MeetCardSaleEventCampaign, view: android.view.View) {}
        /**
         * Each tap on the card's root view flips between collapse and expand according to the
         * current isExpanded state.
         */
        override fun bindToggle(resolver: MeetCardSaleEventCampaign, view: android.view.View) {
            view.setOnClickListener {
                if (isExpanded) {
                    collapse()
                } else {
                    expand()
                }
            }
        }

        override fun bindLongClick(resolver: MeetCardSaleEventCampaign, view: android.view.View) {}
        override fun bindCollapse(resolver: MeetCardSaleEventCampaign) {}
        override fun bindExpand(resolver: MeetCardSaleEventCampaign) {}
        override fun bindChildPosition(childPosition: Int) {}
        override fun bindParentPosition(parentPosition: Int) {}
        override fun bindViewPosition(resolver: MeetCardSaleEventCampaign, position: Int) {}
    }
}
