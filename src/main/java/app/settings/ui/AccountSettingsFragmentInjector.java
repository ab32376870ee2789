/*
 * Assigns the given factory straight into the fragment's package-visible viewModelFactory field.
 */
package app.settings.ui;

import androidx.lifecycle.ViewModelProvider;

public final class AccountSettingsFragmentInjector {
  public static void injectViewModelFactory(AccountSettingsFragment fragment, ViewModelProvider viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
