package com.mingle.twine.models.eventbus

/**
 * Status is "unblock_user_success" or "unblock_user_failed"; action and result name the same
 * value.
 */
class UnblockUserEvent {
    var userId = 0
    var status: String? = null

    var action: String?
        get() = status
        set(value) {
            status = value
        }

    val result: String?
        get() = status
}
