/*
 * Reads the title, content and gravity from the arguments that newJustifiedInstance writes;
 * newInstance is the same call with centred text. The shared confirm layout is reused with its
 * cancel button hidden. That leaves one button, which dismisses and then calls the OK listener.
 */
package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ConfirmDialogBinding

/**
 * A title, a text and one OK button that runs the caller's listener and closes. The justified
 * form aligns the text with the given gravity.
 */
class SimpleDialogFragment : BaseDialogFragment() {
    /**
     * This is set on the instance after creation and is not kept in the arguments.
     */
    private var okClickListener: View.OnClickListener? = null

    fun setOnOkClickListener(listener: View.OnClickListener?) {
        okClickListener = listener
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ConfirmDialogBinding.inflate(inflater, container, false)
        val args = requireArguments()
        binding.titleText.text = args.getString(ARG_TITLE)
        binding.messageText.text = args.getString(ARG_CONTENT)
        // Defaults to centred when the argument is absent. For example, passing Gravity.START to
        // newJustifiedInstance aligns the text to the leading edge.
        binding.messageText.gravity = args.getInt(ARG_JUSTIFICATION, Gravity.CENTER)
        binding.cancelButton.visibility = View.GONE
        // Dismisses before calling the listener. With no listener set, OK only closes the dialog.
        binding.confirmButton.setOnClickListener { v ->
            dismissAllowingStateLoss()
            okClickListener?.onClick(v)
        }
        return binding.root
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_CONTENT = "ARG_CONTENT"
        private const val ARG_JUSTIFICATION = "ARG_JUSTIFICATION"

        @JvmStatic
        fun newInstance(title: String?, content: String?): SimpleDialogFragment =
            newJustifiedInstance(title, content, Gravity.CENTER)

        @JvmStatic
        fun newJustifiedInstance(title: String?, content: String?, justification: Int): SimpleDialogFragment =
            SimpleDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_CONTENT, content)
                    putInt(ARG_JUSTIFICATION, justification)
                }
            }
    }
}
