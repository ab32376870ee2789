package com.mingle.sticker.utils

import android.content.Context
import android.content.SharedPreferences

/** The sticker keyboard's own preferences file (the measured keyboard height). */
object SharedPrefHelper {
    /** Null without a context. */
    fun getPreferences(context: Context?): SharedPreferences? =
        context?.getSharedPreferences("sticker_prefs", Context.MODE_PRIVATE)
}
