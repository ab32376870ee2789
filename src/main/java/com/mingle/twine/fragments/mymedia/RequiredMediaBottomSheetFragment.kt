package com.mingle.twine.fragments.mymedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.UploadPhotoDialogBindingBase
import com.mingle.twine.fragments.dialog.BaseBottomSheetAllowStateLossDialogFragment

/**
 * Tells a user without a photo that one is needed (the upload-photo layout). The upload button
 * closes the sheet and goes to the listener the activity set; the close button only closes it.
 */
class RequiredMediaBottomSheetFragment : BaseBottomSheetAllowStateLossDialogFragment() {

    private var onUploadClickListener: View.OnClickListener? = null

    fun setOnUploadClickListener(listener: View.OnClickListener) {
        onUploadClickListener = listener
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UploadPhotoDialogBindingBase.inflate(inflater, container, false)
        binding.btnUploadPhotoDialog.setOnClickListener { view ->
            dismiss()
            onUploadClickListener?.onClick(view)
        }
        binding.btnUploadPhotoDialogClose.setOnClickListener { dismiss() }
        return binding.root
    }
}
