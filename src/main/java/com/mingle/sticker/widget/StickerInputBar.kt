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
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.innovate.HongKongSocial.R
import com.mingle.sticker.delegate.InputBarActionHandler
import com.mingle.sticker.models.GiphyData
import com.mingle.sticker.models.InputBarData
import com.mingle.twine.net.GiphyRepository
import giphy.GiphyAdapter
import giphy.paging.GiphyDataSourceFactory

/**
 * The chat's input bar: gallery, camera and GIF buttons, the message field and a send button. What
 * the user submits goes to the [InputBarActionHandler] as [InputBarData]; photos and videos come back
 * from the camera or the preview screen through [onActivityResult]. The GIF button opens a panel
 * above the row: a search field and the trending or found GIFs; a tapped GIF goes to
 * [InputBarActionHandler.onGiphySelected]. It has no sticker panel, no recorder and no flash-chat
 * picker of its own, so audio stays off and the flash duration 0.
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
    private val gifButton = TextView(context)
    private val row = LinearLayout(context)
    private val gifPanel = LinearLayout(context)
    private val gifSearch = EditText(context)
    private val gifList = RecyclerView(context)
    private val gifAdapter by lazy {
        // The adapter ignores what the click answers.
        GiphyAdapter(ViewPreloadSizeProvider(), Glide.with(this).asDrawable()) { onGifTapped(it); 0 }
    }
    private var gifSources: GiphyDataSourceFactory? = null
    private var gifPages: LiveData<PagedList<GiphyData>>? = null
    private val gifObserver = Observer<PagedList<GiphyData>> { gifAdapter.submitList(it) }
    private var handler: InputBarActionHandler? = null
    private var enterKeyToSend = false
    private var enableAutoDelete = false

    init {
        orientation = VERTICAL
        row.gravity = Gravity.CENTER_VERTICAL
        galleryButton.setImageResource(android.R.drawable.ic_menu_gallery)
        cameraButton.setImageResource(android.R.drawable.ic_menu_camera)
        sendButton.setImageResource(android.R.drawable.ic_menu_send)
        gifButton.setText(R.string.giphy_button)
        for (button in listOf(galleryButton, cameraButton, gifButton, sendButton)) button.setBackgroundColor(0)
        row.addView(galleryButton)
        row.addView(cameraButton)
        row.addView(gifButton)
        row.addView(editTextMessage, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(sendButton)
        gifSearch.contentDescription = context.getString(R.string.giphy_search)
        gifSearch.hint = gifSearch.contentDescription
        gifSearch.setSingleLine(true)
        gifSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        gifList.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        gifPanel.orientation = VERTICAL
        gifPanel.visibility = GONE
        gifPanel.addView(gifSearch)
        gifPanel.addView(gifList)
        addView(gifPanel)
        addView(row)
    }

    /** Wires the buttons and the field to the handler; the holder fragment calls it once its view is made. */
    fun setup() {
        galleryButton.setOnClickListener { handler?.onGalleryClick() }
        cameraButton.setOnClickListener { handler?.onCameraClick() }
        sendButton.setOnClickListener { sendText() }
        gifButton.setOnClickListener { setGifPanelOpen(!isInputPanelOpen()) }
        gifSearch.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) showGifs(gifSearch.text.toString().trim()) }
        }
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

    /** Opens the GIF panel on the trending GIFs, or closes it and stops its loads. */
    private fun setGifPanelOpen(open: Boolean) {
        if (open == isInputPanelOpen()) return
        gifPanel.visibility = if (open) VISIBLE else GONE
        if (open) {
            gifList.adapter = gifAdapter
            gifSearch.setText("")
            showGifs("")
        } else {
            stopGifs()
        }
        handler?.onInputPanelToggled(open)
    }

    /** Pages of the GIFs found for [query] (trending when empty); loads start on the main thread, as the source asks. */
    private fun showGifs(query: String) {
        stopGifs()
        val sources = GiphyDataSourceFactory(GiphyRepository(), query)
        gifSources = sources
        gifPages = LivePagedListBuilder(sources, GIF_PAGE_SIZE).setFetchExecutor(ContextCompat.getMainExecutor(context))
            .build().also { it.observeForever(gifObserver) }
    }

    private fun stopGifs() {
        gifPages?.removeObserver(gifObserver)
        gifSources?.liveSources?.value?.dispose()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopGifs()
    }

    private fun onGifTapped(gif: GiphyData) {
        handler?.onGiphySelected(gif)
        setGifPanelOpen(false)
    }

    fun setInputBarActionHandler(handler: InputBarActionHandler) {
        this.handler = handler
    }

    /** The bar's GIF panel is made of views, not fragments, so it keeps no fragment manager. */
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
        for (i in 0 until row.childCount) row.getChildAt(i).isEnabled = enable
    }

    fun isInputPanelOpen(): Boolean = gifPanel.visibility == VISIBLE

    /** Back closes the GIF panel when it is open, and is then consumed. */
    fun handleBack(): Boolean = isInputPanelOpen().also { if (it) setGifPanelOpen(false) }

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

    private companion object {
        const val GIF_PAGE_SIZE = 24
    }
}
