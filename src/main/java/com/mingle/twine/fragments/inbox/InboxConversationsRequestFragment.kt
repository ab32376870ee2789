/*
 * Shows the signed-in user's conversation requests in a RecyclerView and keeps the list current as
 * inbox and account events arrive. Once the view is inflated, the fragment waits for the
 * application's inbox service LiveData, builds the adapter a single time, and then re-reads the
 * request conversations whenever local conversations load or an EventBus event reports a change.
 * Every refresh goes through refreshConversations. It reloads the list from the service, works out
 * an optional power-account ad row, pushes both to the adapter and switches between the list and
 * the empty layout. The ad is cached in powerAccountAd, so handlers clear that field before
 * refreshing whenever the advertised fan should no longer be shown.
 */
package com.mingle.twine.fragments.inbox

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.innovate.HongKongSocial.R
import com.mingle.global.extensions.withActivity
import com.mingle.global.utils.ArrayUtil
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxUser
import com.mingle.inbox.model.eventbus.InboxConversationRequestResolved
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxGetNewConversationsEvent
import com.mingle.inbox.model.eventbus.net.InboxGetOlderConversationsEvent
import com.mingle.inbox.model.eventbus.net.InboxSendReadFlashMessageEvent
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent
import com.mingle.inbox.model.eventbus.net.InboxUpdateConversationStatusEvent
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationEvent
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationsEvent
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent
import com.mingle.inbox.services.InboxService
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.inbox.InboxConversationActivity
import com.mingle.twine.activities.inbox.InboxConversationsRequestActivity
import com.mingle.twine.activities.poweraccount.PowerAccountActivity
import app.prefs.SessionManager
import com.mingle.twine.databinding.FragmentInboxConversationsRequestBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.eventbus.InteractedUserEvent
import com.mingle.twine.models.eventbus.LeaveConversationEvent
import com.mingle.twine.models.eventbus.MyFanUnlockedEvent
import com.mingle.twine.models.eventbus.MyFansUnlockedEvent
import com.mingle.twine.models.eventbus.MyFansUpdatedEvent
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.eventbus.UnblockUserEvent
import app.countdown.GuardedClickListener
import com.mingle.twine.utils.TwineDialogHelper
import app.countdown.FeedManager
import com.mingle.twine.utils.TwineUtils
import app.chat.EndlessScrollListener
import com.mingle.twine.views.adapters.InboxConversationsRecyclerViewAdapter
import app.charms.InboxFragment

import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InboxConversationsRequestFragment : BaseFragment() {
    companion object {
        fun newInstance(): InboxConversationsRequestFragment {
            return InboxConversationsRequestFragment()
        }
    }

    private lateinit var binding: FragmentInboxConversationsRequestBinding
    private var twineActivity: InboxConversationsRequestActivity? = null
    private var conversations: MutableList<InboxConversation>? = null
    private var adapter: InboxConversationsRecyclerViewAdapter? = null
    private var scrollListener : EndlessScrollListener? = null
    /**
     * Cached ad row shown alongside the conversations. createPowerAccountAd returns it unchanged
     * while it is non-null, so a new fan is only picked after a handler sets this back to null.
     */
    private var powerAccountAd: InboxFragment.FeedUserItem? = null

    /**
     * Every click callback first checks the position against the adapter's current itemCount, so a
     * click on a row that has since been removed is ignored.
     */
    private val itemClickListener = object : InboxConversationsRecyclerViewAdapter.OnItemClickListener {
        override fun onItemClick(
            view: View,
            position: Int,
            inboxConversation: InboxConversation
        ) {
            val fragment = this@InboxConversationsRequestFragment
            val adapter = fragment.adapter ?: return
            if (position < 0 || position >= adapter.itemCount) return
            // The ad row reaches this callback as a conversation item, so it must be caught before
            // the conversation screen is opened with its id.
            if (inboxConversation is InboxFragment.FeedUserItem) {
                fragment.withActivity { activity -> handlePowerAccountClick(fragment, activity) }
                return
            }
            fragment.twineActivity?.also {
                InboxConversationActivity.openConversationById(it, inboxConversation.id)
            }
        }

        private fun handlePowerAccountClick(fragment: InboxConversationsRequestFragment, activity: FragmentActivity) {
            fragment.powerAccountAd?.also {
                fragment.startActivity(PowerAccountActivity.createIntent(activity, "inbox_msg_request"))
            }
        }

        override fun onDeleteClick(
            view: View,
            position: Int,
            inboxConversation: InboxConversation?
        ) {
            val fragment = this@InboxConversationsRequestFragment
            val adapter = fragment.adapter ?: return
            if (position < 0 || position >= adapter.itemCount) return
            // Deletion runs only after the user confirms, and only when a conversation was passed
            // in; a null conversation makes the confirm button do nothing.
            val confirmListener = View.OnClickListener {
                inboxConversation?.also { deleteConversation(fragment, it.id) }
            }
            TwineDialogHelper.showConfirmDialog(
                fragment.twineActivity,
                null,
                fragment.getString(R.string.inbox_message_conversation_delete_confirm),
                confirmListener,
                null
            )
        }

        // Shows the activity's progress dialog before asking the service to delete. The
        // InboxDeleteConversationEvent handler hides it again and refreshes the list on success.
        private fun deleteConversation(fragment: InboxConversationsRequestFragment, conversationId: Int) {
            val service = TwineApplication.getInstance().inboxServiceOrInit ?: return
            fragment.twineActivity?.apply {
                showProgressDialog(false)
            }
            service.deleteConversation(conversationId)
        }

        override fun onAvatarClick(
            ivUserAvatar: View,
            position: Int,
            inboxConversation: InboxConversation
        ) {
            val fragment = this@InboxConversationsRequestFragment
            val adapter = fragment.adapter ?: return
            if (position < 0 || position >= adapter.itemCount) return
            fragment.openProfileForConversation(inboxConversation)
        }

        override fun onUnmatchClick(
            view: View,
            position: Int,
            inboxConversation: InboxConversation?
        ) {
            // Returns silently when there is no current user, no inbox service, no adapter, an
            // out-of-range position, or when the service finds no other user for the conversation.
            val user = SessionManager.getInstance().currentUser ?: return
            val fragment = this@InboxConversationsRequestFragment
            val service = TwineApplication.getInstance().inboxServiceOrInit ?: return
            val adapter = fragment.adapter ?: return
            if (position < 0 || position >= adapter.itemCount) return
            val inboxUser = service.getOtherUser(inboxConversation) ?: return
            // The dialog depends on the other user: if that user is already in the current user's
            // blocked ids, the dialog offers to unblock; otherwise it confirms an unmatch, which
            // goes through the activity's performBlockUser.
            if (ArrayUtil.contains(user.blockedUserIds, inboxUser.id)) {
                val clickListener = View.OnClickListener { handleUnblockClick(fragment, inboxUser, it) }
                TwineDialogHelper.showConfirmDialog(fragment.twineActivity, null,
                    fragment.getString(R.string.tw_confirm_unblock_user), clickListener, null)
            } else {
                val clickListener = View.OnClickListener { handleUnmatchClick(fragment, inboxUser, it) }
                TwineDialogHelper.showConfirmDialog(fragment.twineActivity, null,
                    fragment.getString(R.string.unmatch_confirm), clickListener, null)
            }
        }

        private fun handleUnblockClick(
            fragment: InboxConversationsRequestFragment,
            inboxUser: InboxUser,
            view: View
        ) {
            fragment.twineActivity?.also { it.unblockUser(inboxUser.id, inboxUser.inboxUserId) }
        }

        private fun handleUnmatchClick(
            fragment: InboxConversationsRequestFragment,
            inboxUser: InboxUser,
            view: View
        ) {
            fragment.twineActivity?.also { it.performBlockUser(inboxUser.id, inboxUser.inboxUserId, true) }
        }
    }

    /**
     * Returns the cached ad if there is one; otherwise builds one only for a power-account user
     * whose fans are not unlocked. When the session's fan list is empty it starts fetchFans and
     * returns null, so the ad can only appear on a later refresh.
     */
    private fun createPowerAccountAd(): InboxFragment.FeedUserItem? {
        val user = SessionManager.getInstance().currentUser
        powerAccountAd?.also { return it }
        if (user == null || user.isPowerAccountExpired || user.isUnlockedFansActive) return null
        val fans = FeedManager.getInstance().myFans!!
        if (fans.isEmpty()) {
            FeedManager.getInstance().loadMyFans()
            return null
        }
        // A fan qualifies only if the user has not blocked them and they are not matched, liked,
        // passed or hidden.
        val crushes = fans
            .filter {
                !user.hasBlocked(it.id) && !it.isMatched && !it.isLiked && !it.isPassed && !it.isHidden
            }
            .toMutableList()
        if (crushes.isNotEmpty()) {
            // Example: with 3 candidates the index is Random().nextInt(3), so 0, 1 or 2; with a
            // single candidate the index is 0 and Random is not called.
            val topCrush: FeedUser =
                crushes[
                    if (crushes.size > 1) Random().nextInt(crushes.size) else 0]
            return InboxFragment.FeedUserItem(topCrush)
        } else return null
    }

    /**
     * Called from onCreateContentView. withActivity supplies the host activity that the adapter
     * is built with.
     */
    private fun initializeWithActivity() {
        val fragment = this
        fragment.withActivity { activity ->
            observeServices(fragment, activity)
        }
    }

    private fun openProfileForConversation(
        conversation: InboxConversation
    ) {
        val service = TwineApplication.getInstance().inboxServiceOrInit ?: return
        val user = service.getOtherUser(conversation) ?: return
        withActivity { openUserProfile(user, it) }
    }

    private fun openUserProfile(user: InboxUser, activity: FragmentActivity) {
        if (activity is BaseTwineActivity) {
            activity.runWithUserCheck { activity.openUserProfile(user.id, user.inboxUserId) }
        }
    }

    private fun observeServices(
        fragment: InboxConversationsRequestFragment,
        activity: FragmentActivity
    ) {
        // A logged-out session attaches no observers, so the list stays unbuilt until the view is
        // created again.
        if (SessionManager.getInstance().isLoggedOut) return
        val user = SessionManager.getInstance().currentUser
        TwineApplication.getInstance().getInboxLiveData()
            .observe(fragment, object : Observer<InboxService?> {
                // Set up the list once the inbox service is available
                override fun onChanged(value: InboxService?) {
                    val service = value ?: return
                    // The service LiveData may emit more than once; this guard keeps the first
                    // adapter and its list, and later emissions change nothing.
                    if (fragment.adapter != null) return
                    fragment.conversations = service.getRequestConversations()
                    val conversationsAdapter = InboxConversationsRecyclerViewAdapter(
                        activity, user, fragment.conversations, fragment.itemClickListener
                    )
                    fragment.adapter = conversationsAdapter
                    fragment.binding.rvConversations.adapter = conversationsAdapter
                }
            })
        // Each emission from localConversationsLoaded re-reads the request list, whatever Boolean
        // it carries.
        TwineApplication.getInstance().getLocalConversationsLoaded().observe(fragment) { onLatestChanged(fragment, it) }
    }

    private fun onLatestChanged(
        fragment: InboxConversationsRequestFragment,
        loaded: Boolean?
    ) {
        fragment.refreshConversations()
    }

    private fun refreshAfterPowerAccountUpdate(
        fragment: InboxConversationsRequestFragment,
        activity: FragmentActivity
    ) {
        fragment.refreshConversations()
    }

    private fun refreshAfterFansUnlocked(
        fragment: InboxConversationsRequestFragment,
        activity: FragmentActivity
    ) {
        fragment.refreshConversations()
    }

    private fun refreshAfterFanUnlocked(
        fragment: InboxConversationsRequestFragment,
        activity: FragmentActivity
    ) {
        fragment.refreshConversations()
    }

    private fun setupListeners() {
        val fragment = this
        // Pull-to-refresh goes through onRefreshRequested; the spinner is cleared by the
        // InboxGetNew/OlderConversationsEvent handlers, or straight away when no service exists.
        binding.swipeRefreshLayout.setOnRefreshListener { onRefreshRequested(fragment) }
        // The 300 ms debounce stops a double tap from sending the event twice before the activity
        // is finished.
        binding.btnWhoOnline.setOnClickListener(object : GuardedClickListener(300L) {
            override fun onValidClick(v: View?) {
                EventBus.getDefault().post(OpenWhoOnlineEvent())
                fragment.twineActivity?.finish()
            }
        })
    }

    /**
     * With conversations already present, only newer ones are fetched. With none, the scroll
     * listener state, when one is set, is reset and the whole list is reloaded. With no inbox
     * service, the spinner is turned off at once because no response event will follow.
     */
    private fun onRefreshRequested(fragment: InboxConversationsRequestFragment) {
        val service = TwineApplication.getInstance().inboxServiceOrInit
        if (service != null) {
            if (!fragment.conversations.isNullOrEmpty()) {
                service.loadNewConversations(true)
                return
            }
            fragment.scrollListener?.reset()
            service.reloadConversations(true)
            return
        }
        fragment.binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Finds the row holding the given message and redraws only that row; an unknown message id
     * gives an out-of-range position and is ignored.
     */
    private fun refreshConversationItem(messageId: Int) {
        val RVAdapter =  adapter ?: return
        val pos = RVAdapter.findPositionByMessageId(messageId)
        if (pos < 0 || pos >= RVAdapter.itemCount) return
        RVAdapter.notifyItemChanged(pos)
    }

    /**
     * Shared by almost every event handler, so it must stay safe to call repeatedly and before the
     * adapter exists: it then still updates conversations, the ad and the empty state.
     */
    private fun refreshConversations() {
        // keep the list at the top when it is already there
        if (!binding.rvConversations. canScrollVertically(-1)) {
            binding.rvConversations.scrollToPosition(0)
        }
        TwineApplication.getInstance().inboxServiceOrInit?.also { service ->
            conversations = service.getRequestConversations()
        }
        // Recomputed on every refresh, yet it returns the cached ad unless a handler has cleared
        // it, so the same fan stays advertised across refreshes.
        powerAccountAd = createPowerAccountAd()
        // RecyclerView does not accept adapter updates while it is computing a layout, so this
        // refresh skips the submit; the next refresh delivers the data.
        if (!binding.rvConversations.isComputingLayout) {
            adapter?.apply {
                submitConversations(conversations, powerAccountAd, null)
            }
        }
        updateEmptyState()
        // The first successful refresh also hides the initial loading indicator; the failure
        // branches of the fetch handlers depend on this.
        binding.progressLoading.visibility = View.GONE
    }

    /**
     * The list shows when there are conversations with at least one message, or when an ad exists.
     * Example: two conversations with no messages and no ad show the empty layout; the same list
     * plus an ad shows the list.
     */
    private fun updateEmptyState() {
        val empty = TwineUtils.isNullOrEmpty(conversations)
        if (!empty && hasAnyMessages() || powerAccountAd != null) {
            binding.layoutEmpty.visibility = View.GONE
            binding.rvConversations.visibility = View.VISIBLE
        } else {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.rvConversations.visibility = View.GONE
        }
    }

    private fun hasAnyMessages(): Boolean {
        val conversations = this.conversations?: return false
        // Iterate through conversations and check if any has messages
        if (conversations.isEmpty()) return false
        conversations.forEach {
            if (it.messages.isNotEmpty()) return true
        }
        return false
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding =
            FragmentInboxConversationsRequestBinding.inflate(inflater, container, false)
        initializeWithActivity()
        setupListeners()
        return binding.root
    }

    /**
     * The host must be an InboxConversationsRequestActivity; any other host makes this cast throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        twineActivity = context as InboxConversationsRequestActivity
    }

    /**
     * Cleared before detaching so that listeners and event handlers running later find no activity
     * and skip their dialog and navigation calls.
     */
    override fun onDetach() {
        twineActivity = null
        super.onDetach()
    }

    /**
     * EventBus calls every handler below on the main thread, so they may touch views and adapter
     * state directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(e: PowerAccountUpdatedEvent) {
        val user = SessionManager.getInstance().currentUser

        // The ad is dropped only when the account is no longer a power account, but the list is
        // refreshed either way so the ad row follows the new account state.
        if (user != null && user.isPowerAccountExpired) {
            // power account expired
            powerAccountAd = null
        }
        val fragment = this
        withActivity { refreshAfterPowerAccountUpdate(fragment, it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: MyFansUnlockedEvent) {
        val user = SessionManager.getInstance().currentUser
        // Once all fans are unlocked, createPowerAccountAd returns null, so clearing the cache
        // here removes the ad for good.
        if (user != null && user.isUnlockedFansActive) {
            // fans unlocked
            powerAccountAd = null
            val fragment = this
            withActivity { refreshAfterFansUnlocked(fragment, it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: MyFanUnlockedEvent) {
        powerAccountAd?.also {
            // Only an unlock of the fan currently shown in the ad matters; clearing the cache lets
            // the next refresh pick another fan or show none.
            if (it.feedUser?.id == e.userId) {
                // the advertised fan was unlocked
                powerAccountAd = null
                val fragment = this
                withActivity { refreshAfterFanUnlocked(fragment, it) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxUpdateProfileForConversationEvent?) {
        e?.also {
            if (e.status.equals("success", ignoreCase = true)) {
                refreshConversations()
                val RVAdapter = adapter ?: return
                val pos = RVAdapter.findPositionByConversationId(e.conversationId)
                if (pos >= 0 && pos < RVAdapter.itemCount) {
                    RVAdapter.notifyItemChanged(pos)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxUpdateProfileForConversationsEvent) {
        if (e.status.equals("success", ignoreCase = true)) {
            refreshConversations()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxMessageCreatedEvent) {
        twineActivity?.hideProgress()

        // Every adapter row whose data is the conversation that received the message is redrawn,
        // and then the whole list is re-read so ordering and the empty state follow.
        val conversationId = e.conversationId
        adapter?.also {
            for (i in 0 until it.itemCount) {
                val c = it.getItem(i).data as InboxConversation?
                if (c != null && c.id == conversationId) {
                    it.notifyItemChanged(i)
                }
            }
        }
        refreshConversations()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxMessageDeletedEvent?) {
        twineActivity?.hideProgress()

        // A message id of 0 is skipped; otherwise only the affected row and the empty state are
        // updated, with no full reload.
        e?.also {
            if (it.messageId != 0) {
                refreshConversationItem(it.messageId)
                updateEmptyState()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxUpdateConversationStatusEvent) {
        if (e.status.equals("success", ignoreCase = true)) {
            refreshConversations()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxSendReadFlashMessageEvent?) {
        refreshConversations()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxGetLatestMessageEvent?) {
        e?.also {
            // Only a successful fetch with a non-zero message id redraws a row.
            if (e.messageId != 0 && e.status.equals("success", ignoreCase = true)) {
                refreshConversationItem(e.messageId)
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxGetNewConversationsEvent) {
        // Fetches for the main inbox also send this event, so only request fetches are handled. On
        // failure the list is still refreshed while the first-load indicator is visible, so that
        // indicator is hidden and the empty state appears instead of a spinner that never ends.
        if (e.isForRequests) {
            binding.swipeRefreshLayout.isRefreshing = false
            if (e.status.equals("success", ignoreCase = true)) {
                refreshConversations()
            } else if (binding.progressLoading.visibility == View.VISIBLE) {
                refreshConversations()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxGetOlderConversationsEvent) {
        if (e.isForRequests) {
            binding.swipeRefreshLayout.isRefreshing = false
            if (e.status.equals("success", ignoreCase = true)) {
                refreshConversations()
            } else if (binding.progressLoading.visibility == View.VISIBLE) {
                refreshConversations()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxDeleteConversationEvent) {
        twineActivity?.hideProgress()

        val result = e.status
        // The progress dialog shown by deleteConversation is hidden whatever the result, but the
        // list is re-read only on success.
        if (result.equals("success", ignoreCase = true)) {
            refreshConversations()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxConversationRequestResolved) {
        refreshConversations()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InboxUnblockUserEvent) {
        if (e.status.equals("success", ignoreCase = true)) {
            refreshConversations()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: RemoveFeedUserEvent?) {
        refreshConversations()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: LeaveConversationEvent) {
        if ("leave_conversation_success".equals(e.result, ignoreCase = true)) {
            refreshConversations()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: UnblockUserEvent) {
        if (e.result.equals("unblock_user_success", ignoreCase = true)) {
            refreshConversations()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: MyFansUpdatedEvent?) {
        // While an ad is cached, a refresh would not pick a different fan, so fan list updates
        // matter only when no ad is shown, for example after the fetch started by
        // createPowerAccountAd finishes.
        if (powerAccountAd == null) {
            refreshConversations()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: InteractedUserEvent) {
        powerAccountAd?.also {
            if (it.feedUser?.id == e.userId) {
                // A like or a message to the advertised fan clears the ad so the next refresh can
                // choose another candidate; other interactions keep it.
                if (e.interaction?.isLiked() == true || e.interaction?.isSaidHi() == true) {
                    // the advertised fan was interacted with
                    powerAccountAd = null
                    refreshConversations()
                }
            }
        }
    }

}
