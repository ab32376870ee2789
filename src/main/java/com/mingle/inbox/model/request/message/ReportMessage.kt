package com.mingle.inbox.model.request.message

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.mingle.inbox.model.request.BaseRequest

/**
 * Request for reporting a chat message. Empty fields are left out
 * of the request map.
 * [BaseRequest]
 */
class ReportMessage(id: Int, message: String?, path: String?) : BaseRequest(id, message, path) {

    @SerializedName("category")
    var category: String? = null

    @SerializedName("layer1_reason")
    var layer1Reason: String? = null

    @SerializedName("layer2_reason")
    var layer2Reason: String? = null

    @SerializedName("layer3_reason")
    var layer3Reason: String? = null


    /**
     * @return the map object of the required object
     */
    override fun toMap(): MutableMap<String, Any> {
        val map = super.toMap()
        // TextUtils.isEmpty treats null and "" alike, so a report only carries the reason layers
        // that were actually filled in.
        if (!TextUtils.isEmpty(category)) map["category"] = category!!
        if (!TextUtils.isEmpty(layer1Reason)) map["layer1_reason"] = layer1Reason!!
        if (!TextUtils.isEmpty(layer2Reason)) map["layer2_reason"] = layer2Reason!!
        if (!TextUtils.isEmpty(layer3Reason)) map["layer3_reason"] = layer3Reason!!
        return map
    }

}
