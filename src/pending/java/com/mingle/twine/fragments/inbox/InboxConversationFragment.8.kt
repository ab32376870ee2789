/*
 * Keeps an open inbox conversation screen in step with EventBus events, all delivered on the main
 * thread so handlers can touch the RecyclerView and other views directly. Each conversation-scoped
 * handler first checks that the event's conversation id matches the loaded conversation. It then
 * reschedules list layout, refreshes the send bar, ice breakers and input options, redraws seen
 * markers, or passes upload failures and new conversations on once an activity is available.
 * CanSendMessageWrapper reads and edits the server's list of reasons that block sending, and the
 * companion factories fill the fragment's argument Bundle.
 */
package com.mingle.twine.fragments.inbox

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.eventbus.net.InboxConversationMediaChangedEvent
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxGetMoreMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxUploadAudioEvent
import com.mingle.inbox.model.eventbus.net.InboxUploadPhotosEvent
import com.mingle.inbox.model.eventbus.net.InboxUploadVideoEvent
import com.mingle.inbox.model.eventbus.net.NewConversationEvent
import com.mingle.inbox.model.eventbus.pusher.InboxConversationSeenEvent
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent
import com.mingle.inbox.model.eventbus.pusher.InboxRewindEncounterLikeEvent
import com.mingle.inbox.model.response.CanSendMessageResponse
import com.mingle.inbox.utils.InboxUtils
import com.mingle.sticker.fragments.sticker.StickerHolderFragment
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.FragmentInboxConversationBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.gallery.ui.PhotoFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.UnblockUserEvent
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.views.adapters.IceBreakerAdapter
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This file holds the last part of the InboxConversationFragment class: its EventBus
// handlers for inbox messages, uploads, conversation updates and new conversations, plus
// the helper classes for sendability checks and for creating the fragment.
// Members used here but declared in other parts of the class:
//   fun markConversationSeen()
//   fun getLastSeenMessageId(): Long
//   fun onUserUnblocked()
//   fun onMessagesUpdated()
//   fun refreshMediaList()
//   fun updateMatchState()
//   fun loadIceBreakers()
//   fun updateSendBarVisibility()
//   fun updateInputBarOptions()
//   fun hasMatchMessage(): Boolean
//   fun createWaveMessage(): InboxMessage
//   fun sendMessage(inboxMessage: InboxMessage)
//   fun scheduleLayoutUpdate()
//   fun setFriendFeedUser(friendFeedUser: FeedUser?)
//   private fun handleVideoUploadFailure(conversation: InboxConversation, event: InboxUploadVideoEvent, fragment: InboxConversationFragment, activity: FragmentActivity)
//   private fun handlePhotoUploadFailure(conversation: InboxConversation, event: InboxUploadPhotosEvent, fragment: InboxConversationFragment, activity: FragmentActivity)
//   private fun handleAudioUploadFailure(conversation: InboxConversation, event: InboxUploadAudioEvent, fragment: InboxConversationFragment, activity: FragmentActivity)
//   private fun handleNewConversation(fragment: InboxConversationFragment, event: NewConversationEvent, activity: FragmentActivity)
class InboxConversationFragment : BaseFragment(), MessageViewHolderListener,
    StickerHolderFragment.OnInputBarReadyListener, IceBreakerAdapter.OnIceBreakerSelectListener,
    PhotoFragment.OnMediaClickListener {

    private lateinit var binding: FragmentInboxConversationBinding

    private var conversationId = -1
    /**
     * Set by older-message responses: true when the returned page is null or empty.
     */
    private var isOlderMessagesEmpty = false
    /**
     * Starts true and is overwritten by hasMore() on every latest or older message response for
     * this conversation.
     */
    private var hasMoreMessages = true
    // id of the message last marked as seen by the partner
    private var lastSeenMessageAt = 0L
    private var friendFeedUser: FeedUser? = null
    private var conversation: InboxConversation? = null
    /**
     * Holds the last can-send answer. While it is null, the reminder logic in the message-created
     * handler is skipped.
     */
    private var canSendMessageWrapper: CanSendMessageWrapper? = null
    private var messagesAdapter: InboxMessagesRecycleViewAdapter? = null
    /**
     * Retry taps on failed messages open the retry screen on the host activity. requireActivity()
     * throws if the fragment is detached at that moment.
     */
    private val itemRetryClickListener: InboxMessagesRecycleViewAdapter.OnItemRetryClickListener =
        InboxMessagesRecycleViewAdapter.OnItemRetryClickListener { inboxMessage ->
            showRetryFragment(requireActivity(), inboxMessage)
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxMessageCreatedEvent) {
        val conversation = this.conversation
        // Events for other conversations are ignored. The same id check guards every
        // conversation-scoped handler below.
        if (conversation != null && event.conversationId == conversation.id) {
            // Marks the conversation seen only when unseen messages exist and the app is in the
            // foreground, so messages that arrive in the background stay unseen. The flag on the
            // conversation records that a seen mark was requested.
            if (InboxUtils.hasUnseenMessages(conversation) && TwineApplication.getInstance().isAppInForeground()) {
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
                            // Uses the adapter count captured when the event arrived, not the
                            // count at draw time.
                            binding.rvMessages.scrollToPosition(itemCount - 1)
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
            if (wrapper != null && (wrapper.needsReplyReminder() || wrapper.hasAlreadySentReminder()) && hasMatchMessage()) {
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
            onMessagesUpdated()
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
            // The failure handler needs an activity, so it runs through doOnActivityReady, which
            // passes one in.
            doOnActivityReady { activity -> handleVideoUploadFailure(conversation, event, this, activity) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxUploadPhotosEvent) {
        val conversation = this.conversation
        if (conversation != null && conversation.id == event.conversationId && event.inboxMessage != null &&
            event.status.equals("failed", true)
        ) {
            // Same filter and hand-off as the video handler, applied to photo uploads.
            doOnActivityReady { activity -> handlePhotoUploadFailure(conversation, event, this, activity) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxUploadAudioEvent) {
        val conversation = this.conversation
        if (conversation != null && conversation.id == event.conversationId && event.inboxMessage != null &&
            event.status.equals("failed", true)
        ) {
            // Same filter and hand-off as the video handler, applied to audio uploads.
            doOnActivityReady { activity -> handleAudioUploadFailure(conversation, event, this, activity) }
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
            onUserUnblocked()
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
                refreshMediaList()
            }
            if (event.shouldRefreshMessages()) {
                messagesAdapter?.notifyMediaChanged()
            }
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NewConversationEvent) {
        doOnActivityReady { activity -> handleNewConversation(this, event, activity) }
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
            if (myUser == null || myUser.isPremium) {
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
         * The conversation id goes into the arguments under "conversation_id". The friend feed
         * user is handed over through setFriendFeedUser rather than the Bundle.
         */
        fun newInstanceWithConversationId(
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
        fun newInstanceForTargetUser(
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
}
