package pushconfig;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.activities.settings.PushNotificationConfigActivity;

/** Writes the view model provider into the activity's field; it runs before the activity reads it. */
public final class PushNotificationConfigViewModelInjector {
    public static void inject(PushNotificationConfigActivity instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
