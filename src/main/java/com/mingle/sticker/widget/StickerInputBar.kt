package com.mingle.sticker.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.mingle.sticker.delegate.InputBarActionHandler
import com.mingle.sticker.models.InputBarData

/**
 * The chat's input bar: gallery and camera buttons, the message field and a send button. What the
 * user submits goes to the [InputBarActionHandler] as [InputBarData]; photos and videos come back
 * from the camera or the preview screen through [onActivityResult]. It has no sticker panel, no
 * recorder and no flash-chat picker of its own, so audio stays off and the flash duration 0.
 */
class StickerInputBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val editTextMessage: EditText = EditText(context)
    val flashChatDuration: Int = 0
    /** Told when the soft keyboard opens or closes; the bar has no panel to give way to it. */
    val textKeyboardVisibleListener: (Boolean) -> Unit = {}

    private val galleryButton = ImageButton(context)
    private val cameraButton = ImageButton(context)
    private val sendButton = ImageButton(context)
    private var handler: InputBarActionHandler? = null
    private var enterKeyToSend = false
    private var enableAutoDelete = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        galleryButton.setImageResource(android.R.drawable.ic_menu_gallery)
        cameraButton.setImageResource(android.R.drawable.ic_menu_camera)
        sendButton.setImageResource(android.R.drawable.ic_menu_send)
        for (button in listOf(galleryButton, cameraButton, sendButton)) button.setBackgroundColor(0)
        addView(galleryButton)
        addView(cameraButton)
        addView(editTextMessage, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton)
    }

    /** Wires the buttons and the field to the handler; the holder fragment calls it once its view is made. */
    fun setup() {
        galleryButton.setOnClickListener { handler?.onGalleryClick() }
        cameraButton.setOnClickListener { handler?.onCameraClick() }
        sendButton.setOnClickListener { sendText() }
        editTextMessage.setOnClickListener { handler?.onInputClick() }
        editTextMessage.setOnEditorActionListener { _, actionId, _ ->
            (enterKeyToSend && actionId == EditorInfo.IME_ACTION_SEND).also { if (it) sendText() }
        }
    }

    private fun sendText() {
        val text = editTextMessage.text.toString()
        if (text.isNotBlank()) {
            handler?.onSendInput(InputBarData(InputBarData.Type.TEXT, text = text, flashChatDuration = flashChatDuration))
            clearText()
        }
    }

    fun setInputBarActionHandler(handler: InputBarActionHandler) {
        this.handler = handler
    }

    /** The bar opens no panel of its own, so it keeps no fragment manager. */
    fun setFragmentManager(fragmentManager: FragmentManager) {}

    fun setEnterKeyToSend(enterKeyToSend: Boolean) {
        this.enterKeyToSend = enterKeyToSend
        editTextMessage.imeOptions = if (enterKeyToSend) EditorInfo.IME_ACTION_SEND else EditorInfo.IME_ACTION_NONE
        editTextMessage.setSingleLine(enterKeyToSend)
    }

    /** No flash-chat picker to colour. */
    fun setFlashColor(color: Int) {}

    fun setIconColor(color: Int) {
        galleryButton.imageTintList = ColorStateList.valueOf(color)
        cameraButton.imageTintList = ColorStateList.valueOf(color)
    }

    fun setActiveColor(color: Int) {
        sendButton.imageTintList = ColorStateList.valueOf(color)
    }

    fun setEnableText(enable: Boolean) {
        editTextMessage.isEnabled = enable
    }

    fun setEnableAudio(enable: Boolean) {}

    fun setEnablePhotoAndVideo(enable: Boolean) {
        galleryButton.visibility = if (enable) VISIBLE else GONE
        cameraButton.visibility = if (enable) VISIBLE else GONE
    }

    fun getEnableAutoDelete(): Boolean = enableAutoDelete

    fun setEnableAutoDelete(enable: Boolean) {
        enableAutoDelete = enable
    }

    fun setInputText(text: String) {
        editTextMessage.setText(text)
    }

    fun clearText() {
        editTextMessage.setText("")
    }

    fun enableInput() {
        editTextMessage.hint = null
        setInputEnabled(true)
    }

    /** Greys the bar out and shows [text] in the field, e.g. why no message can be sent. */
    fun disableInput(text: String) {
        editTextMessage.setText("")
        editTextMessage.hint = text
        setInputEnabled(false)
    }

    fun setDisabledText(text: String) = disableInput(text)

    private fun setInputEnabled(enable: Boolean) {
        for (i in 0 until childCount) getChildAt(i).isEnabled = enable
    }

    fun isInputPanelOpen(): Boolean = false

    /** Back is not consumed: the bar has no panel open to close. */
    fun handleBack(): Boolean = false

    /** A photo or video taken with the camera or confirmed in the preview is sent as it is. */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        val photoPath = data.getStringExtra("photo_path")
        val videoPath = data.getStringExtra("video_path")
        when {
            photoPath != null -> handler?.onSendInput(InputBarData(InputBarData.Type.PHOTO, photoPath = photoPath, flashChatDuration = flashChatDuration))
            videoPath != null -> handler?.onSendInput(InputBarData(InputBarData.Type.VIDEO, videoPath = videoPath, flashChatDuration = flashChatDuration))
        }
    }
}
