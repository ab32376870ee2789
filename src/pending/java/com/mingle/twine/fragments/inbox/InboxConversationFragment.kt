/*
 * Drives the chat screen for one inbox conversation. It turns message-list taps, long presses,
 * input-bar actions and button clicks into dialogs, sends and tracking calls. A successful
 * conversation load binds the conversation, stores its id, recipient and inbox user, and then sets
 * up the messages and the input state. Photo and video input first goes through a detection step
 * on an io thread and is sent only if the check comes back negative; other input is sent at once.
 * Most handlers run through runWithActivityContext, and many cast the host to BaseTwineActivity or
 * InboxConversationActivity, so the fragment must be hosted by those activities.
 */
package com.mingle.twine.fragments.inbox

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.ArrayUtil
import com.mingle.global.utils.ToastUtil
import com.mingle.inbox.interfaces.InboxGetConversationCallback
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessage
import com.mingle.inbox.model.InboxUser
import com.mingle.sticker.delegate.InputBarActionHandler
import com.mingle.sticker.fragments.sticker.StickerHolderFragment
import com.mingle.sticker.models.GiphyData
import com.mingle.sticker.models.InputBarData
import com.mingle.sticker.widget.StickerInputBar
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.inbox.InboxConversationActivity
import com.mingle.twine.activities.poweraccount.PowerAccountActivity
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.data.UserSharedPrefs
import com.mingle.twine.databinding.FragmentInboxConversationBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.fragments.dialog.InboxFlashMessagePreviewDialogFragment
import com.mingle.twine.fragments.dialog.report.ReportMessageDialogFragment
import com.mingle.twine.fragments.dialog.report.ReportUserDialogFragment
import com.mingle.twine.gallery.ui.PhotoFragment
import com.mingle.twine.models.ChannelSettings
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.utils.MlKitDetector
import com.mingle.twine.utils.SingleDebounceClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.TwineTutorialHelper
import com.mingle.twine.utils.player.AudioPlayer
import com.mingle.twine.utils.tracking.TrackingUtil
import com.mingle.twine.views.adapters.BottomEndlessRecyclerViewScrollListener
import com.mingle.twine.views.adapters.IceBreakerAdapter
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.io.File

class InboxConversationFragment : BaseFragment(),
    MessageViewHolderListener,
    StickerHolderFragment.OnInputBarReadyListener,
    IceBreakerAdapter.OnIceBreakerSelectListener,
    PhotoFragment.OnMediaClickListener {


    /**
     * Starts at 0. It is replaced by conversation.id only when a load succeeds and the inbox
     * service is available.
     */
    private var conversationId: Long = 0
    /**
     * Passed as the first argument to the compatibility and encounter tracking calls below.
     */
    private var draftMessage: String? = null
    private var canSendMessageWrapper: CanSendMessageWrapper? = null
    /**
     * The receiver in the report and like flows. Those flows do nothing while it is null.
     */
    private var feedUser: FeedUser? = null
    private var scrollListener: BottomEndlessRecyclerViewScrollListener? = null
    private lateinit var binding: FragmentInboxConversationBinding

    /**
     * Both users are read from the inbox service when a load succeeds. inboxUser is the target of
     * the unblock button, and recipientUser must be non-null before a like is sent.
     */
    private var inboxUser: InboxUser? = null
    private var recipientUser: InboxUser? = null

    private var conversationId2: Int = 0
    private var pendingScrollPosition = 0
    private var isDirectChatByAd: Boolean = false

    private var hasMoreMessages = false
    private var hasPendingSend: Boolean = false
    private var isAnimating: Boolean = false
    private var hasPremium = false

    /**
     * Used to find a reported message's list index and to supply the compatibility description.
     * Both lookups are skipped while it is null.
     */
    private var conversation: InboxConversation? = null
    private var messagesAdapter: InboxMessagesRecycleViewAdapter? = null
    /**
     * Bound to the main looper, so delayed callbacks posted here always run on the UI thread,
     * whatever thread posts them.
     */
    private val mainHandler:Handler = Handler(Looper.getMainLooper())
    private var audioPlayer: AudioPlayer? = null
    private var stickerInputBar: StickerInputBar? = null
    /**
     * Holds the preview dialog built by the most recent long-press selection.
     */
    private var flashMessagePreviewDialog: InboxFlashMessagePreviewDialogFragment? = null
    private var iceBreakerAdapter: IceBreakerAdapter? = null
    private var photoFragment: PhotoFragment? = null

    /**
     * canScrollVertically(1) is false once the list cannot move further down, so the
     * scroll-to-bottom button is hidden at the bottom. onScrollChanged still runs on every scroll
     * event.
     */
    private val scrollStateListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            super.onScrolled(recyclerView, dx, dy)

            if (!recyclerView.canScrollVertically(1)) {
                binding.btnScrollToBottom.visibility = View.INVISIBLE
            }

            onScrollChanged()

        }
    }

    /**
     * Passes all nine layout-change arguments through unchanged to notifyScrollChanged.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener {
            view, i, i2, i3, i4, i5, i6, i7, i8 -> notifyScrollChanged(view, i, i2, i3, i4, i5, i6, i7, i8)
    }

    /**
     * Adapter callbacks. Every position here is an adapter position and is looked up with
     * adapter.getItem.
     */
    private val onItemClickListener = object : InboxMessagesRecycleViewAdapter.OnItemClickListener {
        override fun onMessageClick(position: Int) {
            runWithActivityContext { activity ->
                handleMessageClick(position, activity)
            }
        }

        override fun onItemAction(position: Int) {
            runWithActivityContext { activity ->
                handleReportMessage(position, activity)
            }
        }

        // Opens the sender of the tapped message. Nothing happens when the position has no item or
        // the item has no user.
        override fun onItemViewClick(ivUserAvatar: View, position: Int) {
            messagesAdapter?.getItem(position)?.user?.let {
                forwardInboxUser(it)
            }
        }

        // This callback only shows the media-enable guidance dialog. Nothing is removed from the
        // list here.
        override fun onItemRemove(position: Int) {
            TwineDialogHelper.showMessageDialog(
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
                    ReportMessageDialogFragment.show(activity, item.id, reportSource) { _ ->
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
                if (!UserDataManager.isUserReported(user)) {
                    // Confirming opens the user report dialog for the same feed user. Declining
                    // calls onReportCompleted, but only on a BaseTwineActivity host.
                    TwineDialogHelper.showConfirmDialog(
                        context,
                        "",
                        getString(R.string.flag_report_this_user_also),
                        { _ ->
                            ReportUserDialogFragment.show(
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
            runWithActivityContext { activity ->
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
                deleteMessage(activity, item)
            }
        }

        override fun onItemLongClickSelect(view: View, position: Int, isLeft: Boolean) {

            // Returns early when the inbox service cannot be obtained or the position has no item.
            val inboxService = TwineApplication.instance().inboxServiceOrInit ?: return
            val message = messagesAdapter?.getItem(position) ?: return

            // The first matching branch wins, in this order: giphy, text, photo, audio, video,
            // sticker URL. For example, a message with both a giphy URL and text content is
            // previewed as the giphy image.
            when {
                message.giphyContent?.mobileUrl.isNullOrEmpty().not() -> {
                    flashMessagePreviewDialog = InboxFlashMessagePreviewDialogFragment.newImageInstance(
                        message.giphyContent?.mobileUrl
                    )
                }
                // Text counts only when it does not contain "Sticker".
                message.content.isNullOrEmpty().not() && message.content?.contains("Sticker") != true -> {
                    flashMessagePreviewDialog =
                        InboxFlashMessagePreviewDialogFragment.newTextInstance(message.content)
                }
                // A photo needs either a local path or a remote URL, and messages of type
                // "sticker" are excluded here.
                message.attachedPhoto != null && "sticker" != message.messageType &&
                        (message.photoPath.isNullOrEmpty().not() || message.attachedPhoto?.photoUrl.isNullOrEmpty().not()) -> {
                    var url = message.attachedPhoto?.photoUrl
                    if (message.isLocal && !message.photoPath.isNullOrEmpty() && File(message.photoPath!!).exists()) {
                        url = "file://" + message.photoPath
                    }
                    flashMessagePreviewDialog = InboxFlashMessagePreviewDialogFragment.newImageInstance(url)
                }
                message.attachedAudio != null && (message.audioPath.isNullOrEmpty().not() || message.attachedAudio?.audioUrl.isNullOrEmpty().not()) -> {
                    var url = message.attachedAudio?.audioUrl
                    if (message.isLocal && !message.audioPath.isNullOrEmpty() && File(message.audioPath!!).exists()) {
                        url = message.audioPath
                    }
                    flashMessagePreviewDialog = InboxFlashMessagePreviewDialogFragment.newAudioInstance(url, position)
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
                    flashMessagePreviewDialog = InboxFlashMessagePreviewDialogFragment.newVideoInstance(
                        message.conversationId,
                        message.id,
                        thumbnailUrl,
                        videoUrl
                    )
                }
                message.stickerUrl.isNullOrEmpty().not() -> {
                    flashMessagePreviewDialog =
                        InboxFlashMessagePreviewDialogFragment.newImageInstance(message.stickerUrl)
                }
            }

            // Only incoming messages (isLeft) react to being viewed. They are marked viewed at
            // once, and 1000 ms later the row position is reported as changed, on the main thread.
            flashMessagePreviewDialog?.let { dialog ->
                dialog.setOnViewedListener {
                    if (isLeft) {
                        forwardMarkViewed(message)

                        mainHandler.postDelayed({ messagePositionChanged(position) }, 1000)
                    }
                }
                dialog.show(
                    parentFragmentManager,
                    InboxFlashMessagePreviewDialogFragment::class.java.simpleName
                )
            }
        }
    }

    /**
     * Retrying a failed message is handed straight to retryMessage with the adapter's argument.
     */
    private val itemRetryClickListener = InboxMessagesRecycleViewAdapter.OnItemRetryClickListener {
        retryMessage(it)
    }

    /**
     * Callbacks from the sticker input bar, covering media pickers, sending and panel toggling.
     */
    private val inputBarActionHandler = object : InputBarActionHandler {

        // The media tutorial is shown at most once. The preference is cleared right after showing,
        // and it is shown only while canSendMessage() is true.
        override fun onShowTutorial(imageViewForTutorial: View) = runWithActivityContext { activity ->
            if (UserSharedPrefs.getInstance().shouldShowMediaTutorial(activity) && canSendMessage()) {
                TwineTutorialHelper.createMediaTutorial(activity, imageViewForTutorial, null).show()
                UserSharedPrefs.getInstance().setShowMediaTutorial(activity, false)
            }
        }

        // The photo picker opens only when checkMediaPermissions() returns false. The cast
        // requires a BaseTwineActivity host.
        override fun onGalleryClick() = runWithActivityContext { activity ->
            if ((activity as BaseTwineActivity).checkMediaPermissions().not()) {
                togglePhotoFragment(activity, true)
            }
        }

        override fun onCameraClick() = runWithActivityContext { activity ->
            (activity as InboxConversationActivity).requestCameraAccess(
                this@InboxConversationFragment,
                2,
                true,
                canSendMessage()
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
                forwardSendMessage(it)
                refreshEncounterFooter()
                TrackingUtil.trackMessageSent("giphy")
            }
        }

        override fun onShowMessage(message: String) = runWithActivityContext{
            showToast(message, it)
        }

        override fun onInputClick() = Unit

        // Photos and videos are checked on Schedulers.io before sending, while all other input
        // types are sent immediately. The AutoDispose scope follows the process lifecycle's
        // ON_DESTROY, not this fragment's lifecycle.
        override fun onSendInput(data: InputBarData) = runWithActivityContext { activity ->
            when (data.type) {
                InputBarData.Type.PHOTO -> {
                    // fromAction runs the whole check. On completion the progress dialog is
                    // hidden, and any thrown error goes to onPhotoDetectError.
                    Completable.fromAction { detectPhotoNudity(activity, data) }
                        .subscribeOn(Schedulers.io())
                        .`as`(
                            AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(
                                    ProcessLifecycleOwner.get().lifecycle,
                                    Lifecycle.Event.ON_DESTROY
                                )
                            )
                        )
                        .subscribe(
                            Action { hidePhotoProgress(activity) },
                            { onPhotoDetectError(activity, it) }
                        )
                }
                InputBarData.Type.VIDEO -> {
                    Completable.fromAction { detectVideoNudity(activity, data) }
                        .subscribeOn(Schedulers.io())
                        .`as`(
                            AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(
                                    ProcessLifecycleOwner.get().lifecycle,
                                    Lifecycle.Event.ON_DESTROY
                                )
                            )
                        )
                        .subscribe(
                            Action { hideVideoProgress(activity) },
                            { onVideoDetectError(activity, it) }
                        )
                }
                else -> {
                    // Non-media input is built into a message, sent, and followed by a footer
                    // refresh.
                    forwardSendMessage(createInputBarMessage(data))
                    refreshEncounterFooter()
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
                TwineDialogHelper.showMessageDialog(
                    activity,
                    activity.getString(R.string.tw_warning),
                    activity.getString(R.string.tw_warning_video_nudity),
                    null
                )
            } else {
                activity.runOnUiThread { appendVideoMessage(data) }
            }

            refreshEncounterFooter()
        }

        // Sends the video message first, then closes the photo preview.
        private fun appendVideoMessage(data: InputBarData) {
            forwardSendMessage(createInputBarMessage(data))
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
                TwineDialogHelper.showMessageDialog(
                    activity,
                    activity.getString(R.string.tw_warning),
                    activity.getString(R.string.tw_warning_photo_nudity),
                    null
                )
            } else {
                activity.runOnUiThread { appendPhotoMessage(data) }
            }

            refreshEncounterFooter()
        }

        // Sends the photo message first, then closes the photo preview.
        private fun appendPhotoMessage(data: InputBarData) {
            forwardSendMessage(createInputBarMessage(data))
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
                    refreshConversation()
                } else if (binding.btnGenerateIcebreaker.visibility == View.VISIBLE) {
                    refreshConversation()
                }
            }

            // When the panel is hidden and an ice-breaker adapter exists, ice breakers are hidden
            // and the header is refreshed. Input panel visibility then follows isShow.
            if (!isShow && iceBreakerAdapter != null) {
                hideIceBreakers()
                updateIceBreakerVisibility()
                refreshEncounterHeader()
            }

            binding.layoutInputPanel.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Passes both arguments unchanged to onAppBarOffsetChanged.
     */
    private val appBarOffsetListener = AppBarLayout.BaseOnOffsetChangedListener {
            appBarLayout, verticalOffset -> onAppBarOffsetChanged(appBarLayout, verticalOffset)
    }

    /**
     * Wraps runRefresh in one fixed Runnable instance.
     */
    private val refreshRunnable = Runnable { runRefresh() }

    /**
     * Passes 300L to SingleDebounceClickListener and dispatches on view identity (===), so one
     * listener serves every button below.
     */
    private val onClickListener = object : SingleDebounceClickListener(300L) {

        override fun onClickImpl(v: View) {
            // The unblock button ends in unblockUser for the stored inbox user, through
            // openUserProfile.
            if (v === binding.btnUnblock) {
                runWithActivityContext { activity ->
                    openUserProfile(activity)
                }
            } else if (v === binding.btnScrollToBottom || v === binding.layoutNewMessage) {
                // The scroll button and the new-message banner both scroll to the bottom.
                forwardScrollToBottom()
            } else if (v === binding.btnReadReceipt) {
                runWithActivityContext { activity ->
                    openReadReceiptSettings(activity)
                }
            } else if (v === binding.btnUnlock) {
                runWithActivityContext { activity ->
                    openConversationOptions(activity)
                }
            } else if (v === binding.btnSayHi) {
                forwardSendHi(feedUser)
            } else if (v === binding.btnGenerateIcebreaker) {
                showIcebreaker()
            } else if (v === binding.layoutEncounterHeader.tvFindOut || v === binding.layoutEncounterFooter.btnFindOut) {
                runWithActivityContext { activity ->
                    showCompatibilityInfo(activity)
                }
            } else if (v === binding.layoutEncounterHeader.btnLike || v === binding.layoutEncounterFooter.btnSendLike) {

                val currentUser = UserDataManager.getCurrentUser()
                val myChannelSettings = UserDataManager.getCurrentUser()?.channelSetting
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
                    runWithActivityContext { activity ->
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
            TrackingUtil.trackCompatibilityAction(draftMessage, "find_out")
            TwineDialogHelper.showAlignedMessageDialog(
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
        if (!currentUser.hasPhoto() && channelSetting.isPhotoRequiredForLike()) {
            activity.showRequiredMediaSheet()
        } else if (ArrayUtil.contains(
                currentUser.blockedUserIds,
                receiverUser.id
            )
        ) {
            // Sending a like to a blocked user first asks to unblock them. Nothing is sent in this
            // branch.
            TwineDialogHelper.showActionDialog(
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
            activity.sendRequestIfEligible(
                receiverUser,
                tags as Map<String, Any>?,
                "conversation"
            )
            val inboxService =
                TwineApplication.instance().inboxServiceOrInit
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
     * Registered in a property initializer, which runs while the fragment is constructed, before
     * it is created, as the Activity Result API requires. Results go to onMediaResult.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onMediaResult(result) }

    /**
     * Both outcomes are moved onto the UI thread with runOnUiThread before any view is touched.
     * They are dropped when no activity is available.
     */
    private val conversationCallback = object : InboxGetConversationCallback {
        override fun onSuccess(conversation: InboxConversation) = runWithActivityContext { activity ->
            activity.runOnUiThread { showConversationLoaded(activity, conversation) }
        }

        override fun onError(throwable: Throwable) = runWithActivityContext { activity ->
            activity.runOnUiThread { showLoadError(activity) }
        }

        // Progress is hidden and the conversation bound first. Then the id and both users are
        // stored, so setupMessages and updateInputState see them. When the service is unavailable,
        // those three fields keep their previous values.
        private fun showConversationLoaded(activity: FragmentActivity, conversation: InboxConversation) {
            (activity as BaseTwineActivity).hideProgress()
            bindConversation(conversation)
            val inboxService = TwineApplication.instance().inboxServiceOrInit
            if (inboxService != null) {
                conversationId = conversation.id
                recipientUser = inboxService.getRecipient(conversation)
                inboxUser = inboxService.getInboxUser(conversation)
            }
            setupMessages()
            updateInputState()
            // The conversation layout becomes visible only on success. The error path leaves it as
            // it was.
            binding.layoutConversation.visibility = View.VISIBLE
            if (conversation.isEncounterConversation()) {
                TrackingUtil.trackEncounterConversation(draftMessage)
            }
        }

        // On failure, the ice breakers are hidden and the header and input state are refreshed. No
        // conversation data is stored.
        private fun showLoadError(activity: FragmentActivity) {
            (activity as BaseTwineActivity).hideProgress()
            onConversationLoadFailed()
            hideIceBreakers()
            updateIceBreakerVisibility()
            refreshEncounterHeader()
            updateInputState()
        }
    }
}
