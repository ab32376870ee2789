/*
 * Serializes an ArrayMap from Int to Int with Gson and reads it back. Gson writes the keys as JSON
 * strings, so a map {1=5} becomes {"1":5}.
 */
package com.mingle.twine.models.converters

import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntegerArrayMapConverter {
    companion object {
        @JvmStatic
        fun toJson(map: ArrayMap<Int, Int>?): String? {
            return map?.let {
                Gson().toJson(map)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): ArrayMap<Int, Int>? {
            return json?.let {
                // The key type in this token lets Gson turn string keys like "1" back into Int
                // keys.
                val type = object : TypeToken<ArrayMap<Int, Int>>() {}.type
                Gson().fromJson(json, type)
            }
        }
    }
}
