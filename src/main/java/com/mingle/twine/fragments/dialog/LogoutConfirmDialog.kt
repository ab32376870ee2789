/*
 * Asks the user to confirm logout. newInstance returns a cancelable instance, and the layout is
 * inflated with a transparent window background. Logout and cancel share one debounced listener:
 * logout notifies oLogoutSelectedListener and then dismisses, while cancel only dismisses.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.LayoutLogoutConfirmBinding
import app.countdown.ThrottledClickListener as DebouncedOnClickListener

class LogoutConfirmDialog: BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): LogoutConfirmDialog {
            val dialog =
                LogoutConfirmDialog()
            dialog.isCancelable = true
            return dialog
        }
    }

    private lateinit var binding: LayoutLogoutConfirmBinding
    var oLogoutSelectedListener: OnLogoutSelectedListener? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutLogoutConfirmBinding.inflate(inflater, container, false)

        // Clearing the window background leaves only the layout's own drawing visible; safe calls
        // skip this when there is no dialog or window.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When the fragment has no activity, it falls back to a plain dialog on the application
        // context, without the style.
        return activity?.let { Dialog(it, R.style.MediumDialogFragmentStyle) }
            ?: Dialog(TwineApplication.getInstance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnLogout.setOnClickListener(debounceClickListener)
        binding.btnCancel.setOnClickListener(debounceClickListener)
    }

    private val debounceClickListener = object : DebouncedOnClickListener() {
        // Views other than the two buttons are ignored.
        override fun onThrottledClick(v: View?) {
            when {
                v == binding.btnCancel -> {
                    dismiss()
                }
                v == binding.btnLogout -> {
                    // The host is notified before dismissing; with no listener set, logout only
                    // closes the dialog.
                    oLogoutSelectedListener?.onLogoutSelected()
                    dismiss()
                }
            }
        }
    }

    interface OnLogoutSelectedListener {
        fun onLogoutSelected()
    }
}
