package com.mingle.sticker.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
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
import audio.StickerInputBarFragment
import stickerkit.StickerManager
import giphy.GiphyAdapter
import giphy.paging.GiphyDataSourceFactory

/**
 * The chat's input bar: a row of gallery, camera, GIF, sticker, voice and flash buttons above the
 * message field and its send button. What the user submits goes to the [InputBarActionHandler] as
 * [InputBarData]; photos and videos come back from the camera or the preview screen through
 * [onActivityResult]. The GIF and sticker buttons open a panel above the rows: a search field and the
 * trending or found GIFs (or stickers, of the key the sticker keyboard was opened with); a tapped GIF
 * goes to [InputBarActionHandler.onGiphySelected], a tapped sticker is sent. The voice button opens
 * the recorder ([StickerInputBarFragment]), whose recording is sent. The flash button, while
 * auto-delete is enabled, makes what is sent a flash message of [FLASH_SECONDS] seconds; a photo,
 * video or recording whose own auto-delete was chosen is one too.
 */
class StickerInputBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val editTextMessage: EditText = EditText(context)
    var flashChatDuration: Int = 0
        private set
    /** Told when the soft keyboard opens or closes; the bar has no panel to give way to it. */
    val textKeyboardVisibleListener: (Boolean) -> Unit = {}

    private val galleryButton = ImageButton(context)
    private val cameraButton = ImageButton(context)
    private val sendButton = ImageButton(context)
    private val gifButton = TextView(context)
    private val stickerButton = TextView(context)
    private val audioButton = ImageButton(context)
    private val flashButton = TextView(context)
    private val tools = LinearLayout(context)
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
    /** What the open panel shows: "gifs" or "stickers". */
    private var panelKind = "gifs"
    private var handler: InputBarActionHandler? = null
    private var fragmentManager: FragmentManager? = null
    private var enterKeyToSend = false
    private var enableAutoDelete = false
    private var flashColor = 0
    private var iconColor = 0

    init {
        orientation = VERTICAL
        tools.gravity = Gravity.CENTER_VERTICAL
        row.gravity = Gravity.CENTER_VERTICAL
        galleryButton.setImageResource(android.R.drawable.ic_menu_gallery)
        cameraButton.setImageResource(android.R.drawable.ic_menu_camera)
        audioButton.setImageResource(R.drawable.ic_mic)
        sendButton.setImageResource(android.R.drawable.ic_menu_send)
        gifButton.setText(R.string.giphy_button)
        stickerButton.setText(R.string.sticker_button)
        flashButton.setText(R.string.flash_button)
        galleryButton.contentDescription = context.getString(R.string.input_gallery)
        cameraButton.contentDescription = context.getString(R.string.input_camera)
        audioButton.contentDescription = context.getString(R.string.audio_message)
        sendButton.contentDescription = context.getString(R.string.bind_btn_send)
        audioButton.visibility = GONE
        flashButton.visibility = GONE
        for (button in listOf(galleryButton, cameraButton, gifButton, stickerButton, audioButton, flashButton, sendButton)) button.setBackgroundColor(0)
        // The tools share the row's width, each label on one line, so six fit and the row keeps its height.
        for (button in listOf(gifButton, stickerButton, flashButton)) button.apply { setPadding(0, 24, 0, 24); gravity = Gravity.CENTER; setSingleLine() }
        for (button in listOf(galleryButton, cameraButton, gifButton, stickerButton, audioButton, flashButton)) tools.addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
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
        addView(tools)
        addView(row)
    }

    /** Wires the buttons and the field to the handler; the holder fragment calls it once its view is made. */
    fun setup() {
        galleryButton.setOnClickListener { handler?.onGalleryClick() }
        cameraButton.setOnClickListener { handler?.onCameraClick() }
        sendButton.setOnClickListener { sendText() }
        gifButton.setOnClickListener { togglePanel("gifs") }
        stickerButton.setOnClickListener { togglePanel("stickers") }
        audioButton.setOnClickListener { showRecorder() }
        flashButton.setOnClickListener { setFlashChat(flashChatDuration == 0) }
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

    /** Opens the panel on that kind, or closes it when it already shows that kind. */
    private fun togglePanel(kind: String) {
        val open = !isInputPanelOpen() || kind != panelKind
        setGifPanelOpen(false)
        panelKind = kind
        gifSearch.contentDescription = context.getString(if (kind == "gifs") R.string.giphy_search else R.string.sticker_search)
        gifSearch.hint = gifSearch.contentDescription
        setGifPanelOpen(open)
    }

    /** The sticker panel, as the screen's sticker button asks. */
    fun showStickers() {
        if (!isInputPanelOpen() || panelKind != "stickers") togglePanel("stickers")
    }

    /** Opens the GIF panel on the trending GIFs (or stickers), or closes it and stops its loads. */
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
        val repository = if (panelKind == "gifs") GiphyRepository() else GiphyRepository("stickers", StickerManager.getInstance().key)
        val sources = GiphyDataSourceFactory(repository, query)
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
        if (panelKind == "gifs") {
            handler?.onGiphySelected(gif)
        } else {
            handler?.onSendInput(InputBarData(InputBarData.Type.STICKER, stickerUrl = gif.images?.original?.url, flashChatDuration = flashChatDuration))
        }
        setGifPanelOpen(false)
    }

    /** Opens the recorder; its recording is sent, as a flash message when its auto-delete toggle was on. */
    fun showRecorder() {
        val manager = fragmentManager ?: return
        val recorder = StickerInputBarFragment.newInstance(MAX_AUDIO_SECONDS)
        recorder.setListener(object : StickerInputBarFragment.RecordingListener {
            override fun onRecordingFinished(audioPath: String, duration: Int, encryptionEnabled: Boolean) {
                recorder.dismiss()
                handler?.onSendInput(InputBarData(InputBarData.Type.AUDIO, audioPath = audioPath, flashChatDuration = flashFor(encryptionEnabled)))
            }

            override fun onToggleRequested(targetView: View) {
                handler?.onShowTutorial(targetView)
            }
        })
        recorder.show(manager, StickerInputBarFragment::class.java.name)
        manager.executePendingTransactions()
        recorder.setToggleVisible(enableAutoDelete)
        if (enableAutoDelete) recorder.scheduleToggleHint()
    }

    private fun flashFor(autoDelete: Boolean) = if (autoDelete) FLASH_SECONDS else flashChatDuration

    private fun setFlashChat(on: Boolean) {
        flashChatDuration = if (on) FLASH_SECONDS else 0
        flashButton.setTextColor(if (on) flashColor else iconColor)
    }

    fun setInputBarActionHandler(handler: InputBarActionHandler) {
        this.handler = handler
    }

    /** Where the recorder dialog is shown. */
    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun setEnterKeyToSend(enterKeyToSend: Boolean) {
        this.enterKeyToSend = enterKeyToSend
        editTextMessage.imeOptions = if (enterKeyToSend) EditorInfo.IME_ACTION_SEND else EditorInfo.IME_ACTION_NONE
        editTextMessage.setSingleLine(enterKeyToSend)
    }

    /** The flash button's colour while flash is on. */
    fun setFlashColor(color: Int) {
        flashColor = color
    }

    fun setIconColor(color: Int) {
        iconColor = color
        galleryButton.imageTintList = ColorStateList.valueOf(color)
        cameraButton.imageTintList = ColorStateList.valueOf(color)
        audioButton.imageTintList = ColorStateList.valueOf(color)
        setFlashChat(flashChatDuration > 0)
    }

    fun setActiveColor(color: Int) {
        sendButton.imageTintList = ColorStateList.valueOf(color)
    }

    fun setEnableText(enable: Boolean) {
        editTextMessage.isEnabled = enable
    }

    fun setEnableAudio(enable: Boolean) {
        audioButton.visibility = if (enable) VISIBLE else GONE
    }

    fun setEnablePhotoAndVideo(enable: Boolean) {
        galleryButton.visibility = if (enable) VISIBLE else GONE
        cameraButton.visibility = if (enable) VISIBLE else GONE
    }

    fun getEnableAutoDelete(): Boolean = enableAutoDelete

    /** Flash messages may be sent only while enabled. */
    fun setEnableAutoDelete(enable: Boolean) {
        enableAutoDelete = enable
        flashButton.visibility = if (enable) VISIBLE else GONE
        if (!enable) setFlashChat(false)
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
        setGifPanelOpen(false)
    }

    fun setDisabledText(text: String) = disableInput(text)

    private fun setInputEnabled(enable: Boolean) {
        for (i in 0 until row.childCount) row.getChildAt(i).isEnabled = enable
        for (i in 0 until tools.childCount) tools.getChildAt(i).isEnabled = enable
    }

    fun isInputPanelOpen(): Boolean = gifPanel.visibility == VISIBLE

    /** Back closes the GIF panel when it is open, and is then consumed. */
    fun handleBack(): Boolean = isInputPanelOpen().also { if (it) setGifPanelOpen(false) }

    /** A photo or video taken with the camera or confirmed in the preview is sent, as a flash message when its auto-delete was chosen. */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        val photoPath = data.getStringExtra("photo_path")
        val videoPath = data.getStringExtra("video_path")
        val flash = flashFor(data.getBooleanExtra("auto_delete", false))
        when {
            photoPath != null -> handler?.onSendInput(InputBarData(InputBarData.Type.PHOTO, photoPath = photoPath, flashChatDuration = flash))
            videoPath != null -> handler?.onSendInput(InputBarData(InputBarData.Type.VIDEO, videoPath = videoPath, flashChatDuration = flash))
        }
    }

    private companion object {
        const val GIF_PAGE_SIZE = 24
        const val FLASH_SECONDS = 10
        const val MAX_AUDIO_SECONDS = 60
    }
}
