package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.response.S3PreSignedPost

/**
 * A media file waiting to be uploaded to the storage whose pre-signed posts it carries. The type
 * says what it is (0 a photo, 1 a video, 3 a verification photo) and id the media it belongs to.
 */
class FileUploadData {
    var type = 0
    var id = 0
    var filename: String? = null
    @SerializedName("full_local_path")
    var fullLocalPath: String = ""
    @SerializedName("from_screen")
    var fromScreen: String? = null
    @SerializedName("s3_pre_signed_posts")
    var s3PreSignedPosts: ArrayList<S3PreSignedPost> = ArrayList()
}
