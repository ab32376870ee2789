/*
 * Shows a single inbox conversation and builds the messages the user sends from it. onCreate reads
 * the conversation id, target user and ad flag from the arguments. getContentView then inflates
 * the binding and wires the input bar, photo picker, conversation observer and click handlers.
 * Outgoing content comes from input bar data, giphy picks, icebreakers or the wave shortcut, and
 * each becomes a local InboxMessage that is handed to sendMessage. EventBus events arrive on the
 * main thread and change the shared conversation, adapter and can-send state, then re-run the same
 * refresh calls (can-send state, icebreakers, input bar options, send bar visibility). Layout
 * refreshes are posted through mainHandler, and onDestroyView cancels them and detaches the
 * listeners.
 */
package com.mingle.twine.fragments.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.appbar.AppBarLayout
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.KeyboardUtil
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxGiphyContent
import com.mingle.inbox.model.InboxMediaInfo
import com.mingle.inbox.model.InboxMessage
import com.mingle.inbox.model.InboxPhotoInfo
import com.mingle.inbox.model.InboxUser
import com.mingle.inbox.model.eventbus.net.InboxCanSendMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxDeleteMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxUpdateEncounterLikeEvent
import com.mingle.sticker.delegate.InputBarActionHandler
import com.mingle.sticker.fragments.sticker.StickerHolderFragment
import com.mingle.sticker.models.GiphyData
import com.mingle.sticker.models.InputBarData
import com.mingle.sticker.widget.StickerInputBar
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.databinding.FragmentInboxConversationBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.fragments.ai.IcebreakerGeneratorFragment
import com.mingle.twine.fragments.dialog.InboxFlashMessagePreviewDialogFragment
import com.mingle.twine.gallery.ui.PhotoFragment
import com.mingle.twine.gallery.ui.adapter.AlbumMediaAdapter
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.IceBreakMessage
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.VerificationPhotoEvent
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.TwineSessionManager
import com.mingle.twine.utils.player.AudioPlayer
import com.mingle.twine.utils.player.SingleAudioPlayer
import com.mingle.twine.utils.tracking.TrackingUtil
import com.mingle.twine.views.adapters.BottomEndlessRecyclerViewScrollListener
import com.mingle.twine.views.adapters.IceBreakerAdapter
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the callback target for message view holders, sticker input bar readiness, icebreaker
 * selection and gallery media clicks, so all of those flows end up in this one fragment's state.
 */
class InboxConversationFragment : BaseFragment(), MessageViewHolderListener,
    StickerHolderFragment.OnInputBarReadyListener, IceBreakerAdapter.OnIceBreakerSelectListener,
    PhotoFragment.OnMediaClickListener {

    private lateinit var binding: FragmentInboxConversationBinding
    /**
     * Removed in onDestroyView, so it must be assigned before the view is destroyed or that
     * removal throws UninitializedPropertyAccessException.
     */
    private lateinit var mAppBarOffsetListener: AppBarLayout.BaseOnOffsetChangedListener

    /**
     * Overwritten on every scheduleLayoutUpdate with getLastSeenMessageId(), and stays 0 until the
     * first refresh.
     */
    private var lastSeenMessageId: Long = 0
    private var targetName: String? = null
    /**
     * Events call this wrapper through safe calls, so an event that arrives before it is assigned
     * skips the wrapper update but still runs the refreshes.
     */
    private var canSendMessageWrapper: CanSendMessageWrapper? = null
    /**
     * Stays 0, like targetInboxUserId, when the arguments lack the key.
     */
    private var conversationId: Int = 0
    private var targetInboxUserId: Int = 0
    private var isDirectChatByAd: Boolean = false
    /**
     * Captured once in onCreate from TwineSessionManager.
     */
    private var hasPremium: Boolean = false
    private var conversation: InboxConversation? = null
    private var messagesAdapter: InboxMessagesRecycleViewAdapter? = null
    private var inboxUser: InboxUser? = null
    private var friendFeedUser: FeedUser? = null
    private var photoFragment: PhotoFragment? = null
    private var scrollListener: BottomEndlessRecyclerViewScrollListener? = null

    private var audioPlayer: AudioPlayer? = null
    private var flashMessagePreviewDialog: InboxFlashMessagePreviewDialogFragment? = null

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Must be initialised before scheduleLayoutUpdate or onDestroyView runs, because both pass it
     * to removeCallbacks.
     */
    private lateinit var refreshRunnable: Runnable
    private lateinit var mLauncher: ActivityResultLauncher<Intent>
    private lateinit var mInputBarActionHandler: InputBarActionHandler

    // Re-evaluates the endless scroll state whenever the message list is laid out again
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        val listener = scrollListener
        // Copying to a local allows the smart cast; calling onScrolled with dx and dy of 0 makes
        // the listener re-check its state without any real scroll.
        if (listener != null) {
            listener.onScrolled(binding.recyclerView, 0, 0)
        }
    }

    /**
     * Assigned outside this file; onInputBarReady starts setup only while it is still null, so
     * later ready callbacks are ignored.
     */
    private var _stickerInputBar: StickerInputBar? = null
    val stickerInputBar: StickerInputBar? get() = _stickerInputBar

    /**
     * The audio player is created only when a context is present. The binding is inflated before
     * the setup calls because binding is lateinit and everything else in the fragment reads it.
     */
    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        context?.let { audioPlayer = SingleAudioPlayer(it) }
        binding = FragmentInboxConversationBinding.inflate(inflater, container, false)
        setupStickerInputBar()
        showPhotoPicker()
        observeConversation()
        bindClickListeners()
        return binding.root
    }

    /**
     * mLauncher is lateinit, so it must be registered before any launch request reaches here.
     */
    override fun launchActivityForResult(intent: Intent) {
        mLauncher.launch(intent)
    }

    /**
     * Clicks with no item or no uri are dropped, and the preview opens only while a host activity
     * is attached.
     */
    override fun onMediaClick(event: AlbumMediaAdapter.MediaClickEvent) {
        val mediaItem = event.item ?: return
        if (mediaItem.uri == null) return
        withHostAttachedActivity { activity -> openMediaPreview(this@InboxConversationFragment, event, activity) }
    }

    fun onMessagePositionChanged(position: Int) {
        // RecyclerView throws IllegalStateException if notifyItemChanged runs during layout, so
        // the update is skipped in that state; it is also skipped when no preview dialog exists or
        // when it is showing.
        if (!binding.recyclerView.isComputingLayout) {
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
        UserDataManager.getInstance().currentUser?.let { inboxMessage.inboxUserId = it.inboxUserId }
        conversation?.let { inboxMessage.conversationId = it.id }

        inboxUser?.let { inboxMessage.user = it }
        inboxMessage.isLocal = true
        inboxMessage.content = formattedMessage

        sendMessage(inboxMessage)
        TrackingUtil.trackIcebreakerSent(message.id)
        updateInputLayout()
        // Resets any vertical offset on the message list after sending.
        binding.recyclerView.translationY = 0f
    }

    override fun onInputBarActionCancelled() {
        mInputBarActionHandler.cancelAction()
    }

    fun setFriendFeedUser(friendFeedUser: FeedUser?) {
        this.friendFeedUser = friendFeedUser
    }

    /**
     * Returns true only when the preview is added and not already closing, so callers learn
     * whether this call actually closed it.
     */
    fun closePhotoPreview(): Boolean {
        photoFragment?.let {
            if (it.isAdded && !it.isClosing()) {
                it.close()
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
        this.friendFeedUser = friendFeedUser
        updateConversationView(true)
        refreshCanSendState()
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

        hasPremium = TwineSessionManager.getInstance().isPremium()
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs before markSeenIfNeeded, so the seen check sees the refreshed state.
        refreshOnResume()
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

    override fun onInputBarReady(stickerInputBar: StickerInputBar) {
        if (_stickerInputBar == null) {
            withHostAttachedActivity { activity -> setupInputBar(this@InboxConversationFragment, stickerInputBar, activity) }
        }
    }

    /**
     * Releases the player and cancels any posted refresh so it cannot touch binding after the view
     * is gone, and removes the listeners that reference this fragment.
     */
    override fun onDestroyView() {
        audioPlayer?.release()
        mainHandler.removeCallbacks(refreshRunnable)
        binding.recyclerView.removeOnLayoutChangeListener(layoutChangeListener)
        binding.appBarLayout.removeOnOffsetChangedListener(mAppBarOffsetListener)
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
        UserDataManager.getInstance().currentUser?.let {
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
        }
        TrackingUtil.trackSendMessage(sourceName)
        return newMessage
    }

    /**
     * Unlike createInputBarMessage, this fixes the type to "text" with constant content and makes
     * no tracking call.
     */
    private fun createWaveMessage(): InboxMessage {
        val newMessage = InboxMessage()
        UserDataManager.getInstance().currentUser?.let {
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
        UserDataManager.getInstance().currentUser?.let { newGiphyMessage.inboxUserId = it.inboxUserId }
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
        fragment.setListener { suggestion ->
            val newMessage = InboxMessage()
            UserDataManager.getInstance().currentUser?.let { newMessage.inboxUserId = it.inboxUserId }
            conversation?.let { newMessage.conversationId = it.id }
            inboxUser?.let { newMessage.user = it }
            newMessage.isLocal = true
            newMessage.content = suggestion.content
            sendMessage(newMessage)
            TrackingUtil.trackIcebreakerSent(newMessage.id)
            updateInputLayout()
        }
        val trans = childFragmentManager.beginTransaction()
        // Added by tag with no container view.
        trans.add(fragment, tag)
        trans.j()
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
            withHostAttachedActivity { activity ->
                if (activity is BaseTwineActivity) {
                    activity.runWithUserCheck { activity.showUserProfile(inboxUser) }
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
                messagesAdapter?.notifyMatchStateChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: PowerAccountUpdatedEvent) {
        val wrapper = canSendMessageWrapper
        // The wrapper gets the current user before refreshCanSendState runs, so the check uses the
        // updated account.
        wrapper?.updateUser(UserDataManager.getInstance().currentUser)
        refreshCanSendState()
        loadIceBreakers()
        updateInputBarOptions()
        updateSendBarVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerificationPhotoEvent) {
        // Runs only when the user was not already verified and the event carries a verified
        // verification.
        if (!isVerifiedAlready()) {
            val verification = event.verification
            if (verification != null && verification.isVerified()) {
                canSendMessageWrapper?.onPhotoVerified()
                refreshCanSendState()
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
        withHostAttachedActivity { activity -> handleSendMessageResult(event, this@InboxConversationFragment, activity) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxDeleteMessageEvent) {
        val conv = conversation ?: return
        // Needs a matching conversation id and a "success" status, compared ignoring case. The
        // layout refresh is skipped while the list computes layout, but the other refreshes still
        // run.
        if (event.conversationId == conv.id && event.status.equals("success", ignoreCase = true)) {
            if (!binding.recyclerView.isComputingLayout) {
                scheduleLayoutUpdate()
            }
            updateSendBarVisibility()
            loadIceBreakers()
            updateInputBarOptions()
        }
    }

}
