package com.mingle.twine.models

/** Constants of the profile editors. */
object TwineConstants {
    /** How long (ms) after a location update the editors offer to refresh the location again. */
    const val REFRESH_LOCATION_TIME = 60 * 60 * 1000L
}
