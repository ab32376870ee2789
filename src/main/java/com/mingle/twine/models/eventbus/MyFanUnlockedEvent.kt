/*
 * Carries a single user id and nothing else, fixed when built.
 */
package com.mingle.twine.models.eventbus

class MyFanUnlockedEvent(val userId: Int)
