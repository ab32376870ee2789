/*
 * Drives an upgrade-offer card shown in a swipe deck: the outer class holds the card's view
 * references, click handling and swipe actions, and each nested binder adapts it to one
 * PlaceHolderView binding style. Every binder inflates the same layout, fills the four view fields
 * in bindViews and then calls onResolve, which hides the like and close images and registers the
 * class as the listener for both buttons. Tapping the cool button launches PowerAccountActivity
 * and then swipes the card after 500 ms, while tapping the later button swipes at once. When a
 * swipe binder reports the card as the stack head, onSwipeHead updates FeedManager and tells the
 * callback that the feed user is now null.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.countdown.FeedManager
import com.innovate.HongKongSocial.R
import com.mindorks.placeholderview.SwipeDirectionalView
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.BaseResolver
import com.mindorks.placeholderview.LoadMoreCallbackBinder
import com.mindorks.placeholderview.SwipeDecor
import com.mindorks.placeholderview.SwipeDirection
import com.mindorks.placeholderview.SwipeDirectionalViewBinder
import com.mingle.twine.activities.poweraccount.PowerAccountActivity

/**
 * The class acts both as the binders' resolver and as the click listener for its own buttons, so
 * one instance carries the view state, the listener and the swipe target.
 */
@SuppressLint("NonConstantResourceId")
class MeetCardUpgradeAccount constructor(
    var swipePlaceHolderView: SwipePlaceHolderView?,
    var callback: MeetCardCallback?
) : BaseResolver(), View.OnClickListener {

    /**
     * These fields are public JVM fields so the binders can assign them directly; they stay null
     * until bindViews runs and are set back to null by the nullable unbind paths.
     */
    @JvmField
    var btnCool: TextView? = null
    @JvmField
    var btnLater: TextView? = null
    @JvmField
    var swipeLikeImage: ImageView? = null
    @JvmField
    var swipeCloseImage: ImageView? = null

    /**
     * Relies on bindViews having filled the fields already; if it runs first, every safe call here
     * is skipped and the buttons get no listener.
     */
    fun onResolve() {
        swipeLikeImage?.visibility = View.GONE
        swipeCloseImage?.visibility = View.GONE
        btnCool?.setOnClickListener(this)
        btnLater?.setOnClickListener(this)
    }

    /**
     * Runs the FeedManager step before notifying the callback; passing null as the feed user marks
     * that the head card is this upgrade card rather than a profile.
     */
    fun onSwipeHead() {
        FeedManager.getInstance().enableSessionStepOne()
        callback?.onFeedUserChanged(null)
    }

    /**
     * The when compares v by equality with the current field values, so a click from any view
     * other than the two bound buttons matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            btnCool -> openPAScreen()
            btnLater -> skip()
        }
    }

    /**
     * Uses the same doSwipe(false) call as the delayed swipe in openPAScreen, so skipping and
     * accepting remove the card the same way; with no host view it does nothing.
     */
    private fun skip() {
        swipePlaceHolderView?.doSwipe(false)
    }

    /**
     * The activity gets the host view's context plus the literal source tag; if the host view or
     * its context is null, no screen opens and no swipe is scheduled.
     */
    private fun openPAScreen() {
        swipePlaceHolderView?.context?.let {
            it.startActivity(PowerAccountActivity.createIntent(it, "meet_ad_card"))
        }
        // Swipe the card away shortly after the upgrade screen is opened
        swipePlaceHolderView?.postDelayed({
            // The deck field is read again when the delayed block runs, so if it has been cleared
            // in the meantime the swipe is skipped.
            swipePlaceHolderView?.doSwipe(false)
        }, 500)
    }

    /**
     * Plain binder for this card; the layout id and true flag go to the library constructor, and
     * the last argument is what later sets isNullable.
     */
    open class ViewBinder constructor(
        account: MeetCardUpgradeAccount
    ) : com.mindorks.placeholderview.ViewBinder<MeetCardUpgradeAccount, View>(account, R.layout.layout_upgrade_account_card, true) {

        /**
         * Hands the bound resolver to onResolve, which hides the swipe images and attaches the
         * button listeners.
         */
        override fun resolveView(resolver: MeetCardUpgradeAccount) {
            resolver.onResolve()
        }

        /**
         * The layout's btnLike and btnClose ids go into the swipe image fields that onResolve
         * hides; a missing id leaves its field null.
         */
        override fun bindViews(resolver: MeetCardUpgradeAccount, view: View) {
            resolver.btnCool = view.findViewById(R.id.btnCool)
            resolver.btnLater = view.findViewById(R.id.btnLater)
            resolver.swipeLikeImage = view.findViewById(R.id.btnLike)
            resolver.swipeCloseImage = view.findViewById(R.id.btnClose)
        }

        override fun bindClick(resolver: MeetCardUpgradeAccount?, view: View?) {

        }

        override fun bindLongClick(resolver: MeetCardUpgradeAccount?, view: View?) {

        }

        override fun bindViewPosition(resolver: MeetCardUpgradeAccount?, viewPosition: Int) {

        }

        override fun recycleView() {
            // Returns when no resolver is attached and does nothing further in either case.
            this.resolver?:return
        }

        /**
         * Runs only when a resolver is attached and the binder was built as nullable; it drops the
         * four view references and then detaches both resolvers from the binder.
         */
        override fun unbind() {
            this.resolver.let {
                if (it != null && isNullable) {
                    it.btnCool = null
                    it.btnLater = null
                    it.swipeLikeImage = null
                    it.swipeCloseImage = null
                    super.setResolver(null)
                    super.setAnimationResolver(null)
                }
            }
        }
    }

    /**
     * Keeps all of ViewBinder's binding and unbinding; its load-more hook is empty, so a load-more
     * request does nothing for this card.
     */
    open class LoadMoreViewBinder constructor(account: MeetCardUpgradeAccount) :
        ViewBinder(account), LoadMoreCallbackBinder<MeetCardUpgradeAccount> {
        override fun bindLoadMore(resolver: MeetCardUpgradeAccount?) {
        }

    }

    /**
     * Swipe-deck binder; only view binding, resolve and swipe-head notification do work, and every
     * other swipe state and direction hook is empty.
     */
    open class SwipeViewBinder(account: MeetCardUpgradeAccount) :
        com.mindorks.placeholderview.SwipeViewBinder<MeetCardUpgradeAccount, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor>(
            account,
            R.layout.layout_upgrade_account_card,
            true
        ) {
        override fun resolveView(resolver: MeetCardUpgradeAccount) {
            resolver.onResolve()
        }

        override fun bindViews(
            resolver: MeetCardUpgradeAccount,
            resolverView: SwipePlaceHolderView.FrameView
        ) {
            resolver.btnCool = resolverView.findViewById(R.id.btnCool)
            resolver.btnLater = resolverView.findViewById(R.id.btnLater)
            resolver.swipeLikeImage = resolverView.findViewById(R.id.btnLike)
            resolver.swipeCloseImage = resolverView.findViewById(R.id.btnClose)
        }

        override fun bindSwipeOutState() {

        }

        override fun bindSwipeInState() {
        }

        override fun bindSwipeCancelState() {
        }

        override fun bindSwipeView(resolverView: SwipePlaceHolderView.FrameView?) {
        }

        override fun bindSwipeOut(resolver: MeetCardUpgradeAccount?, byUser: Boolean) {
        }

        override fun bindSwipeIn(resolver: MeetCardUpgradeAccount?, byUser: Boolean) {
        }

        override fun bindViewPosition(resolver: MeetCardUpgradeAccount?, viewPosition: Int) {
        }

        override fun bindClick(
            resolver: MeetCardUpgradeAccount?,
            resolverView: SwipePlaceHolderView.FrameView?
        ) {
        }

        override fun bindLongClick(
            resolver: MeetCardUpgradeAccount?,
            resolverView: SwipePlaceHolderView.FrameView?
        ) {
        }

        /**
         * Reaching the head of the stack is the only swipe event this binder acts on, and it goes
         * straight to onSwipeHead.
         */
        override fun bindSwipeHead(resolver: MeetCardUpgradeAccount) {
            resolver.onSwipeHead()
        }

        override fun recycleView() {
            this.resolver?:return
        }

        /**
         * Same clearing rule as ViewBinder.unbind: fields are nulled and resolvers detached only
         * if a resolver exists and isNullable is true.
         */
        override fun unbind() {
            this.resolver.let {
                if (it != null && isNullable) {
                    it.btnCool = null
                    it.btnLater = null
                    it.swipeLikeImage = null
                    it.swipeCloseImage = null
                    super.setResolver(null)
                    super.setAnimationResolver(null)
                }
            }
        }
    }

    /**
     * Directional variant of the swipe binder; the touch, swiping-direction and directional in/out
     * hooks are empty, so direction never changes how the card behaves.
     */
    open class DirectionalViewBinder constructor(
        account: MeetCardUpgradeAccount
    ) :
        SwipeDirectionalViewBinder<MeetCardUpgradeAccount, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor>(
            account,
            R.layout.layout_upgrade_account_card,
            true
        ) {

        override fun resolveView(resolver: MeetCardUpgradeAccount) {
            resolver.onResolve()
        }

        override fun bindViews(
            resolver: MeetCardUpgradeAccount,
            resolverView: SwipePlaceHolderView.FrameView
        ) {
            resolver.btnCool = resolverView.findViewById(R.id.btnCool)
            resolver.btnLater = resolverView.findViewById(R.id.btnLater)
            resolver.swipeLikeImage = resolverView.findViewById(R.id.btnLike)
            resolver.swipeCloseImage = resolverView.findViewById(R.id.btnClose)
        }

        override fun bindSwipeOutState() {
        }

        override fun bindSwipeInState() {
        }

        override fun bindSwipeCancelState() {
        }

        override fun bindSwipeView(resolverView: SwipePlaceHolderView.FrameView?) {
        }

        override fun bindSwipeOut(resolver: MeetCardUpgradeAccount?, byUser: Boolean) {
        }

        override fun bindSwipeIn(resolver: MeetCardUpgradeAccount?, byUser: Boolean) {

        }

        override fun bindViewPosition(resolver: MeetCardUpgradeAccount?, viewPosition: Int) {

        }

        override fun bindClick(
            resolver: MeetCardUpgradeAccount?,
            resolverView: SwipePlaceHolderView.FrameView?
        ) {

        }

        override fun bindLongClick(
            resolver: MeetCardUpgradeAccount?,
            resolverView: SwipePlaceHolderView.FrameView?
        ) {

        }

        override fun bindSwipeTouch(startX: Float, startY: Float, currX: Float, currY: Float) {
        }

        override fun bindSwipingDirection(direction: SwipeDirection) {
        }

        override fun bindSwipeInDirectional(direction: SwipeDirection) {
        }

        override fun bindSwipeOutDirectional(direction: SwipeDirection) {
        }

        /**
         * Same head notification as SwipeViewBinder, so both deck types update FeedManager and the
         * callback the same way.
         */
        override fun bindSwipeHead(resolver: MeetCardUpgradeAccount) {
            resolver.onSwipeHead()
        }

        override fun recycleView() {
            this.resolver?:return
        }

        /**
         * Follows the same null-and-nullable check as the other swipe binders before releasing the
         * views and resolvers.
         */
        override fun unbind() {
            this.resolver.let {
                if (it != null && isNullable) {
                    it.btnCool = null
                    it.btnLater = null
                    it.swipeLikeImage = null
                    it.swipeCloseImage = null
                    super.setResolver(null)
                    super.setAnimationResolver(null)
                }
            }
        }
    }

    /**
     * Expandable binder over the same layout; the extra boolean flags go to the library
     * constructor unchanged.
     */
    open class ExpandableViewBinder constructor(account: MeetCardUpgradeAccount) :
        com.mindorks.placeholderview.ExpandableViewBinder<MeetCardUpgradeAccount, android.view.View>(
            account,
            R.layout.layout_upgrade_account_card,
            true,
            false,
            false
        ) {
        override fun resolveView(resolver: MeetCardUpgradeAccount) {
            resolver.onResolve()
        }

        override fun bindViews(resolver: MeetCardUpgradeAccount, view: android.view.View) {
            resolver.btnCool = view.findViewById(R.id.btnCool)
            resolver.btnLater = view.findViewById(R.id.btnLater)
            resolver.swipeLikeImage = view.findViewById(R.id.btnLike)
            resolver.swipeCloseImage = view.findViewById(R.id.btnClose)
        }

        /**
         * Tapping anywhere on the card flips its state: an expanded card collapses and a collapsed
         * one expands, based on isExpanded when the tap happens.
         */
        override fun bindToggle(resolver: MeetCardUpgradeAccount?, view: android.view.View) {
            view.setOnClickListener {
                if (isExpanded) {
                    collapse()
                } else {
                    expand()
                }
            }
        }

        override fun bindExpand(resolver: MeetCardUpgradeAccount?) {

        }

        override fun bindCollapse(resolver: MeetCardUpgradeAccount?) {

        }

        override fun bindParentPosition(parentPosition: Int) {
        }

        override fun bindChildPosition(childPosition: Int) {
        }

        override fun bindViewPosition(resolver: MeetCardUpgradeAccount?, viewPosition: Int) {
        }

        override fun bindClick(resolver: MeetCardUpgradeAccount?, view: View?) {

        }

        override fun bindLongClick(resolver: MeetCardUpgradeAccount?, view: View?) {

        }

        override fun bindAnimation(from: Int, to: Int, view: android.view.View?) {

        }

        /**
         * Unlike the other binders, this unbind clears nothing, so the resolver keeps its view
         * references after unbinding.
         */
        override fun unbind() {

        }

        override fun recycleView() {
            this.resolver?:return
        }
    }

}
