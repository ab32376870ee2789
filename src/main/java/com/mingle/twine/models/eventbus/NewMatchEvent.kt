/*
 * Carries two user ids; which is which depends on argument order.
 */
package com.mingle.twine.models.eventbus

class NewMatchEvent(val firstUserId: Int, val secondUserId: Int)
