/*
 * Serializes an ABTest to a JSON string with a default Gson and parses it back. Each call builds
 * its own Gson, and a null argument returns null without touching Gson.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.ABTest

class ABTestConverter {
    companion object {
        @JvmStatic
        fun toJson(test: ABTest?): String? {
            return test?.let {
                Gson().toJson(test)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): ABTest? {
            return json?.let {
                val type = object : TypeToken<ABTest>() {}.type
                Gson().fromJson(json, type)
            }
        }
    }
}
