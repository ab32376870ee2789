package com.mingle.inbox.model.response

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.response.S3PreSignedPost
import com.mingle.inbox.model.InboxMessage

/**
 * After sending messages, the response from the api server saves in this object file.
 *
 * @property  [preSignedPost: ArrayList<S3PreSignedPost>] S3 pre-signed post data.
 *
 * @property [message: InboxMessage] inbox message instance.
 *
 */
data class SendMessageResponse(

    @SerializedName("presigned_post")
    val preSignedPost: ArrayList<S3PreSignedPost>?,

    @SerializedName("message")
    val message: InboxMessage?

)
