/*
 * A static entry point that asks an ActivityModule for a ViewModelProvider scoped to its activity,
 * using the given factory.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

/** Provides the activity's view models. */
public final class ActivityViewModelStore {
    public static ViewModelProvider provide(ActivityModule module, ViewModelProvider.Factory factory) {
        return module.provideViewModelProvider(factory);
    }
}
