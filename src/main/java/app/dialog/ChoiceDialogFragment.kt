/*
 * Shows a two-button prompt: the upgrade button opens PowerAccountActivity with the source
 * "filter" and then closes the dialog, while the close button only closes it. Both buttons share
 * one click handler, which tells them apart by reference against the binding's views.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ChoiceDialogBinding
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.poweraccount.PowerAccountActivity

class ChoiceDialogFragment : SafeDialogFragment(), View.OnClickListener {

    lateinit var binding: ChoiceDialogBinding

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = ChoiceDialogBinding.inflate(inflater, container, false)
        binding.btnUpgrade.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)

        return binding.root
    }

    override fun onClick(v: View) {
        // Uses identity checks against the bound views, so a click from any other view does
        // nothing.
        if (v === binding.btnUpgrade) {
            val activity: Activity? = activity
            // Starting an activity needs a host, so it is skipped when detached; the dialog is
            // still dismissed below either way.
            if (activity != null && isAdded) {
                startActivity(PowerAccountActivity.createIntent(activity, "filter"))
            }
            dismiss()
        } else if (v === binding.btnClose) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        return if (activity != null) {
            Dialog(activity, R.style.MediumDialogFragmentStyle)
        } else {
            // Without a host activity, the dialog falls back to the application instance as its
            // context.
            Dialog(TwineApplication.getInstance(), R.style.MediumDialogFragmentStyle)
        }
    }

    companion object Factory {

        @JvmStatic
        fun create(): ChoiceDialogFragment {
            return ChoiceDialogFragment()
        }
    }
}
