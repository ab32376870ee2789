/*
 * Shows the user's notification list and an optional sale banner, and sends each tapped
 * notification to a screen. After the content view is built, onViewCreated injects dependencies,
 * gets the view model and links its LiveData streams to the adapter and progress views, using the
 * view lifecycle as owner. The banner sits in a view stub that is inflated on demand. A countdown
 * drives it, and when the countdown finishes the banner check runs again. Taps go through one
 * shared throttled listener, which also asks the view model to mark the notification read.
 */
package app.notifications

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.Analytics

import app.binding.FragmentNotificationsBinding
import app.binding.ViewNotificationSaleEventItemBinding
import app.chat.NotificationsAdapter
import app.clickable.Throttle
import app.countdown.CountDownHelper
import app.countdown.DialogUtils
import com.mingle.global.utils.PixelUtil
import app.countdown.EmailValidator
import app.countdown.GlideUtils
import app.prefs.SessionManager
import viewmodels.NotificationsViewModel

import colors.ColorUtils

import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.feedusers.FeedProfileActivity
import com.mingle.twine.activities.feedusers.MyFansActivity
import com.mingle.twine.activities.feedusers.WhoViewedMeActivity
import com.mingle.twine.activities.inbox.InboxConversationActivity
import com.mingle.twine.activities.poweraccount.PowerAccountActivity
import com.mingle.twine.models.Notification
import com.mingle.twine.models.SaleEventCampaign
import com.mingle.twine.models.User

import home.AdFragment

import injection.FeatureComponentFactory

import java.lang.ref.WeakReference

import javax.inject.Inject

import modules.FragmentModule

import com.mingle.global.utils.ArrayUtil

class NotificationsFragment : AdFragment() {

    /**
     * Assigned in createContentView; every later binding access, including the banner code, relies
     * on that having run first.
     */
    private lateinit var binding: FragmentNotificationsBinding
    private lateinit var notificationsAdapter: NotificationsAdapter
    private lateinit var notificationsViewModel: NotificationsViewModel
    /**
     * One instance serves all rows, so the throttle state is shared: a quick second tap on any row
     * is dropped, not just a second tap on the same row.
     */
    private val listener = ThrottledNotificationListener()
    /**
     * Holds the latest countdown so onDestroyView can cancel it; it stays null until a banner with
     * an active campaign has been shown.
     */
    private var countDownTimer: CountDownHelper? = null

    /**
     * Filled by the injection in onViewCreated; because it is lateinit, reading it before then
     * throws.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        notificationsAdapter = NotificationsAdapter(listener)
        // Each row, the first included, gets a top gap of PixelUtil.dpToPx(context, 1) pixels from
        // TopSpacingDecoration.
        binding.notificationsRv.addItemDecoration(TopSpacingDecoration(PixelUtil.dpToPx(context, 1)))
        binding.notificationsRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.notificationsRv.adapter = notificationsAdapter
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its finish callback does not run updateSaleEventBanner against a
        // view that no longer exists.
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the viewModelProvider read below, since that field is only set by this
        // injection.
        FeatureComponentFactory.builder()
            .appComponent(TwineApplication.getInstance().appComponent)
            .build()
            .plus(FragmentModule(this))
            .inject(this)

        this.notificationsViewModel = this.viewModelProvider.get(NotificationsViewModel::class.java)
        // The view lifecycle owner removes these observers when the view is destroyed, so a
        // recreated view does not pile up duplicate observers.
        this.notificationsViewModel.notifications.observe(
            this.getViewLifecycleOwner()
        ) { this.submitNotifications(it?.toMutableList()) }
        this.notificationsViewModel.loading.observe(
            this.getViewLifecycleOwner()
        ) { this.setProgressVisible(it) }
        // The empty stream feeds handleLoadingChanged: true calls setActivityLoading(false), and
        // false calls dismissProgress.
        this.notificationsViewModel.empty.observe(
            this.getViewLifecycleOwner()
        ) { this.handleLoadingChanged(it) }
        this.notificationsViewModel.updatedNotification.observe(
            this.getViewLifecycleOwner()
        ) { this.refreshNotificationItem(it) }
        this.notificationsViewModel.loadIfNeeded()
        // Banner state comes from the session user, not the view model, so it is checked once here
        // and again each time a countdown finishes.
        this.updateSaleEventBanner()
    }

    /**
     * The banner shows only when there is a session user whose power account is expired and whose
     * sale campaign exists and is active. Any other user hides a banner that is already inflated,
     * and a null user leaves it untouched.
     */
    private fun updateSaleEventBanner() {
        val context: Context? = this.getContext()
        if (context == null) return
        val myUser: User? = SessionManager.getInstance().user
        if (myUser != null) {
            if (myUser.isPowerAccountExpired()) {
                val campaign: SaleEventCampaign? = myUser.saleEventCampaign
                if (campaign != null && campaign.isActive) {
                    // A ViewStub can be inflated only once, so later calls, such as after a
                    // countdown finishes, reuse the view already inflated.
                    if (!binding.saleEventStub.isInflated) {
                        val viewStub: ViewStub? = binding.saleEventStub.viewStub
                        viewStub?.inflate()
                    }
                    binding.saleEventStub.root.setVisibility(View.VISIBLE)

                    // The stub's binding exists only after inflation, which the branch above
                    // ensures.
                    val itemBinding = binding.saleEventStub.binding as ViewNotificationSaleEventItemBinding
                    // Background is the primary color at 20% alpha (0.2f).
                    itemBinding.root.setBackgroundColor(
                        ColorUtils.withAlpha(ContextCompat.getColor(context, R.color.tw_primaryColor), 0.2f)
                    )

                    // The app icon shows while the image loads and stays if loading fails.
                    GlideUtils.getRequestManager(context)
                        .load(campaign.imageUrl)
                        .placeholder(R.mipmap.tw_app_icon)
                        .error(R.mipmap.tw_app_icon)
                        .dontCrossFade()
                        .into(itemBinding.rivSaleEvent)

                    itemBinding.tvShowTomorrow.setText(EmailValidator.formatText(campaign.title))
                    // Creates a new countdown to the campaign's endTime and stores it in
                    // countDownTimer.
                    startCountDown(campaign, itemBinding.tvCountDown)

                    itemBinding.root.setOnClickListener { view -> openPowerAccount(context, view) }
                    // Returning here skips the hide step below.
                    return
                }
            }
            // Guarded because root is only available once the stub has been inflated.
            if (binding.saleEventStub.isInflated) {
                binding.saleEventStub.root.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Opens the power account screen tagged with "meet_notification", the same source string the
     * notification taps use.
     */
    private fun openPowerAccount(context: Context, view: View) {
        this.startActivity(
            PowerAccountActivity.createIntent(
                context,
                "meet_notification"
            )
        )
    }

    /**
     * Does nothing without an attached context; the context is passed in a WeakReference so the
     * helper does not keep it alive.
     */
    private fun startCountDown(saleEventCampaign: SaleEventCampaign, textView: TextView) {
        val context: Context? = this.getContext()
        if (context == null) return
        countDownTimer = CountDownHelper(
            WeakReference(context),
            saleEventCampaign.endTime,
            object : CountDownHelper.Callback {
                // When the countdown ends, the banner check runs again: if the campaign is still
                // active the banner is rebuilt with a new countdown, otherwise it is hidden.
                override fun onFinish() {
                    updateSaleEventBanner()
                }
            },
            textView,
            getString(R.string.tw_sale_event_sale_ends_in)
        )
        countDownTimer?.start()
    }

    /**
     * Null lists are ignored, so the adapter keeps showing its last list.
     */
    private fun submitNotifications(list: MutableList<Notification>?) {
        if (list != null) {
            this.notificationsAdapter.updateNotifications(list)
        }
    }

    /**
     * A null value leaves the progress view as it is.
     */
    private fun setProgressVisible(visible: Boolean?) {
        if (visible != null) {
            binding.progressView.setVisibility(
                if (visible) View.VISIBLE else View.GONE
            )
        }
    }

    private fun handleLoadingChanged(loading: Boolean?) {
        if (loading != null) {
            if (loading) {
                this.setActivityLoading(false)
            } else {
                this.dismissProgress()
            }
        }
    }

    /**
     * Redraws only the row holding this notification; an index of -1 means the adapter does not
     * have it, so nothing happens.
     */
    private fun refreshNotificationItem(notification: Notification?) {
        if (notification != null) {
            val indexOfNotification: Int = this.notificationsAdapter
                .indexOfNotification(notification)
            if (indexOfNotification != -1) {
                this.notificationsAdapter.notifyItemChanged(indexOfNotification)
            }
        }
    }

    private class TopSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the top offset is set, so each row gets spacing pixels above it and no side or
            // bottom gap.
            outRect.top = this.spacing
        }
    }

    /**
     * Passes 300L to Throttle. Clicks made while the inherited isThrottled is true are dropped
     * entirely, including the mark-as-read step.
     */
    inner class ThrottledNotificationListener : Throttle(
        300L
    ), NotificationsAdapter.OnNotificationClickListener {
        override fun onNotificationClicked(view: View, notification: Notification) {
            if (!isThrottled) {
                val info = notification.info
                if (info != null) {
                    // Message taps need a session user and a BaseTwineActivity host; without them
                    // the tap opens nothing but is still logged and marked read.
                    if (info is Notification.ReceivedMessageInfo
                    ) {
                        val user: User? =
                            SessionManager.getInstance().user
                        val activity: FragmentActivity? = this@NotificationsFragment.getActivity()
                        if (user != null && activity is BaseTwineActivity) {
                            val blockedUserIds: IntArray =
                                user.getBlockedUserIds()
                            // A blocked sender gets an unblock dialog. Otherwise the conversation
                            // opens only if the user has primary media; if not, the required-media
                            // sheet appears.
                            if (ArrayUtil.contains(
                                    blockedUserIds,
                                    info.userId
                                )
                            ) {
                                DialogUtils.showBlockDialog(
                                    activity, "",
                                    this@NotificationsFragment.getString(R.string.tw_unblock_required),
                                    { view -> unblockAndOpenChat(activity, info, view) }, null
                                )
                            } else if (user.hasAnyPrimaryMedia()) {
                                InboxConversationActivity.openConversationById(
                                    activity,
                                    info.conversation
                                )
                            } else {
                                activity.showRequiredMediaSheet()
                            }
                        }
                    } else if (info is Notification.MatchedInfo) {
                        val user: User? =
                            SessionManager.getInstance().user
                        if (user != null) {
                            // When both the notification's userId and inboxUserId match the
                            // session user, the other person is matchedUserId. Example: with
                            // session user 5, info.userId 5, a matching inbox id and matchedUserId
                            // 9, profile 9 opens; with info.userId 7, profile 7 opens.
                            if (user.id == info.userId && user.getInboxUserId() ==
                                info.inboxUserId
                            ) {
                                FeedProfileActivity.start(
                                    this@NotificationsFragment.requireActivity(),
                                    info.matchedUserId, "meet_notification"
                                )
                            } else {
                                FeedProfileActivity.start(
                                    this@NotificationsFragment.requireActivity(),
                                    info.userId, "meet_notification"
                                )
                            }
                        }
                    } else if (info is Notification.LikeInfo) {
                        this@NotificationsFragment.startActivity(
                            MyFansActivity.newIntent(
                                this@NotificationsFragment.getContext(),
                                "meet_notification"
                            )
                        )
                    } else if (info is Notification.HiInfo) {
                        FeedProfileActivity.start(
                            this@NotificationsFragment.requireActivity(),
                            info.userId, "meet_notification"
                        )
                    } else if (info is Notification.WhoLikedMeInfo) {
                        this@NotificationsFragment.startActivity(
                            MyFansActivity.newIntent(
                                this@NotificationsFragment.getContext(),
                                "meet_notification"
                            )
                        )
                    } else if (info is Notification.WhoViewedMeInfo) {
                        this@NotificationsFragment.startActivity(
                            WhoViewedMeActivity.newIntent(
                                this@NotificationsFragment.getContext(),
                                "meet_notification"
                            )
                        )
                    }
                    // Logged for every non-null info, even a type that no branch above handles.
                    Analytics.logNotificationClick(info.type)
                }
                // Runs for each tap that passes the throttle, including notifications with null
                // info.
                notificationsViewModel.markAsRead(notification)
            }
        }

        /**
         * Only reached from the blocked-sender dialog, where the activity was already checked to
         * be a BaseTwineActivity and info is a ReceivedMessageInfo, so both casts hold. It passes
         * the sender's userId and inboxUserId to unblockUser.
         */
        private fun unblockAndOpenChat(
            activity: FragmentActivity, info: Notification.NotificationInfo,
            view: View?
        ) {
            val baseTwineActivity: BaseTwineActivity = activity as BaseTwineActivity
            val messageInfo =
                info as Notification.ReceivedMessageInfo
            baseTwineActivity.unblockUser(messageInfo.userId, messageInfo.inboxUserId)
        }
    }
}
