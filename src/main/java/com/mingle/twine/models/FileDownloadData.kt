package com.mingle.twine.models

import com.google.gson.annotations.SerializedName

/**
 * A file to fetch from url into filePath; the id names the media it belongs to.
 */
class FileDownloadData(
    val id: Int,
    val url: String?,
    @SerializedName("file_path") val filePath: String?,
    @SerializedName("notify_progress") val isNotifyProgress: Boolean
)
