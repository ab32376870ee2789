/*
 * Converts a SaleEventCampaign to a JSON string and back with a fresh default Gson per call.
 * Fields holding null are not written to the output.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.SaleEventCampaign

class SaleEventCampaignConverter {
    companion object {
        @JvmStatic
        fun toJson(campaign: SaleEventCampaign?): String? {
            return campaign?.let {
                Gson().toJson(campaign)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): SaleEventCampaign? {
            return json?.let {
                val type = object : TypeToken<SaleEventCampaign>() {}.type
                // Only a non-null string reaches Gson; malformed text raises Gson's syntax
                // exception unchanged.
                Gson().fromJson(json, type)
            }
        }
    }
}
