/*
 * Shows a swipe-deck card that offers free credits for watching a rewarded video, built on the
 * PlaceHolderView library. Each nested binder inflates the same card layout, copies its views into
 * the MeetCardRewardVideo fields in bindViews, and calls onResolve from resolveView. onResolve
 * reads those fields to cache ads, fill the title with creditToReceive, and wire both buttons to
 * onClick. Watch opens the rewarded video through AdManager. Its callbacks store the user's next
 * rewardable time, post ReloadRewardVideoEvent, and swipe the card away after dismissal, while
 * Later swipes it away at once. Every binder except ExpandableViewBinder clears the view fields in
 * unbind when isNullable holds.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import datetime.DateHelper
import app.countdown.FeedManager
import app.prefs.SessionManager
import ads.AdManager
import com.innovate.HongKongSocial.R
import com.mindorks.placeholderview.SwipeDirectionalView.SwipeDirectionalOption
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.SwipePlaceHolderView.FrameView
import com.mindorks.placeholderview.SwipePlaceHolderView.SwipeOption
import com.mindorks.placeholderview.BaseResolver
import com.mindorks.placeholderview.LoadMoreCallbackBinder
import com.mindorks.placeholderview.SwipeDecor
import com.mindorks.placeholderview.SwipeDirection
import com.mindorks.placeholderview.SwipeDirectionalViewBinder
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent
import com.mingle.twine.utils.ads.callbacks.AppodealRewardedVideoCallbacks
import java.util.Date
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the resolver that the binders drive. placeHolderView supplies both the context and the
 * deck to swipe, and callback hears when this card reaches the head of the deck.
 */
@SuppressLint("NonConstantResourceId")
open class MeetCardRewardVideo(var placeHolderView: SwipePlaceHolderView?,
                               var creditToReceive: Int,
                               var callback: MeetCardCallback?
) : BaseResolver(), View.OnClickListener {
    @JvmField
    var tvTitle: TextView? = null

    @JvmField
    var btnWatch: TextView? = null

    @JvmField
    var btnLater: TextView? = null

    @JvmField
    var swipeLikeImage: ImageView? = null

    @JvmField
    var swipeCloseImage: ImageView? = null

    /**
     * The swipe binders call this from bindSwipeHead. It reports a null user to the callback, so
     * listeners see that no profile is on top while this card leads the deck.
     */
    fun onSwipeHead() {
        FeedManager.getInstance().enableSessionStepTwo()
        callback?.onFeedUserChanged(null)
    }

    /**
     * Returns quietly when no deck is attached. The deck's context must be an Activity, or the
     * cast throws ClassCastException.
     */
    private fun openRewardVideo() {
        val context = placeHolderView?.context ?: return

        AdManager.showRewardedVideoPlacement(context as Activity, object : AppodealRewardedVideoCallbacks() {
            override fun onAdNotReady() {
                Toast.makeText(context, context.getText(R.string.tw_reward_video_is_initializing), Toast.LENGTH_SHORT).show()
            }

            // When the 500 ms delay ends, the inner safe call reads placeHolderView again, so the
            // swipe is skipped if the field was set to null in the meantime.
            override fun onDismissRequested() {
                // Swipe the card away after a short delay
                placeHolderView?.postDelayed({ placeHolderView?.doSwipe(false) }, 500)
            }

            // The cooldown is added to epoch milliseconds, so a cooldown of 600000 makes the user
            // rewardable again ten minutes from now. The value stored on the user is that instant
            // as formatted by DateHelper, and the event that follows lets EventBus subscribers
            // pick it up.
            override fun onRewardedVideoFinished(amount: Double, name: String?) {
                //Update expire time
                val durationInMillis = SessionManager.getInstance().rewardVideoCooldown + System.currentTimeMillis()
                SessionManager.getInstance().user.nextVideoRewardableTimeUtc = DateHelper.formatDate(Date(durationInMillis))
                EventBus.getDefault().post(ReloadRewardVideoEvent())
                Toast.makeText(context, context.getString(R.string.tw_reward_video_complete), Toast.LENGTH_LONG).show()
            }

            // The reload event is posted for both true and false, so subscribers hear every load
            // report whatever its outcome.
            override fun onRewardedVideoLoaded(loaded: Boolean) {
                EventBus.getDefault().post(ReloadRewardVideoEvent())
            }
        })
    }

    /**
     * Matches the clicked view against the button fields set by bindViews. Any other view does
     * nothing.
     */
    override fun onClick(view: android.view.View?) {
        when (view) {
            btnWatch -> openRewardVideo()
            btnLater -> skip()
        }
    }

    /**
     * Reads the fields that bindViews sets. Any field still null is simply skipped by its safe
     * call.
     */
    fun onResolve() {
        val context = placeHolderView?.context
        if (context != null) {
            // Ads are cached each time a card resolves, and only when the deck has a context,
            // which must be an Activity.
            AdManager.cacheAds(context as Activity)
        }

        // The card layout contains views under the ids btnLike and btnClose. They are hidden on
        // this card.
        swipeLikeImage?.visibility = android.view.View.GONE
        swipeCloseImage?.visibility = android.view.View.GONE

        tvTitle?.let {
            val string = it.context.getString(R.string.tw_free_credits)
            // The string resource is used as a format with one string argument. With
            // creditToReceive 5, the argument is "5".
            it.text = String.format(string, creditToReceive.toString())
        }

        // Both buttons share this resolver as their listener, and onClick tells them apart.
        btnWatch?.setOnClickListener(this)
        btnLater?.setOnClickListener(this)
    }

    /**
     * Swipes the card off the deck at once. This is the same call that onDismissRequested
     * schedules after a video.
     */
    private fun skip() {
        placeHolderView?.doSwipe(false)
    }

    /**
     * Plain list binder for the card layout. Clicks and positions are ignored, and only view
     * lookup, resolving and unbinding do anything.
     */
    open class ViewBinder(item: MeetCardRewardVideo) : com.mindorks.placeholderview.ViewBinder<MeetCardRewardVideo, android.view.View>(item,
            R.layout.layout_reward_video_meet, true) {

        override fun resolveView(resolver: MeetCardRewardVideo) {
            resolver.onResolve()
        }

        override fun bindViewPosition(resolver: MeetCardRewardVideo, viewPosition: Int) {}

        override fun bindClick(resolver: MeetCardRewardVideo, view: android.view.View) {

        }

        override fun bindLongClick(resolver: MeetCardRewardVideo, view: android.view.View) {

        }

        /**
         * findViewById returns null for an id missing from the inflated layout, which leaves that
         * field null.
         */
        override fun bindViews(resolver: MeetCardRewardVideo, view: android.view.View) {
            resolver.tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            resolver.btnWatch = view.findViewById<TextView>(R.id.btnWatch)
            resolver.btnLater = view.findViewById<TextView>(R.id.btnLater)
            resolver.swipeLikeImage = view.findViewById<ImageView>(R.id.btnLike)
            resolver.swipeCloseImage = view.findViewById<ImageView>(R.id.btnClose)
        }

        override fun recycleView() {
        }

        /**
         * Clears the resolver's view fields and detaches both resolvers, but only for a nullable
         * binder. Otherwise the resolver keeps holding its views.
         */
        override fun unbind() {
            val resolver = getResolver()
            if (resolver != null && this.isNullable) {
                resolver.tvTitle = null
                resolver.btnWatch = null
                resolver.btnLater = null
                resolver.swipeLikeImage = null
                resolver.swipeCloseImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
        }
    }

    /**
     * Uses the same layout and view wiring as ViewBinder, but its unbind is empty, so the
     * resolver's view fields are never cleared through this binder.
     */
    open class ExpandableViewBinder(item: MeetCardRewardVideo) : com.mindorks.placeholderview.ExpandableViewBinder<MeetCardRewardVideo, android.view.View>(item,
            R.layout.layout_reward_video_meet, true, false, false) {

        override fun bindViewPosition(resolver: MeetCardRewardVideo?, viewPosition: Int) {

        }

        override fun bindChildPosition(childPosition: Int) {

        }

        override fun bindParentPosition(parentPosition: Int) {

        }


        override fun resolveView(resolver: MeetCardRewardVideo) {
            resolver.onResolve()
        }


        override fun bindClick(resolver: MeetCardRewardVideo?, view: android.view.View) {

        }

        override fun bindLongClick(resolver: MeetCardRewardVideo?, view: android.view.View) {

        }

        /**
         * Each click on the toggle view flips the state: it collapses when expanded and expands
         * otherwise.
         */
        override fun bindToggle(resolver: MeetCardRewardVideo?, view: android.view.View) {
            view.setOnClickListener { if (isExpanded) collapse() else expand() }
        }

        override fun bindViews(resolver: MeetCardRewardVideo, view: android.view.View) {
            resolver.tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            resolver.btnWatch = view.findViewById<TextView>(R.id.btnWatch)
            resolver.btnLater = view.findViewById<TextView>(R.id.btnLater)
            resolver.swipeLikeImage = view.findViewById<ImageView>(R.id.btnLike)
            resolver.swipeCloseImage = view.findViewById<ImageView>(R.id.btnClose)
        }

        override fun recycleView() {
        }

        override fun bindExpand(resolver: MeetCardRewardVideo?) {

        }

        override fun bindCollapse(resolver: MeetCardRewardVideo?) {

        }

        @java.lang.Deprecated
        override fun bindAnimation(start: Int, end: Int, view: android.view.View?) {
        }

        @java.lang.Deprecated
        override fun unbind() {
        }
    }

    /**
     * Inherits ViewBinder's lookup, resolving and nullable unbind. Its load-more hook is empty, so
     * reaching this card triggers no loading.
     */
    open class LoadMoreViewBinder(item: MeetCardRewardVideo) : ViewBinder(item), LoadMoreCallbackBinder<MeetCardRewardVideo> {
        override fun bindLoadMore(resolver: MeetCardRewardVideo) {
        }
    }

    /**
     * Binder for a swipe deck. Apart from lookup and unbinding, it acts only on resolveView and
     * bindSwipeHead, and all swipe-state hooks are left empty.
     */
    open class SwipeViewBinder(item: MeetCardRewardVideo) : com.mindorks.placeholderview.SwipeViewBinder<MeetCardRewardVideo, FrameView, SwipeOption, SwipeDecor>(item,
            R.layout.layout_reward_video_meet, true) {

        override fun recycleView() {

        }

        override fun bindSwipeCancelState() {

        }

        override fun bindViews(resolver: MeetCardRewardVideo, view: FrameView) {
            resolver.tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            resolver.btnWatch = view.findViewById<TextView>(R.id.btnWatch)
            resolver.btnLater = view.findViewById<TextView>(R.id.btnLater)
            resolver.swipeLikeImage = view.findViewById<ImageView>(R.id.btnLike)
            resolver.swipeCloseImage = view.findViewById<ImageView>(R.id.btnClose)
        }

        override fun bindSwipeIn(resolver: MeetCardRewardVideo?, isSwiped: Boolean) {

        }

        override fun bindSwipeOut(resolver: MeetCardRewardVideo?, isSwiped: Boolean) {
        }

        override fun bindViewPosition(resolver: MeetCardRewardVideo?, viewPosition: Int) {
        }

        override fun bindSwipeView(view: FrameView?) {

        }

        override fun bindSwipeInState() {
        }

        override fun bindSwipeOutState() {
        }

        override fun bindClick(resolver: MeetCardRewardVideo?, view: FrameView?) {
        }

        override fun bindLongClick(resolver: MeetCardRewardVideo?, view: FrameView?) {
        }

        override fun unbind() {
            val resolver = getResolver()
            if (resolver != null && this.isNullable) {
                resolver.tvTitle = null
                resolver.btnWatch = null
                resolver.btnLater = null
                resolver.swipeLikeImage = null
                resolver.swipeCloseImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
        }

        override fun resolveView(resolver: MeetCardRewardVideo) {
            resolver.onResolve()
        }

        /**
         * Runs when this card becomes the top of the deck, passing control to onSwipeHead.
         */
        override fun bindSwipeHead(resolver: MeetCardRewardVideo) {
            resolver.onSwipeHead()
        }
    }

    /**
     * Directional swipe binder that also receives swipe directions and touch coordinates, but all
     * of those hooks are empty. Its behaviour matches SwipeViewBinder.
     */
    open class DirectionalViewBinder(item: MeetCardRewardVideo) : SwipeDirectionalViewBinder<MeetCardRewardVideo, FrameView, SwipeDirectionalOption, SwipeDecor>(item, R.layout.layout_reward_video_meet, true) {

        override fun recycleView() {

        }

        override fun bindSwipeCancelState() {
        }

        override fun bindSwipingDirection(direction: SwipeDirection) {
        }

        override fun bindSwipeIn(resolver: MeetCardRewardVideo?, isSwiped: Boolean) {
        }

        override fun bindSwipeInDirectional(swipeDirection: SwipeDirection) {
        }

        override fun bindSwipeInState() {
        }

        override fun bindSwipeOut(resolver: MeetCardRewardVideo?, isSwiped: Boolean) {
        }

        override fun bindSwipeOutDirectional(swipeDirection: SwipeDirection) {
        }

        override fun bindSwipeOutState() {
        }

        override fun bindViewPosition(resolver: MeetCardRewardVideo?, viewPosition: Int) {
        }

        override fun bindSwipeTouch(xStart: Float, yStart: Float, xCurrent: Float, yCurrent: Float) {
        }

        override fun bindSwipeView(view: FrameView?) {

        }

        override fun bindClick(resolver: MeetCardRewardVideo?, view: FrameView?) {
        }

        override fun bindLongClick(resolver: MeetCardRewardVideo?, view: FrameView?) {
        }

        override fun bindViews(resolver: MeetCardRewardVideo, view: FrameView) {
            resolver.tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            resolver.btnWatch = view.findViewById<TextView>(R.id.btnWatch)
            resolver.btnLater = view.findViewById<TextView>(R.id.btnLater)
            resolver.swipeLikeImage = view.findViewById<ImageView>(R.id.btnLike)
            resolver.swipeCloseImage = view.findViewById<ImageView>(R.id.btnClose)
        }

        /**
         * The nullable check works as in the other binders: without it, references stay attached
         * after unbinding.
         */
        override fun unbind() {
            val resolver = getResolver()
            if (resolver != null && this.isNullable) {
                resolver.tvTitle = null
                resolver.btnWatch = null
                resolver.btnLater = null
                resolver.swipeLikeImage = null
                resolver.swipeCloseImage = null
                setResolver(null)
                setAnimationResolver(null)
            }
        }

        override fun resolveView(resolver: MeetCardRewardVideo) {
            resolver.onResolve()
        }

        /**
         * As in SwipeViewBinder, reaching the top of the deck reports a null user through
         * onSwipeHead.
         */
        override fun bindSwipeHead(resolver: MeetCardRewardVideo) {
            resolver.onSwipeHead()
        }
    }
}
