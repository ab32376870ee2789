/*
 * Converts a single UserPhoto to and from a JSON string, with a new Gson on every call and null
 * passed through as null.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.UserPhoto

class UserPhotoConverter {
    companion object {
        @JvmStatic
        fun toJson(photo: UserPhoto?): String? {
            return photo?.let {
                Gson().toJson(photo)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): UserPhoto? {
            return json?.let {
                val type = object : TypeToken<UserPhoto>() {}.type
                // Parsing errors from Gson propagate out, and a null string never reaches Gson.
                Gson().fromJson(json, type)
            }
        }
    }
}
