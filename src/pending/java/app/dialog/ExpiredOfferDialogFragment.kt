/*
 * Shows a dialog whose only handled action is its close button. That button is wired through a
 * GuardedClickListener subclass, constructed with 300L, that dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.mingle.twine.databinding.DialogRandomOfferDiscountExpiredBinding
import app.countdown.GuardedClickListener
import com.innovate.HongKongSocial.R

class ExpiredOfferDialogFragment : SafeDialogFragment() {

    private lateinit var binding: DialogRandomOfferDiscountExpiredBinding

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_random_offer_discount_expired, container, false)
        // The listener property is initialized when the fragment is constructed, so it is ready
        // before this runs.
        binding.btnClose.setOnClickListener(debouncedClickListener)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Assumes an attached activity; the !! throws if there is none.
        return Dialog(activity!!, R.style.MediumDialogFragmentStyle)
    }

    private val debouncedClickListener = object : GuardedClickListener(300L) {
        override fun onValidClick(view: View?) {
            when (view) {
                // Views other than the close button fall through without any action.
                binding.btnClose -> {
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
