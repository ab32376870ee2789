package app.settings.ui;

import androidx.lifecycle.ViewModelProvider;
import com.mingle.twine.fragments.settings.PushNotificationConfigFragment;

public final class DialogViewModelInjector {
  /**
   * Assigns the field directly, so PushNotificationConfigFragment's viewModelProvider must stay
   * visible from this package.
   */
  public static void injectViewModelFactory(PushNotificationConfigFragment fragment, ViewModelProvider viewModelFactory) {
    fragment.viewModelProvider = viewModelFactory;
  }
}
