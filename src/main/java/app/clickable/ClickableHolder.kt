/*
 * Passes clicks to handleClick only while isThrottled() returns false; subclasses cannot override
 * onClick.
 */
package app.clickable

import android.view.View

abstract class ClickableHolder(intervalMillis: Long) : Throttle(intervalMillis), View.OnClickListener {
    final override fun onClick(v: View?) {
        if (!isThrottled()) {
            handleClick(v)
        }
    }

    abstract fun handleClick(view: View?)
}
