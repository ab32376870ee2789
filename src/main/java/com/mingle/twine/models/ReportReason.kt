package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A reason to report a user, with its finer sub-reasons. */
class ReportReason(
    val key: String?,
    val title: String?,
    @SerializedName("sub_reasons") val subReasons: List<ReportSubReason>?
) : Serializable
