package notificationcenter;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.activities.notification.NotificationsActivity;

/** Writes the view model provider into the activity's field; it runs before the activity reads it. */
public final class NotificationsViewModelInjector {
    public static void inject(NotificationsActivity instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
