/*
 * Carries a list of user ids in one event, fixed at construction.
 */
package com.mingle.twine.models.eventbus

class FeedUsersLikedEvent(val userIds: List<Int>)
