package com.mingle.twine.utils.tracking;

import analytics.Analytics;

/**
 * Screen names that analytics events carry as their source.
 */
public final class TrackingScreenNames {

    public static final String USER_PROFILE = "user_profile";

    private TrackingScreenNames() {
    }

    /** Later events name this screen as their source. */
    public static void setCurrentScreen(String screenName) {
        Analytics.source = screenName;
    }

    public static void setScreenName(String screenName) {
        setCurrentScreen(screenName);
    }
}
