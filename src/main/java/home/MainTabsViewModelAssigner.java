package home;

import androidx.lifecycle.ViewModelProvider;

/** Assigns the view model provider of a {@link MainTabsFragment}. */
public final class MainTabsViewModelAssigner {
    public static void setViewModel(MainTabsFragment host, ViewModelProvider viewModelFactory) {
        // viewModelFactory is package-private, which lets this class in package home assign it.
        host.viewModelFactory = viewModelFactory;
    }
}
