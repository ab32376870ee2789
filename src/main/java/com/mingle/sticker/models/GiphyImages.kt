package com.mingle.sticker.models

import com.google.gson.annotations.SerializedName

/**
 * The renditions of one GIF; any of them may be missing.
 */
data class GiphyImages(
    val original: GiphyImage?,
    val preview: GiphyImage?,
    @SerializedName("desktop_image") val desktopImage: GiphyImage?,
    @SerializedName("mobile_image") val mobileImage: GiphyImage?
)
