/*
 * Data-access contract for one cached ActionTokenSettingResponse: set writes, get returns it or
 * null, insert returns a Long.
 */
package actiontoken

import com.mingle.global.model.response.ActionTokenSettingResponse

interface ActionTokenStore {
    fun set(actionTokenSettingResponse: ActionTokenSettingResponse)
    fun get(): ActionTokenSettingResponse?
    fun insert(actionTokenSettingResponse: ActionTokenSettingResponse): Long
}
