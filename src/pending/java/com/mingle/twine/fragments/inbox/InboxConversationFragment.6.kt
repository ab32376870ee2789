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
package com.mingle.twine.fragments.inbox

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.RequestManager
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.Log
import com.mingle.global.utils.PathUtils
import com.mingle.global.utils.ToastUtil
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessage
import com.mingle.inbox.model.InboxUser
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxUploadAudioEvent
import com.mingle.inbox.model.eventbus.net.InboxUploadPhotosEvent
import com.mingle.inbox.model.eventbus.net.InboxUploadVideoEvent
import com.mingle.sticker.delegate.InputBarActionHandler
import com.mingle.sticker.fragments.sticker.StickerHolderFragment
import com.mingle.sticker.widget.StickerInputBar
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.databinding.FragmentInboxConversationBinding
import com.mingle.twine.databinding.LayoutInboxSourceBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.fragments.dialog.InboxFlashMessagePreviewDialogFragment
import com.mingle.twine.gallery.ui.MediaPreviewActivity
import com.mingle.twine.gallery.ui.PhotoFragment
import com.mingle.twine.gallery.ui.adapter.AlbumMediaAdapter
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.models.UserPhoto
import com.mingle.twine.models.UserVideo
import com.mingle.twine.repository.AppRepository
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.TwineSessionManager
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.utils.player.AudioPlayer
import com.mingle.twine.utils.scheduler.SchedulerUtils
import com.mingle.twine.views.adapters.IceBreakerAdapter
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import timber.log.Timber

// Members used here and declared elsewhere in this class:
// fun scrollToBottom()
// fun updateInputLayout()
// fun showIceBreakers(iceBreakMessages: List<*>)
// fun showIceBreakerView()
// fun canShowIceBreakers(): Boolean
// fun isAutoDeleteEnabled(): Boolean
// fun updateAttachmentOptions()
// fun resetSendState()
// fun scheduleLayoutUpdate()
// private class CanSendMessageWrapper constructor(val needsReplyReminder: kotlin.Boolean, val requiresVerifiedPartner: kotlin.Boolean, val hasAccountNotFound: kotlin.Boolean)
// The read-only handler, listener and launcher properties are assigned in the init block.
class InboxConversationFragment : BaseFragment(), MessageViewHolderListener,
    StickerHolderFragment.OnInputBarReadyListener, IceBreakerAdapter.OnIceBreakerSelectListener,
    PhotoFragment.OnMediaClickListener {
    private companion object {
        private fun openMediaPreview(
            fragment: InboxConversationFragment,
            event: AlbumMediaAdapter.MediaClickEvent,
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
            event: AlbumMediaAdapter.MediaClickEvent,
            fragment: InboxConversationFragment
        ): Intent {
            // Only one of photo_path and video_path receives a real path, chosen by the media's
            // isPhoto or isVideo flag; the other extra is stored as null.
            val intent = Intent(activity, MediaPreviewActivity::class.java)
            intent.putExtra(
                "photo_path",
                if (event.media.isPhoto) PathUtils.getPath(
                    activity,
                    event.media.path
                ) else null
            )
            intent.putExtra(
                "video_path",
                if (event.media.isVideo) PathUtils.getPath(
                    activity,
                    event.media.path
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
            Log.logException(throwable)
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
                            TwineApplication.getInstance().getRetrofitHelper()
                                ?.getErrorMessage(
                                    errorBody,
                                    fragment.getString(R.string.tw_error_unknown)
                                )
                        if (errorMessage != null) {
                            TwineDialogHelper.showMessageDialog(fragment.context, errorMessage, null)
                        }
                    }
                    // The send state is reset before the banner is recomputed, so
                    // updateSendBarVisibility sees the state after the failure.
                    fragment.resetSendState()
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
                        TwineApplication.getInstance().getRetrofitHelper()
                            ?.getErrorMessage(
                                errorBody,
                                fragment.getString(R.string.tw_error_unknown)
                            )
                    if (errorMessage != null) {
                        TwineDialogHelper.showMessageDialog(fragment.context, errorMessage, null)
                    }
                }
                fragment.resetSendState()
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
            val inboxService = TwineApplication.getInstance().getInboxService()
            return inboxService?.getInboxUserIds(conversation.id) ?: ArrayList()
        }

        private fun logSubscribeError(throwable: Throwable) {
            Log.logException(throwable)
        }

        private fun cacheConversationUsers(
            conversation: InboxConversation,
            listInboxUserId: ArrayList<Int>
        ) {
            // No refresh is requested when TwineUtils.isEmpty reports the id list as empty.
            if (!TwineUtils.isEmpty(listInboxUserId)) {
                TwineApplication.getInstance().refreshInboxUsers(conversation.id, listInboxUserId, false)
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
            action.load(user.getAvatarUrl())
                .i0(2131232322)
                .r(2131232322)
                .p()
                .into(binding.ivUserAvatar)
        }

        private fun loadFeedUserPhoto(
            user: FeedUser,
            binding: LayoutInboxSourceBinding,
            action: RequestManager
        ) {
            action.load(UserPhoto.getPhotoUrl(user.primaryPhoto))
                .i0(2131232322)
                .r(2131232322)
                .p()
                .into(binding.ivFeedUserMedia)
        }

        private fun loadFeedUserVideo(
            user: FeedUser,
            binding: LayoutInboxSourceBinding,
            action: RequestManager
        ) {
            action.load(UserVideo.getThumbnailUrl(user.primaryVideo))
                .i0(2131232322)
                .r(2131232322)
                .p()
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
            fragment.stickerInputBar = stickerInputBar
            // This uses the parameter directly while later calls go through the fragment field;
            // both refer to the same object after the assignment above.
            stickerInputBar?.setFragmentManager(fragment.childFragmentManager)
            fragment.stickerInputBar?.setInputBarActionHandler(fragment.inputBarActionHandler)
            fragment.stickerInputBar?.setEnterKeyToSend(
                UserDataManager.getCurrentUser()?.userSetting?.isEnterToSend ?: false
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
            // updateAttachmentOptions runs after the enable so it can adjust the options further.
            if (fragment.conversation != null) {
                fragment.stickerInputBar?.setEnablePhotoAndVideo(true)
                fragment.updateAttachmentOptions()
            } else {
                fragment.stickerInputBar?.setEnablePhotoAndVideo(false)
            }
        }

        private fun saveAndShowIceBreakers(
            fragment: InboxConversationFragment,
            iceBreakMessages: List<String>
        ) {
            // Caching the list in the session lets later loadIceBreakers calls show it without
            // another repository request.
            TwineSessionManager.getInstance().setIceBreakMessages(iceBreakMessages)
            fragment.showIceBreakers(iceBreakMessages)
        }

        private fun printError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
    private lateinit var binding: FragmentInboxConversationBinding
    private var inboxUser: InboxUser? = null
    /**
     * This Int id is what a successful send event writes back; conversationId2 is a separate Long.
     */
    private var conversationId: Int = 0
    private var hasMoreMessages: Boolean = false
    /**
     * When true, loadIceBreakers shows the ice-breaker view instead of loading the message list.
     */
    private var hasPremium: Boolean = false
    private var conversation: InboxConversation? = null
    private var conversationType: String? = null
    private var conversationId2: Long = 0
    private var recipientUser: InboxUser? = null
    private var audioPlayer: AudioPlayer? = null
    private var stickerInputBar: StickerInputBar? = null
    /**
     * If any of its three flags is set, updateSendBarVisibility hides the message-limit banner.
     */
    private var canSendMessageWrapper: CanSendMessageWrapper? = null
    private var feedUser: FeedUser? = null
    private var photoFragment: PhotoFragment? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var flashMessagePreviewDialog: InboxFlashMessagePreviewDialogFragment? = null
    private var iceBreakerAdapter: IceBreakerAdapter? = null
    private val onItemRetryClickListener: InboxMessagesRecycleViewAdapter.OnItemRetryClickListener
    private val inputBarActionHandler: InputBarActionHandler
    /**
     * This launcher opens MediaPreviewActivity from openMediaPreview.
     */
    private val activityLauncher: ActivityResultLauncher<Intent>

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
        if (canShowIceBreakers()) {
            if (stickerInputBar?.isInputPanelOpen() == true) {
                return
            }
            if (hasPremium) {
                showIceBreakerView()
                return
            }
            if (TwineSessionManager.getInstance().iceBreakMessages.isNotEmpty()) {
                showIceBreakers(TwineSessionManager.getInstance().iceBreakMessages)
                return
            }
            AppRepository.getInstance().loadIceBreakMessages()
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
        val view: View = binding.layoutDisable
        // While the disable layout is showing, the limit banner is always hidden, whatever the
        // other conditions are.
        if (view.visibility == View.VISIBLE) {
            binding.layoutMessageLimit.visibility = View.GONE
            return
        }
        val user = UserDataManager.getCurrentUser()
        val conversation = this.conversation
        // Shown only once the current user has sent a message in this conversation.
        var showMessageLimit = user != null && conversation != null && user.isMessageLimitEnabled() &&
            (conversation.messages ?: emptyList()).asReversed().firstOrNull { message ->
                message?.user?.inboxUserId == user.inboxUserId
            } != null
        // Any reason that blocks sending (reply reminder, verified-partner requirement or missing
        // account) overrides the banner. For example, a user with the limit enabled who has
        // already sent a message still sees no banner when needsReplyReminder is true.
        val wrapper = canSendMessageWrapper
        if (wrapper != null && (wrapper.requiresVerifiedPartner || wrapper.hasAccountNotFound || wrapper.needsReplyReminder)) {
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
        stickerInputBar?.setEnableAutoDelete(isAutoDeleteEnabled())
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
                runWithActivity { activity -> showVideoSizeError(activity) }
                return false
            }
            return true
        }
        val audioPath = inboxMessage.audioPath
        // Audio is rejected only above 5,242,880 bytes; a file of exactly that size is accepted.
        if (!audioPath.isNullOrEmpty() && File(audioPath).length() > 5242880L) {
            runWithActivity { activity -> showAudioSizeError(activity) }
            return false
        }
        return true
    }

}
