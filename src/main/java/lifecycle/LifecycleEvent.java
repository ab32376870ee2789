package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Scopes for work that belongs to no screen: it lives until the app process's lifecycle is destroyed.
 */
public final class LifecycleEvent {

    public static final ScopeProvider SCOPE =
            AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY);

    public static final ScopeProvider DEFAULT = SCOPE;
}
