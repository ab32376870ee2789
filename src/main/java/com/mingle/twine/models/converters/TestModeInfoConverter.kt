/*
 * Serializes TestModeInfo to JSON and back using default Gson settings. A null input returns null,
 * and null fields are dropped when writing.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.TestModeInfo

class TestModeInfoConverter {
    companion object {
        @JvmStatic
        fun toJson(info: TestModeInfo?): String? {
            return info?.let {
                Gson().toJson(info)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): TestModeInfo? {
            return json?.let {
                val type = object : TypeToken<TestModeInfo>() {}.type
                // Malformed JSON surfaces as Gson's exception, because this method does not catch
                // it.
                Gson().fromJson(json, type)
            }
        }
    }
}
