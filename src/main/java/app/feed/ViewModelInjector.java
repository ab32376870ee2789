/*
 * Assigns a view model provider straight into the filter fragment's injected field.
 */
package app.feed;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelInjector {

    public static void injectViewModel(DiscoveryFilterFragment fragment, ViewModelProvider viewModelProvider) {
        fragment.viewModelProvider = viewModelProvider;
    }
}
