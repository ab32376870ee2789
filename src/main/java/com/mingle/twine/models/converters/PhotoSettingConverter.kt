/*
 * Writes a PhotoSetting to JSON and parses it back with Gson. A null argument short-circuits to
 * null in both directions.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.PhotoSetting

class PhotoSettingConverter {
    companion object {
        @JvmStatic
        fun toJson(setting: PhotoSetting?): String? {
            return setting?.let {
                Gson().toJson(setting)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): PhotoSetting? {
            return json?.let {
                val type = object : TypeToken<PhotoSetting>() {}.type
                // Invalid JSON is not handled here, so Gson's exception propagates to whoever
                // called fromJson.
                Gson().fromJson(json, type)
            }
        }
    }
}
