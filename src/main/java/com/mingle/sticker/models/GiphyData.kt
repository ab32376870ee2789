/*
 * One Giphy item with a non-null id and type, while its images may be absent.
 */
package com.mingle.sticker.models

data class GiphyData(val id: String,
                     val type: String,
                     val images: GiphyImages?)
