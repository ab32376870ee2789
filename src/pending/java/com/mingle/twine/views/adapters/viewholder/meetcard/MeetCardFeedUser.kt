/*
 * Implements one swipeable meet card: a nested binder fills the public view fields from
 * layout_meet_card_feed_user, then calls onResolve, which binds the feed profile, sets the like
 * icon, wires the clicks and shows test-mode data. Button taps and user-driven swipes become
 * MeetCardInteractEvent objects, each passed to m on the default EventBus. The profile's action
 * button instead goes straight to the MeetCardCallback. Media video plays only while three flags
 * agree: the fragment is visible, the card is at the head, and the caller allows it. Every
 * finished swipe, in or out, ends in onDestroy, which releases the media adapter and removes the
 * layout listener.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.innovate.HongKongSocial.R
import com.mindorks.placeholderview.BaseResolver
import com.mindorks.placeholderview.SwipeDecor
import com.mindorks.placeholderview.SwipeDirection
import com.mindorks.placeholderview.SwipeDirectionalView
import com.mindorks.placeholderview.SwipeDirectionalViewBinder
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.annotations.Keep
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.listeners.ItemRemovedListener
import com.mindorks.placeholderview.widget.FrameLayoutWithAnimation
import com.mingle.global.utils.PixelUtil
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.databinding.FragmentFeedProfileBinding
import com.mingle.twine.models.FeedUser
import com.mingle.twine.repository.AppRepository
import com.mingle.twine.utils.SingleDebounceClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.tracking.TrackingUtil
import com.mingle.twine.views.adapters.FeedProfileMediasAdapter
import com.mingle.twine.views.binding.BaseFeedUserProfileInfo
import com.mingle.twine.views.standalonescrollbar.view.OnScrollChangedListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Resolver for a single card. swipeView must be non-null by the time onResolve runs, since it is
 * dereferenced with !!. A null feedUser leaves most of the card unbound, and every button handler
 * then does nothing.
 */
@SuppressLint("NonConstantResourceId")
@Layout
class MeetCardFeedUser(
    private val swipeView: SwipePlaceHolderView?,
    feedUser: FeedUser,
    callback: MeetCardCallback?
) : BaseResolver(), View.OnClickListener, BaseFeedUserProfileInfo,
    ItemRemovedListener {
    /**
     * Container searched for cl_feed_profile in onResolve. It must be bound before onResolve runs
     * whenever feedUser is non-null.
     */
    @JvmField
    var layoutContent: ViewGroup? = null

    @JvmField
    var layoutRewindHint: View? = null

    @JvmField
    var layoutControls: View? = null

    /**
     * Its icon is switched between two drawable ids by updateRewindStatus and btnRewindClick.
     */
    @JvmField
    var btnRewind: ImageView? = null

    @JvmField
    var btnSkip: ImageView? = null

    @JvmField
    var btnMessage: ImageView? = null

    /**
     * Passed as the image view in LIKE, MESSAGE, SKIP, HI and swipe events, not only LIKE. A null
     * value blocks the button-driven events.
     */
    @JvmField
    var btnLike: ImageView? = null

    @JvmField
    var btnHi: ImageView? = null

    @JvmField
    var viewHoverBottom: View? = null
    /**
     * Created in onResolve. It stays null if onResolve never ran, so the scroll, click and layout
     * listeners then do nothing.
     */
    private var feedProfileBinding: FragmentFeedProfileBinding? = null
    /**
     * Built with the user's medias in onResolve. Only setCanPlayFeedProfileVideo and onDestroy
     * touch it afterwards.
     */
    private var mediasPagerAdapter: FeedProfileMediasAdapter? = null

    /**
     * True from onSwipeHead until a rewind. Gates video playback together with
     * isMeetCardsFragmentVisible.
     */
    private var isSwipedOnHead = false
    private var isMeetCardsFragmentVisible = false
    /**
     * Never reset, so markProfileViewed and the tracking call run at most once per card instance.
     */
    private var isAlreadyMarkProfileViewed = false
    /**
     * Root frame view handed in by bindSwipeView in the swipe binders.
     */
    @JvmField
    var view: View? = null

    /**
     * Attached to HI events only, through MeetCardInteractEvent.ivSwipeIn.
     */
    @JvmField
    var ivSwipeIn: ImageView? = null

    /**
     * This overlay and flAnimSwipeOut are toggled together by the three swipe-state methods, so at
     * most one of them is made visible.
     */
    @JvmField
    var flAnimSwipeIn: FrameLayoutWithAnimation? = null

    @JvmField
    var flAnimSwipeOut: FrameLayoutWithAnimation? = null

    @JvmField
    var testModeView: View? = null

    /**
     * Shown only when the user has testModeInfo and layoutTestMode exists.
     */
    @JvmField
    var tvMeetScore: TextView? = null

    @JvmField
    var layoutTestMode: View? = null

    /**
     * Debounced to 300 ms. Only clicks whose view is the binding's actionButton reach
     * callback.onActionButtonClick; all other views passed in are ignored.
     */
    private val feedProfileClickListener: SingleDebounceClickListener =
        object : SingleDebounceClickListener(300L) {
            override fun onSingleClick(view: View) {
                feedProfileBinding?.actionButton?.run {
                    if (view == this) {
                        callback?.onActionButtonClick(feedUser)
                    }
                }
            }
        }

    /**
     * Fades the header overlay as the profile scrolls. When it first fully hides, the profile is
     * marked viewed with the "meet" source.
     */
    private val feedProfileScrollChangedListener =
        OnScrollChangedListener { _, y, _, _ ->
            if (swipeView != null && feedProfileBinding != null) {
                // Assumes the swipe view sits in a FragmentActivity; any other context fails this
                // cast.
                val context = swipeView.context as FragmentActivity
                val headerHeight = PixelUtil.dpToPx(context, 125)
                // The remaining header height never drops below zero. For example, with 125 dp =
                // 250 px, y = 100 gives 150, and y = 300 gives 0.
                val dynamicHeight = headerHeight.minus(y).coerceAtLeast(0F)
                // Converts the remaining height to a 0–1 alpha. Continuing the example, 150 / 250
                // gives 0.6, and 0 / 250 gives 0.
                val alphaValue = dynamicHeight.div(headerHeight)
                feedProfileBinding?.let {
                    it.headerOverlay.alpha = alphaValue
                    //Track profile viewed
                    if (alphaValue == 0F && !isAlreadyMarkProfileViewed) {
                        // Set before the request starts, so repeated scroll events at the bottom
                        // cannot fire it twice.
                        isAlreadyMarkProfileViewed = true
                        // The call is bound by AutoDispose to the activity's ON_DESTROY, and
                        // subscribe() ignores the result.
                        AppRepository.getInstance().markProfileViewed(feedUser.id, "meet").`as`(
                            AutoDispose.autoDisposable<Any>(
                                AndroidLifecycleScopeProvider.from(
                                    context,
                                    Lifecycle.Event.ON_DESTROY
                                )
                            )
                        ).subscribe()
                        TrackingUtil.trackProfileViewed("meet")
                    }
                }
            }
        }

    /**
     * Waits for the first layout in which the profile root has a non-zero size. It then makes
     * fullSizeContainer exactly that size and reveals profileContent.
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            try {
                feedProfileBinding?.let {
                    // Zero-size passes are skipped and the listener stays attached. This keeps
                    // profileContent hidden until real dimensions exist.
                    if (it.root.width > 0 && it.root.height > 0) {
                        val params = it.fullSizeContainer.layoutParams
                        params.width = it.root.width
                        params.height = it.root.height
                        it.fullSizeContainer.layoutParams = params
                        it.profileContent.visibility = View.VISIBLE
                        // Removing itself after the first sized pass stops later layouts from
                        // resizing the container again.
                        it.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            } catch (e: Throwable) {
                // Exceptions from layout-param changes are printed and swallowed, leaving the
                // listener attached.
                e.printStackTrace()
            }
        }
    }

    val feedUser: FeedUser? = feedUser

    private val callback: MeetCardCallback? = callback

    /**
     * Sets the isEnableForUndo flag inherited from BaseResolver.
     */
    init {
        isEnableForUndo = true
    }

    /**
     * This instance handles every tap in onClick. It is called from onResolve only after the views
     * are bound.
     */
    private fun bindViewClicks() {
        layoutRewindHint?.setOnClickListener(this)
        btnRewind?.setOnClickListener(this)
        btnSkip?.setOnClickListener(this)
        btnMessage?.setOnClickListener(this)
        btnLike?.setOnClickListener(this)
        btnHi?.setOnClickListener(this)
        testModeView?.setOnClickListener(this)
    }

    /**
     * Sends a HI event only when ivSwipeIn is also bound. The event carries btnLike as its image
     * and ivSwipeIn as its extra field.
     */
    private fun btnHiClick() {
        if (feedUser != null && btnLike != null && swipeView != null) {
            ivSwipeIn?.let {
                val event = MeetCardInteractEvent(btnLike!!, feedUser, MeetCardInteractEvent.ACTION.HI)
                event.ivSwipeIn = it
                EventBus.getDefault().m(event)
            }
        }
    }

    /**
     * All three of swipeView, btnLike and feedUser must be non-null, or the tap is dropped.
     */
    private fun btnLikeClick() {
        if (swipeView != null && btnLike != null && feedUser != null) {
            EventBus.getDefault()
                .m(
                    MeetCardInteractEvent(
                        btnLike!!,
                        feedUser,
                        MeetCardInteractEvent.ACTION.LIKE
                    )
                )
        }
    }

    /**
     * Uses btnLike, not btnMessage, as the event's image view, and needs the same three non-null
     * values as btnLikeClick.
     */
    private fun btnMessageClick() {
        if (swipeView != null && btnLike != null && feedUser != null) {
            EventBus.getDefault()
                .m(
                    MeetCardInteractEvent(
                        btnLike!!,
                        feedUser,
                        MeetCardInteractEvent.ACTION.MESSAGE
                    )
                )
        }
    }

    /**
     * Requires swipeView, feedUser and btnRewind to be non-null. The card leaves the head state
     * before the event is built.
     */
    private fun btnRewindClick() {
        if (swipeView != null && feedUser != null && btnRewind != null) {
            // Clearing the head flag makes setCanPlayFeedProfileVideo return false until
            // onSwipeHead runs again.
            isSwipedOnHead = false
            setCanPlayFeedProfileVideo(false)

            val user = UserDataManager.Companion.getCurrentUser()
            // Only a known non-premium user gets the icon change. This is the same id that
            // updateRewindStatus uses when j() is false.
            if (user != null && !user.isPremium()) {
                btnRewind!!.setImageResource(2131231559)
            }
            // The REWIND event is the only one that carries btnRewind as its image view.
            EventBus.getDefault()
                .m(
                    MeetCardInteractEvent(
                        btnRewind!!,
                        feedUser,
                        MeetCardInteractEvent.ACTION.REWIND
                    )
                )
        }
    }

    /**
     * Sends SKIP with btnLike as the image view, then may arm the one-time rewind hint.
     */
    private fun btnSkipClick() {
        if (swipeView != null && feedUser != null && btnLike != null) {
            EventBus.getDefault()
                .m(
                    MeetCardInteractEvent(
                        btnLike!!,
                        feedUser,
                        MeetCardInteractEvent.ACTION.SKIP
                    )
                )

            //On skipped for 1st time show rewind hint
            if (swipeView.shouldShowUndoLastSwipeHint == null) {
                // The hint flag has three states: null means undecided, true means show at the
                // next head card, false means already shown. Only null is promoted here, so the
                // hint appears once.
                swipeView.shouldShowUndoLastSwipeHint = true
            }
        }
    }

    /**
     * Teardown run after every completed swipe. A throwable from any step is printed, and the
     * steps after it are skipped.
     */
    private fun onDestroy() {
        try {
            mediasPagerAdapter?.release()
            // Counterpart of the e(this) call in onResolve on the same swipeView.
            swipeView?.t(this)
            // Removes the layout listener in case the first sized layout never happened.
            feedProfileBinding?.let {
                it.root.apply {
                    viewTreeObserver?.let { observer ->
                        observer.removeOnGlobalLayoutListener(globalLayoutListener)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the dialog only when the current user has test mode enabled, and testModeView, its
     * context and feedUser are present. The context must be a FragmentActivity.
     */
    private fun openTestModeDialog() {
        val user = UserDataManager.Companion.getCurrentUser()
        if (user != null && user.isTestModeEnabled()) {
            testModeView?.let {
                if (it.context != null && feedUser != null) {
                    TwineDialogHelper.showTestModeInfoDialog(
                        it.context as FragmentActivity,
                        feedUser
                    )
                }
            }
        }
    }

    /**
     * Worked case: with the fragment visible and the card at the head, canPlay = true enables
     * video. If the fragment is hidden, every call disables it, whatever canPlay says.
     */
    private fun setCanPlayFeedProfileVideo(canPlay: Boolean) {
        mediasPagerAdapter?.setCanPlayVideo(isMeetCardsFragmentVisible && isSwipedOnHead && canPlay)
    }

    /**
     * Compares by reference against the bound fields. Unbound fields are null and never match a
     * real view, so such taps fall through.
     */
    override fun onClick(view: View) {
        when {
            // Tapping the hint only hides it. No event is sent.
            view === layoutRewindHint -> {
                layoutRewindHint?.visibility = View.GONE
            }

            view === btnRewind -> {
                btnRewindClick()
            }

            view === btnSkip -> {
                btnSkipClick()
            }

            view === btnMessage -> {
                btnMessageClick()
            }

            view === btnLike -> {
                btnLikeClick()
            }

            view === btnHi -> {
                btnHiClick()
            }

            view === testModeView -> {
                openTestModeDialog()
            }
        }
    }

    /**
     * Any item removal in the host list refreshes the rewind icon.
     */
    override fun onItemRemoved(count: Int) = updateRewindStatus()

    /**
     * Binds profile data after bindViews has filled the fields. It fails if swipeView or, with a
     * user present, layoutContent is null.
     */
    fun onResolve() {
        // Pairs with the t(this) call in onDestroy.
        swipeView!!.e(this)
        feedUser?.let { user ->
            val context = swipeView.context as FragmentActivity
            val fm: FragmentManager = context.supportFragmentManager
            // Binds to cl_feed_profile inside layoutContent, so the layout must contain that id.
            feedProfileBinding =
                FragmentFeedProfileBinding.bind(layoutContent!!.findViewById(R.id.cl_feed_profile))
            feedProfileBinding?.let {
                // Builds the media pager from the activity's fragment manager and lifecycle. The
                // last argument is false.
                mediasPagerAdapter = FeedProfileMediasAdapter(
                    fm,
                    context.lifecycle,
                    user.getMedias(),
                    false
                )
                initFeedProfileUI(context, it)
                val swipeContext = swipeView.context
                // The same activity's fragment manager as fm, obtained again from the swipe view's
                // context.
                val swipeFm = (swipeContext as FragmentActivity).supportFragmentManager
                displayFeedUserInfo(
                    context,
                    swipeFm,
                    it,
                    user,
                    mediasPagerAdapter,
                    feedProfileClickListener,
                    feedProfileScrollChangedListener
                )
                // The profile is sized later, on the first non-zero layout pass, by
                // globalLayoutListener.
                it.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            }
            // A user who is matched, has a conversation, or is already liked gets the first icon
            // id; everyone else gets the second.
            btnLike?.let { button ->
                if (user.isMatched || user.hasConversation() || user.isLiked()) {
                    button.setImageResource(2131231443)
                } else {
                    button.setImageResource(2131231446)
                }
            }
            bindViewClicks()
            val scoreView = tvMeetScore
            // The test-mode block needs tvMeetScore, layoutTestMode and testModeInfo all present.
            // Otherwise layoutTestMode is hidden, if it exists.
            if (scoreView != null && user.testModeInfo != null && layoutTestMode != null) {
                layoutTestMode?.visibility = View.VISIBLE
                scoreView.visibility = View.VISIBLE
                // Locale.US keeps a dot as the decimal mark. "%2.5f" gives five decimals, so a
                // score of 0.123456 prints as "Score : 0.12346".
                val txt = String.format(
                    Locale.US,
                    "Score : %2.5f", user.testModeInfo?.getScore()
                )
                scoreView.text = txt
            } else {
                layoutTestMode?.visibility = View.GONE
            }
        }
    }

    /**
     * Called when a drag is released without a decision: both direction overlays hide with
     * animation.
     */
    fun onSwipeCancelState() {
        flAnimSwipeIn?.setVisibilityWithAnimation(View.GONE)
        flAnimSwipeOut?.setVisibilityWithAnimation(View.GONE)
    }

    /**
     * Marks this card as the head card. The fragment-visible flag must also be true for video to
     * play.
     */
    fun onSwipeHead() {
        isSwipedOnHead = true
        if (feedUser != null) {
            if (swipeView != null && layoutRewindHint != null) {
                // Consumes an armed hint: true becomes false, so only one head card ever shows it.
                // Any other state hides the hint.
                if (swipeView.shouldShowUndoLastSwipeHint == true) {
                    swipeView.shouldShowUndoLastSwipeHint = false
                    layoutRewindHint?.visibility = View.VISIBLE
                } else {
                    layoutRewindHint?.visibility = View.GONE
                }
            }
            // Runs only with a non-null feedUser, and is followed by the onCardShown callback.
            setCanPlayFeedProfileVideo(true)
            callback?.onCardShown(feedUser)
        }
    }

    /**
     * Video stops first. Only a user-driven swipe sends SWIPED_IN; programmatic swipes stay
     * silent.
     */
    fun onSwipeIn(isManual: Boolean) {
        setCanPlayFeedProfileVideo(false)
        // Unlike the button handlers, no null checks are made here, so the event may carry a null
        // btnLike or feedUser.
        if (isManual) {
            EventBus.getDefault()
                .m(
                    MeetCardInteractEvent(
                        btnLike,
                        feedUser,
                        MeetCardInteractEvent.ACTION.SWIPED_IN
                    )
                )
        }
        // Cleanup runs whether or not the swipe was manual.
        onDestroy()
    }

    /**
     * Shows the swipe-in overlay and hides the swipe-out one while the drag points inward.
     */
    fun onSwipeInState() {
        flAnimSwipeIn?.setVisibilityWithAnimation(View.VISIBLE)
        flAnimSwipeOut?.setVisibilityWithAnimation(View.GONE)
    }

    /**
     * Mirrors onSwipeIn. In addition, the first manual swipe-out arms the rewind hint the same way
     * a skip does.
     */
    fun onSwipeOut(isManual: Boolean) {
        setCanPlayFeedProfileVideo(false)
        if (isManual) {
            EventBus.getDefault()
                .m(
                    MeetCardInteractEvent(
                        btnLike,
                        feedUser,
                        MeetCardInteractEvent.ACTION.SWIPED_OUT
                    )
                )

            //On swiped out for 1st time show hint
            if (swipeView != null && swipeView.shouldShowUndoLastSwipeHint == null) {
                // As in btnSkipClick, only the undecided null state becomes true.
                swipeView.shouldShowUndoLastSwipeHint = true
            }
        }
        // Teardown happens even for programmatic swipes, after any event has been sent.
        onDestroy()
    }

    fun onSwipeOutState() {
        flAnimSwipeIn?.setVisibilityWithAnimation(View.GONE)
        flAnimSwipeOut?.setVisibilityWithAnimation(View.VISIBLE)
    }

    /**
     * Stores visibility before recomputing playback. Hiding the fragment therefore stops video
     * even on the head card.
     */
    fun setMeetCardsFragmentVisible(visible: Boolean) {
        isMeetCardsFragmentVisible = visible
        setCanPlayFeedProfileVideo(visible)
    }

    /**
     * j() on the swipe view chooses between two rewind icon ids. A null btnRewind skips the
     * update.
     */
    fun updateRewindStatus() {
        swipeView?.let { swipeView ->
            btnRewind?.setImageResource(if (swipeView.j()) 2131231558 else 2131231559)
        }
    }

    /**
     * Binder for directional swipes. Swipe states and swipe ends are forwarded to the resolver;
     * click, touch and direction hooks are no-ops.
     */
    @Keep
    class DirectionalViewBinder(
        resolver: MeetCardFeedUser?
    ) : SwipeDirectionalViewBinder<MeetCardFeedUser, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor>(
        resolver,
        R.layout.layout_meet_card_feed_user,
        true
    ) {
        override fun bindClick(resolver: MeetCardFeedUser?, layoutView: SwipePlaceHolderView.FrameView?) {}

        override fun bindLongClick(resolver: MeetCardFeedUser?, layoutView: SwipePlaceHolderView.FrameView?) {}

        /**
         * Like the other state hooks, this assumes the resolver is still set and fails after
         * unbind has cleared it.
         */
        override fun bindSwipeCancelState() = resolver!!.onSwipeCancelState()

        override fun bindSwipeInDirectional(direction: SwipeDirection?) {}

        override fun bindSwipeInState() = resolver!!.onSwipeInState()

        override fun bindSwipeOutDirectional(direction: SwipeDirection?) {}

        override fun bindSwipeOutState() = resolver!!.onSwipeOutState()

        override fun bindSwipeTouch(
            translationX: Float,
            translationY: Float,
            rotation: Float,
            rotationOnScreenWidth: Float
        ) {
        }

        /**
         * Keeps the frame on the resolver's view field, which unbind clears.
         */
        override fun bindSwipeView(layoutView: SwipePlaceHolderView.FrameView) {
            resolver!!.view = layoutView
        }

        override fun bindSwipingDirection(direction: SwipeDirection?) {}

        override fun bindViewPosition(resolver: MeetCardFeedUser, position: Int) {}

        override fun recycleView() {}

        override fun resolveView(resolver: MeetCardFeedUser) = resolver.onResolve()

        /**
         * Clears the view fields only when the inherited isNullable flag is true. The resolver is
         * detached last, so later hooks see a null resolver.
         */
        override fun unbind() {
            resolver?.let {
                if (isNullable) {
                    it.layoutContent = null
                    it.layoutRewindHint = null
                    it.layoutControls = null
                    it.btnRewind = null
                    it.btnSkip = null
                    it.btnMessage = null
                    it.btnLike = null
                    it.btnHi = null
                    it.viewHoverBottom = null
                    it.view = null
                    it.ivSwipeIn = null
                    it.flAnimSwipeIn = null
                    it.flAnimSwipeOut = null
                    it.testModeView = null
                    it.tvMeetScore = null
                    it.layoutTestMode = null
                    setResolver(null)
                    setAnimationResolver(null)
                }
            }
        }

        override fun bindSwipeHead(resolver: MeetCardFeedUser) = resolver.onSwipeHead()

        override fun bindSwipeIn(resolver: MeetCardFeedUser, isFromUserAction: Boolean) =
            resolver.onSwipeIn(isFromUserAction)

        override fun bindSwipeOut(resolver: MeetCardFeedUser, isFromUserAction: Boolean) =
            resolver.onSwipeOut(isFromUserAction)

        /**
         * Fills every view field that the resolver's handlers read. It must run before
         * resolveView, which calls onResolve.
         */
        override fun bindViews(
            resolver: MeetCardFeedUser,
            layoutView: SwipePlaceHolderView.FrameView
        ) {
            resolver.let {
                it.layoutContent = layoutView.findViewById(R.id.meet_card_content)
                it.layoutRewindHint = layoutView.findViewById(R.id.layoutRewindHint)
                it.layoutControls = layoutView.findViewById(R.id.layout_controls)
                it.btnRewind = layoutView.findViewById(R.id.btnRewind)
                it.btnSkip = layoutView.findViewById(R.id.btnSkip)
                it.btnMessage = layoutView.findViewById(R.id.btnMessage)
                it.btnLike = layoutView.findViewById(R.id.btnLike)
                it.btnHi = layoutView.findViewById(R.id.btnHi)
                it.viewHoverBottom = layoutView.findViewById(R.id.viewHoverBottom)
                it.ivSwipeIn = layoutView.findViewById(R.id.ivSwipeIn)
                it.flAnimSwipeIn = layoutView.findViewById(R.id.swipeInView)
                it.flAnimSwipeOut = layoutView.findViewById(R.id.swipeOutView)
                it.testModeView = layoutView.findViewById(R.id.view_test_mode)
                it.tvMeetScore = layoutView.findViewById(R.id.tvMeetScore)
                it.layoutTestMode = layoutView.findViewById(R.id.layoutTestMode)
            }
        }
    }

    /**
     * Expandable-list binder. It fills the same fields, and a tap on the expand button toggles
     * isExpanded through collapse or expand.
     */
    @Keep
    class ExpandableViewBinder(
        resolver: MeetCardFeedUser?
    ) : com.mindorks.placeholderview.ExpandableViewBinder<MeetCardFeedUser, View>(
        resolver,
        R.layout.layout_meet_card_feed_user,
        true,
        false,
        false
    ) {
        override fun bindClick(resolver: MeetCardFeedUser?, layoutView: View?) {}

        override fun bindCollapse(resolver: MeetCardFeedUser?) {}

        override fun bindExpand(resolver: MeetCardFeedUser?) {}

        override fun bindLongClick(resolver: MeetCardFeedUser?, layoutView: View?) {}

        override fun bindViewPosition(resolver: MeetCardFeedUser?, position: Int) {}

        override fun recycleView() {}

        /**
         * The listener reads isExpanded at tap time, so each tap flips the current state.
         */
        override fun bindToggle(
            resolver: MeetCardFeedUser,
            expandableButtonView: View
        ) {
            expandableButtonView.setOnClickListener { view: View? ->
                if (isExpanded) {
                    collapse()
                } else {
                    expand()
                }
            }
        }

        override fun bindViews(
            resolver: MeetCardFeedUser,
            layoutView: View
        ) {
            layoutView.let {
                resolver.let { feedUser ->
                    feedUser.layoutContent = it.findViewById(R.id.meet_card_content)
                    feedUser.layoutRewindHint = it.findViewById(R.id.layoutRewindHint)
                    feedUser.layoutControls = it.findViewById(R.id.layout_controls)
                    feedUser.btnRewind = it.findViewById(R.id.btnRewind)
                    feedUser.btnSkip = it.findViewById(R.id.btnSkip)
                    feedUser.btnMessage = it.findViewById(R.id.btnMessage)
                    feedUser.btnLike = it.findViewById(R.id.btnLike)
                    feedUser.btnHi = it.findViewById(R.id.btnHi)
                    feedUser.viewHoverBottom = it.findViewById(R.id.viewHoverBottom)
                    feedUser.ivSwipeIn = it.findViewById(R.id.ivSwipeIn)
                    feedUser.flAnimSwipeIn = it.findViewById(R.id.swipeInView)
                    feedUser.flAnimSwipeOut = it.findViewById(R.id.swipeOutView)
                    feedUser.testModeView = it.findViewById(R.id.view_test_mode)
                    feedUser.tvMeetScore = it.findViewById(R.id.tvMeetScore)
                    feedUser.layoutTestMode = it.findViewById(R.id.layoutTestMode)
                }
            }
        }

        /**
         * Unlike the other binders, this one accepts a nullable resolver and forces it with !!.
         */
        override fun resolveView(resolver: MeetCardFeedUser?) = resolver!!.onResolve()

        @Deprecated("Deprecated in Java")
        override fun bindAnimation(
            startPosition: Int,
            endPosition: Int,
            parentView: View?
        ) {
        }

        override fun bindChildPosition(position: Int) {}

        override fun bindParentPosition(position: Int) {}

        /**
         * No fields are cleared here, so the resolver keeps its view references after unbind.
         */
        @Deprecated("Deprecated in Java")
        override fun unbind() {}
    }

    /**
     * Binder for non-directional swipes, with the same state forwarding, field binding and unbind
     * rules as DirectionalViewBinder.
     */
    @Keep
    class SwipeViewBinder(
        resolver: MeetCardFeedUser?
    ) : com.mindorks.placeholderview.SwipeViewBinder<MeetCardFeedUser, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor>(
        resolver,
        R.layout.layout_meet_card_feed_user,
        true
    ) {
        override fun bindClick(resolver: MeetCardFeedUser?, layoutView: SwipePlaceHolderView.FrameView?) {
        }

        override fun bindLongClick(resolver: MeetCardFeedUser?, layoutView: SwipePlaceHolderView.FrameView?) {
        }

        override fun bindSwipeCancelState() = resolver!!.onSwipeCancelState()

        override fun bindSwipeInState() = resolver!!.onSwipeInState()

        override fun bindSwipeOutState() = resolver!!.onSwipeOutState()

        override fun bindSwipeView(layoutView: SwipePlaceHolderView.FrameView) {
            resolver!!.view = layoutView
        }

        override fun bindViewPosition(resolver: MeetCardFeedUser, position: Int) {}

        override fun recycleView() {}

        override fun resolveView(resolver: MeetCardFeedUser) = resolver.onResolve()

        /**
         * Same clearing rule as the directional binder: fields are nulled only when isNullable is
         * set.
         */
        override fun unbind() {
            resolver?.let {
                if (this.isNullable) {
                    it.layoutContent = null
                    it.layoutRewindHint = null
                    it.layoutControls = null
                    it.btnRewind = null
                    it.btnSkip = null
                    it.btnMessage = null
                    it.btnLike = null
                    it.btnHi = null
                    it.viewHoverBottom = null
                    it.view = null
                    it.ivSwipeIn = null
                    it.flAnimSwipeIn = null
                    it.flAnimSwipeOut = null
                    it.testModeView = null
                    it.tvMeetScore = null
                    it.layoutTestMode = null
                    setResolver(null)
                    setAnimationResolver(null)
                }
            }
        }

        override fun bindSwipeHead(resolver: MeetCardFeedUser) = resolver.onSwipeHead()

        override fun bindSwipeIn(resolver: MeetCardFeedUser, isFromUserAction: Boolean) =
            resolver.onSwipeIn(isFromUserAction)

        override fun bindSwipeOut(resolver: MeetCardFeedUser, isFromUserAction: Boolean) =
            resolver.onSwipeOut(isFromUserAction)

        override fun bindViews(
            resolver: MeetCardFeedUser,
            layoutView: SwipePlaceHolderView.FrameView
        ) {
            resolver.let {
                it.layoutContent = layoutView.findViewById(R.id.meet_card_content)
                it.layoutRewindHint = layoutView.findViewById(R.id.layoutRewindHint)
                it.layoutControls = layoutView.findViewById(R.id.layout_controls)
                it.btnRewind = layoutView.findViewById(R.id.btnRewind)
                it.btnSkip = layoutView.findViewById(R.id.btnSkip)
                it.btnMessage = layoutView.findViewById(R.id.btnMessage)
                it.btnLike = layoutView.findViewById(R.id.btnLike)
                it.btnHi = layoutView.findViewById(R.id.btnHi)
                it.viewHoverBottom = layoutView.findViewById(R.id.viewHoverBottom)
                it.ivSwipeIn = layoutView.findViewById(R.id.ivSwipeIn)
                it.flAnimSwipeIn = layoutView.findViewById(R.id.swipeInView)
                it.flAnimSwipeOut = layoutView.findViewById(R.id.swipeOutView)
                it.testModeView = layoutView.findViewById(R.id.view_test_mode)
                it.tvMeetScore = layoutView.findViewById(R.id.tvMeetScore)
                it.layoutTestMode = layoutView.findViewById(R.id.layoutTestMode)
            }
        }
    }

    /**
     * Plain list binder. It binds the same fields and calls onResolve, but forwards no swipe
     * callbacks, so video and the hint never activate through it.
     */
    @Keep
    class ViewBinder(
        resolver: MeetCardFeedUser?
    ) : com.mindorks.placeholderview.ViewBinder<MeetCardFeedUser, View>(
        resolver,
        R.layout.layout_meet_card_feed_user,
        true
    ) {
        override fun bindClick(resolver: MeetCardFeedUser?, layoutView: View?) {}

        override fun bindLongClick(resolver: MeetCardFeedUser?, layoutView: View?) {}

        override fun bindViewPosition(resolver: MeetCardFeedUser?, position: Int) {}

        override fun recycleView() {}

        /**
         * Clears fields under isNullable, then detaches the resolver and animation resolver.
         */
        override fun unbind() {
            resolver?.let {
                if (isNullable) {
                    it.layoutContent = null
                    it.layoutRewindHint = null
                    it.layoutControls = null
                    it.btnRewind = null
                    it.btnSkip = null
                    it.btnMessage = null
                    it.btnLike = null
                    it.btnHi = null
                    it.viewHoverBottom = null
                    it.view = null
                    it.ivSwipeIn = null
                    it.flAnimSwipeIn = null
                    it.flAnimSwipeOut = null
                    it.testModeView = null
                    it.tvMeetScore = null
                    it.layoutTestMode = null
                    setResolver(null)
                    setAnimationResolver(null)
                }
            }
        }

        override fun bindViews(resolver: MeetCardFeedUser, layoutView: View) {
            layoutView.let {
                resolver.let { feedUser ->
                    feedUser.layoutContent = it.findViewById(R.id.meet_card_content)
                    feedUser.layoutRewindHint = it.findViewById(R.id.layoutRewindHint)
                    feedUser.layoutControls = it.findViewById(R.id.layout_controls)
                    feedUser.btnRewind = it.findViewById(R.id.btnRewind)
                    feedUser.btnSkip = it.findViewById(R.id.btnSkip)
                    feedUser.btnMessage = it.findViewById(R.id.btnMessage)
                    feedUser.btnLike = it.findViewById(R.id.btnLike)
                    feedUser.btnHi = it.findViewById(R.id.btnHi)
                    feedUser.viewHoverBottom = it.findViewById(R.id.viewHoverBottom)
                    feedUser.ivSwipeIn = it.findViewById(R.id.ivSwipeIn)
                    feedUser.flAnimSwipeIn = it.findViewById(R.id.swipeInView)
                    feedUser.flAnimSwipeOut = it.findViewById(R.id.swipeOutView)
                    feedUser.testModeView = it.findViewById(R.id.view_test_mode)
                    feedUser.tvMeetScore = it.findViewById(R.id.tvMeetScore)
                    feedUser.layoutTestMode = it.findViewById(R.id.layoutTestMode)
                }
            }
        }

        override fun resolveView(resolver: MeetCardFeedUser) = resolver.onResolve()
    }

    /**
     * Message describing one card interaction. heartImageView is btnLike for most actions and
     * btnRewind for REWIND.
     */
    class MeetCardInteractEvent(
        val heartImageView: ImageView?,
        val feedUser: FeedUser?,
        val action: ACTION
    ) {
        /**
         * Button actions are REWIND, SKIP, MESSAGE, LIKE and HI. SWIPED_IN and SWIPED_OUT come
         * only from manual swipes.
         */
        enum class ACTION {
            REWIND, SKIP, MESSAGE, LIKE, HI, SWIPED_OUT, SWIPED_IN
        }

        /**
         * Set only by btnHiClick. For every other action it stays null.
         */
        @JvmField
        var ivSwipeIn: ImageView? = null
    }
}
