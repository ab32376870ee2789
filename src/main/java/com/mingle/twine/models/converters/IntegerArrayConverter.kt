/*
 * Stores an ArrayList of Int as a JSON number array, for example [1, 2, 3], and rebuilds the list
 * from that text.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntegerArrayConverter {
    companion object {
        @JvmStatic
        fun toJson(list: ArrayList<Int>?): String? {
            return list?.let {
                Gson().toJson(list)
            }
        }

        @JvmStatic
        fun fromJson(json: String?): ArrayList<Int>? {
            return json?.let {
                // With this token, Gson yields Int elements; read as a raw list, Gson would yield
                // Double values such as 1.0 instead.
                val type = object : TypeToken<ArrayList<Int>>() {}.type
                Gson().fromJson(json, type)
            }
        }
    }
}
