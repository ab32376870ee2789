package com.mingle.twine.fragments.myprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AbstractImagePickerBinding
import com.mingle.twine.fragments.dialog.BaseBottomSheetAllowStateLossDialogFragment

/**
 * The add-media sheet: gallery or camera. A choice closes the sheet and goes to the listener.
 */
class ProfileMediasBottomSheetFragment : BaseBottomSheetAllowStateLossDialogFragment() {

    interface Listener {
        fun onGalleryClick()

        fun onCameraClick()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AbstractImagePickerBinding.inflate(inflater, container, false)
        binding.firstOptionButton.setOnClickListener {
            dismiss()
            listener?.onGalleryClick()
        }
        binding.secondOptionButton.setOnClickListener {
            dismiss()
            listener?.onCameraClick()
        }
        return binding.root
    }
}
