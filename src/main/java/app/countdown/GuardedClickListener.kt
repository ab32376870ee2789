package app.countdown

import android.view.View
import app.clickable.Throttle

abstract class GuardedClickListener(intervalMs: Long) : Throttle(intervalMs),
        View.OnClickListener {
    /**
     * Called for a click that is not throttled
     */
    abstract fun onValidClick(v: View?)
    /**
     * Final, so subclasses cannot bypass the throttle. Clicks for which isThrottled is true are
     * dropped silently.
     */
    final override fun onClick(v: View?) {
        if (!isThrottled) {
            onValidClick(v)
        }
    }
}
