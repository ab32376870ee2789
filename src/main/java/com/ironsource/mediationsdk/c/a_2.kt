package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

/**
 * A Utility class that performs frequently used
 * null checks.
 */
object a_2 {

    /**
     * Verifies that [obj] isn't null.
     * <p>
     * Reports an API error if [obj] is null.
     *
     * @param obj          - A generic object.
     * @param errorMessage - The error message if the object is null.
     */
    @JvmStatic
    fun a(obj: Any?, errorMessage: String): Boolean {
        // Logs through IronLog.API and returns false, so callers can return early on null; true
        // means obj was non-null.
        if (obj == null) {
            IronLog.API.error(errorMessage)
            return false
        }
        return true
    }
}
