/*
 * Image data whose url may be null, while width and height are plain non-null integers.
 */
package com.mingle.sticker.models

data class GiphyImage(val url: String?, val width: Int, val height: Int)
