/*
 * Lets code outside the activity's class assign its package-private view-model provider.
 */
package com.mingle.twine.activities.settings;

import androidx.lifecycle.ViewModelProvider;

public final class AccountSettingsHelper {

    public static void setViewModelFactory(AccountSettingsActivity activity, ViewModelProvider viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
