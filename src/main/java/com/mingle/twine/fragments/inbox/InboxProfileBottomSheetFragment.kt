/*
 * Shows a bottom sheet of actions for one inbox contact: report, block or unblock, and a switch
 * for media in the conversation. The host hands in the conversation and contact through
 * setData and receives taps through the InteractionListener set by setInteractionListener.
 * Both must be set before the sheet resumes, because onResume reads them once to choose labels and
 * icons. From view creation to view destruction the sheet listens on the default EventBus, so the
 * media switch follows changes made elsewhere.
 */
package com.mingle.twine.fragments.inbox

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.ArrayUtil
import com.mingle.global.utils.ThemeUtil
import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.eventbus.net.InboxConversationMediaChangedEvent
import app.prefs.SessionManager
import com.mingle.twine.databinding.FragmentInboxProfileBottomSheetBinding
import com.mingle.twine.fragments.dialog.BaseBottomSheetAllowStateLossDialogFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.TwineUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InboxProfileBottomSheetFragment : BaseBottomSheetAllowStateLossDialogFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Contact shown in the sheet; when null, onResume leaves the report and block rows as the
     * layout defines them.
     */
    private var feedUser: FeedUser? = null
    /**
     * Conversation with the contact; when null the media row is hidden and media change events are
     * ignored.
     */
    private var conversation: InboxConversation? = null

    /**
     * Set in onCreateDialogView; every handler below reads it, so none may run before the view
     * exists.
     */
    private lateinit var binding: FragmentInboxProfileBottomSheetBinding
    private var listener: InteractionListener? = null

    /**
     * Callbacks to the host; the sheet performs no report, block or media change itself, it only
     * forwards the choice.
     */
    interface InteractionListener {
        fun onReport()
        fun onBlockToggle()
        fun onMediaEnabledChanged(enabled: Boolean)
    }

    /**
     * Builds the block icon with the darker tint for pressed or focused and the plain tint
     * otherwise. The empty state set goes last because a StateListDrawable uses the first entry
     * that matches, and an empty set matches every state. Returns null when the fragment has no
     * context.
     */
    private fun createBlockDrawable(): StateListDrawable? {
        val ctx = context
        if (ctx != null) {
            val states = StateListDrawable()
            val pressed = ThemeUtil.getTintedDrawable(ctx, 2131232213, R.color.tw_primaryColorDarker)
            val normal = ThemeUtil.getTintedDrawable(ctx, 2131232213, R.color.tw_primaryColor)
            states.addState(intArrayOf(android.R.attr.state_pressed), pressed)
            states.addState(intArrayOf(android.R.attr.state_focused), pressed)
            states.addState(intArrayOf(), normal)
            return states
        }
        return null
    }

    /**
     * The same state layout as createBlockDrawable, used for the unblock icon and for the media,
     * report and flagged icons below; each returns null without a context.
     */
    private fun createUnblockDrawable(): StateListDrawable? {
        val ctx = context
        if (ctx != null) {
            val states = StateListDrawable()
            val pressed = ThemeUtil.getTintedDrawable(ctx, 2131232214, R.color.tw_primaryColorDarker)
            val normal = ThemeUtil.getTintedDrawable(ctx, 2131232214, R.color.tw_primaryColor)
            states.addState(intArrayOf(android.R.attr.state_pressed), pressed)
            states.addState(intArrayOf(android.R.attr.state_focused), pressed)
            states.addState(intArrayOf(), normal)
            return states
        }
        return null
    }

    private fun createMediaDrawable(): StateListDrawable? {
        val ctx = context
        if (ctx != null) {
            val states = StateListDrawable()
            val pressed = ThemeUtil.getTintedDrawable(ctx, 2131231571, R.color.tw_primaryColorDarker)
            val normal = ThemeUtil.getTintedDrawable(ctx, 2131231571, R.color.tw_primaryColor)
            states.addState(intArrayOf(android.R.attr.state_pressed), pressed)
            states.addState(intArrayOf(android.R.attr.state_focused), pressed)
            states.addState(intArrayOf(), normal)
            return states
        }
        return null
    }

    private fun createReportDrawable(): StateListDrawable? {
        val ctx = context
        if (ctx != null) {
            val states = StateListDrawable()
            val pressed = ThemeUtil.getTintedDrawable(ctx, 2131232383, R.color.tw_primaryColorDarker)
            val normal = ThemeUtil.getTintedDrawable(ctx, 2131232383, R.color.tw_primaryColor)
            states.addState(intArrayOf(android.R.attr.state_pressed), pressed)
            states.addState(intArrayOf(android.R.attr.state_focused), pressed)
            states.addState(intArrayOf(), normal)
            return states
        }
        return null
    }

    /**
     * Icon for a contact who is already flagged.
     */
    private fun createFlaggedDrawable(): StateListDrawable? {
        val ctx = context
        if (ctx != null) {
            val states = StateListDrawable()
            val pressed = ThemeUtil.getTintedDrawable(ctx, 2131232384, R.color.tw_primaryColorDarker)
            val normal = ThemeUtil.getTintedDrawable(ctx, 2131232384, R.color.tw_primaryColor)
            states.addState(intArrayOf(android.R.attr.state_pressed), pressed)
            states.addState(intArrayOf(android.R.attr.state_focused), pressed)
            states.addState(intArrayOf(), normal)
            return states
        }
        return null
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The check keeps a recreated view from registering twice, since EventBus throws when an
        // object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding = FragmentInboxProfileBottomSheetBinding.inflate(inflater)
        binding.layoutFlag.setOnClickListener(this)
        binding.layoutBlock.setOnClickListener(this)
        // onCheckedChanged also fires when code sets isChecked to a new value, as onEvent and
        // updateViewState do.
        binding.swEnableMedia.setOnCheckedChangeListener(this)
        return binding.root
    }

    /**
     * Stores the data read by updateViewState and onEvent; calling it after the sheet has resumed
     * changes nothing on screen until the next onResume.
     */
    fun setData(conversation: InboxConversation?, feedUser: FeedUser?) {
        this.conversation = conversation
        this.feedUser = feedUser
    }

    fun setInteractionListener(listener: InteractionListener?) {
        this.listener = listener
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the media switch is wired here, so every change, from the user or from code,
        // reaches onMediaEnabledChanged with the new state.
        if (buttonView === binding.swEnableMedia) {
            (buttonView as SwitchCompat).isChecked = isChecked
            listener?.onMediaEnabledChanged(isChecked)
        }
    }

    override fun onClick(v: View) {
        if (v === binding.layoutFlag) {
            if (isAdded) {
                // An already flagged contact gets an error dialog and the sheet stays open;
                // otherwise the host is told to report and the sheet closes.
                if (!SessionManager.getInstance().isFlagged(feedUser)) {
                    listener?.onReport()
                    dismissAllowingStateLoss()
                } else {
                    TwineDialogHelper.showCommonErrorDialog(
                            activity, getString(R.string.tw_already_flagged_user), null)
                }
            }
        } else if (v === binding.layoutBlock) {
            // Block has no such check: the host decides between block and unblock, and the sheet
            // closes either way.
            listener?.onBlockToggle()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxConversationMediaChangedEvent) {
        val self = SessionManager.getInstance().getCurrentUser()
        if (self != null && conversation != null) {
            // Events for other conversations are skipped, and the switch takes the stored
            // conversation's state for the user's inbox id, not a value from the event.
            if (conversation!!.id == event.conversationId) {
                binding.swEnableMedia.isChecked = conversation!!.isMediaEnabled(self.inboxUserId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateViewState()
    }

    /**
     * Refreshes all rows from the stored data. Without a current user the media row is left
     * untouched, but the report and block rows still update.
     */
    private fun updateViewState() {
        val self = SessionManager.getInstance().getCurrentUser()
        if (self != null) {
            if (conversation != null) {
                binding.layoutEnableMedia.visibility = View.VISIBLE
                binding.swEnableMedia.isChecked = conversation!!.isMediaEnabled(self.inboxUserId)
                binding.btnEnableMedia.setImageDrawable(createMediaDrawable())
                TwineUtils.tintSwitch(context, binding.swEnableMedia, R.color.tw_primaryColor)
            } else {
                binding.layoutEnableMedia.visibility = View.GONE
            }
        }

        val user = feedUser
        if (user != null) {
            // The flag state picks the report icon; onClick uses the same check to choose between
            // reporting and the error dialog.
            if (SessionManager.getInstance().isFlagged(user)) {
                binding.btnReport.setImageDrawable(createFlaggedDrawable())
            } else {
                binding.btnReport.setImageDrawable(createReportDrawable())
            }
            val currentUser = SessionManager.getInstance().getCurrentUser()
            // A contact listed in the current user's blockedUserIds gets the unblock text and
            // icon, so a later tap on the block row means unblock; otherwise it reads block.
            if (ArrayUtil.contains(currentUser?.blockedUserIds, user.id)) {
                binding.tvBlockUnblock.setText(R.string.tw_unblock)
                binding.tvBlockDescription.setText(R.string.tw_unblock_description)
                binding.btnBlockUnblock.setImageDrawable(createUnblockDrawable())
            } else {
                binding.tvBlockUnblock.setText(R.string.tw_block)
                binding.tvBlockDescription.setText(R.string.tw_block_description)
                binding.btnBlockUnblock.setImageDrawable(createBlockDrawable())
            }
        }
    }

    /**
     * Hooks the callback into the behavior of the sheet's container; a parent without
     * CoordinatorLayout params or without a BottomSheetBehavior gets no callback.
     */
    override fun onStart() {
        super.onStart()
        val view = view
        if (view != null) {
            val parent = view.parent as View
            val params = parent.layoutParams
            if (params is CoordinatorLayout.LayoutParams) {
                val behavior = params.behavior
                if (behavior is BottomSheetBehavior<*>) {
                    behavior.addBottomSheetCallback(bottomSheetCallback)
                }
            }
        }
    }

    /**
     * Property initializers run during construction, so this is ready before onStart. Reaching
     * STATE_HIDDEN, for example by dragging the sheet down, dismisses the dialog.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }
}
