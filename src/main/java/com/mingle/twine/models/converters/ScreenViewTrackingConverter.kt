/*
 * Reads a ScreenViewTracking from JSON and writes it back with Gson. Null on either side is
 * returned as null, and each call builds its own Gson instance.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.ScreenViewTracking

class ScreenViewTrackingConverter {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): ScreenViewTracking? {
            return json?.let {
                // Parse errors are not caught, so a malformed string throws out of this method
                // rather than returning null.
                val type = object : TypeToken<ScreenViewTracking>() {}.type
                Gson().fromJson(json, type)
            }
        }


        @JvmStatic
        fun toJson(tracking: ScreenViewTracking?): String? {
            return tracking?.let {
                Gson().toJson(tracking)
            }
        }
    }
}
