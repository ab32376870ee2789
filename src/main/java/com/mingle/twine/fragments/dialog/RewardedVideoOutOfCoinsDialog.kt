/*
 * Shows a two-button dialog for running out of coins that the user can't cancel. Both buttons go
 * through one 300 ms single-click debounce, forward to the caller's listener if one is set, and
 * then always dismiss. When the fragment is recreated from saved state, it tells
 * DialogQueueManager that it is not showing.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.innovate.HongKongSocial.R
import com.mingle.twine.databinding.DialogRewardedVideoOutofcoinsBinding
import app.countdown.PendingEventQueue as DialogQueueManager
import app.countdown.ThrottledClickListener as SingleDebounceClickListener

class RewardedVideoOutOfCoinsDialog : BaseDialogFragment() {

    private lateinit var binding: DialogRewardedVideoOutofcoinsBinding

    /**
     * Set by the caller; the buttons forward to them.
     */
    var secondaryClickListener: View.OnClickListener? = null
    var primaryClickListener: View.OnClickListener? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_rewarded_video_outofcoins, container, false)

        with(binding) {
            btnPrimary.setOnClickListener(debounceClickListener)
            btnSecondary.setOnClickListener(debounceClickListener)
        }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the system is recreating this fragment, so it is reported to the
        // queue manager as not showing.
        if (savedInstanceState != null) {
            DialogQueueManager.getInstance().setDialogShowing(this, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.MediumDialogFragmentStyle).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * This initializer runs when the fragment is constructed, so the listener already exists when
     * onCreateDialogView attaches it, even though it is declared further down.
     */
    private val debounceClickListener: SingleDebounceClickListener = object : SingleDebounceClickListener(300) {
        override fun onThrottledClick(v: View) {
            when (v) {
                binding.btnPrimary -> {
                    primaryClickListener?.onClick(v)
                }

                binding.btnSecondary -> {
                    secondaryClickListener?.onClick(v)
                }
            }
            // Dismisses after every click that gets past the debounce. Allowing state loss lets
            // this work even after the activity has saved its state.
            dismissAllowingStateLoss()
        }
    }
}
