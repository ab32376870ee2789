/*
 * Static helpers that read, write and clear one cached ActionTokenSettingResponse through the
 * GlobalDatabase singleton, which is looked up on every call from the given context.
 */
package actiontoken

import android.content.Context
import com.mingle.global.model.response.ActionTokenSettingResponse
import com.mingle.global.room.GlobalDatabase

class ActionTokenCache {

    companion object {
        @JvmStatic
        fun clear(applicationContext: Context) {
            try {
                // This wipes every table in the database, not only action-token data; any
                // exception is printed and swallowed, so clear never throws.
                GlobalDatabase.getInstance(applicationContext).clearAllTables()
            } catch (exec: Exception) {
                exec.printStackTrace()
            }

        }

        @JvmStatic
        fun get(applicationContext: Context): ActionTokenSettingResponse? {
            return GlobalDatabase.getInstance(applicationContext).getActionTokenDao().get()
        }

        @JvmStatic
        fun save(applicationContext: Context, actionTokenSettingResponse: ActionTokenSettingResponse, cachedGlobalSettings: ActionTokenSettingResponse?) {
            // The earlier cached settings are written back with set only if they exist and have a
            // non-empty last-changed value; the new response is then always inserted, and insert's
            // Long result is ignored.
            if (cachedGlobalSettings != null && !cachedGlobalSettings.getLastChangedAt().isNullOrEmpty()) {
                GlobalDatabase.getInstance(applicationContext).getActionTokenDao().set(cachedGlobalSettings)
            }
            GlobalDatabase.getInstance(applicationContext).getActionTokenDao().insert(actionTokenSettingResponse)
        }
    }
}
