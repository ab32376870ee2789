package app.settings.ui;

import androidx.lifecycle.k0_2;

public final class AccountSettingsFragmentInjector {
  /**
   * Assigns the package-private field directly, which works only because both classes share this
   * package.
   */
  public static void injectViewModelFactory(AccountSettingsFragment fragment, k0_2 viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
