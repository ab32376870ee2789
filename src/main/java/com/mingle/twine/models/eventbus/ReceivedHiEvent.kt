/*
 * Carries a message plus sender photo and icon urls, read under snake_case Gson names.
 */
package com.mingle.twine.models.eventbus

import com.google.gson.annotations.SerializedName

class ReceivedHiEvent(
    val message: String?,
    @SerializedName("sender_photo_url") val senderPhotoUrl: String?,
    @SerializedName("hi_icon_url") val hiIconUrl: String?
)
