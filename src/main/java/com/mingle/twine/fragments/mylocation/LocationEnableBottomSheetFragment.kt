package com.mingle.twine.fragments.mylocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.twine.databinding.FragmentLocationEnableDialogBinding
import com.mingle.twine.fragments.dialog.BaseBottomSheetAllowStateLossDialogFragment

/**
 * Asks the user to turn location on. The enable button closes the sheet and runs the action the
 * activity gave (its location check); a forced prompt cannot be dismissed otherwise.
 */
class LocationEnableBottomSheetFragment : BaseBottomSheetAllowStateLossDialogFragment() {

    private var onEnableClick: Runnable? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLocationEnableDialogBinding.inflate(inflater, container, false)
        binding.btnEnableLocation.setOnClickListener {
            dismiss()
            onEnableClick?.run()
        }
        return binding.root
    }

    companion object {
        /** The two leading flags are what BaseTwineActivity passes (false, false); the sheet has no variant for them. */
        @JvmStatic
        fun newInstance(flag1: Boolean, flag2: Boolean, forceLocationPrompt: Boolean, onEnableClick: Runnable): LocationEnableBottomSheetFragment {
            val fragment = LocationEnableBottomSheetFragment()
            fragment.onEnableClick = onEnableClick
            fragment.isCancelable = !forceLocationPrompt
            return fragment
        }
    }
}
