package home;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injects the view model provider into {@link HomeFragment}.
 */
public final class HomeFragmentInjector {
    /**
     * Must run before HomeFragment.onViewCreated, which reads this field without a null check.
     */
    public static void setOwner(HomeFragment fragment, ViewModelProvider owner) {
        fragment.viewModelOwner = owner;
    }
}
