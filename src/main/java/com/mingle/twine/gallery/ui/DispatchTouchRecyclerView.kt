/*
 * A RecyclerView that lets an outside handler claim touches first. When the handler reports a
 * touch as handled, onTouchEvent returns false and RecyclerView's own scrolling never sees the
 * event. Interception is left unchanged.
 */
package com.mingle.twine.gallery.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class DispatchTouchRecyclerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

	var outsideTouchHander: OutsideTouchHandler? = null

	override fun onTouchEvent(event: MotionEvent?): Boolean {
		// A null handler counts as not handled.
		if (outsideTouchHander?.onOutsideTouch(event) == true) {
			return false
		}
		return super.onTouchEvent(event)
	}

	override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
		return super.onInterceptTouchEvent(event)
	}

	interface OutsideTouchHandler {
		/**
		 * @return True if outside touch is handled, otherwise false
		 */
		fun onOutsideTouch(event: MotionEvent?): Boolean
	}
}
