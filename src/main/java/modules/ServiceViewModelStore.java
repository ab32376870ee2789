package modules;

import androidx.lifecycle.ViewModelProvider;

/** Provides view models that live with the fragment. */
public final class ServiceViewModelStore {
    public static ViewModelProvider provide(FragmentModule module, ViewModelProvider.Factory factory) {
        return module.provideViewModelProvider(factory);
    }
}
