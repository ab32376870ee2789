/*
 * Gson maps the "presigned_post" list and the "video" object onto these properties; either stays
 * null when its key is missing from the JSON.
 */
package com.mingle.twine.models.response.amazons3

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.response.S3PreSignedPost
import com.mingle.twine.models.UserVideo

data class S3VideoResponse(
    @SerializedName(value = "presigned_post") val preSignedPost: ArrayList<S3PreSignedPost>?,
    @SerializedName(value = "video") val video: UserVideo?
)
