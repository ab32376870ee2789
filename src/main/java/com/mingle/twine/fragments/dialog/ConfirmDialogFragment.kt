/*
 * newInstanceWithButtons stores the title, the text and optional button labels in the arguments.
 * onCreateContentView copies them into the inflated ConfirmDialogBinding and wires each button to
 * close the dialog before calling its listener.
 */
package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ConfirmDialogBinding

/**
 * A title and a text with OK and cancel buttons; each runs its listener and closes the dialog.
 * The button labels are the layout's unless given.
 */
class ConfirmDialogFragment : BaseDialogFragment() {
    /**
     * Both listeners live only in fields, so they are null again if the system recreates the
     * dialog, and the buttons then only close it.
     */
    private var okClickListener: View.OnClickListener? = null
    private var cancelClickListener: View.OnClickListener? = null

    fun setOnOkClickListener(listener: View.OnClickListener?) {
        okClickListener = listener
    }

    fun setOnCancelClickListener(listener: View.OnClickListener?) {
        cancelClickListener = listener
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ConfirmDialogBinding.inflate(inflater, container, false)
        val args = requireArguments()
        binding.titleText.text = args.getString(ARG_TITLE)
        binding.messageText.text = args.getString(ARG_CONTENT)
        // A null label, as newInstance passes, leaves the layout's own button text.
        args.getString(ARG_OK_TEXT)?.let { binding.confirmButton.text = it }
        args.getString(ARG_CANCEL_TEXT)?.let { binding.cancelButton.text = it }
        // Dismissing with state loss allowed lets the button close the dialog even after the host
        // has saved its state.
        binding.confirmButton.setOnClickListener { v ->
            dismissAllowingStateLoss()
            okClickListener?.onClick(v)
        }
        binding.cancelButton.setOnClickListener { v ->
            dismissAllowingStateLoss()
            cancelClickListener?.onClick(v)
        }
        return binding.root
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_CONTENT = "ARG_CONTENT"
        private const val ARG_OK_TEXT = "ARG_OK_TEXT"
        private const val ARG_CANCEL_TEXT = "ARG_CANCEL_TEXT"

        /**
         * Same as newInstanceWithButtons with both labels null.
         */
        @JvmStatic
        fun newInstance(title: String?, content: String?): ConfirmDialogFragment =
            newInstanceWithButtons(title, content, null, null)

        @JvmStatic
        fun newInstanceWithButtons(title: String?, content: String?, okText: String?, cancelText: String?): ConfirmDialogFragment =
            ConfirmDialogFragment().apply {
                arguments = Bundle().apply {
                    // Title and content may be null, in which case getString returns null and the
                    // text view shows nothing.
                    putString(ARG_TITLE, title)
                    putString(ARG_CONTENT, content)
                    putString(ARG_OK_TEXT, okText)
                    putString(ARG_CANCEL_TEXT, cancelText)
                }
            }
    }
}
