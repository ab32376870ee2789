/*
 * Writes ChannelSettings as a JSON string and reads it back with default Gson settings. Null
 * fields are left out of the output, and a null argument gives null.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.ChannelSettings

class ChannelSettingConverter {
    companion object {
        @JvmStatic
        fun toJson(settings: ChannelSettings?): String? {
            return settings?.let {
                Gson().toJson(settings)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): ChannelSettings? {
            return json?.let {
                // Malformed JSON is not caught here, so Gson's JsonSyntaxException reaches the
                // caller.
                val type = object : TypeToken<ChannelSettings>() {}.type
                Gson().fromJson(json, type)
            }
        }
    }
}
