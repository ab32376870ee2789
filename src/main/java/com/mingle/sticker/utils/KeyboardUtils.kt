package com.mingle.sticker.utils

import android.content.Context

/** The soft keyboard's height as last measured by the chat's StickersKeyboardLayout. */
object KeyboardUtils {
    const val KEY_KEYBOARD_HEIGHT = "prefs_key_keyboard_height"

    /** In pixels; defaultHeight until a keyboard has been measured or without a context. */
    fun getKeyboardHeight(context: Context?, defaultHeight: Int): Int =
        SharedPrefHelper.getPreferences(context)?.getInt(KEY_KEYBOARD_HEIGHT, defaultHeight) ?: defaultHeight
}
