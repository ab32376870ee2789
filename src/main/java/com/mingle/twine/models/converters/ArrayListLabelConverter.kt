/*
 * Maps an ArrayList of Label to and from a JSON array, using a fresh Gson on every call; a null
 * input gives a null output.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.Label

class ArrayListLabelConverter {
    companion object {
        @JvmStatic
        fun toJson(list: ArrayList<Label>?): String? {
            return list?.let {
                Gson().toJson(list)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): ArrayList<Label>? {
            return json?.let {
                // Without this generic type, Gson could not know the elements are Label and would
                // fill the list with maps.
                val type = object : TypeToken<ArrayList<Label>>() {}.type
                Gson().fromJson(json, type)
            }
        }
    }
}
