package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user a feed video belongs to, with the say-hi messages the viewer has left for them. */
class VideoUser : Serializable {
    var id: Int = 0
        private set

    @SerializedName("remaining_say_hi")
    private var remainingSayHi = 0

    fun updateSayHi(remaining: Int) {
        remainingSayHi = remaining
    }
}
