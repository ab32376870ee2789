package com.mingle.twine.models.eventbus

/**
 * A feed user was changed from the screen whose class name is source.
 */
class FeedUserChangeEvent(val userId: Int, val source: String?) {
    /** False for the screen the change came from, which has already updated itself. */
    fun appliesTo(screen: Any) = screen.javaClass.name != source
}
