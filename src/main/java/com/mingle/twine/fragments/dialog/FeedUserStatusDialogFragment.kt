package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FeedUserInfoBinding

/**
 * Tells that a user's profile cannot be shown (banned, suspended, invalid). Its one button runs
 * the caller's listener, or closes the dialog when none is set.
 */
class FeedUserStatusDialogFragment : BaseDialogFragment() {
    private var buttonClickListener: View.OnClickListener? = null

    fun setOnButtonClickListener(listener: View.OnClickListener?) {
        buttonClickListener = listener
    }

    fun setOnBackClickListener(listener: View.OnClickListener?) = setOnButtonClickListener(listener)

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FeedUserInfoBinding.inflate(inflater, container, false)
        val args = requireArguments()
        binding.tvUserInfo.text = args.getString(ARG_MESSAGE)
        binding.btnClose.contentDescription = args.getString(ARG_BUTTON_TEXT)
        binding.btnClose.setOnClickListener { v ->
            buttonClickListener?.onClick(v) ?: dismissAllowingStateLoss()
        }
        return binding.root
    }

    companion object {
        private const val ARG_MESSAGE = "ARG_MESSAGE"
        private const val ARG_BUTTON_TEXT = "ARG_BUTTON_TEXT"

        /** The inbox passes true for a user who is gone; the dialog looks the same either way. */
        @JvmStatic
        @JvmOverloads
        fun newInstance(message: String?, buttonText: String?, userGone: Boolean = false): FeedUserStatusDialogFragment =
            FeedUserStatusDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, message)
                    putString(ARG_BUTTON_TEXT, buttonText)
                }
            }
    }
}
