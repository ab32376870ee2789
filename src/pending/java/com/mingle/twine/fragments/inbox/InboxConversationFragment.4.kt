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
package com.mingle.twine.fragments.inbox

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.android.material.appbar.AppBarLayout
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.KeyboardUtil
import com.mingle.inbox.interfaces.InboxGetConversationCallback
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessage
import com.mingle.inbox.model.InboxUser
import com.mingle.inbox.model.eventbus.net.NewConversationEvent
import com.mingle.sticker.fragments.sticker.StickerHolderFragment
import com.mingle.sticker.widget.StickerInputBar
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.databinding.FragmentInboxConversationBinding
import com.mingle.twine.extensions.setVisibilityAnimated
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.gallery.ui.PhotoFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.utils.scheduler.SchedulerUtils
import com.mingle.twine.utils.tracking.TrackingUtil
import com.mingle.twine.views.adapters.IceBreakerAdapter
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter
import com.mingle.twine.views.adapters.inbox.ConversationMediaPromptModel_
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Single

class InboxConversationFragment : BaseFragment(), MessageViewHolderListener, StickerHolderFragment.OnInputBarReadyListener, IceBreakerAdapter.OnIceBreakerSelectListener, PhotoFragment.OnMediaClickListener {

    /**
     * Compared with NewConversationEvent ids to pick out events for this screen, and replaced by
     * the loaded conversation's id once it arrives.
     */
    private var conversationId: Int = 0
    /**
     * Main-thread handler used to delay marking a prompt as shown.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var pendingScrollPosition = 0
    /**
     * While true, fadeInMessages does nothing, just as it does while hasPendingSend is true.
     */
    private var hasMoreMessages = false
    private var conversation: InboxConversation? = null
    private var inboxUser: InboxUser? = null
    /**
     * While this is null, canSendNow returns false and updateBanners changes nothing.
     */
    private var canSendMessageWrapper: CanSendMessageWrapper? = null
    private var userRepeatingReplyCheck = false
    private lateinit var conversationCallback: InboxGetConversationCallback
    private lateinit var itemLongClickListener: InboxMessagesRecycleViewAdapter.OnItemLongClickListener
    private lateinit var itemRetryClickListener: InboxMessagesRecycleViewAdapter.OnItemRetryClickListener
    private var messagesAdapter: InboxMessagesRecycleViewAdapter? = null
    private lateinit var binding: FragmentInboxConversationBinding
    private var stickerInputBar: StickerInputBar? = null
    private var hasPendingSend: Boolean = false
    private var feedUser: FeedUser? = null
    private var recipientUser: InboxUser? = null
    private var photoFragment: PhotoFragment? = null
    /**
     * When there is no current user, or the user needs an upgrade, sending needs canSendNow and an
     * unlocked conversation. With no current user, canSendNow is already false, so the result is
     * false. Any other user may always send.
     */
    private val isSendAllowedForUser: Boolean
        get() {
            val user = UserDataManager.instance.getCurrentUser()
            return if (user == null || user.needsUpgrade()) {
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
            val params = binding.messagesRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
            // Keep a short message list above the app bar
            if (params.bottomMargin > 0 || (messagesAdapter?.itemCount ?: 0) < 6) {
                // This is the part of the app bar still on screen: for example, a bar measuring
                // 600 at offset -200 gives a margin of 400.
                val bottomMargin = layout.measuredHeight + verticalOffset
                // A list that cannot scroll either way always takes the margin. A scrollable list
                // takes it only while the bar is partly collapsed.
                if (!binding.messagesRecyclerView.canScrollVertically(-1) && !binding.messagesRecyclerView.canScrollVertically(1)) {
                    params.setMargins(0, 0, 0, bottomMargin)
                    binding.messagesRecyclerView.requestLayout()
                } else if (verticalOffset < 0) {
                    params.setMargins(0, 0, 0, bottomMargin)
                    binding.messagesRecyclerView.requestLayout()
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
                    binding.messagesRecyclerView.visibility = View.VISIBLE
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
        val user = UserDataManager.instance.getCurrentUser()
        if (user != null && canSendMessageWrapper != null) {
            return !canSendMessageWrapper!!.hasAccountNotFound() && !canSendMessageWrapper!!.requiresVerifiedPartner() && (!user.needsUpgrade() || canSendMessageWrapper!!.canSendMessage())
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
     * blocked. Otherwise it clears input focus, hides the keyboard and returns true. That Boolean
     * goes straight to setBlockBannerVisible, the subscription is disposed at ON_DESTROY, and
     * errors are only printed.
     */
    private fun checkKeyboardOnActivity() {
        if (conversation != null) {
            withActivity { activity: FragmentActivity ->
                Single.fromCallable {
                    if (recipientUser == null || UserDataManager.instance.isUserBlocked(recipientUser!!.id)) {
                        return@fromCallable false
                    }
                    if (stickerInputBar != null) {
                        stickerInputBar!!.clearFocus()
                        KeyboardUtil.hideKeyboard(activity, stickerInputBar!!.windowToken)
                    }
                    true
                }
                        .g(SchedulerUtils.singleSchedulers())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@InboxConversationFragment, Lifecycle.Event.ON_DESTROY)))
                        .subscribe({ isBlock: Boolean -> setBlockBannerVisible(isBlock) }) { obj: Throwable -> obj.printStackTrace() }
            }
        }
    }

    /**
     * Marks the conversation seen and fades the messages in over 200 ms. This happens only when
     * nothing is pending or still loading, the adapter has items, its first item's view type is
     * not 0, and the conversation holds messages.
     */
    private fun fadeInMessages() {
        if (!hasPendingSend && !hasMoreMessages) {
            val service = TwineApplication.getInstance().inboxServiceOrInit
            val conversation = this.conversation
            val adapter = messagesAdapter
            if (service != null && conversation != null && adapter != null && adapter.itemCount > 0 && adapter.getItemViewType(0) != 0) {
                val messages = conversation.messages
                if (!messages.isEmpty()) {
                    service.markConversationSeen(conversation.id)
                    binding.messagesContainer.animate().alpha(1f).setDuration(200).start()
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
        val currentUser = UserDataManager.instance.getCurrentUser()
        val canSendMessageWrapper = this.canSendMessageWrapper
        val feedUser = feedUser
        if (currentUser != null && canSendMessageWrapper != null && feedUser != null) {
            if (canSendMessageWrapper.hasAlreadySentReminder()) {
                setInboxRemindedVisible(!(feedUser.isMatched || currentUser.isMatchedWith(feedUser.id)))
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
                if (!binding.messagesRecyclerView.isComputingLayout) {
                    adapter.refreshItems()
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
        (activity as BaseTwineActivity).hideLoading()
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
                    .g(SchedulerUtils.singleSchedulers())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe({ newConversation: InboxConversation ->
                        if (newConversation.id != 0) {
                            // Tracking fires only on the first load, and only when the loaded
                            // conversation is new.
                            if (currentConversation == null && newConversation.isNewConversation()) {
                                TrackingUtil.trackNewConversation(getConversationType())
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
                            binding.messagesRecyclerView.visibility = View.VISIBLE
                        }
                    }) { e: Throwable -> logSubscribeError(e) }
            return
        }
        // A status other than success, or an unavailable service, closes the activity.
        activity.finish()
    }

}
