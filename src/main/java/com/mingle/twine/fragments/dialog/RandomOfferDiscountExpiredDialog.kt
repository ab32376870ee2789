/*
 * Inflates a notice dialog themed with MediumDialogFragmentStyle whose only wired control is a
 * close button that dismisses it.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.innovate.HongKongSocial.R
import com.mingle.twine.databinding.DialogRandomOfferDiscountExpiredBinding
import app.countdown.ThrottledClickListener

class RandomOfferDiscountExpiredDialog : BaseDialogFragment() {

    private lateinit var binding: DialogRandomOfferDiscountExpiredBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Unlike the question dialogs, cancelability is left at the Dialog defaults.
        return Dialog(activity!!, R.style.MediumDialogFragmentStyle)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_random_offer_discount_expired,
            container,
            false
        )

        // dismissAllowingStateLoss still dismisses after the host's state has been saved, where
        // dismiss would throw. The identity check compares against the same button the listener is
        // set on.
        binding.btnClose.setOnClickListener(object : ThrottledClickListener(300L) {
            override fun onThrottledClick(v: View) {
                if (v === binding.btnClose) {
                    dismissAllowingStateLoss()
                }
            }
        })

        return binding.root
    }
}
