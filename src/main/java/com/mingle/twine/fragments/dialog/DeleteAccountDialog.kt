/*
 * Shows the delete-account layout and hands the confirm tap to whatever listener the caller set.
 * The dialog holds no account logic itself. The listener is a plain field, not an argument, so it
 * must be set on the instance that newInstance returns.
 */
package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.twine.databinding.DialogDeleteAccountBinding

/**
 * Asks before the account is deleted: confirm runs the caller's listener, cancel only closes.
 */
class DeleteAccountDialog : BaseDialogFragment() {
    private var confirmClickListener: View.OnClickListener? = null

    fun setOnConfirmClickListener(listener: View.OnClickListener?) {
        confirmClickListener = listener
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogDeleteAccountBinding.inflate(inflater, container, false)
        // The dialog is dismissed before the listener runs. With no listener set, confirm only
        // closes it.
        binding.btnConfirm.setOnClickListener { v ->
            dismissAllowingStateLoss()
            confirmClickListener?.onClick(v)
        }
        binding.btnCancel.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): DeleteAccountDialog = DeleteAccountDialog()
    }
}
