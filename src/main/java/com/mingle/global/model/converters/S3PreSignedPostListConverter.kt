package com.mingle.global.model.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.global.model.response.S3PreSignedPost

/**
 * Converter for the ArrayList<S3PreSignedPost> Object
 * to the generic Object Json String and vice versa.
 */
class S3PreSignedPostListConverter {

    companion object {
        @JvmStatic
        fun fromJson(strList: String?): ArrayList<S3PreSignedPost>? {
            // A null string gives null; malformed JSON makes Gson throw, and nothing here catches
            // it.
            return if (strList != null) {
                // Anonymous TypeToken keeps the generic element type for Gson
                val type = object : TypeToken<ArrayList<S3PreSignedPost>>() {}.type
                val gson = Gson()
                gson.fromJson(strList, type)
            } else null
        }

        @JvmStatic
        fun toJson(list: ArrayList<S3PreSignedPost>?): String? {
            // A null list gives null rather than the JSON text "null".
            return if (list != null) {
                val gson = Gson()
                gson.toJson(list)
            } else {
                null
            }
        }
    }
}
