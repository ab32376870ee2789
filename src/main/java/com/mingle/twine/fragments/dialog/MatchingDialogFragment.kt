/*
 * Loads two avatars through one request manager from GlideUtils and then starts the match
 * animation. The first is the signed-in user's primary media from the session, and the second is
 * the partner URL from the arguments. The dismissed listener is called from onDismiss, so it hears
 * the tap on the layout and any other way the dialog closes.
 */
package com.mingle.twine.fragments.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.LottieAvatarBinding
import app.countdown.GlideUtils
import app.prefs.SessionManager
import com.innovate.HongKongSocial.R

/**
 * Celebrates a new match: the user's and the partner's avatars with the match animation. A tap
 * closes it, and every dismissal is reported to the listener.
 */
class MatchingDialogFragment : BaseDialogFragment() {
    /**
     * This is a plain field, so it must be set on this instance before the dialog is dismissed.
     */
    private var dismissedListener: OnDialogDismissedListener? = null

    fun setOnDialogDismissedListener(listener: OnDialogDismissedListener?) {
        dismissedListener = listener
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: LottieAvatarBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_matching, container, false)
        val requestManager = GlideUtils.getRequestManager(binding.root.context)
        // If there is no session user or no primary media URL, the first avatar is left unloaded.
        SessionManager.getInstance().user?.primaryMediaUrl?.let { requestManager.load(it).into(binding.avatar) }
        requireArguments().getString(ARG_PARTNER_AVATAR)?.let { requestManager.load(it).into(binding.avatarSecond) }
        binding.animation.playAnimation()
        binding.layout.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    /**
     * The framework's dismissal runs first, then the listener is told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissedListener?.onDialogDismissed()
    }

    interface OnDialogDismissedListener {
        fun onDialogDismissed()
    }

    companion object {
        private const val ARG_FRIEND_USER_ID = "ARG_FRIEND_USER_ID"
        private const val ARG_FRIEND_INBOX_USER_ID = "ARG_FRIEND_INBOX_USER_ID"
        private const val ARG_PARTNER_AVATAR = "ARG_PARTNER_AVATAR"

        /**
         * Only the partner avatar is read back when the view is built. A null avatar leaves the
         * second image empty.
         */
        @JvmStatic
        fun newInstance(friendUserId: Int, friendInboxUserId: Int, partnerAvatar: String?): MatchingDialogFragment =
            MatchingDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_FRIEND_USER_ID, friendUserId)
                    putInt(ARG_FRIEND_INBOX_USER_ID, friendInboxUserId)
                    putString(ARG_PARTNER_AVATAR, partnerAvatar)
                }
            }
    }
}
