/*
 * Holds OkHttp media types and turns a map of string fields into request bodies under the same
 * keys; toRequestData is toRequestDataWithType with its plain-text default.
 */
package network.request

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MediaTypes {
    companion object {
        /**
         * toMediaTypeOrNull gives null for a string it cannot parse, hence the nullable types.
         */
        val textPlain: MediaType? = "text/plain".toMediaTypeOrNull()

        @JvmStatic
        val imageJpg: MediaType? = "image/jpg".toMediaTypeOrNull()

        @JvmStatic
        val multipartFormData: MediaType? = "multipart/form-data".toMediaTypeOrNull()

        @JvmStatic
        fun toRequestData(requestDataMap: Map<String, String?>): LinkedHashMap<String, RequestBody> {
            return toRequestDataWithType(requestDataMap)
        }

        /**
         * Wraps every value (a missing one as empty text) in a request body of the given media type.
         */
        fun toRequestDataWithType(
            requestDataMap: Map<String, String?>,
            mediaType: MediaType? = textPlain
        ): LinkedHashMap<String, RequestBody> {
            // The result keeps the input map's key order. For example, {"name" to null} yields
            // "name" mapped to an empty text/plain body.
            val map = LinkedHashMap<String, RequestBody>()
            for (key in requestDataMap.keys) {
                val value = requestDataMap[key].orEmpty()
                map[key] = value.toRequestBody(mediaType)
            }
            return map
        }
    }
}
