/*
 * Shows a cancelable confirmation dialog with a fixed message. Confirm calls the optional listener
 * and then dismisses, while cancel only dismisses. The binding is created in createContentView,
 * and the buttons get their listener in onViewCreated, which must run later so that binding is
 * already set. Both buttons share one throttled listener, which tells them apart by view identity.
 */
package app.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ConfirmDialogBinding
import app.countdown.ThrottledClickListener
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication

class ConfirmDialog : SafeDialogFragment() {
    private lateinit var binding: ConfirmDialogBinding
    var confirmListener: ConfirmListener? = null
    private val clickListener = object : ThrottledClickListener() {
        override fun onThrottledClick(v: View?) {
            when (v) {
                binding.cancelButton -> dismiss()
                binding.confirmButton -> {
                    // The listener runs before dismissal; with no listener set, confirm just
                    // closes the dialog.
                    confirmListener?.onConfirm()
                    dismiss()
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConfirmDialogBinding.inflate(inflater, container, false)
        // Its one question, asked by the account settings' delete row.
        binding.messageText.setText(R.string.c2_delete_account_message)
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return binding.root
    }

    /**
     * When no activity is attached, this falls back to a plain Dialog built on the application
     * instance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = activity?.let {
        Dialog(it, R.style.MediumDialogFragmentStyle)
    } ?: Dialog(TwineApplication.getInstance())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener(clickListener)
        binding.cancelButton.setOnClickListener(clickListener)
    }

    companion object {
        fun create(): ConfirmDialog {
            return ConfirmDialog().apply {
                isCancelable = true
            }
        }

        @JvmStatic
        fun newInstance(): ConfirmDialog {
            return create()
        }
    }

    fun interface ConfirmListener {
        fun onConfirm()
    }
}
