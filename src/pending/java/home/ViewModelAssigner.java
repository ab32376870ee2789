package home;

import androidx.lifecycle.k0_2;

/**
 * Assigns the view model provider of a {@link MeFragment}.
 */
public final class ViewModelAssigner {
    public static void setViewModel(MeFragment host, k0_2 viewModelFactory) {
        // This writes MeFragment's field directly, so the field must be visible from package home.
        host.viewModelProvider = viewModelFactory;
    }
}
