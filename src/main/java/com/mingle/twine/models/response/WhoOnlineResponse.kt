package com.mingle.twine.models.response

import com.google.gson.annotations.SerializedName
import com.mingle.twine.models.FeedUser

/** One page of the users online now. */
class WhoOnlineResponse(
    val users: ArrayList<FeedUser>,
    @SerializedName("total_pages") val totalPages: Int
)
