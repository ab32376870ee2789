package com.mingle.inbox.model.request.message

import com.google.gson.annotations.SerializedName
import com.mingle.inbox.model.request.BaseRequest

/**
 * Prepare object to send broadcast message
 * [BaseRequest]
 */
class BroadcastMessage(messageType: Int, message: String?, path: String?) : BaseRequest(messageType, message, path) {

    /**
     * Sent to the server as "sent_via_direct_chat", only when it is set.
     */
    @SerializedName("sent_via_direct_chat")
    var sentDirectChatByAd: Boolean? = null


    /**
     * @return request parameter as Map<String, Any>
     */
    override fun toMap(): MutableMap<String, Any> {
        val map = super.toMap()
        // The key is added only when the flag was set, so an unset flag sends no field at all
        // rather than false.
        sentDirectChatByAd?.let {
            map["sent_via_direct_chat"] = it
        }
        return map
    }
}
