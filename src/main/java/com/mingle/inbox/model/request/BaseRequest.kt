package com.mingle.inbox.model.request

/**
 * A request to the inbox server: id and message go into the parameters, path is where it is sent.
 */
open class BaseRequest(val id: Int, val message: String?, val path: String?) {

    /**
     * @return the request parameters; message only when it is set
     */
    open fun toMap(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>("id" to id)
        message?.let { map["message"] = it }
        return map
    }
}
