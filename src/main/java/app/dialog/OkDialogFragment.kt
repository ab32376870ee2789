/*
 * Builds a plain AlertDialog with one message and one positive button; pressing it calls the
 * listener, if one is set, and the AlertDialog then closes itself. The listener lives only in a
 * field, so a fragment recreated by the system has none, and the button then only closes.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.innovate.HongKongSocial.R

/** Tells the user the password was saved; its one button calls the listener and closes. */
class OkDialogFragment : SafeDialogFragment() {

    interface OnOkClickListener {
        fun onClick()
    }

    private var listener: OnOkClickListener? = null

    fun setOnOkClickListener(listener: OnOkClickListener?) {
        this.listener = listener
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.tw_password_saved)
            .setPositiveButton(R.string.tw_ok) { _, _ -> listener?.onClick() }
            .create()

    companion object {
        @JvmStatic
        fun newInstance() = OkDialogFragment()
    }
}
