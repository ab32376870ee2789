/*
 * Serializes a NotificationInfo with Gson. When reading, it picks the concrete subclass from the
 * JSON's "type" field before deserializing. The string is parsed twice: once into a tree to read
 * the type, then again by Gson into the chosen class. Each known type value maps to one subclass;
 * any other value, or a missing type, yields a plain NotificationInfo.
 */
package com.mingle.twine.models.converters

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.mingle.twine.models.Notification.HiInfo
import com.mingle.twine.models.Notification.LikeInfo
import com.mingle.twine.models.Notification.MatchedInfo
import com.mingle.twine.models.Notification.NotificationInfo
import com.mingle.twine.models.Notification.ReceivedMessageInfo
import com.mingle.twine.models.Notification.WhoLikedMeInfo
import com.mingle.twine.models.Notification.WhoViewedMeInfo

class NotificationInfoConverter {
    companion object {
        @JvmStatic
        fun toJson(info: NotificationInfo?): String? {
            return info?.let {
                Gson().toJson(info)
            }
        }


        @JvmStatic
        fun fromJson(json: String?): NotificationInfo? {
            return json?.let {
                // A missing "type" key gives null here, while input that is not a JSON object
                // makes asJsonObject throw.
                val type = json?.let {
                    JsonParser.parseString(it).asJsonObject.get("type")?.asString
                }
                if (type != null) {
                    // Each matching branch returns from fromJson itself, since let is inline; for
                    // example, {"type":"hi"} produces a HiInfo.
                    when (type) {
                        "who_liked_me" -> {
                            return Gson().fromJson(json, WhoLikedMeInfo::class.java)
                        }
                        "matched" -> {
                            return Gson().fromJson(json, MatchedInfo::class.java)
                        }
                        "like" -> {
                            return Gson().fromJson(json, LikeInfo::class.java)
                        }
                        "hi" -> {
                            return Gson().fromJson(json, HiInfo::class.java)
                        }
                        "inbox_message_created" -> {
                            return Gson().fromJson(json, ReceivedMessageInfo::class.java)
                        }
                        "who_viewed_me" -> {
                            return Gson().fromJson(json, WhoViewedMeInfo::class.java)
                        }
                    }
                }
                // Reached when the type is null or unrecognized, so the base class is used.
                Gson().fromJson(json, NotificationInfo::class.java)
            }
        }
    }
}
