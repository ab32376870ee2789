package com.mingle.sticker.models

/**
 * What the input bar submits: a text, an audio recording, a photo, a video or a sticker, with the
 * flash chat duration chosen for it.
 */
data class InputBarData(
    val type: Type,
    val text: String? = null,
    val audioPath: String? = null,
    val photoPath: String? = null,
    val photoUri: String? = null,
    val videoPath: String? = null,
    val stickerUrl: String? = null,
    val flashChatDuration: Int = 0
) {
    val flashDuration: Int
        get() = flashChatDuration

    enum class Type { TEXT, AUDIO, PHOTO, VIDEO, STICKER }
}
