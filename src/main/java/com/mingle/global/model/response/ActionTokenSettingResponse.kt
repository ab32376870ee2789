/*
 * Wraps a Gson-parsed response that holds a list of ActionTokenSetting entries and a
 * last_changed_at string, exposes both, and defines value equality over them.
 */
package com.mingle.global.model.response

import com.google.gson.annotations.SerializedName
import com.mingle.global.model.ActionTokenSetting

/**
 * ActionTokenSettingResponse class that contains the necessary data
 * for the encryption/decryption of the data contained in the requests.
 */
class ActionTokenSettingResponse (
    @SerializedName("settings") private val settings: ArrayList<ActionTokenSetting>,
    @SerializedName("last_changed_at") private val lastChangedAt: String
)  {
    fun getLastChangedAt(): String {
        return lastChangedAt
    }

    fun getSettings(): ArrayList<ActionTokenSetting> {
        return settings
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionTokenSettingResponse) return false

        // List equality compares elements in order with ActionTokenSetting.equals, so two
        // responses match only when every setting matches the one at the same index.
        if (settings != other.settings) return false
        if (lastChangedAt != other.lastChangedAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Multiplying by 31 before adding makes the order of the two fields affect the result.
        var result = settings.hashCode()
        result = 31 * result + lastChangedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionTokenSettingResponse(settings=$settings, lastChangedAt=$lastChangedAt)"
    }


}
