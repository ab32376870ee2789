package modules;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * The fragment an injector was built for; its view models live either with the fragment or with
 * the activity that holds it, so fragments of one screen can share them.
 */
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    ViewModelProvider provideViewModelProvider(ViewModelProvider.Factory factory) {
        return new ViewModelProvider(fragment, factory);
    }

    ViewModelProvider provideActivityViewModelProvider(ViewModelProvider.Factory factory) {
        return new ViewModelProvider(fragment.requireActivity(), factory);
    }
}
