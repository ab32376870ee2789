package home;

import androidx.lifecycle.k0_2;

/** Assigns the view model provider of a {@link MainTabsFragment}. */
public final class MainTabsViewModelAssigner {
    public static void setViewModel(MainTabsFragment host, k0_2 viewModelFactory) {
        // viewModelFactory is package-private, which lets this class in package home assign it.
        host.viewModelFactory = viewModelFactory;
    }
}
