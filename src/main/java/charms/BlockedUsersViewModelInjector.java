package charms;

import androidx.lifecycle.ViewModelProvider;

import app.charms.BlockedUsersFragment;

/** Writes the view model provider into the fragment's field; it runs before the fragment reads it. */
public final class BlockedUsersViewModelInjector {
    public static void inject(BlockedUsersFragment instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
