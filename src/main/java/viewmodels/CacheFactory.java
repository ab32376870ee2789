/*
 * Provider that creates a fresh AccountSettingsViewModel from an Application and a UserManager on
 * each get(). The static create method wraps two providers in a factory, and newInstance builds
 * the view model from ready instances.
 */
package viewmodels;

import android.app.Application;

import app.user.UserManager;

import javax.inject.Provider;

public final class CacheFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<UserManager> configProvider;

  public CacheFactory(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AccountSettingsViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static CacheFactory create(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    return new CacheFactory(applicationProvider, configProvider);
  }

  public static AccountSettingsViewModel newInstance(Application application, UserManager config) {
    return new AccountSettingsViewModel(application, config);
  }
}
