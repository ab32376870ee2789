/*
 * newInstance stores the message and an OK-button flag in the arguments, and onCreateContentView
 * reads them back into the inflated layout. There the OK button closes the dialog and then runs
 * the optional listener.
 */
package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.twine.databinding.DialogCommonErrorLayoutBinding

/**
 * An error message with an OK button. The button is left out when the arguments hold
 * ARG_WITH_OK_BTN false; the dialog then stays until the app moves on.
 */
class CommonErrorDialog : BaseDialogFragment() {
    /**
     * The listener is a plain field, not an argument, so a dialog that the system rebuilds has no
     * listener.
     */
    private var okClickListener: View.OnClickListener? = null

    fun setOnOkClickListener(listener: View.OnClickListener?) {
        okClickListener = listener
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogCommonErrorLayoutBinding.inflate(inflater, container, false)
        val args = requireArguments()
        binding.tvMessage.text = args.getString(ARG_MESSAGE)
        // A missing key counts as true, which shows the button.
        binding.btnOk.visibility = if (args.getBoolean(ARG_WITH_OK_BTN, true)) View.VISIBLE else View.GONE
        binding.btnOk.setOnClickListener { v ->
            dismissAllowingStateLoss()
            okClickListener?.onClick(v)
        }
        return binding.root
    }

    companion object {
        private const val ARG_MESSAGE = "ARG_MESSAGE"
        private const val ARG_WITH_OK_BTN = "ARG_WITH_OK_BTN"

        @JvmStatic
        fun newInstance(message: String?): CommonErrorDialog = CommonErrorDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                // Always true here, so dialogs made by newInstance show the button.
                putBoolean(ARG_WITH_OK_BTN, true)
            }
        }
    }
}
