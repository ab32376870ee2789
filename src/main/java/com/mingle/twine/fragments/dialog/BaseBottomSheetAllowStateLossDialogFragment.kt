/*
 * In onStart the fragment finds the Material sheet container in its dialog and can stretch it to
 * MATCH_PARENT. It then attaches one callback that turns sheet state changes into
 * onSheetOpenChanged calls. Subclasses change behaviour only through the three hooks.
 */
package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.innovate.HongKongSocial.R

/**
 * Base of the app's bottom sheets: each builds its content in onCreateContentView. A sheet may
 * ask to be dismissed allowing state loss, to fill the screen's height, and to hear when it is
 * opened (shown at any height) or hidden.
 */
abstract class BaseBottomSheetAllowStateLossDialogFragment : BottomSheetDialogFragment() {

    protected abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    protected open fun shouldAllowStateLoss(): Boolean = false

    protected open fun shouldShowFullHeight(): Boolean = false

    protected open fun onSheetOpenChanged(isOpen: Boolean) {}

    /**
     * Kept in one field so that the same instance can be removed before it is added again.
     */
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Dragging and settling are ignored. Collapsed, half-expanded and expanded all count
            // as open, so going from collapsed to expanded calls onSheetOpenChanged(true) twice.
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> onSheetOpenChanged(false)
                BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED,
                BottomSheetBehavior.STATE_EXPANDED -> onSheetOpenChanged(true)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateContentView(inflater, container, savedInstanceState)

    override fun onStart() {
        super.onStart()
        // Returns early when there is no dialog or it has no design_bottom_sheet view; then
        // neither the height nor the callback is applied.
        val sheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return
        if (shouldShowFullHeight()) {
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            sheet.requestLayout()
        }
        BottomSheetBehavior.from(sheet).apply {
            // onStart runs again after each stop, so removing the callback first keeps a single
            // registration.
            removeBottomSheetCallback(sheetCallback)
            addBottomSheetCallback(sheetCallback)
        }
    }

    override fun dismiss() {
        if (shouldAllowStateLoss()) dismissAllowingStateLoss() else super.dismiss()
    }
}
