package notifications;

import androidx.lifecycle.ViewModelProvider;

import app.notifications.NotificationsFragment;

/** Writes the view model provider into the fragment's field; it runs before the fragment reads it. */
public final class NotificationsFragmentInjector {
    public static void inject(NotificationsFragment instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
