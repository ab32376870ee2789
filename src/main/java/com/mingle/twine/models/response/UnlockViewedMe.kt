package com.mingle.twine.models.response

import com.google.gson.annotations.SerializedName

/** The viewer counts after a viewer was unlocked. */
class UnlockViewedMe(
    @SerializedName("viewed_me_count") val viewedMeCount: Int,
    @SerializedName("remaining_viewed_me_to_unlock_today") val remainingViewedMeToUnlockToday: Int
)
