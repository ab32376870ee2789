/*
 * Carries one non-null FeedUser, held by reference and fixed at construction.
 */
package com.mingle.twine.models.eventbus

import com.mingle.twine.models.FeedUser

class WhoOnlineStatusChangedEvent(val feedUser: FeedUser)
