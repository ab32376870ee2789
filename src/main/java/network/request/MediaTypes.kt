package network.request

import ql.d0_2
import ql.y_2

class MediaTypes {
    companion object {
        val textPlain: y_2? = y_2.b("text/plain")

        @JvmStatic
        val imageJpg: y_2? = y_2.b("image/jpg")

        @JvmStatic
        val multipartFormData: y_2? = y_2.b("multipart/form-data")

        @JvmStatic
        fun toRequestData(requestDataMap: Map<String, String>): LinkedHashMap<String, d0_2> {
            return toRequestDataWithType(requestDataMap)
        }

        /**
         * Wraps every value (a missing one as empty text) in a request body of the given media type.
         */
        fun toRequestDataWithType(
            requestDataMap: Map<String, String>,
            mediaType: y_2? = textPlain
        ): LinkedHashMap<String, d0_2> {
            val map = LinkedHashMap<String, d0_2>()
            for (key in requestDataMap.keys) {
                val value = requestDataMap[key].orEmpty()
                map[key] = d0_2.Companion.b(value, mediaType)
            }
            return map
        }
    }
}
