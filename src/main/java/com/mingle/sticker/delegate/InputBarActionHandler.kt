package com.mingle.sticker.delegate

import android.view.View
import com.mingle.sticker.models.GiphyData
import com.mingle.sticker.models.InputBarData

/** What the sticker input bar asks of the screen that hosts it. */
interface InputBarActionHandler {
    fun onShowTutorial(imageViewForTutorial: View)
    fun onGalleryClick()
    fun onCameraClick()
    /** Closes the media picker; true when it was open. */
    fun hideMediaPicker(): Boolean
    fun onGiphySelected(data: GiphyData)
    fun onShowMessage(message: String)
    fun onInputClick()
    fun onSendInput(data: InputBarData)
    fun onInputPanelToggled(isShow: Boolean)
    /** The host gave up the action the bar started; nothing to undo unless a handler says so. */
    fun cancelAction() {}
}
