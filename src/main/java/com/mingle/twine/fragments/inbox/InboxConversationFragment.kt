/*
 * Drives the chat screen for one inbox conversation. It turns message-list taps, long presses,
 * input-bar actions and button clicks into dialogs, sends and tracking calls. A successful
 * conversation load binds the conversation, stores its id, recipient and inbox user, and then sets
 * up the messages and the input state. Photo and video input first goes through a detection step
 * on an io thread and is sent only if the check comes back negative; other input is sent at once.
 * Most handlers run through withActivity, and many cast the host to BaseTwineActivity or
 * InboxConversationActivity, so the fragment must be hosted by those activities.
 */
package com.mingle.twine.fragments.inbox

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.appbar.AppBarLayout
import com.innovate.HongKongSocial.R
import com.mingle.global.extensions.withActivity
import com.mingle.global.utils.ArrayUtil
import com.mingle.global.utils.GlideUtil
import com.mingle.global.utils.KeyboardUtil
import network.request.ErrorLogger
import com.mingle.global.utils.PathUtils
import com.mingle.global.utils.ToastUtil
import com.mingle.inbox.interfaces.InboxGetConversationCallback
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxGiphyContent
import com.mingle.inbox.model.InboxMediaInfo
import com.mingle.inbox.model.InboxMessage
import com.mingle.inbox.model.InboxPhotoInfo
import com.mingle.inbox.model.InboxUser
import com.mingle.inbox.model.eventbus.net.InboxCanSendMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxConversationMediaChangedEvent
import com.mingle.inbox.model.eventbus.net.InboxDeleteMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxGetMoreMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxUpdateEncounterLikeEvent
import com.mingle.inbox.model.eventbus.net.InboxUploadAudioEvent
import com.mingle.inbox.model.eventbus.net.InboxUploadPhotosEvent
import com.mingle.inbox.model.eventbus.net.InboxUploadVideoEvent
import com.mingle.inbox.model.eventbus.net.NewConversationEvent
import com.mingle.inbox.model.eventbus.pusher.InboxConversationSeenEvent
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent
import com.mingle.inbox.model.eventbus.pusher.InboxRewindEncounterLikeEvent
import com.mingle.inbox.model.response.CanSendMessageResponse
import inbox.util.InboxUtils
import com.mingle.sticker.delegate.InputBarActionHandler
import stickers.StickerKeyboardFragment
import com.mingle.sticker.models.GiphyData
import com.mingle.sticker.models.InputBarData
import com.mingle.sticker.widget.StickerInputBar
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.inbox.InboxConversationActivity
import com.mingle.twine.activities.poweraccount.PowerAccountActivity
import com.mingle.twine.activities.feedusers.FeedProfileActivity
import app.prefs.SessionManager
import app.prefs.AppPrefs
import com.mingle.twine.databinding.FragmentInboxConversationBinding
import com.mingle.twine.databinding.LayoutInboxRemindedBinding
import com.mingle.twine.databinding.LayoutInboxSourceBinding
import com.mingle.twine.extensions.setVisibilityAnimated
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.fragments.ai.IcebreakerGeneratorFragment
import app.dialog.VideoPlayerDialogFragment
import app.dialog.OutOfCoinsDialog
import com.mingle.twine.fragments.dialog.SayHiConfirmDialogFragment
import com.mingle.twine.fragments.dialog.report.ReportDialogFragment2
import com.mingle.twine.fragments.dialog.report.ReportDialogFragment
import com.mingle.twine.gallery.ui.MediaPreviewActivity
import com.mingle.twine.gallery.ui.PhotoFragment
import app.gallery.GalleryAdapter
import com.mingle.twine.models.AudioMessageModel
import com.mingle.twine.models.ChannelSettings
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.IceBreakMessage
import com.mingle.twine.models.PlayerStateModel
import com.mingle.twine.models.User
import com.mingle.twine.models.UserPhoto
import com.mingle.twine.models.UserVideo
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.UnblockUserEvent
import com.mingle.twine.models.eventbus.VerificationPhotoEvent
import com.mingle.twine.net.credentials.TwineCredentials
import app.user.ApiService
import com.mingle.twine.utils.MlKitDetector
import app.countdown.GuardedClickListener
import com.mingle.twine.utils.TwineDialogHelper
import app.countdown.FeedManager
import app.countdown.TooltipHelper
import com.mingle.twine.utils.TwineUtils
import app.audio.AudioPlayer
import app.audio.ExoAudioPlayer
import com.mingle.twine.utils.scheduler.SchedulerUtils
import com.mingle.twine.utils.tracking.TrackingScreenNames
import analytics.Analytics
import app.chat.EndlessScrollListener
import com.mingle.twine.views.adapters.IceBreakerAdapter
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter
import com.mingle.twine.views.adapters.inbox.ConversationMediaPromptModel_
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException
import timber.log.Timber

/**
 * Registers itself as the listener for message rows, the sticker input bar, ice breaker picks and
 * gallery media clicks, so those components call straight back into this fragment's state.
 * The fragment acts as its own listener for message view holders, sticker input bar readiness, ice
 * breaker selection and picker media clicks, and passes itself into the adapter, the sticker
 * holder and the picker.
 * Serves as the callback target for message view holders, sticker input bar readiness, icebreaker
 * selection and gallery media clicks, so all of those flows end up in this one fragment's state.
 */
class InboxConversationFragment : BaseFragment(),
    MessageViewHolderListener,
    StickerKeyboardFragment.InputBarListener,
    IceBreakerAdapter.OnIceBreakerSelectListener,
    PhotoFragment.OnMediaClickListener {

    /**
     * View Binding
     */
    private lateinit var binding: FragmentInboxConversationBinding

    /**
     * Starts at 0. It is replaced by conversation.id only when a load succeeds and the inbox
     * service is available.
     * Compared with NewConversationEvent ids to pick out events for this screen, and replaced by
     * the loaded conversation's id once it arrives.
     * This Int id is what a successful send event writes back; conversationId2 is a separate Long.
     * Stays 0, like targetInboxUserId, when the arguments lack the key.
     */
    private var conversationId: Int = 0
    private var conversationId2: Long = 0
    private var setConversationId = 0
    private var targetInboxUserId: Int = 0
    private var targetName: String? = null
    /**
     * Passed as the first argument to the compatibility and encounter tracking calls below.
     * Holds unsent text.
     */
    private var draftMessage: String? = null
    /**
     * While this is null, canSendNow returns false and updateBanners changes nothing.
     * If any of its three flags is set, updateSendBarVisibility hides the message-limit banner.
     * Events call this wrapper through safe calls, so an event that arrives before it is assigned
     * skips the wrapper update but still runs the refreshes.
     * Holds the last can-send answer. While it is null, the reminder logic in the message-created
     * handler is skipped.
     */
    private var canSendMessageWrapper: CanSendMessageWrapper? = null
    /**
     * The receiver in the report and like flows. Those flows do nothing while it is null.
     * Only its gender is read here, to choose he or she wording in the reminder notices; while it
     * is null neither notice gets new text.
     * Partner's profile; updateMatchState needs it for gender and inbox id, and the source card
     * needs it for the match check and photo.
     */
    private var feedUser: FeedUser? = null
    private var scrollListener: EndlessScrollListener? = null

    /**
     * Both users are read from the inbox service when a load succeeds. inboxUser is the target of
     * the unblock button, and recipientUser must be non-null before a like is sent.
     * Inbox identity whose inboxUserId is checked as the "from" side of the match; null hides
     * every header text.
     */
    private var inboxUser: InboxUser? = null
    private var recipientUser: InboxUser? = null

    private var isDirectChatByAd: Boolean = false

    /**
     * While false, fadeInMessages does nothing, just as it does while isOlderMessagesEmpty is true.
     * Starts false and is overwritten by hasMore() on every latest or older message response for
     * this conversation.
     */
    private var hasMoreMessages = false
    /**
     * Set by older-message responses: true when the returned page is null or empty.
     */
    private var isOlderMessagesEmpty = false
    /**
     * Set while the ice breaker panel is animating
     */
    private var isAnimating: Boolean = false
    /**
     * Chooses what showIceBreakerView reveals: premium users get the generate button, others get
     * the panel and its content at once.
     * When true, loadIceBreakers shows the ice-breaker view instead of loading the message list.
     * Captured once in onCreate from FeedManager.
     */
    private var hasPremium = false
    private var userRepeatingReplyCheck = false
    private var conversationType: String? = null

    /**
     * Used to find a reported message's list index and to supply the compatibility description.
     * Both lookups are skipped while it is null.
     * The object the adapter is built around and that appendMessage adds to; while it is null,
     * initConversation returns early and appendMessage adds nothing.
     * Null is treated like a conversation with messages: the bottom bar is shown and no source
     * card appears.
     */
    private var conversation: InboxConversation? = null
    private var messagesAdapter: InboxMessagesRecycleViewAdapter? = null
    /** Set by scrollToBottom, and by a message arriving at the bottom, while the adapter has not yet taken the conversation's last message. */
    private var scrollOnInsert = false
    /**
     * Overwritten on every scheduleLayoutUpdate with getLastSeenMessageId(), and stays 0 until the
     * first refresh.
     */
    private var lastSeenMessageId: Long = 0
    // id of the message last marked as seen by the partner
    private var lastSeenMessageAt = 0L
    /**
     * Bound to the main looper, so delayed callbacks posted here always run on the UI thread,
     * whatever thread posts them.
     * Main-thread handler used to delay marking a prompt as shown.
     */
    private val mainHandler:Handler = Handler(Looper.getMainLooper())
    /**
     * Passed into the adapter when it is built, after attachAudioCallbacks has run.
     */
    private var audioPlayer: AudioPlayer? = null
    private var audioCallbacksPlayer: AudioPlayer? = null

    /**
     * Target of the enable and disable calls and of forwarded activity results; the safe calls
     * make all of them no-ops while it is null.
     * Assigned in setupInputBar; onInputBarAttached starts setup only while it is still null, so
     * later ready callbacks are ignored.
     */
    private var _stickerInputBar: StickerInputBar? = null
    val stickerInputBar: StickerInputBar? get() = _stickerInputBar
    /**
     * Holds the preview dialog built by the most recent long-press selection.
     */
    private var flashMessagePreviewDialog: VideoPlayerDialogFragment? = null
    /**
     * アイス破壊器のアダプター
     */
    private var iceBreakerAdapter: IceBreakerAdapter? = null
    /**
     * Photo画面
     */
    private var photoFragment: PhotoFragment? = null

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment reaches the created state. Results go to onMediaResult.
     * This launcher opens MediaPreviewActivity from openMediaPreview.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> this.onMediaResult(this, result) }

    /**
     * canScrollVertically(1) is false once the list cannot move further down, so the
     * scroll-to-bottom button is hidden at the bottom. updateScrollToBottomButton still runs on every scroll
     * event.
     */
    private val scrollStateListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            super.onScrolled(recyclerView, dx, dy)

            if (!recyclerView.canScrollVertically(1)) {
                binding.btnScrollToBottom.visibility = View.INVISIBLE
            }

            updateScrollToBottomButton()

        }
    }

    /**
     * Adapter callbacks. Every position here is an adapter position and is looked up with
     * adapter.getItem.
     */
    private val itemClickListener = object : InboxMessagesRecycleViewAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {
            withActivity { activity ->
                handleMessageClick(position, activity)
            }
        }

        override fun onItemAction(position: Int) {
            withActivity { activity ->
                handleReportMessage(position, activity)
            }
        }

        // Opens the sender of the tapped message. Nothing happens when the position has no item or
        // the item has no user.
        override fun onItemViewClick(ivUserAvatar: View, position: Int) {
            messagesAdapter?.getItem(position)?.user?.let {
                openUserProfile(it)
            }
        }

        // This callback only shows the media-enable guidance dialog. Nothing is removed from the
        // list here.
        override fun onItemRemove(position: Int) {
            TwineDialogHelper.showSimpleDialog(
                activity,
                getString(R.string.conversation_media_enable),
                getString(R.string.conversation_media_enable_guide),
                null
            )
        }

        // The row is always rebound first. Only a locked item under a BaseTwineActivity host goes
        // on to onLockedMessageClick, and it does so through runInterstitial. The method returns
        // silently before the adapter exists.
        private fun handleMessageClick(position: Int, activity: FragmentActivity) {
            val adapter = messagesAdapter ?: return
            adapter.notifyItemChanged(position)
            val item = adapter.getItem(position)
            if (item != null && item.isLocked && activity is BaseTwineActivity) {
                activity.runInterstitial { onLockedMessageClick(activity) }
            }
        }

        // Needs both the adapter and feedUser. A message that is not yet reported opens the report
        // dialog and returns early. An already reported message falls through to the "already
        // flagged" toast instead.
        private fun handleReportMessage(position: Int, activity: FragmentActivity) {
            val adapter = messagesAdapter
            val user = feedUser
            if (adapter != null && user != null) {
                val item = adapter.getItem(position) ?: return
                if (!item.isReported) {
                    ReportDialogFragment2.showReport(activity, item.id, reportSource) { _ ->
                        onMessageReported(item, adapter, user, activity)
                    }
                    return
                }
                ToastUtil.showToast(activity, activity.getString(R.string.flag_message_already))
            }
        }

        // Called after the report dialog succeeds. The message is marked locally, and its row is
        // refreshed at its index in conversation.messages, so that list's order is taken to match
        // adapter positions. The index is -1 when the conversation or its list is null or the
        // message is absent, and then no row is refreshed.
        private fun onMessageReported(
            message: InboxMessage,
            adapter: InboxMessagesRecycleViewAdapter,
            user: FeedUser,
            activity: FragmentActivity
        ) {
            try {
                message.isReported = true
                val indexOf = conversation?.messages?.indexOf(message) ?: -1
                if (indexOf != -1) {
                    adapter.notifyItemChanged(indexOf)
                }
                // Offer to report the sender as well, unless that was already done
                if (!SessionManager.getInstance().isUserReported(user)) {
                    // Confirming opens the user report dialog for the same feed user. Declining
                    // calls onReportCompleted, but only on a BaseTwineActivity host.
                    TwineDialogHelper.showConfirmDialog(
                        context,
                        "",
                        getString(R.string.flag_report_this_user_also),
                        { _ ->
                            ReportDialogFragment.showDialog(
                                requireContext(),
                                user.id,
                                user.inboxUserId,
                                reportSource
                            )
                        },
                        { _ ->
                            if (activity is BaseTwineActivity) {
                                activity.onReportCompleted()
                            }
                        }
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Long-press handling, both for the copy/delete menu and for full-screen previews.
     */
    private val itemLongClickListener = object : InboxMessagesRecycleViewAdapter.OnItemLongClickListener {
        override fun onItemLongClick(
            view: View,
            position: Int,
            isCopyable: Boolean,
            isDeletable: Boolean
        ) {
            withActivity { activity ->
                openMessageMenu(position, isCopyable, isDeletable, activity)
            }
        }

        // With both flags set, Copy and Delete are offered together. A copyable-only message gets
        // a Copy-only menu. A deletable-only message is deleted directly with no menu. When
        // neither flag is set, nothing happens.
        private fun openMessageMenu(
            position: Int,
            isCopyable: Boolean,
            isDeletable: Boolean,
            activity: FragmentActivity
        ) {
            val item = messagesAdapter?.getItem(position) ?: return
            if (isCopyable && isDeletable) {
                showMessageOptions(
                    activity,
                    item,
                    arrayOf(getString(R.string.tw_copy), getString(R.string.tw_delete))
                )
                return
            }
            if (isCopyable) {
                showMessageOptions(activity, item, arrayOf(getString(R.string.tw_copy)))
                return
            }
            if (isDeletable) {
                confirmDeleteMessage(activity, item)
            }
        }

        override fun onItemLongClickSelect(view: View, position: Int, isLeft: Boolean) {

            // Returns early when the inbox service cannot be obtained or the position has no item.
            val inboxService = TwineApplication.getInstance().inboxServiceOrInit ?: return
            val message = messagesAdapter?.getItem(position) ?: return

            // The first matching branch wins, in this order: giphy, text, photo, audio, video,
            // sticker URL. For example, a message with both a giphy URL and text content is
            // previewed as the giphy image.
            when {
                message.giphyContent?.mobileUrl.isNullOrEmpty().not() -> {
                    flashMessagePreviewDialog = VideoPlayerDialogFragment.newPhotoInstance(
                        message.giphyContent?.mobileUrl
                    )
                }
                // Text counts only when it does not contain "Sticker".
                message.content.isNullOrEmpty().not() && message.content?.contains("Sticker") != true -> {
                    flashMessagePreviewDialog =
                        VideoPlayerDialogFragment.newTextInstance(message.content)
                }
                // A photo needs either a local path or a remote URL, and messages of type
                // "sticker" are excluded here.
                message.attachedPhoto != null && "sticker" != message.messageType &&
                        (message.photoPath.isNullOrEmpty().not() || message.attachedPhoto?.photoUrl.isNullOrEmpty().not()) -> {
                    var url = message.attachedPhoto?.photoUrl
                    if (message.isLocal && !message.photoPath.isNullOrEmpty() && File(message.photoPath!!).exists()) {
                        url = "file://" + message.photoPath
                    }
                    flashMessagePreviewDialog = VideoPlayerDialogFragment.newPhotoInstance(url)
                }
                message.attachedAudio != null && (message.audioPath.isNullOrEmpty().not() || message.attachedAudio?.audioUrl.isNullOrEmpty().not()) -> {
                    var url = message.attachedAudio?.audioUrl
                    if (message.isLocal && !message.audioPath.isNullOrEmpty() && File(message.audioPath!!).exists()) {
                        url = message.audioPath
                    }
                    flashMessagePreviewDialog = VideoPlayerDialogFragment.newAudioInstance(url, position)
                }
                message.attachedVideo != null && (message.videoPath.isNullOrEmpty().not() || message.attachedVideo?.videoUrl.isNullOrEmpty().not()) -> {
                    var thumbnailUrl = message.attachedVideo?.thumbnailUrl
                    var videoUrl = message.attachedVideo?.videoUrl
                    // For a local video, the same file path serves as both the video source and
                    // the thumbnail source.
                    if (message.isLocal && !message.videoPath.isNullOrEmpty() && File(message.videoPath!!).exists()) {
                        videoUrl = message.videoPath
                        thumbnailUrl = videoUrl
                    }
                    flashMessagePreviewDialog = VideoPlayerDialogFragment.newVideoInstance(
                        message.conversationId,
                        message.id,
                        thumbnailUrl,
                        videoUrl
                    )
                }
                message.stickerUrl.isNullOrEmpty().not() -> {
                    flashMessagePreviewDialog =
                        VideoPlayerDialogFragment.newPhotoInstance(message.stickerUrl)
                }
            }

            // Only incoming messages (isLeft) react to being viewed. They are marked viewed at
            // once, and 1000 ms later the row position is reported as changed, on the main thread.
            flashMessagePreviewDialog?.let { dialog ->
                dialog.setDismissCallback {
                    if (isLeft) {
                        markMessageViewed(message)

                        mainHandler.postDelayed({ onMessagePositionChanged(position) }, 1000)
                    }
                }
                dialog.show(
                    parentFragmentManager,
                    VideoPlayerDialogFragment::class.java.simpleName
                )
            }
        }
    }

    /**
     * Retrying a failed message is handed straight to handleMessageAction with the adapter's argument.
     */
    private val itemRetryClickListener = InboxMessagesRecycleViewAdapter.OnItemRetryClickListener {
        handleMessageAction(it)
    }

    /**
     * Callbacks from the sticker input bar, covering media pickers, sending and panel toggling.
     */
    private val inputBarActionHandler = object : InputBarActionHandler {

        // The media tutorial is shown at most once. The preference is cleared right after showing,
        // and it is shown only while isSendAllowedForUser is true.
        override fun onShowTutorial(imageViewForTutorial: View) = withActivity { activity ->
            if (AppPrefs.getInstance().shouldShowAutoDeleteTooltip(activity) && isSendAllowedForUser) {
                TooltipHelper.createAutoDeleteTooltip(activity, imageViewForTutorial, null).show()
                AppPrefs.getInstance().setShowAutoDeleteTooltip(activity, false)
            }
        }

        // The photo picker opens only when checkMediaPermissions() returns false. The cast
        // requires a BaseTwineActivity host.
        override fun onGalleryClick() = withActivity { activity ->
            if ((activity as BaseTwineActivity).checkMediaPermissions().not()) {
                togglePhotoFragment(activity, true)
            }
        }

        override fun onCameraClick() = withActivity { activity ->
            (activity as InboxConversationActivity).requestCameraPermissions(
                this@InboxConversationFragment,
                2,
                true,
                isSendAllowedForUser
            )
        }

        // Returns togglePhotoFragment's result when attached, and false when the fragment has no
        // activity.
        override fun hideMediaPicker(): Boolean {
            return activity?.let { togglePhotoFragment(it, false) } ?: false
        }

        // When createGiphyMessage returns null, nothing is sent, the footer is not refreshed and
        // nothing is tracked.
        override fun onGiphySelected(data: GiphyData) {

            createGiphyMessage(data)?.let {
                sendMessage(it)
                clearInput()
                Analytics.trackMessageSent("giphy")
            }
        }

        override fun onShowMessage(message: String) = withActivity{
            showToast(message, it)
        }

        override fun onInputClick() = Unit

        // Photos and videos are checked on Schedulers.io before sending, while all other input
        // types are sent immediately. The AutoDispose scope follows the process lifecycle's
        // ON_DESTROY, not this fragment's lifecycle.
        override fun onSendInput(data: InputBarData) = withActivity { activity ->
            when (data.type) {
                InputBarData.Type.PHOTO -> {
                    // fromAction runs the whole check. On completion the progress dialog is
                    // hidden, and any thrown error goes to onPhotoDetectError.
                    Completable.fromAction { detectPhotoNudity(activity, data) }
                        .subscribeOn(Schedulers.io())
                        .`as`(
                            AutoDispose.autoDisposable<Any>(
                                AndroidLifecycleScopeProvider.from(
                                    ProcessLifecycleOwner.get().lifecycle,
                                    Lifecycle.Event.ON_DESTROY
                                )
                            )
                        )
                        .subscribe(
                            Action { activity.runOnUiThread { hidePhotoProgress(activity) } },
                            { onPhotoDetectError(activity, it) }
                        )
                }
                InputBarData.Type.VIDEO -> {
                    Completable.fromAction { detectVideoNudity(activity, data) }
                        .subscribeOn(Schedulers.io())
                        .`as`(
                            AutoDispose.autoDisposable<Any>(
                                AndroidLifecycleScopeProvider.from(
                                    ProcessLifecycleOwner.get().lifecycle,
                                    Lifecycle.Event.ON_DESTROY
                                )
                            )
                        )
                        .subscribe(
                            Action { activity.runOnUiThread { hideVideoProgress(activity) } },
                            { onVideoDetectError(activity, it) }
                        )
                }
                else -> {
                    // Non-media input is built into a message, sent, and followed by a footer
                    // refresh.
                    sendMessage(createInputBarMessage(data))
                    clearInput()
                }
            }
        }

        // The progress dialog is posted to the UI thread first. Then the video path goes to
        // checkVideoNudity, whose callback decides whether to send.
        private fun detectVideoNudity(
            activity: FragmentActivity,
            data: InputBarData
        ) {
            activity.runOnUiThread { showVideoProgress(activity) }
            MlKitDetector.checkVideoNudity(
                data.videoPath,
                0.85f,
                { result: Boolean, confidence: Float?, path: String? ->
                    onVideoNudityChecked(activity, data, result, confidence, path)
                }
            )
        }

        // A true result shows the video warning dialog and sends nothing. A false result sends the
        // message on the UI thread and closes the preview. The footer is refreshed in both cases.
        private fun onVideoNudityChecked(
            activity: FragmentActivity,
            data: InputBarData,
            result: Boolean,
            confidence: Float?,
            path: String?
        ) {
            if (result) {
                TwineDialogHelper.showSimpleDialog(
                    activity,
                    activity.getString(R.string.tw_warning),
                    activity.getString(R.string.tw_warning_video_nudity),
                    null
                )
            } else {
                activity.runOnUiThread { appendVideoMessage(data) }
            }

            clearInput()
        }

        // Sends the video message first, then closes the photo preview.
        private fun appendVideoMessage(data: InputBarData) {
            sendMessage(createInputBarMessage(data))
            closePhotoPreview()
        }

        private fun showVideoProgress(activity: FragmentActivity) {
            (activity as InboxConversationActivity).showProgressDialog(false)
        }

        private fun hideVideoProgress(activity: FragmentActivity) {
            (activity as InboxConversationActivity).hideProgress()
        }

        // Hides the progress dialog on the UI thread and prints the stack trace. No message is
        // sent.
        private fun onVideoDetectError(
            activity: FragmentActivity,
            error: Throwable
        ) {
            activity.runOnUiThread { hideVideoProgressOnError(activity) }
            error.printStackTrace()
        }

        private fun hideVideoProgressOnError(activity: FragmentActivity) {
            (activity as InboxConversationActivity).hideProgress()
        }

        // Glide's submit().get() blocks until the bitmap is decoded, so this method relies on
        // running on the io scheduler above. A failed load makes get() throw, and that exception
        // reaches onPhotoDetectError through the Completable.
        private fun detectPhotoNudity(
            activity: FragmentActivity,
            data: InputBarData
        ) {
            activity.runOnUiThread { showPhotoProgress(activity) }
            val bitmap = Glide.with(activity)
                .asBitmap()
                .load(File(data.photoPath))
                .submit()
                .get()
            // The photo check passes the same fixed second argument as the video check.
            MlKitDetector.checkImageNudity(
                bitmap!!,
                0.85f,
                { result: Boolean, confidence: Float?, detectedBitmap: Bitmap? ->
                    onPhotoNudityChecked(
                        activity,
                        data,
                        result,
                        confidence,
                        detectedBitmap
                    )
                }
            )
        }

        private fun showPhotoProgress(activity: FragmentActivity) {
            (activity as InboxConversationActivity).showProgressDialog(false)
        }

        // Works like the video result handler, but with the photo warning text. It sends only on a
        // false result and refreshes the footer either way.
        private fun onPhotoNudityChecked(
            activity: FragmentActivity,
            data: InputBarData,
            result: Boolean,
            confidence: Float?,
            bitmap: Bitmap?
        ) {
            if (result) {
                TwineDialogHelper.showSimpleDialog(
                    activity,
                    activity.getString(R.string.tw_warning),
                    activity.getString(R.string.tw_warning_photo_nudity),
                    null
                )
            } else {
                activity.runOnUiThread { appendPhotoMessage(data) }
            }

            clearInput()
        }

        // Sends the photo message first, then closes the photo preview.
        private fun appendPhotoMessage(data: InputBarData) {
            sendMessage(createInputBarMessage(data))
            closePhotoPreview()
        }

        private fun hidePhotoProgress(activity: FragmentActivity) {
            (activity as InboxConversationActivity).hideProgress()
        }

        // Hides the progress dialog on the UI thread and prints the stack trace. No message is
        // sent.
        private fun onPhotoDetectError(
            activity: FragmentActivity,
            error: Throwable
        ) {
            activity.runOnUiThread { hidePhotoProgressOnError(activity) }
            error.printStackTrace()
        }

        private fun hidePhotoProgressOnError(activity: FragmentActivity) {
            (activity as InboxConversationActivity).hideProgress()
        }

        // Shows the given text as a long toast on the supplied activity.
        private fun showToast(message: String, it: FragmentActivity){
            ToastUtil.showToast(it, message, Toast.LENGTH_LONG)
        }


        // When the panel is shown, the conversation is refreshed if either the ice-breaker content
        // or the generate button is visible.
        override fun onInputPanelToggled(isShow: Boolean) {
            if (isShow) {
                if (binding.layoutIceBreakerContent.visibility == View.VISIBLE) {
                    updateInputLayout()
                } else if (binding.btnGenerateIcebreaker.visibility == View.VISIBLE) {
                    updateInputLayout()
                }
            }

            // When the panel is hidden and an ice-breaker adapter exists, ice breakers are hidden
            // and the header is refreshed. Input panel visibility then follows isShow.
            if (!isShow && iceBreakerAdapter != null) {
                loadIceBreakers()
                updateSendBarVisibility()
                updateInputBarOptions()
            }

            binding.layoutInputPanel.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Passes both arguments unchanged to onAppBarOffsetChanged.
     * App Barのオフセット
     */
    private val appBarOffsetListener: AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> = AppBarLayout.BaseOnOffsetChangedListener {
            appBarLayout, verticalOffset -> onAppBarOffsetChanged(appBarLayout, verticalOffset)
    }

    /**
     * Wraps refreshMessages in one fixed Runnable instance.
     * Must be initialised before scheduleLayoutUpdate or onDestroyView runs, because both pass it
     * to removeCallbacks.
     */
    private val refreshRunnable = Runnable { refreshMessages() }

    /**
     * Passes 300L to GuardedClickListener and dispatches on view identity (===), so one
     * listener serves every button below.
     * Shared by the encounter title, both heart images and the footer container; it is assigned
     * when the fragment is constructed, so it is set before any view method here runs.
     */
    private val clickListener = object : GuardedClickListener(300L) {

        override fun onValidClick(v: View?) {
            // The unblock button ends in unblockUser for the stored inbox user, through
            // openUserProfile.
            if (v === binding.btnUnblock) {
                withActivity { activity ->
                    openUserProfile(activity)
                }
            } else if (v === binding.btnScrollToBottom || v === binding.layoutNewMessages) {
                // The scroll button and the new-message banner both scroll to the bottom.
                scrollToBottom()
            } else if (v === binding.btnReadReceipt) {
                withActivity { activity ->
                    openReadReceiptSettings(activity)
                }
            } else if (v === binding.btnUnlock || v === binding.layoutUpgrade) {
                withActivity { activity ->
                    openConversationOptions(activity)
                }
            } else if (v === binding.btnSayHi) {
                sendHiToUser(feedUser)
            } else if (v === binding.btnGenerateIcebreaker) {
                showIcebreakerGenerator()
            } else if (v === binding.btnGallery) {
                inputBarActionHandler.onGalleryClick()
            } else if (v === binding.btnSticker) {
                stickerInputBar?.showStickers()
            } else if (v === binding.btnAudio) {
                stickerInputBar?.showRecorder()
            } else if (v === binding.layoutEncounterHeader.tvFindOut || v === binding.layoutEncounterFooter.btnFindOut) {
                withActivity { activity ->
                    showCompatibilityInfo(activity)
                }
            } else if (v === binding.layoutEncounterHeader.btnLike || v === binding.layoutEncounterFooter.btnSendLike) {

                val currentUser = SessionManager.getInstance().getCurrentUser()
                val myChannelSettings = SessionManager.getInstance().getCurrentUser()?.channelSetting
                val channelSetting = myChannelSettings
                val recipiantUser = recipientUser
                val convo = conversation
                val receiverUser = feedUser
                // A like is attempted only when every value is present and the recipient's
                // inboxUserId has not already liked the conversation. Otherwise the click does
                // nothing.
                if (currentUser != null && channelSetting != null && recipiantUser != null &&
                    convo != null && receiverUser != null && !convo.isLikedBy(recipiantUser.inboxUserId)
                ) {
                    withActivity { activity ->
                        sendLike(
                            currentUser,
                            channelSetting,
                            receiverUser,
                            activity,
                            convo,
                            recipiantUser
                        )
                    }
                }
            }
        }
    }

    /**
     * Does nothing while inboxUser is null. The host must be a BaseTwineActivity.
     */
    private fun openUserProfile(activity: FragmentActivity) {
        inboxUser?.let {
            (activity as BaseTwineActivity).unblockUser(it.id, it.inboxUserId)
        }
    }

    /**
     * Opens PowerAccountActivity with "read_receipt" as the source string.
     */
    private fun openReadReceiptSettings(activity: FragmentActivity) = startActivity(
        PowerAccountActivity.createIntent(
            activity,
            "read_receipt"
        )
    )

    /**
     * Runs onUnlockClick after an interstitial. Non-BaseTwineActivity hosts are ignored.
     */
    private fun openConversationOptions(activity: FragmentActivity) {
        if (activity is BaseTwineActivity) {
            activity.runInterstitial { onUnlockClick(activity) }
        }
    }

    /**
     * Tracks the action, then shows the conversation's compatibility description aligned to the
     * start edge. Nothing happens before a conversation is loaded.
     */
    private fun showCompatibilityInfo(activity: FragmentActivity) {
        conversation?.let {
            Analytics.trackCompatibilityAction(draftMessage, "find_out")
            TwineDialogHelper.showJustifiedSimpleDialog(
                activity,
                getString(R.string.encounter_what_make_compatible),
                it.compatibilityDescription,
                null,
                Gravity.START
            )
        }
    }

    /**
     * Checks run in a fixed order: the photo requirement first, then the block list, then sending.
     * For example, a user with no photo in a channel that requires one sees the media sheet even
     * if they have also blocked the receiver.
     */
    private fun sendLike(
        currentUser: User,
        channelSetting: ChannelSettings,
        receiverUser: FeedUser,
        activity: FragmentActivity,
        convo: InboxConversation,
        recipiantUser: InboxUser
    ) {
        if (activity !is BaseTwineActivity) {
            return
        }
        if (!currentUser.hasPrimaryPhoto() && channelSetting.isPhotoRequiredForLike()) {
            activity.showRequiredMediaSheet()
        } else if (ArrayUtil.contains(
                currentUser.blockedUserIds,
                receiverUser.id
            )
        ) {
            // Sending a like to a blocked user first asks to unblock them. Nothing is sent in this
            // branch.
            TwineDialogHelper.showUnblockRequiredDialog(
                activity, "",
                getString(R.string.tw_unblock_required),
                { activity.unblockUser(receiverUser.id, receiverUser.inboxUserId) },
                null
            )
        } else {
            val tags = HashMap<String, String>()
            tags["like_source"] = "encounter_like"
            // The like request is sent with like_source set to "encounter_like" and the source
            // "conversation".
            activity.likeUser(
                receiverUser,
                tags,
                "conversation"
            )
            val inboxService =
                TwineApplication.getInstance().inboxServiceOrInit
            // markLiked is skipped when the inbox service is unavailable, but the like request
            // above has already been sent.
            if (inboxService != null) {
                inboxService.markLiked(
                    convo,
                    recipiantUser.inboxUserId
                )
            }
        }
    }

    /**
     * Both outcomes are moved onto the UI thread with runOnUiThread before any view is touched.
     * They are dropped when no activity is available.
     */
    private val conversationCallback = object : InboxGetConversationCallback {
        override fun onSuccess(conversation: InboxConversation) = withActivity { activity ->
            activity.runOnUiThread { showConversationLoaded(activity, conversation) }
        }

        override fun onError(throwable: Throwable) = withActivity { activity ->
            activity.runOnUiThread { showLoadError(activity) }
        }

        // Progress is hidden and the conversation bound first. Then the id and both users are
        // stored, so initConversation and checkKeyboardOnActivity see them. When the service is unavailable,
        // those three fields keep their previous values.
        private fun showConversationLoaded(activity: FragmentActivity, conversation: InboxConversation) {
            (activity as BaseTwineActivity).hideProgress()
            this@InboxConversationFragment.conversation = conversation
            val inboxService = TwineApplication.getInstance().inboxServiceOrInit
            if (inboxService != null) {
                conversationId = conversation.id
                recipientUser = inboxService.getRecipientUser(conversation)
                inboxUser = inboxService.getSelfUser(conversation)
            }
            initConversation()
            checkKeyboardOnActivity()
            // The conversation layout becomes visible only on success. The error path leaves it as
            // it was.
            binding.layoutConversation.visibility = View.VISIBLE
            if (conversation.isEncounterConversation()) {
                Analytics.trackEncounterConversation(draftMessage)
            }
        }

        // On failure, the ice breakers are hidden and the header and input state are refreshed. No
        // conversation data is stored.
        private fun showLoadError(activity: FragmentActivity) {
            (activity as BaseTwineActivity).hideProgress()
            updateBanners()
            loadIceBreakers()
            updateSendBarVisibility()
            updateInputBarOptions()
            checkKeyboardOnActivity()
        }
    }

    /*
     * Drives one inbox chat screen: it holds the open conversation, its partner and the current user's
     * send permission, and moves messages between the input bar, the message list adapter and the
     * inbox service. The can-send check is settled first in onCanSendMessageResult, which either sets
     * up an already loaded conversation or asks the service to fetch it through conversationCallback.
     * Sending appends to the adapter and hands the message to the service, or, while no conversation
     * exists yet, sends a first message behind a progress dialog. Scrolling, audio playback and ice
     * breaker suggestions all write back into the same adapter and binding, so the lateinit binding
     * and listeners must be assigned before bindClickListeners runs.
     */
    /**
     * Computed on every read: 0 when there is no current user or conversation, when the current
     * user hides seen times, or when no seen entry belongs to anyone else; otherwise the first
     * entry from another inbox user wins.
     */
    private fun getLastSeenMessageId(): Long {
            val currentUser = SessionManager.getInstance().getCurrentUser()
            val conversation = this.conversation
            if (currentUser != null && conversation != null) {
                // Hiding one's own seen time also makes this report 0, as if the partner had seen
                // nothing.
                if (currentUser.isPowerAccountExpired()) return 0

                // The partner's seen entry holds the last message they have seen
                conversation.seenTimestamp?.forEach {
                    if (it.inboxUserId != currentUser.inboxUserId) {
                        return it.seenMessageId
                    }
                }
            }

            return 0
        }

    /**
     * Passes the current conversation to the service even if it is still null.
     */
    private fun saveMessage(message: InboxMessage) {
        TwineApplication.getInstance().inboxServiceOrInit?.sendMessage(conversation, message)
    }

    /**
     * Zodiac is tested before personality, so a conversation that matches both reports "zodiac"; a
     * null conversation gives "unknown".
     */
    private fun getConversationType(): String {
            conversation?.let {
                if (it.isZodiacChat()) return "zodiac"
                if (it.isPersonalityChat()) return "personality"
            }
            return "unknown"
        }

    /**
     * The jump button and new-messages banner are hidden even when there is nothing to scroll to;
     * with 12 items the list scrolls to position 11, with none it stays put.
     */
    private fun scrollToBottom() {
        binding.btnScrollToBottom.visibility = View.INVISIBLE
        binding.layoutNewMessages.visibility = View.GONE

        messagesAdapter?.apply {
            // The conversation's messages, which the adapter shows: the adapter counts a message
            // just added only once its diff is applied.
            val count = conversation?.messages?.size ?: itemCount
            if (binding.rvMessages.layoutManager != null && count > 0) {
                binding.rvMessages.scrollToPosition(count - 1)
            }
            // A layout before the diff lands drops that scroll: the list scrolls again once it lands.
            scrollOnInsert = count > itemCount
        }
    }

    /**
     * Uses the service's partner name; if that is null or blank it takes the target name when
     * non-blank, else an empty string, and the chosen value is passed through TwineUtils.maskName
     * when the conversation is name-masked.
     */
    private fun getPartnerName(): String {
            var partnerName = TwineApplication.getInstance().inboxServiceOrInit?.getConversationPartner(conversation)?.name
            if (partnerName.isNullOrBlank()) {
                partnerName = targetName?.takeIf { it.isNotBlank() } ?: ""
            }

            conversation?.takeIf { it.isNameMasked() }?.let { return TwineUtils.maskName(partnerName) }

            return partnerName
        }

    /**
     * Acts only while viewedAt is 0, so a second call neither overwrites the first view time nor
     * sends another update to the service.
     */
    private fun markMessageViewed(message: InboxMessage) {
        val twineApplication = TwineApplication.getInstance()
        val messageService = twineApplication.inboxServiceOrInit

        if (messageService != null && message.viewedAt == 0L) {
            message.viewedAt = System.currentTimeMillis()
            message.isViewingFlashMessage = true
            messageService.updateMessage(message)
        }
    }

    /**
     * Returns early when the current user, their channel setting or the target user is missing;
     * all remaining work runs only when an activity context is available.
     */
    private fun sendHiToUser(fromUser: FeedUser?) {
        val user = SessionManager.getInstance().getCurrentUser()
        val channelSetting = SessionManager.getInstance().getCurrentUser()?.channelSetting
        if (user == null || channelSetting == null || fromUser == null) return

        withActivity(block = { fragmentActivity ->
            if (user.getCredits() >= channelSetting.spendCreditRules?.sendCharm ?: 0) {
                // The confirm dialog appears only while the stored count is below 1; the count is
                // raised before showing it, so every later tap skips straight to sendCharm.
                if (AppPrefs.getInstance().getSayHiDialogCount(fragmentActivity) < 1) {
                    AppPrefs.getInstance().setSayHiDialogCount(fragmentActivity, AppPrefs.getInstance().getSayHiDialogCount(fragmentActivity) + 1)
                    TwineDialogHelper.showSayHiConfirmDialog(fragmentActivity, SayHiConfirmInteraction(fragmentActivity, fromUser))
                } else {
                    // If the host activity is not a BaseTwineActivity, an affordable say-hi does
                    // nothing.
                    if (fragmentActivity is BaseTwineActivity) {
                        TrackingScreenNames.setScreenName("conversation")
                        fragmentActivity.sendCharm(fromUser, "coin", this@InboxConversationFragment.javaClass.name)
                    }
                }
            } else {
                // Reached when the balance is below the charm cost; a missing cost counts as 0, so
                // then only a negative balance lands here.
                TwineDialogHelper.showOutOfCoinDialog(fragmentActivity, "say_hi", SayHiRejectedCallback(fragmentActivity, fromUser))
            }
        })
    }

    /** Confirming the say-hi dialog sends the charm paid with coins. */
    private inner class SayHiConfirmInteraction(private val activity: FragmentActivity, private val feedUser: FeedUser) :
        SayHiConfirmDialogFragment.SayHiConfirmDialogFragmentInteraction {
        override fun onCancel() {}

        override fun onConfirm() {
            (activity as? BaseTwineActivity)?.sendCharm(feedUser, "coin", this@InboxConversationFragment.javaClass.name)
        }
    }

    /** Out of coins: a watched ad pays for the charm instead. */
    private inner class SayHiRejectedCallback(private val activity: FragmentActivity, private val feedUser: FeedUser) :
        OutOfCoinsDialog.RewardCallback {
        override fun onRewardGranted() {
            (activity as? BaseTwineActivity)?.sendCharm(feedUser, "ads", this@InboxConversationFragment.javaClass.name)
        }
    }

    /**
     * A response is wrapped as-is; an HTTP "account_is_not_found" error becomes a synthetic
     * response; any other error shows a toast and finishes the activity, returning before any
     * conversation setup.
     */
    private fun onCanSendMessageResult(userId: Int, response: CanSendMessageResponse?, error: Throwable?) {
        if (response != null) {
            canSendMessageWrapper = CanSendMessageWrapper(response)
        } else if (error != null) {
            if (error is HttpException) {
                val msgError = TwineApplication.getInstance().retrofitHelper?.parseError(error)

                // The synthetic response has canSend false and that error type as its only status,
                // so the screen still opens but in a blocked send state.
                if (msgError != null && "account_is_not_found" == msgError.errorType) {
                    val sendMessageResponse = CanSendMessageResponse()
                    sendMessageResponse.setCanSend(false)
                    sendMessageResponse.setErrorStatus(ArrayList(listOf("account_is_not_found")))
                    canSendMessageWrapper = CanSendMessageWrapper(sendMessageResponse)
                } else {
                    withActivity(block = {
                        ToastUtil.showToast(it, error.message)
                        it.finish()
                    })
                    return
                }
            } else {
                withActivity(block = {
                    ToastUtil.showToast(it, error.message)
                    it.finish()
                })
                return
            }
        }

        // Reached after a response, after the synthetic not-found case, and also when response and
        // error are both null, leaving the wrapper unchanged; without a conversation the service
        // is asked to load one for userId.
        if (conversation != null) {
            (activity as? BaseTwineActivity)?.hideProgress()
            initConversation()
            updateBanners()
        } else {
            TwineApplication.getInstance().inboxServiceOrInit?.getConversation(userId, conversationCallback)
        }
    }

    /**
     * Oversized attachments stop here, and nothing is sent when the service or current user is
     * missing.
     */
    private fun sendMessage(inboxMessage: InboxMessage) {
        if (!validateMediaSize(inboxMessage)) return
        val inboxService = TwineApplication.getInstance().inboxServiceOrInit

        val user: User? = SessionManager.getInstance().getCurrentUser()

        if (inboxService != null && user != null) {
            if (conversation != null) {
                // The message is added to the list before the service call so it shows at once,
                // then the send bar and input layout are refreshed.
                appendMessage(inboxMessage)
                inboxService.sendMessage(conversation, inboxMessage)
                updateSendBarVisibility()
                updateInputLayout()
            } else {
                withActivity(block = {
                    (it as BaseTwineActivity).showProgressDialog(false)
                })

                // With no conversation yet, no local append happens; the target's inbox user id,
                // the user's name or an empty string, and the ad flag go to sendFirstMessage.
                inboxService.sendFirstMessage(inboxMessage, targetInboxUserId, user.name
                        ?: "", isDirectChatByAd)
                updateInputLayout()
            }
        }
    }

    /**
     * The seen time is updated before saving so the stored conversation carries the new seen
     * state; a missing service or conversation makes this a no-op.
     */
    private fun markConversationSeen() {
        val inboxService = TwineApplication.getInstance().inboxServiceOrInit
        val conversation = this.conversation
        if (inboxService != null && conversation != null) {
            inboxService.updateSeenTime(conversation)
            inboxService.saveConversation(conversation)
        }
    }

    /**
     * Premium users only lose the upgrade prompt, leaving ice breaker views untouched; others get
     * the ice breaker panel hidden and the message list's translationY reset to 0.
     */
    private fun updateInputLayout() {
        if (hasPremium) {
            binding.layoutUpgrade.visibility = View.GONE
            return
        }

        binding.btnCloseIceBreakers.visibility = View.GONE
        binding.layoutIceBreakers.visibility = View.GONE
        binding.rvMessages.translationY = 0f
    }

    /**
     * Does nothing unless InboxUtils reports unseen messages; the flag is set on the conversation
     * after the seen time is stored.
     */
    private fun markSeenIfNeeded() {
        val inboxService = TwineApplication.getInstance().inboxServiceOrInit

        if (inboxService != null && InboxUtils.isUnread(conversation)) {
            markConversationSeen()
            conversation?.shouldMarkConversationAsSeen = true
        }
    }

    /**
     * Each callback finds the row by audio message id, where -1 means it is not in the list,
     * copies the player's progress and state into the row's attachedAudio and rebinds just that
     * row with the item as payload.
     */
    private fun attachAudioCallbacks() {
        if (audioCallbacksPlayer === audioPlayer) return
        audioCallbacksPlayer = audioPlayer
        audioPlayer?.addListener(object : AudioPlayer.AudioPlayerListener {
            // The previous track's row is reset to progress 0 and state 0 before the new track's
            // values are copied, so only one row shows as active.
            override fun onTrackChanged(previousAudioMessage: AudioMessageModel?, currentAudioMessage: AudioMessageModel) {
                messagesAdapter?.let { adapter ->
                    previousAudioMessage?.let { model ->
                        adapter.findPositionById(model.id.toLong()).let {
                            if (it != -1) {
                                val item = adapter.getItem(it)
                                if (item != null) {
                                    item.attachedAudio?.run {
                                        progress = 0f
                                        state = 0
                                    }
                                    adapter.notifyItemChanged(it, item)
                                }
                            }
                        }
                    }

                    adapter.findPositionById(currentAudioMessage.id.toLong()).let {
                        if (it != -1) {
                            val item = adapter.getItem(it)
                            if (item != null) {
                                item.attachedAudio?.run {
                                    progress = currentAudioMessage.progress
                                    state = currentAudioMessage.state
                                }
                                adapter.notifyItemChanged(it, item)
                            }
                        }
                    }
                }
            }

            // A finished track's row goes back to progress 0 and state 0, the same reset used for
            // a replaced track.
            override fun onTrackCompleted(audioMessageModel: AudioMessageModel) {
                messagesAdapter?.let { adapter ->
                    adapter.findPositionById(audioMessageModel.id.toLong()).let {
                        if (it != -1) {
                            val item = adapter.getItem(it)
                            if (item != null) {
                                item.attachedAudio?.run {
                                    progress = 0f
                                    state = 0
                                }
                                adapter.notifyItemChanged(it, item)
                            }
                        }
                    }
                }
            }

            // State comes from the player model, while progress comes from its nested audio
            // message.
            override fun onPlayerStateChanged(playerState: PlayerStateModel) {
                messagesAdapter?.let { adapter ->
                    adapter.findPositionById(playerState.audioMessageModel.id.toLong()).let {
                        if (it != -1) {
                            val item = adapter.getItem(it)
                            if (item != null) {
                                item.attachedAudio?.run {
                                    progress = playerState.audioMessageModel.progress
                                    state = playerState.getState()
                                }
                                adapter.notifyItemChanged(it, item)
                            }
                        }
                    }
                }
            }

            // Player errors leave every row as it is.
            override fun onError(errorMsg: String) {}
        })
    }

    /**
     * Every button shares clickListener, so that listener has to tell the views apart itself.
     */
    private fun bindClickListeners() {
        binding.btnSend.setOnClickListener(clickListener)
        binding.btnScrollToBottom.setOnClickListener(clickListener)

        binding.btnGallery.setOnClickListener(clickListener)
        binding.btnSticker.setOnClickListener(clickListener)

        binding.layoutNewMessages.setOnClickListener(clickListener)
        binding.btnAudio.setOnClickListener(clickListener)

        binding.layoutUpgrade.setOnClickListener(clickListener)
        binding.btnGenerateIcebreaker.setOnClickListener(clickListener)

        binding.btnUnblock.setOnClickListener(clickListener)
        binding.btnReadReceipt.setOnClickListener(clickListener)
        binding.btnUnlock.setOnClickListener(clickListener)
        binding.btnSayHi.setOnClickListener(clickListener)

        // The layout manager must already be a LinearLayoutManager, since EventScrollListener
        // casts it with a non-null assertion and throws otherwise.
        scrollListener = EventScrollListener(this, binding.rvMessages.layoutManager)
        binding.rvMessages.addOnScrollListener(scrollListener!!)
        binding.rvMessages.addOnLayoutChangeListener(layoutChangeListener)
    }

    /**
     * The adapter, title and toggle buttons are set up only on the first call, and only when a
     * current user exists; later calls keep the first list of items.
     */
    private fun showIceBreakers(list: List<IceBreakMessage>) {
        withActivity { activity ->
            if (iceBreakerAdapter == null) {
                val user = SessionManager.getInstance().getCurrentUser()
                if (user != null) {
                    iceBreakerAdapter = IceBreakerAdapter(getPartnerName())
                    iceBreakerAdapter?.setOnIceBreakerSelectListener(this)

                    binding.rvIceBreakers.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) /*Create horizontal list*/
                    binding.rvIceBreakers.adapter = iceBreakerAdapter

                    iceBreakerAdapter?.setItems(list)
                    val firstIceBreakString = getString(R.string.tw_ice_break_name)
                    // The title template is formatted with Locale.US and the user's name, then
                    // that name is rendered bold.
                    val formattedIceBreakString = String.format(Locale.US, firstIceBreakString, user.name)
                    val colorIceBreakString = TwineUtils.applyTypefaceToSpans(formattedIceBreakString, Typeface.DEFAULT_BOLD, user.name)
                    binding.tvIceBreakerTitle.setText(colorIceBreakString, TextView.BufferType.SPANNABLE)

                    binding.btnToggleIceBreakers.setOnClickListener { view -> onIceBreakerToggleClick(this@InboxConversationFragment, view) }
                    binding.btnCloseIceBreakers.setOnClickListener { view -> collapseIceBreakers(this@InboxConversationFragment, view) }
                }
            }

            // A new layout listener is added on every call; it removes itself only once
            // indexOfCurse is not -1, and scrolls to that index only when no ice breaker is fully
            // visible.
            binding.rvIceBreakers.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    iceBreakerAdapter?.let { adapter ->
                        val i = adapter.indexOfCurse
                        if (i != -1) {
                            val firstVisiblePosition = (binding.rvIceBreakers.layoutManager as LinearLayoutManager?)!!.findFirstCompletelyVisibleItemPosition()
                            if (firstVisiblePosition == -1) {
                                binding.rvIceBreakers.scrollToPosition(i)
                            }

                            binding.rvIceBreakers.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                }
            })

            showIceBreakerView()
        }
    }

    /**
     * Uses a threshold of 2 in the base class; the fragment reference lets it read the binding's
     * loading flag and trigger loads.
     */
    class EventScrollListener(private val fragment: InboxConversationFragment, layoutManager: RecyclerView.LayoutManager?) :
            EndlessScrollListener((layoutManager as LinearLayoutManager?)!!, 2) {
        private var previousTotal = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView == null) return

            if (recyclerView.layoutManager != null) {
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()

                // Since && binds tighter than ||, any downward scroll loads next messages even
                // during loading, while a shrinking item count does so only when not loading.
                if (dy > 0 || previousTotal > totalItemCount && !fragment.binding.isLoading) {
                    previousTotal = totalItemCount
                    fragment.fadeInMessages()
                    return
                }

                // The end is reached when first visible position plus child count equals the
                // total; for example first 8, 4 children and 12 items calls onLoadMore.
                if (visibleItemCount + firstVisibleItem.toLong() == totalItemCount.toLong() && !fragment.binding.isLoading) {
                    onLoadMore(previousTotal, totalItemCount)
                }

                // Recording the total here lets the next scroll detect a shrinking list.
                previousTotal = totalItemCount
            }
        }

        override fun onLoadMore(page: Int, totalItemCount: Int) {
            fragment.fadeInMessages()
        }

        /**
         * Clears both the base class paging state and this class's previousTotal so the next
         * comparison starts from zero.
         */
        override fun reset() {
            super.reset()

            previousTotal = 0
        }
    }

    /*
     * Shows one inbox conversation: the message list, the sticker input bar, an ice breaker panel, a
     * photo picker and banners for reminders, blocking and photo checks. initialize() waits for the
     * activity and then observes the application's inbox LiveData, and every InboxMessage it pushes is
     * appended to the shared conversation and scrolled into view. initConversation() attaches that
     * same conversation to the inbox service, builds the message adapter around it and refreshes the
     * dependent views. The ice breaker animations share the isAnimating flag. The photo picker lives
     * in the activity's fragment manager under its class-name tag, so attachPhotoFragment and
     * setPhotoFragmentShown find and reuse the same instance.
     */
    private fun setStickerInputEnabled(enabled: Boolean) {
        if (enabled) {
            stickerInputBar?.enableInput()
        } else {
            stickerInputBar?.disableInput("")
        }
    }

    /**
     * The clicked view is not used; the work goes to toggleIceBreakerPanel.
     */
    private fun onIceBreakerToggleClick(fragment: InboxConversationFragment, v: View?) {
        fragment.toggleIceBreakerPanel()
    }

    /**
     * Shows or hides the "reminder sent" layout, inflating its stub on first use.
     */
    private fun setInboxRemindedVisible(enable: Boolean) {
        // The stub is inflated only on first use, because a ViewStub cannot be inflated a second
        // time.
        if (enable) {
            if (!binding.stubInboxReminded.isInflated()) {
                binding.stubInboxReminded.viewStub?.inflate()
            }
            binding.stubInboxReminded.root.setVisibility(View.VISIBLE)
            // Without a feed user or an inflated binding, the layout is still shown but its text
            // is left as it was.
            val user = feedUser
            val binder = binding.stubInboxReminded.binding as LayoutInboxRemindedBinding?
            if (user != null && binder != null) {
                // The comparison ignores case, so "Male" and "MALE" also get the male wording, and
                // a null gender falls through to the female wording.
                if ("male".equals(user.gender, ignoreCase = true)) {
                    binder.tvRemindedNotice.setText(
                        String.format(
                            Locale.US,
                            getString(R.string.tw_remind_inbox_notice_sent),
                            getString(R.string.tw_say_hi_confirm_dialog_he),
                            getString(R.string.tw_gender_he)
                        )
                    )
                } else {
                    // Everything other than male uses the female wording
                    binder.tvRemindedNotice.setText(
                        String.format(
                            Locale.US,
                            getString(R.string.tw_remind_inbox_notice_sent),
                            getString(R.string.tw_say_hi_confirm_dialog_she),
                            getString(R.string.tw_gender_she)
                        )
                    )
                }
            }
        } else {
            // Before inflation there is no root to hide, so a hide request then does nothing.
            if (binding.stubInboxReminded.isInflated()) {
                binding.stubInboxReminded.root.setVisibility(View.GONE)
            }
        }
    }

    private fun collapseIceBreakers(fragment: InboxConversationFragment, v: View?) {
        // On the premium path the generate button's own click handler does the collapsing.
        // Otherwise the panel and the list slide down by the list height over 300 ms and the arrow
        // turns back to 0°. isAnimating is neither checked nor set here.
        if (fragment.binding.btnGenerateIcebreaker.getVisibility() == View.VISIBLE) {
            fragment.binding.btnGenerateIcebreaker.performClick()
        } else if (fragment.binding.layoutIceBreakerContent.getVisibility() == View.VISIBLE) {
            fragment.binding.layoutIceBreakerContent.animate()
                .translationY(fragment.binding.layoutIceBreakerList.getHeight().toFloat())
                .setDuration(300).start()
            fragment.binding.imgIceBreakerArrow.animate().rotation(0f).setDuration(300).start()
            fragment.binding.rvMessages.animate()
                .translationY(fragment.binding.layoutIceBreakerList.getHeight().toFloat())
                .setDuration(300).start()
        }
    }

    /**
     * Shows or hides the notice that the other user sent a reminder.
     * @param isEnable whether the notice is shown
     */
    private fun setReceivedNoticeVisible(isEnable: Boolean) {
        if (isEnable) {
            // With no feed user, a show request leaves the layout as it was. The template is
            // filled with the partner name and then the pronoun, using Locale.US so device locale
            // settings don't change the formatting.
            val user = feedUser
            if (user != null) {
                val him: String = if ("male".equals(user.gender, ignoreCase = true)) {
                    getString(R.string.tw_say_hi_confirm_dialog_he)
                } else {
                    getString(R.string.tw_say_hi_confirm_dialog_she)
                }
                val text =
                    String.format(
                        Locale.US,
                        getString(R.string.tw_remind_inbox_notice_received),
                        getPartnerName(),
                        him
                    )
                binding.tvRemindReceived.setText(text)
                binding.layoutRemindReceived.setVisibility(View.VISIBLE)
            }
        } else {
            binding.layoutRemindReceived.setVisibility(View.GONE)
        }
    }

    /**
     * Puts the sticker input bar into its holder frame.
     */
    private fun setupStickerInputBar() {
        // The holder fragment reports back through InputBarListener.
        // executePendingTransactions runs the replace at once, so the holder is attached before
        // this method returns.
        val inputHandler = StickerKeyboardFragment.newInstance(
            this,
            TwineCredentials.STICKER_KEY
        )
        val fm: FragmentManager = childFragmentManager
        fm.beginTransaction().replace(R.id.inputbar_holder_frame, inputHandler).commit()
        fm.executePendingTransactions()
        // Keyboard layout changes go to relayoutIceBreakerContent, which lays the panel out again
        // only while it is visible.
        binding.keyboardLayout.setListener { needsLayout: Boolean ->
            this.relayoutIceBreakerContent(
                this,
                needsLayout
            )
        }
    }

    private fun setVerifyPhotoBannerVisible(enable: Boolean) {
        // Only the show path calls updateInputLayout; hiding just sets the banner to GONE.
        if (enable) {
            binding.layoutVerifyPhoto.setVisibility(View.VISIBLE)
            binding.tvVerifyPhotoTitle.setText(getString(R.string.tw_verify_photo_chat_title))
            updateInputLayout()
        } else {
            binding.layoutVerifyPhoto.setVisibility(View.GONE)
        }
    }

    private fun relayoutIceBreakerContent(fragment: InboxConversationFragment, needsLayout: Boolean) {
        if (needsLayout) {
            if (fragment.binding.layoutIceBreakerContent.getVisibility() == View.VISIBLE) {
                fragment.binding.layoutIceBreakerContent.requestLayout()
            }
        }
    }

    private fun setBlockBannerVisible(isBlock: Boolean) {
        binding.layoutBlocked.setVisibility(if (isBlock) View.VISIBLE else View.GONE)
    }

    private fun showPhotoPicker() {
        val fragment = this
        // The attach waits until an activity is available, because the picker goes into the
        // activity's fragment manager.
        withActivity { fragmentActivity: FragmentActivity ->
            attachPhotoFragment(
                fragment, fragmentActivity
            )
        }
    }

    /**
     * Binds the conversation to the inbox service and sets up the message list.
     */
    private fun initConversation() {
        val inboxService = TwineApplication.getInstance().inboxServiceOrInit
        val updatedConversation = this.conversation
        // If either the inbox service or the conversation is missing, nothing is set up and no
        // adapter is created.
        if (inboxService == null || updatedConversation == null) {
            return
        }
        // The conversation is attached before the adapter is built, and attachAudioCallbacks runs
        // before audioPlayer is handed to the adapter.
        inboxService.attachConversation(updatedConversation)
        attachAudioCallbacks()
        //RecyclerViewアダプターのセットアップ
        messagesAdapter = InboxMessagesRecycleViewAdapter(
            this.getActivity(),
            SessionManager.getInstance().getCurrentUser(),
            updatedConversation, audioPlayer,
            itemClickListener,
            itemLongClickListener,
            this,
            itemRetryClickListener
        )
        binding.rvMessages.setAdapter(messagesAdapter)
        messagesAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (scrollOnInsert) {
                    scrollOnInsert = false
                    binding.rvMessages.scrollToPosition(positionStart + itemCount - 1)
                }
            }
        })
        binding.rvMessages.removeOnScrollListener(scrollStateListener)
        binding.rvMessages.addOnScrollListener(scrollStateListener)
        adjustContentMargin()
        scheduleLayoutUpdate()
        refreshConversationUsers()
        // With an empty partner name the plus-power text is left unset; the isAdded check keeps
        // the formatting helper from running while the fragment is detached.
        if (!TextUtils.isEmpty(getPartnerName())) {
            val responseText = String.format(
                Locale.US,
                getString(R.string.tw_plus_power_account_conversation),
                getPartnerName()
            )
            if (isAdded()) {
                val spannable =
                    TwineUtils.applyTypefaceToSpans(responseText, null, getPartnerName())
                binding.tvPlusPowerAccount.setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }
        // The scroll and the state and input refreshes run after the adapter is bound, so they act
        // on the populated list.
        scrollToBottom()
        updateConversationView(true)
        handleConversationStatus()
        loadIceBreakers()
        updateSendBarVisibility()
        updateInputBarOptions()
        updateBanners()
    }

    private fun showIceBreakerView() {
        if (hasPremium) {
            binding.btnGenerateIcebreaker.setVisibility(View.VISIBLE)
        } else {
            binding.layoutIceBreaker.setVisibility(View.VISIBLE)
            binding.layoutIceBreakerContent.setVisibility(View.VISIBLE)
        }
    }

    private fun attachPhotoFragment(fragment: InboxConversationFragment, activity: FragmentActivity) {
        // An existing picker is found by its class-name tag so that no second copy is added. A new
        // one is added hidden, and an already-added one is left unchanged.
        val fragmentManager = activity.getSupportFragmentManager()
        fragment.photoFragment =
            fragmentManager.findFragmentByTag(PhotoFragment::class.java.getName()) as PhotoFragment?
        if (fragment.photoFragment == null) {
            fragment.photoFragment = PhotoFragment.newInstance(true, true, true, false)
        }
        val fragmentObj: Fragment? = fragment.photoFragment
        if (fragmentObj != null && !fragmentObj.isAdded()) {
            fragmentManager.beginTransaction()
                .add(R.id.photo_fragment, fragmentObj, PhotoFragment::class.java.getName())
                .hide(fragmentObj).commit()
        }
    }

    /**
     * The conversation the screen opens is taken from the service when it holds it, and whether the
     * user may write to its partner is asked; onCanSendMessageResult sets the screen up with the
     * answer.
     */
    private fun loadConversation(service: com.mingle.inbox.services.InboxService) {
        if (conversation == null) {
            service.getConversation(conversationId)?.let {
                conversation = it
                recipientUser = service.getRecipientUser(it)
                inboxUser = service.getSelfUser(it)
            }
        }
        service.checkCanSendMessage(recipientUser?.inboxUserId ?: targetInboxUserId)
    }

    /**
     * Starts observing inbox updates once the activity is available.
     */
    private fun initialize() {
        val fragment = this
        // The observer is tied to the fragment's lifecycle, so LiveData stops delivering once the
        // fragment is destroyed.
        withActivity { fragmentActivity: FragmentActivity ->
            observeInboxUpdates(
                fragment,
                fragmentActivity
            )
        }
    }

    /**
     * Shows the copy / delete actions for a message.
     * @param ctx dialog context
     * @param messages the selected message
     * @param items action labels
     */
    private fun showMessageOptions(
        ctx: Context,
        messages: InboxMessage,
        items: Array<String>
    ) {
        val builder = AlertDialog.Builder(ctx)
        // The null title leaves only the action list in the dialog; a selection is routed to
        // onMessageActionSelected with the same label array.
        builder.setTitle(null as CharSequence?)
        val fragment = this
        builder.setItems(items) { dialog: DialogInterface, which: Int ->
            this.onMessageActionSelected(
                ctx,
                items,
                messages,
                fragment,
                dialog,
                which
            )
        }
        builder.show()
    }

    private fun appendMessage(message: InboxMessage) {
        // With no conversation nothing is stored, but the list still scrolls to the bottom.
        conversation?.messages?.add(message)
        conversation?.lastMessageCreatedAt = message.createdAt
        // The layout update is skipped while the list is in a layout pass, because RecyclerView
        // rejects data changes during layout.
        if (!binding.rvMessages.isComputingLayout()) {
            scheduleLayoutUpdate()
        }
        scrollToBottom()
    }

    private fun onMessageActionSelected(
        ctx: Context,
        items: Array<String>,
        inboxMessage: InboxMessage,
        fragment: InboxConversationFragment,
        dialog: DialogInterface,
        which: Int
    ) {
        // The action is chosen by comparing label text, ignoring case, not by position. For
        // example, if which is 1 and items[1] is the delete label, the message goes to
        // confirmDeleteMessage.
        if (ctx.getString(R.string.tw_copy).equals(items[which], ignoreCase = true)) {
            TwineUtils.copyToClipboard(ctx, inboxMessage.content)
        } else if (ctx.getString(R.string.tw_delete).equals(items[which], ignoreCase = true)) {
            fragment.confirmDeleteMessage(ctx, inboxMessage)
        }
    }

    /**
     * Slides the ice breaker panel and the message list in or out.
     */
    private fun toggleIceBreakerPanel() {
        // The flag blocks new toggles until the list's slide ends. Only the rvMessages animation
        // clears it, and since the listener stays on that view's animator, later list animations
        // also clear it when they end.
        if (isAnimating) {
            return
        }
        isAnimating = true
        binding.layoutIceBreakerList.setVisibility(View.VISIBLE)
        var translation = 0
        val rotation: Int
        // The content at 0 means the panel is open, so it and the list move down by the list
        // height (400 px if the list is 400 px tall) and the arrow turns to 0°. Otherwise both
        // return to 0 and the arrow turns to 180°.
        if (binding.layoutIceBreakerContent.getTranslationY() == 0f) {
            translation = binding.layoutIceBreakerList.getHeight()
            rotation = 0
        } else {
            rotation = 180
        }
        binding.layoutIceBreakerContent.animate().translationY(translation.toFloat())
            .setDuration(300).start()
        binding.imgIceBreakerArrow.animate().rotation(rotation.toFloat()).setDuration(300).start()
        binding.rvMessages.animate().translationY(translation.toFloat()).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                }
            }).start()
    }

    private fun onMediaResult(fragment: InboxConversationFragment, result: ActivityResult) {
        // Only RESULT_OK results are forwarded; cancelled picks are dropped.
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.stickerInputBar?.onActivityResult(result.resultCode, result.data)
        }
    }

    /**
     * Shows or hides the photo picker, adding it to the activity if needed.
     * @param isShow whether the picker is shown
     * @return true if the picker is shown, or was visible before hiding
     */
    private fun togglePhotoFragment(activity: FragmentActivity, isShow: Boolean): Boolean {
        // The lookup-or-create step matches attachPhotoFragment, and this fragment is registered
        // as the media click listener on every call.
        val manager = activity.getSupportFragmentManager()
        photoFragment = manager.findFragmentByTag(PhotoFragment::class.java.getName()) as PhotoFragment?
        if (photoFragment == null) {
            photoFragment = PhotoFragment.newInstance(true, true, true, false)
        }
        val picker = photoFragment
        if (picker != null) {
            picker.setOnMediaClickListener(this)
            // Showing always returns true. Hiding returns whether the picker was visible
            // beforehand, so a caller can tell whether the call hid anything.
            if (isShow) {
                if (!picker.isAdded) {
                    manager.beginTransaction()
                        .add(R.id.photo_fragment, picker, PhotoFragment::class.java.getName())
                        .show(picker).commit()
                } else {
                    manager.beginTransaction().show(picker).commit()
                }
                return true
            } else {
                val isShown = picker.isVisible()
                if (picker.isAdded) {
                    manager.beginTransaction().hide(picker).commit()
                }
                return isShown
            }
        }
        return false
    }

    /*
     * Shows one inbox conversation: the message list, conversation prompts, status banners and a
     * sticker input bar whose enabled state follows the send rules. The conversation, its two users
     * and canSendMessageWrapper are kept in fields, and every banner, prompt and permission check
     * reads them, so they stay null or zero until a conversation has been loaded.
     * handleNewConversation loads the conversation off the calling thread, stores it together with its
     * self and recipient users, and then runs initConversation and checkKeyboardOnActivity. Message
     * refreshes that arrive while the list is mid-layout are deferred through scheduleLayoutUpdate,
     * and app bar offset changes reshape the list margin and the collapsed header.
     */
    /**
     * When there is no current user, or the user needs an upgrade, sending needs canSendNow and an
     * unlocked conversation. With no current user, canSendNow is already false, so the result is
     * false. Any other user may always send.
     */
    private val isSendAllowedForUser: Boolean
        get() {
            val user = SessionManager.getInstance().getCurrentUser()
            return if (user == null || user.isPowerAccountExpired()) {
                canSendNow() && conversation != null && conversation!!.isUnlocked()
            } else true

        }

    /**
     * AppBarLayout reports an offset of 0 when fully expanded and more negative values as it
     * collapses. Any exception here is printed and swallowed, so a layout glitch never crashes the
     * screen.
     */
    private fun onAppBarOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        try {
            val params = binding.rvMessages.layoutParams as ViewGroup.MarginLayoutParams
            // Keep a short message list above the app bar
            if (params.bottomMargin > 0 || (messagesAdapter?.itemCount ?: 0) < 6) {
                // This is the part of the app bar still on screen: for example, a bar measuring
                // 600 at offset -200 gives a margin of 400.
                val bottomMargin = layout.measuredHeight + verticalOffset
                // A list that cannot scroll either way always takes the margin. A scrollable list
                // takes it only while the bar is partly collapsed.
                if (!binding.rvMessages.canScrollVertically(-1) && !binding.rvMessages.canScrollVertically(1)) {
                    params.setMargins(0, 0, 0, bottomMargin)
                    binding.rvMessages.requestLayout()
                } else if (verticalOffset < 0) {
                    params.setMargins(0, 0, 0, bottomMargin)
                    binding.rvMessages.requestLayout()
                }
            }
            val conversation = this.conversation
            // The collapsed header is only managed for a conversation that is still new.
            if (conversation != null && conversation.isNewConversation()) {
                val visibleHeight = layout.measuredHeight + verticalOffset
                // The header fades in once the visible bar is no taller than the header, and fades
                // out otherwise. The visibility checks keep each offset callback from restarting
                // the 300 ms animation.
                if (visibleHeight <= binding.collapsedHeader.content.height) {
                    if (binding.collapsedHeader.content.visibility != View.VISIBLE) {
                        binding.collapsedHeader.content.setVisibilityAnimated(View.VISIBLE, 300L)
                    }
                } else if (binding.collapsedHeader.content.visibility != View.INVISIBLE) {
                    binding.collapsedHeader.content.setVisibilityAnimated(View.INVISIBLE, 300L)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A case-insensitive "left" status disables the input bar with a notice and shows the list.
     * Any other status asks the inbox service to sync the conversation. The last three calls run
     * even when no conversation is loaded.
     */
    private fun handleConversationStatus() {
        conversation?.let {
            when {
                "left".equals(it.status, ignoreCase = true) ->{
                    stickerInputBar?.setDisabledText(getString(R.string.tw_inbox_conversation_has_left))
                    scheduleLayoutUpdate()
                    binding.rvMessages.visibility = View.VISIBLE
                }
                else -> {
                    // If the service cannot be obtained, the sync is skipped.
                    TwineApplication.getInstance().inboxServiceOrInit?.apply { syncConversation(it.id) }
                }
            }
        }
        markSeenIfNeeded()
        checkKeyboardOnActivity()
        updateConversationView(true)
    }

    /**
     * Needs both a current user and the wrapper. It fails when the account is not found or a
     * verified partner is required. After that, users who need no upgrade pass, and all others
     * need the wrapper's canSendMessage.
     */
    private fun canSendNow(): Boolean {
        val user = SessionManager.getInstance().getCurrentUser()
        if (user != null && canSendMessageWrapper != null) {
            return !canSendMessageWrapper!!.hasAccountNotFound() && !canSendMessageWrapper!!.requiresVerifiedPartner() && (!user.isPowerAccountExpired() || canSendMessageWrapper!!.canSendMessage())
        }
        return false
    }

    /**
     * True when sending is allowed but there is no conversation or it is still locked. This is the
     * opposite of the unlocked case that isSendAllowedForUser requires.
     */
    private fun canSendOnConversation(): Boolean {
        return canSendNow() && (conversation == null || !conversation!!.isUnlocked())
    }

    /**
     * The callable returns false without touching the keyboard when the recipient is unknown or
     * not blocked. Otherwise it clears input focus, hides the keyboard and returns true. That
     * Boolean goes straight to setBlockBannerVisible, the subscription is disposed at ON_DESTROY,
     * and errors are only printed.
     */
    private fun checkKeyboardOnActivity() {
        if (conversation != null) {
            withActivity { activity: FragmentActivity ->
                Single.fromCallable {
                    if (recipientUser == null || !SessionManager.getInstance().isUserBlocked(recipientUser!!.id)) {
                        return@fromCallable false
                    }
                    if (stickerInputBar != null) {
                        stickerInputBar!!.clearFocus()
                        KeyboardUtil.hideKeyboard(activity, stickerInputBar!!.windowToken)
                    }
                    true
                }
                        .compose(SchedulerUtils.singleSchedulers())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@InboxConversationFragment, Lifecycle.Event.ON_DESTROY)))
                        .subscribe({ isBlock: Boolean -> setBlockBannerVisible(isBlock) }) { obj: Throwable -> obj.printStackTrace() }
            }
        }
    }

    /**
     * Asks the service for older messages and fades the load-more indicator in over 200 ms. This
     * happens only when no older page came back empty, the server reports more pages, the adapter has
     * items, its first item's view type is not 0, and the conversation holds messages.
     */
    private fun fadeInMessages() {
        if (!isOlderMessagesEmpty && hasMoreMessages) {
            val service = TwineApplication.getInstance().inboxServiceOrInit
            val conversation = this.conversation
            val adapter = messagesAdapter
            if (service != null && conversation != null && adapter != null && adapter.itemCount > 0 && adapter.getItemViewType(0) != 0) {
                val messages = conversation.messages
                if (!messages.isEmpty()) {
                    service.loadMoreMessages(conversation.id)
                    binding.loadMoreIndicator.animate().alpha(1f).setDuration(200).start()
                }
            }
        }
    }

    /**
     * Delegates straight to saveMessage.
     */
    private fun handleMessageAction(inboxMessage: InboxMessage) {
        saveMessage(inboxMessage)
    }

    /**
     * If a reminder was already sent, the reminded banner shows unless the two users are matched
     * on either side. If a reply reminder is due, only the received notice shows. Otherwise only
     * the verify-photo banner may show. Nothing changes while the user, wrapper or feed user is
     * missing.
     */
    private fun updateBanners() {
        val currentUser = SessionManager.getInstance().getCurrentUser()
        val canSendMessageWrapper = this.canSendMessageWrapper
        val feedUser = feedUser
        if (currentUser != null && canSendMessageWrapper != null && feedUser != null) {
            if (canSendMessageWrapper.hasAlreadySentReminder()) {
                setInboxRemindedVisible(!(feedUser.isMatched || currentUser.hasMatch(feedUser.id)))
                setReceivedNoticeVisible(false)
                setVerifyPhotoBannerVisible(canSendMessageWrapper.requiresVerifiedPartner())
            } else if (canSendMessageWrapper.needsReplyReminder()) {
                setInboxRemindedVisible(false)
                setReceivedNoticeVisible(true)
                setVerifyPhotoBannerVisible(false)
            } else {
                setInboxRemindedVisible(false)
                setReceivedNoticeVisible(false)
                setVerifyPhotoBannerVisible(canSendMessageWrapper.requiresVerifiedPartner())
            }
            setStickerInputEnabled(canSendNow())
        }
    }

    /**
     * The prompt list is visible only while some prompt is still open. It then builds at most two
     * models: the first open prompt without actions and the first open prompt with actions.
     */
    private fun updatePrompts() {
        val service = TwineApplication.getInstance().inboxServiceOrInit
        val conversation = this.conversation
        if (service != null && conversation != null) {
            val prompts = conversation.conversationPrompts
            if (prompts.any { !it.closed }) {
                binding.promptsRecyclerView.visibility = View.VISIBLE
                binding.promptsRecyclerView.withModels {
                    val prompt = prompts.firstOrNull { prompt -> !prompt.closed && !prompt.hasActions() }
                    if (prompt != null) {
                        ConversationMediaPromptModel_()
                                .setIds(prompt.id)
                                .setButtonVisible(false)
                                .setPromptText(prompt.getText(requireContext()))
                                .setOnPromptClickListener { service.clickPrompt(conversationId, prompt.id) }
                                .addTo(this)
                        // One second after the model is built, the prompt is marked as shown. Each
                        // rebuild of the models posts this call again.
                        mainHandler.postDelayed({ service.markPromptShown(conversationId, prompt.id) }, 1000)
                    }
                    val actionPrompt = prompts.firstOrNull { prompt -> !prompt.closed && prompt.hasActions() }
                    if (actionPrompt != null) {
                        ConversationMediaPromptModel_()
                                .setIds(actionPrompt.id)
                                .setButtonVisible(true)
                                .setOnAllowButtonClickListener { service.allowPrompt(conversationId, actionPrompt.id) }
                                .setOnNoButtonClickListener {
                                    // Choosing No hands the service, this fragment, the prompt and
                                    // the click argument to sendPromptReply.
                                    sendPromptReply(
                                            service,
                                            this@InboxConversationFragment,
                                            actionPrompt,
                                            it
                                    )
                                }
                                .setPromptText(actionPrompt.getText(requireContext()))
                                .addTo(this)
                    }
                }
            } else {
                binding.promptsRecyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing once the activity is finishing or the fragment is no longer attached.
     */
    private fun refreshMessages() {
        if (activity?.isFinishing == true) {
            return
        }
        if (isAdded && !isDetached && !isRemoving) {
            val adapter = messagesAdapter
            if (adapter != null) {
                // RecyclerView throws if its adapter changes while it is computing a layout, so in
                // that case the refresh is rescheduled instead.
                if (!binding.rvMessages.isComputingLayout) {
                    adapter.snapshotAndSubmit()
                    updateConversationView(false)
                    return
                }
                // The list is still laying out, try again later
                scheduleLayoutUpdate()
            }
        }
    }

    /**
     * Requires the activity to be a BaseTwineActivity, because of the cast. An event for the
     * conversation already loaded only triggers a layout update, and an event for any other id is
     * ignored.
     */
    private fun handleNewConversation(event: NewConversationEvent, activity: FragmentActivity) {
        (activity as BaseTwineActivity).hideProgress()
        val currentConversation = conversation
        if (currentConversation != null && currentConversation.id == event.conversationId) {
            scheduleLayoutUpdate()
            return
        }
        if (event.conversationId != conversationId) {
            return
        }
        val service = TwineApplication.getInstance().inboxServiceOrInit
        if (service != null && "success".equals(event.status, ignoreCase = true)) {
            // The fallback keeps the Single from emitting null, which RxJava rejects. A result
            // whose id is 0 is then ignored.
            Single.fromCallable { service.getConversation(conversationId) ?: InboxConversation() }
                    .compose(SchedulerUtils.singleSchedulers())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe({ newConversation: InboxConversation ->
                        if (newConversation.id != 0) {
                            // Tracking fires only on the first load, and only when the loaded
                            // conversation is new.
                            if (currentConversation == null && newConversation.isNewConversation()) {
                                Analytics.trackNewConversation(getConversationType())
                            }
                            // The fields are set before initConversation and
                            // checkKeyboardOnActivity run. checkKeyboardOnActivity reads
                            // recipientUser.
                            conversation = newConversation
                            conversationId = newConversation.id
                            inboxUser = service.getSelfUser(newConversation)
                            recipientUser = service.getRecipientUser(newConversation)
                            initConversation()
                            checkKeyboardOnActivity()
                            binding.rvMessages.visibility = View.VISIBLE
                        }
                    }) { e: Throwable -> logSubscribeError(e) }
            return
        }
        // A status other than success, or an unavailable service, closes the activity.
        activity.finish()
    }

    /*
     * Drives the encounter and source views of a chat screen from the conversation, the partner's feed
     * profile and the partner's inbox identity. updateConversationView is the entry point: it decides
     * whether the message view with its bottom bar is shown, or a lazily inflated source card for
     * conversations that have no messages yet. For encounter conversations it styles the header title
     * and calls updateMatchState. updateMatchState reads the two users' matched flags from the
     * conversation to choose texts and the heart image for both header and footer. adjustContentMargin
     * sizes the content from the app bar's measured height, deferring until the app bar has been laid
     * out.
     */
// Part of the inbox conversation screen: the encounter header and footer, the match
// state, the content margin and the conversation view.
    // region match state

    private fun updateMatchState() {
        // Fields are copied to locals so the null checks smart-cast and hold through the rest of
        // the method.
        val currentInboxUser = inboxUser
        val user = feedUser
        if (currentInboxUser == null || user == null) {
            binding.layoutEncounterHeader.txtTitle.visibility = View.GONE
            binding.layoutEncounterHeader.txtSubtitle.visibility = View.GONE
            binding.layoutEncounterHeader.txtStatus.visibility = View.GONE
            binding.layoutEncounterHeader.imgHeart.visibility = View.GONE
            return
        }

        // The heart is shown once both users are known, even if the conversation is still null and
        // the method returns on the next line.
        binding.layoutEncounterHeader.imgHeart.visibility = View.VISIBLE

        // Without a conversation the heart keeps its previous image and the texts keep their
        // previous visibility.
        val inboxConversation = conversation ?: return

        // Each side is checked separately; the two flags choose one of three states: both,
        // neither, or exactly one.
        val isUserFromMatched: Boolean = inboxConversation.hasUserMatched(currentInboxUser.inboxUserId)
        val isUserToMatched: Boolean = inboxConversation.hasUserMatched(user.inboxUserId)

        // Both matched: only the title is shown, and header and footer get the same heart image.
        if (isUserFromMatched && isUserToMatched) {
            //Soul mate
            binding.layoutEncounterHeader.txtTitle.visibility = View.VISIBLE
            binding.layoutEncounterHeader.txtSubtitle.visibility = View.GONE
            binding.layoutEncounterHeader.txtStatus.visibility = View.GONE
            binding.layoutEncounterHeader.txtTitle.setText(R.string.encounter_found_soul_match)
            binding.layoutEncounterHeader.imgHeart.setImageResource(2131231432)

            binding.layoutEncounterFooter.imgHeart.setImageResource(2131231432)
        } else if (!isUserFromMatched && !isUserToMatched) {
            //restore init state
            binding.layoutEncounterHeader.txtTitle.visibility = View.VISIBLE
            binding.layoutEncounterHeader.txtSubtitle.visibility = View.VISIBLE
            binding.layoutEncounterHeader.txtStatus.visibility = View.GONE

            // The comparison ignores case, so "Male" or "MALE" picks the "he" string; every other
            // value, including null, picks "she".
            val gender = if (user.gender.equals("male", true)) {
                getString(R.string.tw_say_hi_confirm_dialog_he)

            } else {
                getString(R.string.tw_say_hi_confirm_dialog_she)
            }
            binding.layoutEncounterHeader.txtTitle.text = getString(R.string.encounter_want_to_know_more_about, gender)
            binding.layoutEncounterHeader.txtSubtitle.setText(R.string.encounter_complete_the_heart_below)

            binding.layoutEncounterHeader.imgHeart.setImageResource(2131231431)
            binding.layoutEncounterFooter.imgHeart.setImageResource(2131231431)
        } else {
            // Exactly one side has matched; the two inner branches tell the current user's half
            // from the partner's.
            if (isUserFromMatched) {
                binding.layoutEncounterHeader.txtTitle.visibility = View.GONE
                binding.layoutEncounterHeader.txtSubtitle.visibility = View.GONE
                binding.layoutEncounterHeader.txtStatus.visibility = View.VISIBLE
                binding.layoutEncounterHeader.txtStatus.text = getString(R.string.encounter_wait_friend_complete_other_half, getPartnerName())
            } else if (isUserToMatched) {
                binding.layoutEncounterHeader.txtTitle.visibility = View.VISIBLE
                binding.layoutEncounterHeader.txtSubtitle.visibility = View.VISIBLE
                binding.layoutEncounterHeader.txtStatus.visibility = View.VISIBLE

                val gender = if (user.gender.equals("male", true)) {
                    getString(R.string.tw_say_hi_confirm_dialog_he)

                } else {
                    getString(R.string.tw_say_hi_confirm_dialog_she)
                }
                binding.layoutEncounterHeader.txtTitle.text = getString(R.string.encounter_want_to_know_more_about, gender)
                binding.layoutEncounterHeader.txtSubtitle.setText(R.string.encounter_complete_the_heart_below)
                // The format string receives the partner name, then the chosen pronoun twice.
                binding.layoutEncounterHeader.txtStatus.text = getString(R.string.encounter_friend_completed_their_half, getPartnerName(), gender, gender)
            }
            // The partial-match heart is set in both sub-cases, after the texts.
            binding.layoutEncounterHeader.imgHeart.setImageResource(2131231433)
            binding.layoutEncounterFooter.imgHeart.setImageResource(2131231433)
        }
    }

    // endregion

    // Keeps the content above the app bar; waits for the first layout if it has no height yet.
    private fun adjustContentMargin() {
        // A measured height of 0 means the app bar has not been laid out yet, so a bottom margin
        // of that size would be meaningless.
        if (binding.appBarLayout.measuredHeight > 0) {
            val layoutParams = binding.layoutContent.layoutParams as ViewGroup.MarginLayoutParams
            // Only the bottom margin is set, equal to the app bar height; any earlier left, top or
            // right margins are overwritten with 0.
            layoutParams.setMargins(0, 0, 0, binding.appBarLayout.measuredHeight)
            binding.layoutContent.requestLayout()

            // The offset listener is registered only after a margin has been applied, so offset
            // changes never act on an unmeasured layout.
            binding.appBarLayout.addOnOffsetChangedListener(appBarOffsetListener)
        } else {
            // Deferred path: one global layout pass is awaited, then the whole method runs again
            // and re-checks the height.
            binding.appBarLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.appBarLayout.viewTreeObserver.isAlive) {
                        // The listener removes itself before retrying, so it fires only once; if
                        // the height is still 0, the retry registers a fresh listener.
                        binding.appBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                    adjustContentMargin()
                }
            })
        }

    }

    /**
     * reloadMatchState controls whether encounter texts, listeners and source card contents are
     * rebuilt; without it only the visibility of the source card and the bottom bar is updated.
     */
    private fun updateConversationView(reloadMatchState: Boolean) {
        val inboxConversation = conversation
        // Conversations that have messages, or that are encounters, always use the message layout;
        // only a non-encounter conversation with no messages gets the source card.
        if (inboxConversation == null || inboxConversation.hasMessages() || inboxConversation.isEncounter()) {
            // The stub is touched only if it has been inflated, so this path never inflates it.
            if (binding.inboxSourceStub.isInflated) {
                if (binding.inboxSourceStub.root.visibility != View.GONE) {
                    binding.inboxSourceStub.root.visibility = View.GONE
                }
            }

            if (binding.layoutBottomBar.layoutContainer.visibility != View.VISIBLE) {
                binding.layoutBottomBar.layoutContainer.visibility = View.VISIBLE
            }

            // Only encounter conversations get the header; a reload of any other conversation
            // hides header and footer in the next branch.
            if (reloadMatchState && inboxConversation != null && inboxConversation.isEncounter()) {
                if (inboxConversation.isZodiacEncounter()) {
                    val suffix = String.format("%s - %s", getString(R.string.encounter), getString(R.string.encounter_zodiac))
                    binding.layoutEncounterHeader.txtEncounterTitle.text = suffix
                    binding.layoutEncounterFooter.txtFooterTitle.text = suffix
                } else if (inboxConversation.isPersonalityEncounter()) {
                    val suffix = String.format("%s - %s", getString(R.string.encounter), getString(R.string.encounter_personality))
                    binding.layoutEncounterHeader.txtEncounterTitle.text = suffix
                    binding.layoutEncounterFooter.txtFooterTitle.text = suffix
                }
                val colors = intArrayOf(
                    ContextCompat.getColor(requireContext(), R.color.encounter_pink_center),
                    ContextCompat.getColor(requireContext(), R.color.encounter_pink_end)
                )
                // The text size in pixels serves as the gradient's end y, so the two colors blend
                // vertically over one line height and CLAMP repeats the end colors beyond it.
                val txtWidth: Float = binding.layoutEncounterHeader.txtEncounterTitle.textSize

                val gradient = LinearGradient(0f, 0f, 0f, txtWidth, colors, null, Shader.TileMode.CLAMP)
                binding.layoutEncounterHeader.txtEncounterTitle.paint.shader = gradient

                // Runs after the titles are set so the heart images and match texts reflect the
                // current conversation before the header is shown.
                updateMatchState()

                binding.layoutEncounterHeader.txtEncounterTitle.setOnClickListener(clickListener)
                binding.layoutEncounterHeader.imgHeart.setOnClickListener(clickListener)

                binding.layoutEncounterFooter.layoutContainer.setOnClickListener(clickListener)
                binding.layoutEncounterFooter.imgHeart.setOnClickListener(clickListener)
                binding.layoutEncounterHeader.tvFindOut.setOnClickListener(clickListener)
                binding.layoutEncounterHeader.btnLike.setOnClickListener(clickListener)
                binding.layoutEncounterFooter.btnFindOut.setOnClickListener(clickListener)
                binding.layoutEncounterFooter.btnSendLike.setOnClickListener(clickListener)

                binding.layoutEncounterHeader.layoutContainer.visibility = View.VISIBLE
                // The footer starts INVISIBLE rather than GONE, so it keeps its layout space while
                // staying hidden.
                binding.layoutEncounterFooter.layoutContainer.visibility = View.INVISIBLE
            } else if (reloadMatchState) {
                binding.layoutEncounterHeader.layoutContainer.visibility = View.GONE
                binding.layoutEncounterFooter.layoutContainer.visibility = View.GONE
            }

        } else {
            // The encounter views and the input bar are hidden, so the source card stands alone.
            binding.layoutEncounterHeader.layoutContainer.visibility = View.GONE
            binding.layoutEncounterFooter.layoutContainer.visibility = View.GONE
            binding.layoutBottomBar.layoutContainer.visibility = View.GONE

            // The stub is inflated on first use; later calls reuse the root that already exists.
            if (!binding.inboxSourceStub.isInflated) {
                val stub: ViewStub? = binding.inboxSourceStub.viewStub
                stub?.inflate()
            }

            binding.inboxSourceStub.root.visibility = View.VISIBLE

            if (reloadMatchState) {
                // Cast to the nullable binding type, so a missing stub binding skips the card
                // setup without failing.
                val viewBinding = binding.inboxSourceStub.binding as LayoutInboxSourceBinding?
                viewBinding?.let { binding ->
                    binding.layoutSourceHeader.layoutContainer.visibility = View.VISIBLE

                    binding.viewSourceHi.visibility = View.GONE
                    binding.viewSourceLike.visibility = View.GONE
                    binding.viewSourceHotPick.visibility = View.GONE
                    binding.viewSourceMatch.visibility = View.GONE

                    // conversationSource is matched ignoring case against three values; any other
                    // value, including null, falls through to the match check.
                    if ("hi".equals(inboxConversation.conversationSource, ignoreCase = true)) {
                        binding.viewSourceHi.visibility = View.VISIBLE
                    } else if ("like".equals(inboxConversation.conversationSource, ignoreCase = true)) {
                        binding.viewSourceLike.visibility = View.VISIBLE
                    } else if ("hot_pick".equals(inboxConversation.conversationSource, ignoreCase = true)) {
                        binding.viewSourceHotPick.visibility = View.VISIBLE
                    } else {
                        // The match view is shown only when the current user is loaded and either
                        // the feed flag or the current user's match list confirms the match;
                        // otherwise all four source views stay hidden.
                        val currentUser = SessionManager.getInstance().currentUser
                        val user = feedUser
                        if (currentUser != null && user != null) {
                            if (user.isMatched || currentUser.hasMatch(user.id)) {
                                binding.viewSourceMatch.visibility = View.VISIBLE

                                GlideUtil.withRequestManager(requireContext()) { requestManager ->
                                    loadUserPhoto(currentUser, binding, requestManager)
                                }
                                // The partner's photo takes precedence; a video is loaded only
                                // when no primary photo exists, and neither is loaded if both are
                                // null.
                                if (user.primaryPhoto != null) {
                                    GlideUtil.withRequestManager(requireContext()) { requestManager ->
                                        loadFeedUserPhoto(user, binding, requestManager)
                                    }
                                } else if (user.primaryVideo != null) {
                                    GlideUtil.withRequestManager(requireContext()) { requestManager ->
                                        loadFeedUserVideo(user, binding, requestManager)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * Backs a single inbox conversation screen. It decides when to refresh cached conversation users,
     * when to show ice breakers, whether to show the message-limit banner and the scroll-to-bottom
     * button, and whether an outgoing media message is small enough to send. Companion helpers receive
     * the fragment and activity as arguments and read or write its private fields, so they act on
     * whatever state the fragment holds at call time. Asynchronous work runs through RxJava and is
     * bound with AutoDispose to ON_DESTROY, so results arriving after destruction are dropped. Callers
     * must set binding before the view methods run and setupInputBar before the input-bar options
     * matter; a null stickerInputBar turns those calls into no-ops.
     */
    // Reloads the conversation users once any cached user is older than 30 minutes or has no photo.
    private fun refreshConversationUsers() {
        // The loop stops at the first stale user, starts one refresh for the whole conversation
        // and returns, so each call sends at most one request. For example, a user cached 31
        // minutes ago is 1,860,000 ms old, which exceeds 1,800,000, so a refresh starts. An empty
        // user list causes no refresh.
        val conversation = this.conversation ?: return
        val size = conversation.users.size
        var i = 0
        while (i < size) {
            if (System.currentTimeMillis() - conversation.users[i].cacheTime <= 1800000L
                && !TextUtils.isEmpty(conversation.users[i].profilePhotoUrl)
            ) {
                i++
                continue
            }
            // The id lookup runs under SchedulerUtils.applySchedulers, and its result is dropped
            // if the fragment is destroyed first.
            Single.fromCallable { loadCachedMessages(conversation) }
                .compose(SchedulerUtils.applySchedulers())
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            this,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
                .subscribe({ listInboxUserId ->
                    cacheConversationUsers(conversation, listInboxUserId)
                }) { throwable ->
                    logLoadError(throwable)
                }
            return
        }
    }

    /**
     * updateInputLayout always runs first. After that, nothing more happens unless ice breakers
     * are allowed and the input panel is closed. Premium users get showIceBreakerView. Everyone
     * else gets the session-cached list when present, or else a repository load that is cached and
     * then shown.
     */
    private fun loadIceBreakers() {
        updateInputLayout()
        if (canSendOnConversation()) {
            if (stickerInputBar?.isInputPanelOpen() == true) {
                return
            }
            if (hasPremium) {
                showIceBreakerView()
                return
            }
            if (FeedManager.getInstance().iceBreakMessages.isNotEmpty()) {
                showIceBreakers(FeedManager.getInstance().iceBreakMessages)
                return
            }
            ApiService.getInstance().getIceBreakMessages()
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            this,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
                .subscribe({ iceBreakMessages ->
                    saveAndShowIceBreakers(this, iceBreakMessages)
                }) { throwable ->
                    logIceBreakError(throwable)
                }
        }
    }

    private fun updateSendBarVisibility() {
        val view: View = binding.layoutBlocked
        // While the disable layout is showing, the limit banner is always hidden, whatever the
        // other conditions are.
        if (view.visibility == View.VISIBLE) {
            binding.layoutMessageLimit.visibility = View.GONE
            return
        }
        val user = SessionManager.getInstance().getCurrentUser()
        val conversation = this.conversation
        // Shown only once the current user has sent a message in this conversation.
        var showMessageLimit = user != null && conversation != null && user.isPowerAccountExpired() &&
            (conversation.messages ?: emptyList()).asReversed().firstOrNull { message ->
                message?.user?.inboxUserId == user.inboxUserId
            } != null
        // Any reason that blocks sending (reply reminder, verified-partner requirement or missing
        // account) overrides the banner. For example, a user with the limit enabled who has
        // already sent a message still sees no banner when needsReplyReminder is true.
        val wrapper = canSendMessageWrapper
        if (wrapper != null && (wrapper.requiresVerifiedPartner() || wrapper.hasAccountNotFound() || wrapper.needsReplyReminder())) {
            showMessageLimit = false
        }
        binding.layoutMessageLimit.visibility = if (showMessageLimit) View.VISIBLE else View.GONE
    }

    // Shows the scroll-to-bottom button when more than 10 items are below the visible ones.
    private fun updateScrollToBottomButton() {
        // The button is hidden when there is no LinearLayoutManager or when the empty-state layout
        // is visible. With 50 items, a last visible position of 38 is below 40, so the button
        // shows; at 40 it hides.
        val layoutManager = binding.rvMessages.layoutManager as LinearLayoutManager?
        if (layoutManager != null && binding.layoutEmpty.visibility != View.VISIBLE) {
            if (layoutManager.findLastVisibleItemPosition() < layoutManager.itemCount - 10) {
                binding.btnScrollToBottom.visibility = View.VISIBLE
                return
            }
            binding.btnScrollToBottom.visibility = View.GONE
            return
        }
        binding.btnScrollToBottom.visibility = View.GONE
    }

    private fun updateInputBarOptions() {
        // Photo and video input follows the same rule as setupInputBar: it is enabled only when a
        // conversation exists.
        stickerInputBar?.setEnableAutoDelete(isSendAllowedForUser)
        stickerInputBar?.setEnablePhotoAndVideo(conversation != null)
    }

    // Videos may be at most 25 MB and audio at most 5 MB.
    private fun validateMediaSize(inboxMessage: InboxMessage): Boolean {
        // A photo path short-circuits the check, so photos are never size-limited. A message with
        // both video and audio paths is checked only on the video.
        val photoPath: CharSequence? = inboxMessage.photoPath
        if (!photoPath.isNullOrEmpty()) {
            return true
        }
        val videoPath = inboxMessage.videoPath
        if (!videoPath.isNullOrEmpty()) {
            // File.length gives 0 for a missing file, so a missing file passes. A 30 MB video is
            // 31,457,280 bytes, which is more than 26,214,400, so the toast is shown and false is
            // returned.
            if (File(videoPath).length() > 26214400L) {
                withActivity { activity -> showVideoSizeError(activity) }
                return false
            }
            return true
        }
        val audioPath = inboxMessage.audioPath
        // Audio is rejected only above 5,242,880 bytes; a file of exactly that size is accepted.
        if (!audioPath.isNullOrEmpty() && File(audioPath).length() > 5242880L) {
            withActivity { activity -> showAudioSizeError(activity) }
            return false
        }
        return true
    }

    /*
     * Shows a single inbox conversation and builds the messages the user sends from it. onCreate reads
     * the conversation id, target user and ad flag from the arguments. onCreateContentView then inflates
     * the binding and wires the input bar, photo picker, conversation observer and click handlers.
     * Outgoing content comes from input bar data, giphy picks, icebreakers or the wave shortcut, and
     * each becomes a local InboxMessage that is handed to sendMessage. EventBus events arrive on the
     * main thread and change the shared conversation, adapter and can-send state, then re-run the same
     * refresh calls (can-send state, icebreakers, input bar options, send bar visibility). Layout
     * refreshes are posted through mainHandler, and onDestroyView cancels them and detaches the
     * listeners.
     */
    // Re-evaluates the endless scroll state whenever the message list is laid out again
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        val listener = scrollListener
        // Copying to a local allows the smart cast; calling onScrolled with dx and dy of 0 makes
        // the listener re-check its state without any real scroll.
        if (listener != null) {
            listener.onScrolled(binding.rvMessages, 0, 0)
        }
    }

    /**
     * The audio player is created only when a context is present. The binding is inflated before
     * the setup calls because binding is lateinit and everything else in the fragment reads it.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        context?.let { audioPlayer = ExoAudioPlayer(it) }
        binding = FragmentInboxConversationBinding.inflate(inflater, container, false)
        setupStickerInputBar()
        showPhotoPicker()
        initialize()
        bindClickListeners()
        return binding.root
    }

    /**
     * The camera screen is launched for a result, which onMediaResult hands to the input bar.
     */
    override fun startCamera(intent: Intent) {
        activityLauncher.launch(intent)
    }

    /**
     * Clicks with no item or no uri are dropped, and the preview opens only while a host activity
     * is attached.
     */
    override fun onMediaClick(event: GalleryAdapter.SelectionEvent) {
        val mediaItem = event.item ?: return
        if (mediaItem.uri == null) return
        withActivity { activity -> openMediaPreview(this@InboxConversationFragment, event, activity) }
    }

    /** The picker's camera cell does what the input bar's camera button does. */
    override fun onCameraClick() = inputBarActionHandler.onCameraClick()

    fun onMessagePositionChanged(position: Int) {
        // RecyclerView throws IllegalStateException if notifyItemChanged runs during layout, so
        // the update is skipped in that state; it is also skipped when no preview dialog exists or
        // when it is showing.
        if (!binding.rvMessages.isComputingLayout) {
            val dialog = flashMessagePreviewDialog
            if (dialog != null && !dialog.isVisible) {
                // Update the item's view on screen to view flash message.
                updateFlashMessageItem(position)
            }
        }
    }

    /**
     * Position 5 with itemCount 5 fails the bounds check. At position 4, where items 3 and 2 have
     * view type 3 and item 1 does not, items 4 and 1 are notified.
     */
    private fun updateFlashMessageItem(position: Int) {
        val itemPosition = position
        val adapter = messagesAdapter
        if (adapter != null && itemPosition >= 0 && itemPosition < adapter.itemCount) {
            val msg = adapter.getItem(itemPosition)
            if (msg != null && conversation != null && msg.isViewingFlashMessage) {
                adapter.notifyItemChanged(itemPosition)

                // Also refresh the nearest earlier item whose view type is not 3
                for (i in itemPosition - 1 downTo 0) {
                    if (adapter.getItemViewType(i) != 3) {
                        adapter.notifyItemChanged(i)
                        break
                    }
                }
            }
        }
        // These refreshes run on every call, including out-of-range positions and messages that
        // are not flash messages.
        updateSendBarVisibility()
        loadIceBreakers()
        updateInputBarOptions()
    }

    /**
     * The user, conversation and inbox user ids are copied only when each is non-null; otherwise
     * they keep the InboxMessage defaults. A null formattedMessage becomes the content unchanged.
     */
    override fun onIceBreakerSelected(message: IceBreakMessage, formattedMessage: String?) {
        val inboxMessage = InboxMessage()
        SessionManager.getInstance().currentUser?.let { inboxMessage.inboxUserId = it.inboxUserId }
        conversation?.let { inboxMessage.conversationId = it.id }

        inboxUser?.let { inboxMessage.user = it }
        inboxMessage.isLocal = true
        inboxMessage.content = formattedMessage

        sendMessage(inboxMessage)
        Analytics.trackIcebreakerSent(message.id)
        updateInputLayout()
        // Resets any vertical offset on the message list after sending.
        binding.rvMessages.translationY = 0f
    }

    fun onInputBarActionCancelled() {
        inputBarActionHandler.cancelAction()
    }

    fun setFriendFeedUser(friendFeedUser: FeedUser?) {
        this.feedUser = friendFeedUser
    }

    /**
     * Returns true only when the preview is added and not already closing, so callers learn
     * whether this call actually closed it.
     */
    fun closePhotoPreview(): Boolean {
        photoFragment?.let {
            if (it.isAdded && it.isDragLayoutExpanded()) {
                it.handleBackOrClose()
                return true
            }
        }
        return false
    }

    /**
     * Unlike setFriendFeedUser, this also redraws the conversation view and re-checks whether
     * sending is allowed.
     */
    fun updateFriendFeedUser(friendFeedUser: FeedUser?) {
        this.feedUser = friendFeedUser
        updateConversationView(true)
        updateBanners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing ints default to 0, the boolean to false and targetName to null.
        arguments?.let { args ->
            conversationId = args.getInt("conversation_id", 0)
            targetInboxUserId = args.getInt("target_inbox_user_id", 0)
            targetName = args.getString("target_name")
            isDirectChatByAd = args.getBoolean("is_direct_chat_by_ad")
        }

        hasPremium = FeedManager.getInstance().hasPremiumSubscription()
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs before markSeenIfNeeded, so the seen check sees the refreshed state.
        checkKeyboardOnActivity()
        markSeenIfNeeded()
    }

    /**
     * Clears only when both the bar and its edit text exist.
     */
    private fun clearInput() {
        _stickerInputBar?.let {
            if (it.editTextMessage != null) {
                _stickerInputBar?.clearText()
            }
        }
    }

    override fun onInputBarAttached(stickerInputBar: StickerInputBar) {
        if (_stickerInputBar == null) {
            withActivity { activity -> setupInputBar(this@InboxConversationFragment, stickerInputBar, activity) }
        }
    }

    /**
     * Releases the player and cancels any posted refresh so it cannot touch binding after the view
     * is gone, and removes the listeners that reference this fragment.
     */
    override fun onDestroyView() {
        audioPlayer?.release()
        mainHandler.removeCallbacks(refreshRunnable)
        binding.rvMessages.removeOnLayoutChangeListener(layoutChangeListener)
        binding.appBarLayout.removeOnOffsetChangedListener(appBarOffsetListener)
        super.onDestroyView()
    }

    /**
     * The dialog has an empty title. Deletion is requested only on confirm and only when the inbox
     * service and conversation exist; the result comes back as InboxDeleteMessageEvent.
     */
    private fun confirmDeleteMessage(context: Context, inboxMessage: InboxMessage) {
        TwineDialogHelper.showConfirmDialog(context, "", context.getString(R.string.inbox_message_delete),
            View.OnClickListener {
                val imService = TwineApplication.getInstance().inboxService
                val conv = conversation
                if (imService != null && conv != null) {
                    imService.deleteMessage(conv.id, inboxMessage)
                }
            }, null)
    }

    /**
     * True when any message with no user has one of the two texts, compared ignoring case; a null
     * conversation, a null list or an empty list gives false.
     */
    private fun hasMatchedMessage(): Boolean {
        val conv = conversation
        if (conv != null) {
            val messages = conv.messages
            if (messages != null && !messages.isEmpty()) {
                for (message in messages) {
                    if (message.user == null && ("You two have been matched!".equals(message.content, ignoreCase = true)
                                || "You have found your \"Soul-match\"".equals(message.content, ignoreCase = true))) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Fills the shared fields, then branches on the data type: text sets content, while media
     * types attach an empty info object plus the local path. The branch also yields the label
     * passed to trackSendMessage.
     */
    private fun createInputBarMessage(data: InputBarData): InboxMessage {
        val newMessage = InboxMessage()
        SessionManager.getInstance().currentUser?.let {
            newMessage.inboxUserId = it.inboxUserId
        }
        conversation?.let { newMessage.conversationId = it.id }
        inboxUser?.let { newMessage.user = it }

        newMessage.isLocal = true

        // Sync local message with duration flash chat seconds
        newMessage.flashDuration = data.flashDuration

        // The when is exhaustive over InputBarData.Type, so adding a new type fails to compile
        // until a branch exists here.
        val sourceName: String = when (data.type) {
            InputBarData.Type.TEXT -> {
                newMessage.content = data.text
                "text"
            }
            InputBarData.Type.AUDIO -> {
                newMessage.attachedAudio = InboxMediaInfo()
                newMessage.audioPath = data.audioPath
                "audio"
            }
            InputBarData.Type.PHOTO -> {
                newMessage.attachedPhoto = InboxPhotoInfo()
                newMessage.photoPath = data.photoPath
                "img"
            }
            InputBarData.Type.VIDEO -> {
                val info = InboxMediaInfo()
                newMessage.videoPath = data.videoPath
                newMessage.attachedVideo = info
                "video"
            }
            InputBarData.Type.STICKER -> {
                newMessage.messageType = "sticker"
                newMessage.stickerUrl = data.stickerUrl
                "sticker"
            }
        }
        Analytics.trackSendMessage(sourceName)
        return newMessage
    }

    /**
     * Unlike createInputBarMessage, this fixes the type to "text" with constant content and makes
     * no tracking call.
     */
    private fun createWaveMessage(): InboxMessage {
        val newMessage = InboxMessage()
        SessionManager.getInstance().currentUser?.let {
            newMessage.inboxUserId = it.inboxUserId
        }
        conversation?.let { newMessage.conversationId = it.id }
        inboxUser?.let { newMessage.user = it }

        newMessage.isLocal = true

        // Update content and type
        newMessage.messageType = "text"
        newMessage.content = "\ud83d\udc4b"

        // Sync local message with duration flash chat seconds
        _stickerInputBar?.let {
            newMessage.flashDuration = it.flashChatDuration
        }
        return newMessage
    }

    /**
     * Returns null when the data or its images are missing, so callers must handle null. A
     * rendition URL is copied only when that rendition exists, and a missing one leaves its field
     * unset.
     */
    private fun createGiphyMessage(giphyData: GiphyData?): InboxMessage? {
        if (giphyData == null || giphyData.images == null) {
            return null
        }
        val newGiphyMessage = InboxMessage()
        SessionManager.getInstance().currentUser?.let { newGiphyMessage.inboxUserId = it.inboxUserId }
        conversation?.let { newGiphyMessage.conversationId = it.id }
        inboxUser?.let { newGiphyMessage.user = it }
        newGiphyMessage.isLocal = true
        newGiphyMessage.messageType = "giphy"
        val giphyInfo = InboxGiphyContent()
        giphyInfo.id = giphyData.id
        if (giphyData.images != null && giphyData.images?.desktopImage != null) {
            giphyInfo.desktopUrl = giphyData.images?.desktopImage?.url
        }
        if (giphyData.images != null && giphyData.images?.mobileImage != null) {
            giphyInfo.mobileUrl = giphyData.images?.mobileImage?.url
        }
        newGiphyMessage.setGiphyContent(giphyInfo)
        _stickerInputBar?.let {
            newGiphyMessage.flashDuration = it.flashChatDuration
        }
        return newGiphyMessage
    }

    /**
     * Hides the keyboard first and returns early when a fragment with the same tag is already
     * present, so repeated taps do not stack generators.
     */
    private fun showIcebreakerGenerator() {
        _stickerInputBar?.let {
            KeyboardUtil.hideKeyboard(requireActivity(), it.editTextMessage.windowToken)
        }

        val tag = IcebreakerGeneratorFragment::class.java.name
        val existingFragment = childFragmentManager.findFragmentByTag(tag)
        if (existingFragment != null && (existingFragment.isAdded || !existingFragment.isDetached)) return

        val fragment = IcebreakerGeneratorFragment()
        // Each suggestion becomes a local text message built the same way as an icebreaker
        // selection.
        fragment.listener = IcebreakerGeneratorFragment.Listener { suggestion ->
            val newMessage = InboxMessage()
            SessionManager.getInstance().currentUser?.let { newMessage.inboxUserId = it.inboxUserId }
            conversation?.let { newMessage.conversationId = it.id }
            inboxUser?.let { newMessage.user = it }
            newMessage.isLocal = true
            newMessage.content = suggestion.content
            sendMessage(newMessage)
            Analytics.trackIcebreakerSent(newMessage.id)
            updateInputLayout()
        }
        val trans = childFragmentManager.beginTransaction()
        // Added by tag with no container view.
        trans.add(fragment, tag)
        trans.commitAllowingStateLoss()
    }

    private fun scheduleLayoutUpdate() {
        // Removing before posting collapses calls made before the runnable runs into a single run;
        // for example, three deletes in quick succession trigger one refresh.
        mainHandler.removeCallbacks(refreshRunnable)
        mainHandler.post(refreshRunnable)

        // Remember the latest seen message id at the time of this refresh
        lastSeenMessageId = getLastSeenMessageId()
    }

    override fun onStop() {
        val imService = TwineApplication.getInstance().inboxService
        val conv = conversation
        // The conversation is marked and saved only when its shouldMarkConversationAsSeen flag is
        // set, and this happens before super.onStop.
        if (imService != null && conv != null) {
            if (conv.shouldMarkConversationAsSeen) {
                imService.markConversationAsSeen(conv)
                imService.saveConversation(conv)
            }
        }
        super.onStop()
    }

    private fun openUserProfile(inboxUser: InboxUser) {
        // A null conversation gives null == false, which is false, so no profile opens until a
        // non-system conversation is loaded.
        if (conversation?.isSystemConversation() == false) {
            withActivity { activity ->
                if (activity is BaseTwineActivity) {
                    activity.runWithUserCheck { FeedProfileActivity.start(activity, inboxUser.id, "conversation") }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxUpdateEncounterLikeEvent) {
        // Events for other conversations are ignored, and the adapter is notified only for
        // non-system conversations.
        val conv = conversation ?: return
        if (conv.id == event.conversationId) {
            updateMatchState()
            if (!conv.isSystemConversation()) {
                messagesAdapter?.submitChangedMessages()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: PowerAccountUpdatedEvent) {
        val wrapper = canSendMessageWrapper
        // The wrapper gets the current user before updateBanners runs, so the check uses the
        // updated account.
        wrapper?.updateReasonsForUser(SessionManager.getInstance().currentUser)
        updateBanners()
        loadIceBreakers()
        updateInputBarOptions()
        updateSendBarVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerificationPhotoEvent) {
        // Runs only when the user was not already verified and the event carries a verified
        // verification.
        if (!canSendNow()) {
            val verification = event.verification
            if (verification != null && verification.isVerified()) {
                canSendMessageWrapper?.clearVerifiedPartnerReason()
                updateBanners()
                loadIceBreakers()
                updateInputBarOptions()
                updateSendBarVisibility()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxCanSendMessageEvent) {
        // Passes the receiver id, response and any throwable to onCanSendMessageResult.
        onCanSendMessageResult(event.receiverId, event.response, event.throwable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxSendMessageEvent) {
        // Handled only while a host activity is attached; otherwise the event is dropped.
        withActivity { activity -> handleSendMessageResult(event, this@InboxConversationFragment, activity) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxDeleteMessageEvent) {
        val conv = conversation ?: return
        // Needs a matching conversation id and a "success" status, compared ignoring case. The
        // layout refresh is skipped while the list computes layout, but the other refreshes still
        // run.
        if (event.conversationId == conv.id && event.status.equals("success", ignoreCase = true)) {
            if (!binding.rvMessages.isComputingLayout) {
                scheduleLayoutUpdate()
            }
            updateSendBarVisibility()
            loadIceBreakers()
            updateInputBarOptions()
        }
    }

    /*
     * Keeps an open inbox conversation screen in step with EventBus events, all delivered on the main
     * thread so handlers can touch the RecyclerView and other views directly. Each conversation-scoped
     * handler first checks that the event's conversation id matches the loaded conversation. It then
     * reschedules list layout, refreshes the send bar, ice breakers and input options, redraws seen
     * markers, or passes upload failures and new conversations on once an activity is available.
     * CanSendMessageWrapper reads and edits the server's list of reasons that block sending, and the
     * companion factories fill the fragment's argument Bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxMessageCreatedEvent) {
        val conversation = this.conversation
        // Events for other conversations are ignored. The same id check guards every
        // conversation-scoped handler below.
        if (conversation != null && event.conversationId == conversation.id) {
            // Marks the conversation seen only when unseen messages exist and the app is in the
            // foreground, so messages that arrive in the background stay unseen. The flag on the
            // conversation records that a seen mark was requested.
            if (InboxUtils.isUnread(conversation) && TwineApplication.getInstance().isInForeground()) {
                markConversationSeen()
                conversation.shouldMarkConversationAsSeen = true
            }
            // Skips scheduling while the RecyclerView is computing a layout, because changing list
            // content during a layout pass can throw.
            if (!binding.rvMessages.isComputingLayout) {
                scheduleLayoutUpdate()
            }
            val adapter = messagesAdapter
            val manager = binding.rvMessages.layoutManager as LinearLayoutManager
            if (adapter != null) {
                // Measured before the next frame. With 20 items and item 19 last visible, the
                // distance is 1, so the user counts as at the bottom. With item 15 last visible,
                // the distance is 5 and the scroll position is kept.
                val distanceFromBottom = manager.itemCount - manager.findLastVisibleItemPosition()
                val itemCount = adapter.itemCount
                // A one-shot pre-draw listener waits until the list has laid out. It removes
                // itself so later frames are unaffected, and returns true so the frame is still
                // drawn.
                binding.rvMessages.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        binding.rvMessages.viewTreeObserver.removeOnPreDrawListener(this)
                        // keep the list pinned to the newest message when the user was at the bottom
                        if (distanceFromBottom <= 1 && itemCount > 0) {
                            // The adapter takes the new message when its diff is applied, which may
                            // be after this frame: the list then scrolls again once it is inserted.
                            binding.rvMessages.scrollToPosition(adapter.itemCount - 1)
                            scrollOnInsert = (conversation.messages?.size ?: 0) > adapter.itemCount
                        }
                        return true
                    }
                })
            }
            updateSendBarVisibility()
            loadIceBreakers()
            updateInputBarOptions()
            val wrapper = canSendMessageWrapper
            // Reminder handling runs only when a reminder reason is present and the conversation
            // already has a match message.
            if (wrapper != null && (wrapper.needsReplyReminder() || wrapper.hasAlreadySentReminder()) && hasMatchedMessage()) {
                // Read before clearing, because clearReminderReasons removes this reason. Example:
                // reasons ["need_to_reply_reminded_request"] become empty, canSendMessage turns
                // true and a wave message is sent. If "require_verified_partner" is also present,
                // the list stays non-empty and nothing is sent.
                val neededReplyReminder = wrapper.needsReplyReminder()
                wrapper.clearReminderReasons()
                if (neededReplyReminder && wrapper.canSendMessage()) {
                    sendMessage(createWaveMessage())
                }
            }
            updateBanners()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxMessageDeletedEvent) {
        val conversation = this.conversation
        if (conversation != null && event.conversationId == conversation.id) {
            // A deletion gets the same layout and input refresh as a new message, but no seen
            // marking, auto-scroll or reminder handling.
            if (!binding.rvMessages.isComputingLayout) {
                scheduleLayoutUpdate()
            }
            updateSendBarVisibility()
            loadIceBreakers()
            updateInputBarOptions()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxUploadVideoEvent) {
        val conversation = this.conversation
        // Only failures that carry a message are handled, with the status compared
        // case-insensitively. Every other status is ignored.
        if (conversation != null && conversation.id == event.conversationId && event.inboxMessage != null &&
            event.status.equals("failed", true)
        ) {
            // The failure handler needs an activity, so it runs through withActivity, which
            // passes one in.
            withActivity { activity -> handleVideoUploadFailure(conversation, event, this, activity) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxUploadPhotosEvent) {
        val conversation = this.conversation
        if (conversation != null && conversation.id == event.conversationId && event.inboxMessage != null &&
            event.status.equals("failed", true)
        ) {
            // Same filter and hand-off as the video handler, applied to photo uploads.
            withActivity { activity -> handlePhotoUploadFailure(conversation, event, this, activity) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxUploadAudioEvent) {
        val conversation = this.conversation
        if (conversation != null && conversation.id == event.conversationId && event.inboxMessage != null &&
            event.status.equals("failed", true)
        ) {
            // Same filter and hand-off as the video handler, applied to audio uploads.
            withActivity { activity -> handleAudioUploadFailure(conversation, event, this, activity) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxGetLatestMessageEvent) {
        val conversation = this.conversation
        if (conversation != null && conversation.id == event.conversationId) {
            // Layout is rescheduled only on success. However, hasMore, the input bar state and
            // list visibility are updated for any status, so a failed load still reveals the list.
            if (event.status.equals("success", true)) {
                scheduleLayoutUpdate()
            }
            hasMoreMessages = event.hasMore()
            loadIceBreakers()
            updateSendBarVisibility()
            updateInputBarOptions()
            binding.rvMessages.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxGetMoreMessageEvent) {
        val conversation = this.conversation
        if (conversation != null && event.conversationId == conversation.id) {
            if (event.status.equals("success", true)) {
                scheduleLayoutUpdate()
            }
            hasMoreMessages = event.hasMore()
            // Example: an empty page returned after the user scrolls to the oldest message sets
            // this to true.
            isOlderMessagesEmpty = TwineUtils.isNullOrEmpty(event.messages)
            // Fades the load-more indicator to transparent over 200 ms whatever the status, so a
            // failed load also hides it.
            binding.loadMoreIndicator.animate().alpha(0.0f).setDuration(200L).start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnblockUserEvent) {
        // Only the success status, compared case-insensitively, triggers the unblock handling.
        if (event.status.equals("unblock_user_success", true)) {
            checkKeyboardOnActivity()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxConversationSeenEvent) {
        val conversation = this.conversation
        val adapter = messagesAdapter
        val seenTimestamps = conversation?.seenTimestamp
        if (conversation != null && adapter != null && seenTimestamps != null && conversation.id == event.conversationId) {
            val lastSeenMessageId = getLastSeenMessageId()
            // A non-positive id means nothing is marked seen, so no rows are redrawn and the
            // remembered id is left unchanged.
            if (lastSeenMessageId > 0L) {
                // both the newly seen message and the previously seen one need a redraw
                var remaining = (if (lastSeenMessageAt > 0L) 1 else 0) + 1
                // Scans from the newest item downward and stops once every needed row is redrawn.
                // Example: previous id 40 and new id 55 redraw both rows, then stop. If both ids
                // are equal, only one row matches and the scan runs to position 0.
                for (position in adapter.itemCount - 1 downTo 0) {
                    val item = adapter.getItem(position)
                    if (item != null) {
                        val id = item.id
                        if (id == lastSeenMessageId || id == lastSeenMessageAt) {
                            adapter.notifyItemChanged(position)
                            if (--remaining <= 0) {
                                break
                            }
                        }
                    }
                }
                // Remembered so that the next seen event also redraws this row.
                lastSeenMessageAt = lastSeenMessageId
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxRewindEncounterLikeEvent) {
        val conversation = this.conversation
        // Only conversations that came from an encounter react to a rewound like.
        if (conversation != null && conversation.id == event.conversationId && conversation.isFromEncounter()) {
            updateMatchState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxConversationMediaChangedEvent) {
        val conversation = this.conversation
        if (conversation != null && conversation.id == event.conversationId) {
            // The media list is refreshed only when the event carries media. Message rows are
            // notified separately when the event asks for it.
            if (event.media != null) {
                updatePrompts()
            }
            if (event.shouldRefreshMessages()) {
                messagesAdapter?.submitIncomingMessages()
            }
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NewConversationEvent) {
        withActivity { activity -> handleNewConversation(event, activity) }
    }

    /**
     * Wraps a possibly null CanSendMessageResponse. With null, every check returns false and the
     * clear and update methods do nothing. The clear methods edit the response's reasons list in
     * place and recompute its can-send flag from what remains, so later checks on the same
     * response see the change.
     */
    private class CanSendMessageWrapper(
        private val response: CanSendMessageResponse?
    ) {

        fun canSendMessage(): Boolean {
            // A null response counts as not allowed to send.
            return response != null && response.canSendMessage()
        }

        fun hasAccountNotFound(): Boolean {
            val reasons = response?.reasons
            return reasons != null && reasons.contains("account_is_not_found")
        }

        fun needsReplyReminder(): Boolean {
            val reasons = response?.reasons
            return reasons != null && reasons.contains("need_to_reply_reminded_request")
        }

        fun requiresVerifiedPartner(): Boolean {
            val reasons = response?.reasons
            return reasons != null && reasons.contains("require_verified_partner")
        }

        fun hasAlreadySentReminder(): Boolean {
            val reasons = response?.reasons
            return reasons != null && reasons.contains("already_sent_reminded_request")
        }

        /**
         * Drops both reminder reasons. The flag becomes true only if no other reason is left, e.g.
         * ["need_to_reply_reminded_request", "account_is_not_found"] still gives false.
         */
        fun clearReminderReasons() {
            response?.let { canSendMessage ->
                val reasons: MutableList<String>? = canSendMessage.reasons
                reasons?.remove("already_sent_reminded_request")
                reasons?.remove("need_to_reply_reminded_request")
                canSendMessage.setCanSendMessage(TwineUtils.isNullOrEmpty(reasons))
            }
        }

        /**
         * Drops only the verified-partner reason. Any reminder or account reason still keeps
         * sending blocked.
         */
        fun clearVerifiedPartnerReason() {
            response?.let { canSendMessage ->
                val reasons: MutableList<String>? = canSendMessage.reasons
                reasons?.remove("require_verified_partner")
                canSendMessage.setCanSendMessage(TwineUtils.isNullOrEmpty(reasons))
            }
        }

        /**
         * Null users and premium users leave the response untouched. For other users the two
         * reminder reasons are dropped, and the flag becomes true only when the list is null or
         * empty.
         */
        fun updateReasonsForUser(myUser: User?) {
            if (myUser == null || !myUser.isPowerAccountExpired) {
                return
            }
            response?.let { canSendMessage ->
                val reasons: MutableCollection<String>? = canSendMessage.reasons
                reasons?.remove("already_sent_reminded_request")
                reasons?.remove("need_to_reply_reminded_request")
                canSendMessage.setCanSendMessage(reasons == null || reasons.isEmpty())
            }
        }

        companion object
    }

    companion object {
        /**
         * A static helper that receives the fragment and activity explicitly instead of using the
         * enclosing instance.
         */
        private fun observeInboxUpdates(
            fragment: InboxConversationFragment,
            fragmentActivity: FragmentActivity
        ) {
            TwineApplication.getInstance().getInboxLiveData()
                .observe(fragment, object : Observer<Any?> {
                    override fun onChanged(value: Any?) {
                        // The stream is untyped, so only InboxMessage values are appended, and
                        // only while the fragment is added and the activity isn't finishing. The
                        // service, once there, gives the conversation.
                        if (value is InboxMessage && fragment.isAdded && !fragmentActivity.isFinishing) {
                            fragment.appendMessage(value)
                        } else if (value is com.mingle.inbox.services.InboxService) {
                            fragment.loadConversation(value)
                        }
                    }
                })
        }

        private fun openMediaPreview(
            fragment: InboxConversationFragment,
            event: GalleryAdapter.SelectionEvent,
            activity: FragmentActivity
        ) {
            // The intent is built off the main thread and launched on the main thread through
            // activityLauncher. Because the subscription is disposed at ON_DESTROY, a preview that
            // finishes later is never launched, and any error only prints a stack trace.
            Single.fromCallable { buildMediaPreviewIntent(activity, event, fragment) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            fragment,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
                .subscribe({ data ->
                    fragment.activityLauncher.launch(data)
                }) { throwable ->
                    printError(throwable)
                }
        }

        private fun buildMediaPreviewIntent(
            activity: FragmentActivity,
            event: GalleryAdapter.SelectionEvent,
            fragment: InboxConversationFragment
        ): Intent {
            // Only one of photo_path and video_path receives a real path, chosen by the media's
            // isPhoto or isVideo flag; the other extra is stored as null.
            val intent = Intent(activity, MediaPreviewActivity::class.java)
            intent.putExtra(
                "photo_path",
                if (event.item.isImage()) PathUtils.getPath(
                    activity,
                    event.item.getContentUri()
                ) else null
            )
            intent.putExtra(
                "video_path",
                if (event.item.isVideo()) PathUtils.getPath(
                    activity,
                    event.item.getContentUri()
                ) else null
            )
            // When the fragment has no input bar yet, the safe call yields null, so the
            // auto-delete extra is put as null rather than false.
            intent.putExtra(
                "enable_auto_delete",
                fragment.stickerInputBar?.getEnableAutoDelete()
            )
            return intent
        }

        /**
         * Load failures go to the app's exception log, while ice-breaker failures below are only
         * written at debug level through Timber.
         */
        private fun logLoadError(throwable: Throwable) {
            ErrorLogger.logException(throwable)
        }

        private fun logIceBreakError(throwable: Throwable) {
            Timber.d(throwable)
        }

        /**
         * Chooses a path from two fields. If isSuccess is false, the event must match the open
         * conversation; then the layout is refreshed and scrolled, and only a "failed" status also
         * clears the send state. If isSuccess is true, a "success" status adopts the event's
         * conversation id, and any other status runs the error path without checking which
         * conversation the event belongs to.
         */
        private fun handleSendMessageResult(
            event: InboxSendMessageEvent,
            fragment: InboxConversationFragment,
            activity: FragmentActivity
        ) {
            if (!event.isSuccess) {
                // An unsuccessful event that arrives while no conversation is loaded, or that
                // belongs to another conversation, is ignored entirely.
                val conversation = fragment.conversation ?: return
                if (event.conversationId != conversation.id) {
                    return
                }
                fragment.scheduleLayoutUpdate()
                fragment.scrollToBottom()
                // The comparison ignores case, so "FAILED" also matches. An unsuccessful event
                // with any other status stops after the refresh and scroll.
                if ("failed".equals(event.status, ignoreCase = true)) {
                    (activity as BaseTwineActivity).hideProgress()

                    // The dialog appears only when the event carries an error body and the
                    // retrofit helper exists and returns a message; tw_error_unknown is passed as
                    // the fallback text.
                    val errorBody = event.error
                    if (errorBody != null) {
                        val errorMessage =
                            TwineApplication.getInstance().retrofitHelper
                                ?.getErrorMessage(
                                    errorBody,
                                    fragment.getString(R.string.tw_error_unknown)
                                )
                        if (errorMessage != null) {
                            TwineDialogHelper.showCommonErrorDialog(fragment.context, errorMessage, null)
                        }
                    }
                    // The send state is reset before the banner is recomputed, so
                    // updateSendBarVisibility sees the state after the failure.
                    fragment.updateBanners()
                    fragment.updateSendBarVisibility()
                }
            } else if ("success".equals(event.status, ignoreCase = true)) {
                // On success only the id is stored; the conversation object and the progress
                // indicator are left untouched here.
                fragment.conversationId = event.conversationId
            } else {
                (activity as BaseTwineActivity).hideProgress()

                // This is the same error handling as the "failed" case above, reached when
                // isSuccess is true but the status is not "success".
                val errorBody = event.error
                if (errorBody != null) {
                    val errorMessage =
                        TwineApplication.getInstance().retrofitHelper
                            ?.getErrorMessage(
                                errorBody,
                                fragment.getString(R.string.tw_error_unknown)
                            )
                    if (errorMessage != null) {
                        TwineDialogHelper.showCommonErrorDialog(fragment.context, errorMessage, null)
                    }
                }
                fragment.updateBanners()
                fragment.updateSendBarVisibility()
            }
        }

        /**
         * Shows a send-failed toast, removes the event's message from the conversation's message
         * list and schedules a layout update so the list reflects the removal. The photo and video
         * handlers below do exactly the same for their event types.
         */
        private fun handleAudioUploadFailure(
            conversation: InboxConversation,
            event: InboxUploadAudioEvent,
            fragment: InboxConversationFragment,
            activity: FragmentActivity
        ) {
            ToastUtil.show(
                activity,
                activity.getString(R.string.inbox_message_send_failed)
            )
            // Removal goes by equality; a message that is not in the list leaves the list
            // unchanged.
            conversation.messages.remove(event.message)
            fragment.scheduleLayoutUpdate()
        }

        private fun handlePhotoUploadFailure(
            conversation: InboxConversation,
            event: InboxUploadPhotosEvent,
            fragment: InboxConversationFragment,
            activity: FragmentActivity
        ) {
            ToastUtil.show(
                activity,
                activity.getString(R.string.inbox_message_send_failed)
            )
            conversation.messages.remove(event.message)
            fragment.scheduleLayoutUpdate()
        }

        private fun handleVideoUploadFailure(
            conversation: InboxConversation,
            event: InboxUploadVideoEvent,
            fragment: InboxConversationFragment,
            activity: FragmentActivity
        ) {
            ToastUtil.show(
                activity,
                activity.getString(R.string.inbox_message_send_failed)
            )
            conversation.messages.remove(event.message)
            fragment.scheduleLayoutUpdate()
        }

        /**
         * Despite its name, this returns the conversation's inbox user ids from the inbox service,
         * or an empty list when the service is unavailable.
         */
        private fun loadCachedMessages(conversation: InboxConversation): ArrayList<Int> {
            val inboxService = TwineApplication.getInstance().inboxService
            return inboxService?.getInboxUserIds(conversation.id) ?: ArrayList()
        }

        private fun logSubscribeError(throwable: Throwable) {
            ErrorLogger.logException(throwable)
        }

        private fun cacheConversationUsers(
            conversation: InboxConversation,
            listInboxUserId: ArrayList<Int>
        ) {
            // No refresh is requested when TwineUtils.isEmpty reports the id list as empty.
            if (!TwineUtils.isEmpty(listInboxUserId)) {
                TwineApplication.getInstance().requestInboxUsers(conversation.id, listInboxUserId, false)
            }
        }

        /**
         * The 25 here matches the 26214400-byte check in validateMediaSize, which is 25 × 1024 ×
         * 1024. Likewise, the 5 below matches 5242880, which is 5 × 1024 × 1024.
         */
        private fun showVideoSizeError(activity: FragmentActivity) {
            ToastUtil.showToast(
                activity, activity.getString(
                    R.string.global_maximum_file_size_is_mb,
                    25
                ), Toast.LENGTH_LONG
            )
        }

        private fun showAudioSizeError(activity: FragmentActivity) {
            ToastUtil.showToast(
                activity, activity.getString(
                    R.string.global_maximum_file_size_is_mb,
                    5
                ), Toast.LENGTH_LONG
            )
        }

        /**
         * The avatar goes into ivUserAvatar. The two feed loaders below both target
         * ivFeedUserMedia, so if both ran, the later request would replace the earlier one.
         */
        private fun loadUserPhoto(
            user: User,
            binding: LayoutInboxSourceBinding,
            action: RequestManager
        ) {
            action.load(user.getPrimaryMediaUrl())
                .placeholder(2131232322)
                .error(2131232322)
                .dontAnimate()
                .into(binding.ivUserAvatar)
        }

        private fun loadFeedUserPhoto(
            user: FeedUser,
            binding: LayoutInboxSourceBinding,
            action: RequestManager
        ) {
            action.load(UserPhoto.getPhotoUrl(user.primaryPhoto))
                .placeholder(2131232322)
                .error(2131232322)
                .dontAnimate()
                .into(binding.ivFeedUserMedia)
        }

        private fun loadFeedUserVideo(
            user: FeedUser,
            binding: LayoutInboxSourceBinding,
            action: RequestManager
        ) {
            action.load(UserVideo.getThumbnailUrl(user.primaryVideo))
                .placeholder(2131232322)
                .error(2131232322)
                .dontAnimate()
                .into(binding.ivFeedUserMedia)
        }

        /**
         * Stores the bar on the fragment and then configures it. Enter-to-send defaults to false
         * when there is no current user or setting, and the colours are applied only when an
         * activity is given.
         */
        private fun setupInputBar(
            fragment: InboxConversationFragment,
            stickerInputBar: StickerInputBar?,
            activity: FragmentActivity?
        ) {
            fragment._stickerInputBar = stickerInputBar
            // This uses the parameter directly while later calls go through the fragment field;
            // both refer to the same object after the assignment above.
            stickerInputBar?.setFragmentManager(fragment.childFragmentManager)
            fragment.stickerInputBar?.setInputBarActionHandler(fragment.inputBarActionHandler)
            fragment.stickerInputBar?.setEnterKeyToSend(
                SessionManager.getInstance().getCurrentUser()?.userSetting?.isEnterToSend ?: false
            )
            activity?.let {
                fragment.stickerInputBar?.setFlashColor(
                    ContextCompat.getColor(it, R.color.colorStickerFlash)
                )
                fragment.stickerInputBar?.setIconColor(
                    ContextCompat.getColor(
                        it,
                        R.color.tw_inputbar_color_unselected
                    )
                )
                fragment.stickerInputBar?.setActiveColor(
                    ContextCompat.getColor(
                        it,
                        R.color.tw_primaryColor
                    )
                )
            }
            fragment.stickerInputBar?.setEnabled(true)
            fragment.stickerInputBar?.setEnableText(true)
            fragment.stickerInputBar?.setEnableAudio(true)
            // Clears any leftover draft text each time the bar is set up.
            fragment.stickerInputBar?.setInputText("")

            // Photo and video input is enabled only once a conversation exists;
            // handleConversationStatus runs after the enable so it can adjust the options further.
            if (fragment.conversation != null) {
                fragment.stickerInputBar?.setEnablePhotoAndVideo(true)
                fragment.handleConversationStatus()
            } else {
                fragment.stickerInputBar?.setEnablePhotoAndVideo(false)
            }
        }

        private fun saveAndShowIceBreakers(
            fragment: InboxConversationFragment,
            iceBreakMessages: List<IceBreakMessage>
        ) {
            // Caching the list in the session lets later loadIceBreakers calls show it without
            // another repository request.
            FeedManager.getInstance().setIceBreakMessages(iceBreakMessages)
            fragment.showIceBreakers(iceBreakMessages)
        }

        private fun printError(throwable: Throwable) {
            throwable.printStackTrace()
        }

        /**
         * The conversation id goes into the arguments under "conversation_id". The friend feed
         * user is handed over through setFriendFeedUser rather than the Bundle.
         */
        @JvmStatic fun newInstance(
            conversationId: Int,
            friendFeedUser: FeedUser?
        ): InboxConversationFragment {
            val fragment = InboxConversationFragment()
            val args = Bundle()
            args.putInt("conversation_id", conversationId)
            fragment.arguments = args
            fragment.setFriendFeedUser(friendFeedUser)
            return fragment
        }

        /**
         * Opens the screen by target inbox user instead of conversation id. The name and the ad
         * flag travel in the Bundle, and the friend feed user goes through setFriendFeedUser.
         */
        @JvmStatic fun newDirectChatInstance(
            targetInboxUserId: Int,
            targetName: String?,
            friendFeedUser: FeedUser?,
            isDirectChatByAd: Boolean
        ): InboxConversationFragment {
            val fragment = InboxConversationFragment()
            val args = Bundle()
            args.putInt("target_inbox_user_id", targetInboxUserId)
            args.putString("target_name", targetName)
            args.putBoolean("is_direct_chat_by_ad", isDirectChatByAd)
            fragment.arguments = args
            fragment.setFriendFeedUser(friendFeedUser)
            return fragment
        }
    }

    /** The name the report dialogs show: the conversation partner's. */
    private val reportSource: String
        get() = feedUser?.name ?: ""

    /** A locked message is read with a power account, as the upgrade prompt's unlock offers. */
    private fun onLockedMessageClick(activity: FragmentActivity) = onUnlockClick(activity)

    /** The upgrade prompt's unlock button: opens the power account screen. */
    private fun onUnlockClick(activity: FragmentActivity) =
        startActivity(PowerAccountActivity.createIntent(activity, "inbox_conversation"))

    /** "No" on a media prompt answers it with a click, which closes it without allowing media. */
    private fun sendPromptReply(
        service: com.mingle.inbox.services.InboxService,
        fragment: InboxConversationFragment,
        prompt: com.mingle.inbox.model.InboxConversationPrompt,
        view: View
    ) {
        service.clickPrompt(fragment.conversationId, prompt.id)
    }
}
