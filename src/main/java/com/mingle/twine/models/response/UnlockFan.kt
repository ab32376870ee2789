package com.mingle.twine.models.response

import com.google.gson.annotations.SerializedName

/** The fan counts after a fan was unlocked. */
class UnlockFan(
    @SerializedName("my_fans_count") val myFansCount: Int,
    @SerializedName("number_of_remaining_fans_to_unlock_today") val remainingFansToUnlockToday: Int
)
