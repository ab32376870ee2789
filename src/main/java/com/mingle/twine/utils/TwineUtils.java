package com.mingle.twine.utils;

import android.content.Context;

import java.util.UUID;

/**
 * Helpers shared by the app's screens and requests.
 */
public final class TwineUtils {

    /** A new random id for this install; callers store it. */
    public static String getDeviceId(Context context) {
        return UUID.randomUUID().toString();
    }
}
