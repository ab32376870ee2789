/*
 * Serializes an ArrayList of UserVideo to JSON with a new Gson per call and deserializes it back,
 * returning null for null input.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserVideo

class ArrayListUserVideoConverter {
    companion object {
        @JvmStatic
        fun toJson(list: ArrayList<UserVideo>?): String? {
            return list?.let {
                Gson().toJson(list)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): ArrayList<UserVideo>? {
            return json?.let {
                // The generic token keeps the UserVideo element type at runtime, which Gson needs
                // to build typed list entries.
                val type = object : TypeToken<ArrayList<UserVideo>>() {}.type
                Gson().fromJson(json, type)
            }
        }
    }
}
