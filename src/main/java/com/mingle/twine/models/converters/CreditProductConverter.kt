/*
 * Converts a CreditProduct to and from JSON with Gson, skipping Gson entirely when the input is
 * null and returning null instead.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.CreditProduct

class CreditProductConverter {
    companion object {
        @JvmStatic
        fun toJson(product: CreditProduct?): String? {
            return product?.let {
                Gson().toJson(product)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): CreditProduct? {
            return json?.let {
                val type = object : TypeToken<CreditProduct>() {}.type
                // Any parse failure from Gson propagates out of this method, because nothing
                // catches it.
                Gson().fromJson(json, type)
            }
        }
    }
}
