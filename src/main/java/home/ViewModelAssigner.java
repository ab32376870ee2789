package home;

import androidx.lifecycle.ViewModelProvider;

/**
 * Assigns the view model provider of a {@link MeFragment}.
 */
public final class ViewModelAssigner {
    public static void setViewModel(MeFragment host, ViewModelProvider viewModelFactory) {
        // This writes MeFragment's field directly, so the field must be visible from package home.
        host.viewModelProvider = viewModelFactory;
    }
}
