/*
 * Gson maps the "presigned_post" list and the "verification_photo" object, the latter onto the
 * property named photo; either stays null when its key is missing.
 */
package com.mingle.twine.models.response.amazons3

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.response.S3PreSignedPost
import com.mingle.twine.models.UserPhoto

data class S3PhotoVerificationResponse(
    @SerializedName(value = "presigned_post") val preSignedPost: ArrayList<S3PreSignedPost>?,
    @SerializedName(value = "verification_photo") val photo: UserPhoto?
)
