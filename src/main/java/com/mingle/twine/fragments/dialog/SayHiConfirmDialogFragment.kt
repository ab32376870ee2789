/*
 * Builds its own Dialog with the medium dialog style, then binds three views. Confirm calls
 * onConfirm, while cancel and the close image share one listener that calls onCancel. Each click
 * dismisses first and reports after, and with no interaction set it only closes.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SayHiConfirmDialogBinding
import com.innovate.HongKongSocial.R

/**
 * Asks before a hi is sent: confirm and cancel (or close) are reported to the interaction, and
 * both close the dialog.
 */
class SayHiConfirmDialogFragment : BaseDialogFragment() {
    private var interaction: SayHiConfirmDialogFragmentInteraction? = null

    fun setInteraction(interaction: SayHiConfirmDialogFragmentInteraction?) {
        this.interaction = interaction
    }

    /**
     * The dialog is created on the host activity with the medium dialog style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireActivity(), R.style.MediumDialogFragmentStyle)

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SayHiConfirmDialogBinding.inflate(inflater, container, false)
        binding.confirmButton.setOnClickListener {
            dismissAllowingStateLoss()
            interaction?.onConfirm()
        }
        // Cancel and the close image use this one listener object, so both report the same
        // onCancel.
        val cancel = View.OnClickListener {
            dismissAllowingStateLoss()
            interaction?.onCancel()
        }
        binding.cancelButton.setOnClickListener(cancel)
        binding.closeImage.setOnClickListener(cancel)
        return binding.root
    }

    interface SayHiConfirmDialogFragmentInteraction {
        fun onCancel()
        fun onConfirm()
    }
}
