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
package com.mingle.twine.fragments.inbox

import android.graphics.Typeface
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.ToastUtil
import com.mingle.inbox.interfaces.InboxGetConversationCallback
import com.mingle.inbox.model.IceBreakMessage
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessage
import com.mingle.inbox.model.InboxUser
import com.mingle.inbox.model.response.CanSendMessageResponse
import com.mingle.inbox.utils.InboxUtils
import com.mingle.sticker.fragments.sticker.StickerHolderFragment
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.data.UserSharedPrefs
import com.mingle.twine.databinding.FragmentInboxConversationBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.fragments.dialog.InboxFlashMessagePreviewDialogFragment
import com.mingle.twine.gallery.ui.PhotoFragment
import com.mingle.twine.models.AudioMessageModel
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.PlayerStateModel
import com.mingle.twine.models.User
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.utils.player.AudioPlayer
import com.mingle.twine.utils.tracking.TrackingScreenNames
import com.mingle.twine.views.adapters.BottomEndlessRecyclerViewScrollListener
import com.mingle.twine.views.adapters.IceBreakerAdapter
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener
import java.util.Locale
import retrofit2.HttpException

/**
 * Registers itself as the listener for message rows, the sticker input bar, ice breaker picks and
 * gallery media clicks, so those components call straight back into this fragment's state.
 */
class InboxConversationFragment : BaseFragment(), MessageViewHolderListener, StickerHolderFragment.OnInputBarReadyListener, IceBreakerAdapter.OnIceBreakerSelectListener, PhotoFragment.OnMediaClickListener {
    private lateinit var binding: FragmentInboxConversationBinding
    private var messagesAdapter: InboxMessagesRecycleViewAdapter? = null

    private var conversation: InboxConversation? = null

    private var conversationId = 0
    private var recipientUser: InboxUser? = null
    private var inboxUser: InboxUser? = null
    private var feedUser: FeedUser? = null

    private var iceBreakerAdapter: IceBreakerAdapter? = null
    private var scrollListener: BottomEndlessRecyclerViewScrollListener? = null

    /**
     * These lateinit listeners throw UninitializedPropertyAccessException if read before
     * assignment; bindClickListeners reads clickListener and layoutChangeListener, and
     * onCanSendMessageResult reads conversationCallback.
     */
    private lateinit var layoutChangeListener: View.OnLayoutChangeListener
    private lateinit var itemRetryClickListener: InboxMessagesRecycleViewAdapter.OnItemRetryClickListener
    private lateinit var clickListener: View.OnClickListener
    private lateinit var conversationCallback: InboxGetConversationCallback

    private var audioPlayer: AudioPlayer? = null

    /**
     * Besides holding unsent text, partnerName falls back to this value when the service gives no
     * usable partner name.
     */
    private var draftMessage: String? = null

    private var isDirectChatByAd = false
    private var hasPremium = false
    private var canSendMessageWrapper: CanSendMessageWrapper? = null
    private var flashMessagePreviewDialog: InboxFlashMessagePreviewDialogFragment? = null

    /**
     * Computed on every read: 0 when there is no current user or conversation, when the current
     * user hides seen times, or when no seen entry belongs to anyone else; otherwise the first
     * entry from another inbox user wins.
     */
    private var lastSeenMessageId: Long = 0
        get() {
            val currentUser = UserDataManager.getCurrentUser()
            val conversation = this.conversation
            if (currentUser != null && conversation != null) {
                // Hiding one's own seen time also makes this report 0, as if the partner had seen
                // nothing.
                if (currentUser.isSeenTimeHidden()) return 0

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
    private val conversationType: String
        get() {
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
            if (binding.rvMessages.layoutManager != null && itemCount > 0) {
                binding.rvMessages.scrollToPosition(itemCount - 1)
            }
        }
    }

    /**
     * Uses the service's partner name; if that is null or blank it takes the draft text when
     * non-blank, else an empty string, and the chosen value is passed through TwineUtils.maskName
     * when the conversation is name-masked.
     */
    private val partnerName: String
        get() {
            var partnerName = TwineApplication.getInstance().inboxServiceOrInit?.getConversationPartner(conversation)?.name
            if (partnerName.isNullOrBlank()) {
                partnerName = draftMessage?.takeIf { it.isNotBlank() } ?: ""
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
        val user = UserDataManager.getCurrentUser()
        val channelSetting = UserDataManager.getCurrentUser()?.channelSetting
        if (user == null || channelSetting == null || fromUser == null) return

        runWithActivityContext(block = { fragmentActivity ->
            if (user.getCoinBalance() >= channelSetting.spendCreditRules?.sendCharm ?: 0) {
                // The confirm dialog appears only while the stored count is below 1; the count is
                // raised before showing it, so every later tap skips straight to sendCharm.
                if (UserSharedPrefs.getInstance().getSayHiConfirmShownCount(fragmentActivity) < 1) {
                    UserSharedPrefs.getInstance().setSayHiConfirmShownCount(fragmentActivity, UserSharedPrefs.getInstance().getSayHiConfirmShownCount(fragmentActivity) + 1)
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
                TwineDialogHelper.showNotEnoughCoinsDialog(fragmentActivity, "say_hi", SayHiRejectedCallback(fragmentActivity, fromUser))
            }
        })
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
                    runWithActivityContext(block = {
                        ToastUtil.showToast(it, error.message)
                        it.finish()
                    })
                    return
                }
            } else {
                runWithActivityContext(block = {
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
            refreshSendState()
        } else {
            TwineApplication.getInstance().inboxServiceOrInit?.getConversation(userId, conversationCallback)
        }
    }

    /**
     * Oversized attachments stop here, and nothing is sent when the service or current user is
     * missing.
     */
    private fun sendMessage(inboxMessage: InboxMessage) {
        if (!isAttachmentSizeValid(inboxMessage)) return
        val inboxService = TwineApplication.getInstance().inboxServiceOrInit

        val user: User? = UserDataManager.getCurrentUser()

        if (inboxService != null && user != null) {
            if (conversation != null) {
                // The message is added to the list before the service call so it shows at once,
                // then the send bar and input layout are refreshed.
                appendMessage(inboxMessage)
                inboxService.sendMessage(conversation, inboxMessage)
                updateSendBarVisibility()
                updateInputLayout()
            } else {
                runWithActivityContext(block = {
                    (it as BaseTwineActivity).showProgressDialog(false)
                })

                // With no conversation yet, no local append happens; pendingScrollPosition, the
                // user's name or an empty string, and the ad flag go to sendFirstMessage.
                inboxService.sendFirstMessage(inboxMessage, pendingScrollPosition, user.name
                        ?: "", isDirectChatByAd)
                updateInputLayout()
            }
        }
    }

    private var hasMoreMessages = false
    /**
     * Starts at 0 and is handed to sendFirstMessage as-is.
     */
    private var pendingScrollPosition = 0


    private var hasPendingSend = false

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

    private var isAnimating = false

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

        if (inboxService != null && InboxUtils.hasUnseenMessages(conversation)) {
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
        audioPlayer?.setPlayerCallback(object : AudioPlayer.PlayerCallback {
            // The previous track's row is reset to progress 0 and state 0 before the new track's
            // values are copied, so only one row shows as active.
            override fun onAudioChanged(previousAudioMessage: AudioMessageModel?, currentAudioMessage: AudioMessageModel) {
                messagesAdapter?.let { adapter ->
                    previousAudioMessage?.let { model ->
                        adapter.findPositionById(model.id).let {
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

                    adapter.findPositionById(currentAudioMessage.id).let {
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
            override fun onAudioCompleted(audioMessageModel: AudioMessageModel) {
                messagesAdapter?.let { adapter ->
                    adapter.findPositionById(audioMessageModel.id).let {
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
            override fun onStateChanged(playerState: PlayerStateModel) {
                messagesAdapter?.let { adapter ->
                    adapter.findPositionById(playerState.audioMessageModel.id).let {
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
        runWithActivityContext { activity ->
            if (iceBreakerAdapter == null) {
                val user = UserDataManager.getCurrentUser()
                if (user != null) {
                    iceBreakerAdapter = IceBreakerAdapter(partnerName)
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
                    binding.btnCloseIceBreakers.setOnClickListener { view -> onCloseIceBreakersClick(this@InboxConversationFragment, view) }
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
            BottomEndlessRecyclerViewScrollListener((layoutManager as LinearLayoutManager?)!!, 2) {
        private var previousTotal = 0

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            if (recyclerView == null) return

            if (recyclerView.layoutManager != null) {
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()

                // Since && binds tighter than ||, any downward scroll loads next messages even
                // during loading, while a shrinking item count does so only when not loading.
                if (dy > 0 || previousTotal > totalItemCount && !fragment.binding.isLoading) {
                    previousTotal = totalItemCount
                    fragment.loadNextMessages()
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
            fragment.loadMoreMessages()
        }

        /**
         * Clears both the base class paging state and this class's previousTotal so the next
         * comparison starts from zero.
         */
        fun reset() {
            super.resetState()

            previousTotal = 0
        }
    }

    /**
     * A null response leaves canSend false with an empty status list, and a null status from the
     * response also becomes an empty list; isCanSend can only be set here.
     */
    private class CanSendMessageWrapper(canSendMessageResponse: CanSendMessageResponse?) {
        var errorStatus = ArrayList<String>()

        var isCanSend: Boolean = false
            private set

        init {
            if (canSendMessageResponse != null) {
                isCanSend = canSendMessageResponse.isCanSend()
                errorStatus = canSendMessageResponse.getErrorStatus() ?: ArrayList()
            }
        }
    }
}
