/*
 * Carries only a user id, fixed when the event is built.
 */
package com.mingle.twine.models.eventbus

class FeedUserRemindedEvent(val userId: Int)
