package com.mingle.twine.activities.settings;

import androidx.lifecycle.k0_2;

public final class AccountSettingsHelper {

    /**
     * Assigns the package-private factory field; injection in initContentView assigns it as well.
     */
    public static void setViewModelFactory(AccountSettingsActivity activity, k0_2 viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
