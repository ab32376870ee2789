/*
 * Three settable ints, each 0 until the sender fills it in.
 */
package com.mingle.twine.models.eventbus

class RemoveFeedUserEvent {
    var userId = 0
    var inboxUserId = 0
    var position = 0
}
