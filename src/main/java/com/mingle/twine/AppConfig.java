package com.mingle.twine;

/**
 * The build's settings: a production build, the staging servers only when BuildConfig says so.
 */
public final class AppConfig {

    public static final boolean isDebug = false;
    public static final boolean useRealStaging = BuildConfig.IS_STAGING;

    private AppConfig() {
    }
}
