package com.mingle.twine;

/** What the Android build generates for this app: a production build. */
public final class BuildConfig {
    public static final boolean IS_STAGING = false;
}
