package com.mingle.global.model.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.global.model.ActionTokenSetting

/**
 * Converter for the ArrayList<ActionTokenSetting> Object
 * to the generic Object Json String and vice versa.
 */

class ActionTokenListConverter {

    companion object {
        @JvmStatic
        fun toJson(list: ArrayList<ActionTokenSetting>?): String? {
            // A null list gives null rather than the JSON text "null"; fromJson maps null back to
            // null.
            return if (list != null) {
                val gson = Gson()
                gson.toJson(list)
            } else {
                null
            }
        }

        @JvmStatic
        fun fromJson(strList: String?): ArrayList<ActionTokenSetting>? {
            return if (strList != null) {
                // Anonymous TypeToken keeps the generic element type for Gson
                val type = object : TypeToken<ArrayList<ActionTokenSetting>>() {}.type
                val gson = Gson()
                // Malformed JSON makes Gson throw here; nothing in this method catches it.
                gson.fromJson(strList, type)
            } else null
        }
    }
}
