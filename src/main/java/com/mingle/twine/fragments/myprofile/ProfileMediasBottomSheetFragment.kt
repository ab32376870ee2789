package com.mingle.twine.fragments.myprofile

import app.mediaviewer.MediaOptionsSheet

/**
 * The add-media sheet: the media option sheet, whose first option is the gallery and second the camera.
 */
class ProfileMediasBottomSheetFragment : MediaOptionsSheet() {

    interface Listener {
        fun onGalleryClick()

        fun onCameraClick()
    }

    fun setListener(listener: Listener) {
        setListener(object : OptionListener {
            override fun onFirstOption() = listener.onGalleryClick()

            override fun onSecondOption() = listener.onCameraClick()
        })
    }
}
