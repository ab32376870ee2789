/*
 * Shows a dialog inflated from ForgotEmailSentDialogBinding whose single OK button dismisses it
 * and then calls an optional OnOkClickListener. It uses MediumDialogFragmentStyle when attached to
 * an activity.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.ForgotEmailSentDialogBinding

class ForgotEmailSentDialog : BaseDialogFragment() {
    private lateinit var binding: ForgotEmailSentDialogBinding
    private var okClickListener: OnOkClickListener? = null
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Never attached to the container; the dialog hosts the returned root.
        binding = ForgotEmailSentDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun onOkButtonClicked(dialog: ForgotEmailSentDialog, view: View?) {
        // Allowing state loss lets the dismissal proceed even after the activity has saved its
        // state. The listener is called only after the dismissal.
        dialog.dismissAllowingStateLoss()
        if (dialog.okClickListener != null) {
            dialog.okClickListener!!.onOkClick()
        }
    }

    fun setOnOkClickListener(listener: OnOkClickListener?) {
        okClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        return if (activity != null) {
            // Without an activity, the fallback dialog uses the application context and the
            // default theme.
            Dialog(activity, R.style.MediumDialogFragmentStyle)
        } else {
            Dialog(TwineApplication.getInstance())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on binding having been assigned in createView before onViewCreated runs.
        binding.okButton.setOnClickListener { vView: View? ->
            onOkButtonClicked(
                this,
                vView
            )
        }
    }

    interface OnOkClickListener {
        fun onOkClick()
    }
}
