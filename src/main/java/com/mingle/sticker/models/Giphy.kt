/*
 * Holds one page of Giphy results, where both the item list and the pagination may be null.
 */
package com.mingle.sticker.models

data class Giphy(val data: List<GiphyData>?,
                 val pagination: Pagination?)
