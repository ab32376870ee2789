/*
 * Hands a ViewModelProvider built elsewhere to a FeedFilterActivity by assigning its
 * viewModelProvider field directly.
 */
package com.mingle.twine.activities.feedusers;

import androidx.lifecycle.ViewModelProvider;

public final class FeedFilterViewModelInjector {

    public static void injectViewModel(FeedFilterActivity instance, ViewModelProvider provider) {
        instance.viewModelProvider = provider;
    }

}
