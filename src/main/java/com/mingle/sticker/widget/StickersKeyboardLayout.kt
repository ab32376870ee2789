package com.mingle.sticker.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mingle.sticker.utils.KeyboardUtils
import com.mingle.sticker.utils.SharedPrefHelper

/**
 * Root of the chat screen that tells when the soft keyboard opens or closes: the keyboard covers
 * more than a quarter of the window's height while it is open. Its height is kept in the sticker
 * preferences, where the photo picker reads it.
 */
class StickersKeyboardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var listener: ((Boolean) -> Unit)? = null
    private var keyboardListener: ((Boolean) -> Unit)? = null
    private var keyboardVisible = false

    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    fun setKeyboardVisibilityChangeListener(listener: (Boolean) -> Unit) {
        keyboardListener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val frame = Rect()
        getWindowVisibleDisplayFrame(frame)
        val visible = rootView.height - frame.bottom > rootView.height / 4
        if (visible && KeyboardUtils.getKeyboardHeight(context, 0) != rootView.height - frame.bottom) {
            SharedPrefHelper.getPreferences(context)?.edit()?.putInt(KeyboardUtils.KEY_KEYBOARD_HEIGHT, rootView.height - frame.bottom)?.apply()
        }
        if (visible != keyboardVisible) {
            keyboardVisible = visible
            listener?.invoke(visible)
            keyboardListener?.invoke(visible)
        }
    }
}
