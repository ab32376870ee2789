/*
 * Stores an ArrayList of String as a JSON string array, for example ["a","b"], and rebuilds the
 * list from that text with Gson.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringArrayConverter {
    companion object {
        @JvmStatic
        fun toJson(list: ArrayList<String>?): String? {
            return list?.let {
                Gson().toJson(list)
            }
        }

        @JvmStatic
        fun fromJson(json: String?): ArrayList<String>? {
            return json?.let {
                // The token fixes the element type to String, so Gson yields a typed ArrayList
                // instead of a raw one.
                val type = object : TypeToken<ArrayList<String>>() {}.type
                Gson().fromJson(json, type)
            }
        }
    }
}
