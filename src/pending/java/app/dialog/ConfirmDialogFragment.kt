/*
 * Shows a message dialog with a single confirm button. The button dismisses the dialog and then
 * notifies an optional OnDismissListener set through setListener.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BaseDialogMessageBinding
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication

class ConfirmDialogFragment : SafeDialogFragment() {

    /**
     * The listener is held only in this instance, not in the arguments, so a fragment recreated by
     * the system starts with no listener and confirming only dismisses.
     */
    private var listener: OnDismissListener? = null

    private lateinit var binding: BaseDialogMessageBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BaseDialogMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        return if (activity != null) {
            Dialog(activity, R.style.MediumDialogFragmentStyle)
        } else{
            // The fallback dialog uses the default theme rather than the medium dialog style.
            Dialog(TwineApplication.getInstance())
        }
    }

    fun setListener(listener: OnDismissListener?) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.btnConfirm.setOnClickListener { v: View? -> onCloseClick(v!!) }
    }

    private fun onCloseClick(v: View) {
        // Allowing state loss lets the button work even after the host has saved its state.
        dismissAllowingStateLoss()
        listener?.onConfirm()
    }

    interface OnDismissListener {
        fun onConfirm()
    }
}
