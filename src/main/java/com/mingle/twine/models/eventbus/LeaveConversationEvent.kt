/*
 * Carries one nullable status string; result returns that very same string.
 */
package com.mingle.twine.models.eventbus

class LeaveConversationEvent(val status: String?) {
    val result: String?
        get() = status
}
