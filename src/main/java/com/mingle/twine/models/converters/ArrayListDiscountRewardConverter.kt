/*
 * Converts an ArrayList of DiscountReward to a JSON array string with Gson and back. Null passes
 * through unchanged in both directions.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.DiscountReward

class ArrayListDiscountRewardConverter {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): ArrayList<DiscountReward>? {
            return json?.let {
                // The TypeToken carries the element type, so Gson builds a DiscountReward for each
                // array entry rather than a generic map.
                val type = object : TypeToken<ArrayList<DiscountReward>>() {}.type
                Gson().fromJson(json, type)
            }
        }


        @JvmStatic
        fun toJson(list: ArrayList<DiscountReward>?): String? {
            return list?.let {
                Gson().toJson(list)
            }
        }
    }
}
