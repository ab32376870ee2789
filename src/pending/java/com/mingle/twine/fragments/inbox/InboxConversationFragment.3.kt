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
package com.mingle.twine.fragments.inbox

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.material.appbar.AppBarLayout
import com.innovate.HongKongSocial.R
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.InboxMessage
import com.mingle.inbox.model.InboxUser
import com.mingle.sticker.fragments.sticker.StickerHolderFragment
import com.mingle.sticker.widget.StickerInputBar
import com.mingle.twine.TwineApplication
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.databinding.FragmentInboxConversationBinding
import com.mingle.twine.databinding.LayoutInboxRemindedBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.gallery.ui.PhotoFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.net.credentials.TwineCredentials
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.utils.player.AudioPlayer
import com.mingle.twine.views.adapters.IceBreakerAdapter
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener
import java.util.Locale

/**
 * The fragment acts as its own listener for message view holders, sticker input bar readiness, ice
 * breaker selection and picker media clicks, and passes itself into the adapter, the sticker
 * holder and the picker.
 */
class InboxConversationFragment : BaseFragment(), MessageViewHolderListener,
    StickerHolderFragment.OnInputBarReadyListener, IceBreakerAdapter.OnIceBreakerSelectListener,
    PhotoFragment.OnMediaClickListener {

    /**
     * View Binding
     */
    private lateinit var binding: FragmentInboxConversationBinding

    private var inboxUser: InboxUser? = null

    private var recipientUser: InboxUser? = null
    private var conversationId: Long = 0
    /**
     * Only its gender is read here, to choose he or she wording in the reminder notices; while it
     * is null neither notice gets new text.
     */
    private var feedUser: FeedUser? = null

    private var setConversationId = 0

    /**
     * Set while the ice breaker panel is animating
     */
    private var isAnimating = false

    /**
     * Chooses what showIceBreakerView reveals: premium users get the generate button, others get
     * the panel and its content at once.
     */
    private var hasPremium: Boolean = false

    /**
     * The object the adapter is built around and that appendMessage adds to; while it is null,
     * initConversation returns early and appendMessage adds nothing.
     */
    private var conversation: InboxConversation? = null

    private var messagesAdapter: InboxMessagesRecycleViewAdapter? = null

    /**
     * Passed into the adapter when it is built, after attachAudioCallbacks has run.
     */
    private var audioPlayer: AudioPlayer? = null

    /**
     * Target of the enable and disable calls and of forwarded activity results; the safe calls
     * make all of them no-ops while it is null.
     */
    private var stickerInputBar: StickerInputBar? = null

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
     * the fragment reaches the created state.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> this.onMediaResult(this, result) }

    private val itemClickListener: InboxMessagesRecycleViewAdapter.OnItemClickListener =
        object : InboxMessagesRecycleViewAdapter.OnItemClickListener {
            override fun onItemClicked(view: View?, message: InboxMessage?) {
            }
        }

    /**
     * メツセージ长押し
     */
    private val itemLongClickListener: InboxMessagesRecycleViewAdapter.OnItemLongClickListener =
        object : InboxMessagesRecycleViewAdapter.OnItemLongClickListener {
            // Returns false, leaving the event unconsumed, when the fragment has no context or the
            // message is null; otherwise it opens the action dialog and consumes the press. The
            // label array is passed on so the chosen row can be matched back by its text.
            override fun onItemLongClicked(view: View?, message: InboxMessage?): Boolean {
                val ctx: Context = context ?: return false
                if (message == null) {
                    return false
                }
                showMessageActionsDialog(
                    ctx,
                    message,
                    arrayOf(ctx.getString(R.string.tw_copy), ctx.getString(R.string.tw_delete))
                )
                return true
            }
        }

    private val itemRetryClickListener: InboxMessagesRecycleViewAdapter.OnItemRetryClickListener =
        object : InboxMessagesRecycleViewAdapter.OnItemRetryClickListener {
            override fun onItemRetryClicked(view: View?, message: InboxMessage?) {
            }
        }

    /**
     * App Barのオフセット
     */
    private val appBarOffsetListener: AppBarLayout.BaseOnOffsetChangedListener<*> =
        AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, _: Int -> }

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
        // The holder fragment reports back through OnInputBarReadyListener.
        // executePendingTransactions runs the replace at once, so the holder is attached before
        // this method returns.
        val inputHandler = StickerHolderFragment.newInstance(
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
        doOnActivityAvailable { fragmentActivity: FragmentActivity ->
            attachPhotoFragment(
                fragment, fragmentActivity
            )
        }
    }

    /**
     * Binds the conversation to the inbox service and sets up the message list.
     */
    private fun initConversation() {
        val inboxService = TwineApplication.getInstance().getInboxServiceOrInit()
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
            UserDataManager.getCurrentUser(),
            updatedConversation, audioPlayer,
            itemClickListener,
            itemLongClickListener,
            this,
            itemRetryClickListener
        )
        binding.rvMessages.setAdapter(messagesAdapter)
        binding.rvMessages.addOnScrollListener(scrollStateListener)
        adjustContentMargin()
        scheduleLayoutUpdate()
        refreshStaleUsers()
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
        updateConversationState()
        loadIceBreakers()
        updateSendBarVisibility()
        updateInputBarOptions()
        updateAdapterState()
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
     * Starts observing inbox updates once the activity is available.
     */
    private fun initialize() {
        val fragment = this
        // The observer is tied to the fragment's lifecycle, so LiveData stops delivering once the
        // fragment is destroyed.
        doOnActivityAvailable { fragmentActivity: FragmentActivity ->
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
    private fun showMessageActionsDialog(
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
    private fun setPhotoFragmentShown(activity: FragmentActivity, isShow: Boolean): Boolean {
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

    /**
     * A static helper that receives the fragment and activity explicitly instead of using the
     * enclosing instance.
     */
    private companion object {
        private fun observeInboxUpdates(
            fragment: InboxConversationFragment,
            fragmentActivity: FragmentActivity
        ) {
            TwineApplication.getInstance().getInboxLiveData()
                .observe(fragment, object : Observer<Any?> {
                    override fun onChanged(value: Any?) {
                        // The stream is untyped, so only InboxMessage values are appended, and
                        // only while the fragment is added and the activity isn't finishing.
                        if (value is InboxMessage && fragment.isAdded && !fragmentActivity.isFinishing) {
                            fragment.appendMessage(value)
                        }
                    }
                })
        }
    }
}
