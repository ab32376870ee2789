/*
 * Carries one hidden flag; isHidden and isSearchHidden both return it unchanged.
 */
package com.mingle.twine.models.eventbus

class FeedSearchHiddenChanged(val hidden: Boolean) {
    fun isHidden() = hidden

    fun isSearchHidden() = hidden
}
