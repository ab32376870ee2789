/*
 * Carries one user id, read by Gson from the user_id key.
 */
package com.mingle.twine.models.eventbus

import com.google.gson.annotations.SerializedName

class ReceivedRewindEvent(@SerializedName("user_id") val userId: Int)
