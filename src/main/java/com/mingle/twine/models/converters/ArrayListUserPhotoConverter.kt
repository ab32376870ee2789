/*
 * Turns an ArrayList of UserPhoto into a JSON array string and back with Gson. Null stays null,
 * and malformed input is not caught.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserPhoto

class ArrayListUserPhotoConverter {
    companion object {
        @JvmStatic
        fun toJson(list: ArrayList<UserPhoto>?): String? {
            return list?.let {
                Gson().toJson(list)
            }
        }

        @JvmStatic
        fun fromJson(json: String?): ArrayList<UserPhoto>? {
            return json?.let {
                // Gson reads the UserPhoto element type from this token, so each entry becomes a
                // UserPhoto rather than a map.
                val type = object : TypeToken<ArrayList<UserPhoto>>() {}.type
                Gson().fromJson(json, type)
            }
        }
    }
}
