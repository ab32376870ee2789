package app.settings.ui;

import androidx.lifecycle.k0_2;

public final class DialogViewModelInjector {
  /**
   * Assigns the field directly, so PushNotificationFragment's viewModelFactory must stay visible
   * from this package.
   */
  public static void injectViewModelFactory(PushNotificationFragment fragment, k0_2 viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
