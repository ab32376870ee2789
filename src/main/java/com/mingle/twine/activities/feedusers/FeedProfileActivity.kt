/*
 * Shows one feed user's profile full-screen and lets the current user close it, chat, like or say
 * hi. At creation the views are bound, the user is fetched by the id in the launch intent, and
 * then a profile fragment is placed in the container and the action buttons are set from the
 * user's liked, matched and hi-sent flags. Like and say-hi pass a chain of guards (media, block
 * list, credits, a one-time confirmation) before anything is sent. Event-bus events refresh the
 * chat or like icon, or close the screen. start builds the intent with the two extras that
 * loadFeedUser reads.
 */
package com.mingle.twine.activities.feedusers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import app.dialog.OutOfCoinsDialog
import app.prefs.AppPrefs
import app.prefs.SessionManager

import com.innovate.HongKongSocial.R
import com.mingle.global.utils.ArrayUtil
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.inbox.InboxConversationActivity
import com.mingle.twine.databinding.ActivityFeedProfileBinding
import com.mingle.twine.fragments.dialog.SayHiConfirmDialogFragment
import com.mingle.twine.fragments.dialog.report.ReportDialogFragment
import com.mingle.twine.fragments.feedusers.FeedProfileBottomSheetFragment
import com.mingle.twine.fragments.feedusers.FeedProfileFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import app.user.ApiService as AppRepository
import app.countdown.GuardedClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.scheduler.SchedulerUtils
import com.mingle.twine.utils.tracking.TrackingScreenNames
import analytics.Analytics as TrackingUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedProfileActivity : BaseTwineActivity(), FeedProfileBottomSheetFragment.ProfileBottomSheetInteractionListener {

    private lateinit var binding: ActivityFeedProfileBinding
    /**
     * Stays null until the fetch returns a non-empty list; actions either check it or use it with
     * !!.
     */
    private var feedUser: FeedUser? = null
    private var trackingScreenName: String? = null

    private var feedProfileFragment: FeedProfileFragment? = null


    /**
     * Shared by all four action buttons; the clicked view's identity picks the action.
     */
    private val debounceClickListener = object : GuardedClickListener(300L) {
        override fun onValidClick(v: View?) {
            when {
                v == binding.btnClose -> finish()
                v === binding.btnChat -> openConversation()
                v === binding.btnLike -> onLikeClicked()
                v === binding.btnSayHi -> onSayHiClicked()
            }
        }
    }

    /**
     * Clears the loading view that loadFeedUser shows, once the fragment reports itself visible.
     */
    private val fragmentVisibilityListener = object : FeedProfileFragment.FragmentVisibilityListener {
        override fun onFragmentVisible() {
            binding.loadingView.visibility = View.GONE
        }

        override fun onFragmentHidden() {
            // Do nothing!
        }
    }


    /**
     * With a null user, the action bar stays as laid out but the fragment is still added with null
     * data, so the loading view is cleared only by the fragment's visibility callback.
     */
    private fun showProfileFragment(feedUser: FeedUser?) {
        if (feedUser != null) {
            binding.layoutActions.visibility = View.VISIBLE
            updateLikeButton()
        }
        feedProfileFragment = FeedProfileFragment().apply {
            setData(feedUser, this@FeedProfileActivity.trackingScreenName)
        }
        feedProfileFragment?.apply {
            setStandalone(true)
            setVisibilityListener(fragmentVisibilityListener)
            supportFragmentManager.beginTransaction().replace(R.id.container, this, FeedProfileFragment::class.java.simpleName).commitAllowingStateLoss()
        }
    }


    private fun loadFeedUser() {
        binding.loadingView.visibility = View.VISIBLE

        // -1 marks a missing extra; then no fetch runs and the fragment is shown with the current
        // feedUser, which is still null.
        val userId = intent.getIntExtra("user_id", -1)
        trackingScreenName = intent.getStringExtra("TRACKING_SCREEN_NAME")
        if (userId != -1) {
            AppRepository.getInstance()
                    .getFeedUsers(listOf(userId.toString()), true)
                    .compose(SchedulerUtils.applySchedulers())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe({ list: ArrayList<FeedUser> ->
                        if (list.isNotEmpty()) {
                            // Only the first result is used; an empty list leaves feedUser null,
                            // but the fragment is shown anyway.
                            feedUser = list[0]
                        }
                        showProfileFragment(feedUser)
                    }, {
                        binding.loadingView.visibility = View.GONE
                    })
        } else {
            showProfileFragment(feedUser)
        }
    }

    /**
     * Does nothing when no one is signed in or the profile has not loaded.
     */
    private fun openConversation() {
        if (SessionManager.getInstance().currentUser != null) {
            feedUser?.let {
                InboxConversationActivity.openConversationForTarget(this, it.id, it.inboxUserId, it.name, it.avatarUrl, it.gender,
                        it.isOnline, true, trackingScreenName)
            }
        }
    }

    /**
     * Both unblock handlers ignore the view and rely on feedUser being set, which holds because
     * their dialogs open only after the click handlers' null checks.
     */
    private fun onUnblockRequiredClick(activity: FeedProfileActivity, view: View?) {
        activity.unblockUser(activity.feedUser!!.id, activity.feedUser!!.inboxUserId)
    }

    private fun onUnblockRequiredSayHiClick(activity: FeedProfileActivity, view: View?) {
        activity.unblockUser(activity.feedUser!!.id, activity.feedUser!!.inboxUserId)
    }


    /**
     * The hi-sent check runs last so it overrides the first choice; e.g. isMatched=false,
     * isLiked=false, isHiSent=true sets the not-like icon, then replaces it with the followed
     * icon.
     */
    private fun updateLikeButton() {
        feedUser?.apply {
            if (!isMatched && !isLiked) {
                binding.btnLike.setImageResource(com.innovate.HongKongSocial.R.drawable.tw_btn_not_like)
            } else {
                binding.btnLike.setImageResource(com.innovate.HongKongSocial.R.drawable.tw_ic_followed)
            }
            if (isHiSent) {
                binding.btnLike.setImageResource(com.innovate.HongKongSocial.R.drawable.tw_ic_followed)
            }
            feedProfileFragment?.setHiSent(isHiSent)
        }
    }

    /**
     * -1 when no profile is loaded, the same value used for a missing intent extra. Named apart from
     * Context.getUserId(), which a getUserId here would hide.
     */
    fun getFeedUserId(): Int {
        return feedUser?.id ?: -1
    }

    /**
     * Both ids must match the loaded user, so a match for another profile is ignored.
     */
    fun markMatched(userId: Int, inboxUserId: Int) {
        feedUser?.apply {
            if (id == userId && inboxUserId == this.inboxUserId) {
                isMatched = true
                updateLikeButton()
            }
        }
    }

    fun onLikeClicked() {
        val user = SessionManager.getInstance().currentUser ?: return
        val feedUser = feedUser ?: return
        if (feedUser.isLiked) return  // Already liked
        // A null channelSetting or a null flag counts as media required; only an explicit false
        // lets a user without media like.
        if (!user.hasAnyPrimaryMedia() && user.channelSetting?.isMediaRequired != false) {
            showRequiredMediaSheet()
            return
        }

        // For a blocked target, the dialog's action unblocks them instead of liking, and the like
        // is not sent.
        val blocked = ArrayUtil.contains(user.blockedUserIds, feedUser.id)
        if (blocked) {
            TwineDialogHelper.showUnblockRequiredDialog(this, "", getString(com.innovate.HongKongSocial.R.string.tw_unblock_required),
                    View.OnClickListener { v: View? ->  onUnblockRequiredClick(this@FeedProfileActivity, v)}, null)
            return
        }
        // trackingScreenName must be non-null here, so the launch intent must carry it.
        TrackingScreenNames.setCurrentScreen(trackingScreenName!!)
        likeUser(feedUser, hashMapOf(Pair("like_source", "like")),
            "ALL_SCREEN")
        // The icon switches right after the request call, without waiting for any result.
        binding.btnLike.setImageResource(com.innovate.HongKongSocial.R.drawable.tw_ic_followed)
    }

    fun onSayHiClicked() {
        val user = SessionManager.getInstance().currentUser ?: return
        val feedUser = feedUser ?: return

        // Unlike onLikeClicked, media is always required here, and the credit check comes before
        // the block-list check.
        if (user.hasAnyPrimaryMedia()) {
            val userCredit = user.credits
            // A missing rule costs 0, so any non-negative balance passes; e.g. credits 5 with
            // sendCharm 10 opens the out-of-coin dialog.
            val neededCredit: Int = user.channelSetting?.spendCreditRules?.sendCharm ?: 0

            if (userCredit >= neededCredit) {
                val blocked = ArrayUtil.contains(user.blockedUserIds, feedUser.id)
                if (blocked) {
                    TwineDialogHelper.showUnblockRequiredDialog(this, "", getString(com.innovate.HongKongSocial.R.string.tw_unblock_required),
                            View.OnClickListener { v: View? -> onUnblockRequiredSayHiClick(this, v) }, null)
                } else {
                    // The confirmation dialog is only shown the first time
                    val prefs = AppPrefs.getInstance()
                    // The count starts below 1, so only the first tap shows the dialog; after that
                    // taps send directly.
                    if (prefs.getSayHiDialogCount(applicationContext) < 1) {
                        // The count is raised before the dialog opens, so cancelling still uses up
                        // the one confirmation.
                        prefs.setSayHiDialogCount(applicationContext, prefs.getSayHiDialogCount(applicationContext) + 1)
                        TwineDialogHelper.showSayHiConfirmDialog(this, object :
                                SayHiConfirmDialogFragment.SayHiConfirmDialogFragmentInteraction {
                            override fun onCancel() {
                                // No-op
                            }

                            override fun onConfirm() {
                                sendHi(this@FeedProfileActivity.feedUser!!, "coin")
                            }
                        })
                    } else {
                        sendHi(feedUser, "coin")
                    }
                }
            } else {
                // A rewarded ad lets the hi be sent with "ads" as its source instead of spending
                // coins.
                TwineDialogHelper.showOutOfCoinDialog(this, "say_hi", object : OutOfCoinsDialog.RewardCallback {
                    override fun onRewardGranted() {
                        sendHi(this@FeedProfileActivity.feedUser!!, "ads")
                    }
                })
            }
        } else {
            showRequiredMediaSheet()
        }
    }

    /**
     * The animation, fragment flag and icon update only when SessionManager.hasSentHi reports
     * this id after sendCharm returns.
     */
    fun sendHi(feedUser: FeedUser, sendHiBy: String?) {
        TrackingScreenNames.setCurrentScreen(trackingScreenName!!)
        sendCharm(feedUser, sendHiBy, "ALL_SCREEN")
        if (SessionManager.getInstance().hasSentHi(feedUser.id)) {
            binding.sayHiAnimationView.playAnimation()
            feedProfileFragment?.setHiSent(true)
            binding.btnLike.setImageResource(com.innovate.HongKongSocial.R.drawable.tw_ic_followed)
        }
    }

    /**
     * Requires a loaded profile.
     */
    override fun reportUser() {
        ReportDialogFragment.showDialog(this, feedUser!!.id, feedUser!!.inboxUserId, feedUser!!.name)
    }


    /**
     * Ignored when no profile is loaded.
     */
    override fun blockUser() {
        feedUser?.let {
            toggleBlock(it)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        // binding must be assigned before loadFeedUser, which sets the loading view's visibility.
        binding = DataBindingUtil.setContentView<ActivityFeedProfileBinding>(this, com.innovate.HongKongSocial.R.layout.activity_feed_profile).apply {
            btnClose.setOnClickListener(debounceClickListener)
            btnChat.setOnClickListener(debounceClickListener)
            btnLike.setOnClickListener(debounceClickListener)
            btnSayHi.setOnClickListener(debounceClickListener)
        }
        loadFeedUser()
    }


    // Use custom DOWN animation when closing
    override fun finish() {
        super.finish()
        // The exit slide-down pairs with the dialog_slide_up enter animation used in start.
        overridePendingTransition(0, com.innovate.HongKongSocial.R.anim.dialog_slide_down)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent?) {
        val user = SessionManager.getInstance().currentUser
        // Switches to the locked chat icon only while the current user is chat-locked.
        if (user != null && user.isChatLocked()) {
            binding.btnChat.setImageResource(com.innovate.HongKongSocial.R.drawable.tw_chat_locked_icon)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveFeedUserEvent) {
        feedUser?.apply {
            // Closes the screen when the shown user is removed from the feed.
            if (id == event.userId) {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxUnblockUserEvent) {
        // Any successful unblock refreshes the like button; the event's user is not compared with
        // this profile.
        if ("success" == event.result) {
            updateLikeButton()
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, feedUserId: Int, trackingScreenName: String?) {
            // The extra keys must match those read in loadFeedUser.
            val intent = Intent(context, FeedProfileActivity::class.java).apply {
                putExtra("user_id", feedUserId)
                putExtra("TRACKING_SCREEN_NAME", trackingScreenName)
            }
            // If starting with the custom animation throws, the activity is started plainly
            // instead.
            try {
                val compat = ActivityOptionsCompat.makeCustomAnimation(context, com.innovate.HongKongSocial.R.anim.dialog_slide_up, 0).toBundle()
                ContextCompat.startActivity(context, intent, compat)
            } catch (e: Exception) {
                context.startActivity(intent)
            }
            // The profile view is tracked on either start path.
            TrackingUtil.trackProfileView(trackingScreenName)
        }
    }
}
