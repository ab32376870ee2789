package com.mingle.twine.models.eventbus

/**
 * Location lookup started (true) or ended (false); an ended lookup may carry the name found or
 * say the lookups come too often.
 */
class FetchingLocationEvent(val isFetching: Boolean) {
    var locationName: String? = null
    var isTooFrequent = false

    val isRefreshing: Boolean
        get() = isFetching

    val location: String?
        get() = locationName
}
