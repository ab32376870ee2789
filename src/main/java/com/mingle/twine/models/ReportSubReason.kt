package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A finer report reason; hasFreeText asks the reporter to describe it. */
class ReportSubReason(
    val key: String?,
    val title: String?,
    @SerializedName("has_free_text") val hasFreeText: Boolean
) : Serializable {
    val code: String?
        get() = key

    val label: String?
        get() = title
}
