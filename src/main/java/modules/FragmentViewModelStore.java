package modules;

import androidx.lifecycle.ViewModelProvider;

/** Provides view models that live with the fragment's activity, shared with the activity and its other fragments. */
public final class FragmentViewModelStore {
    public static ViewModelProvider provide(FragmentModule module, ViewModelProvider.Factory factory) {
        return module.provideActivityViewModelProvider(factory);
    }
}
