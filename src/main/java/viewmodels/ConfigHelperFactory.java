/*
 * Provider that yields a newly constructed ProfileActionViewModel per get(), pulling an
 * Application and a UserManager from its two injected providers. The static create and newInstance
 * methods let callers build the factory or the view model without going through get().
 */
package viewmodels;

import android.app.Application;

import app.user.UserManager;

import javax.inject.Provider;

public final class ConfigHelperFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<UserManager> configProvider;

  public ConfigHelperFactory(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ProfileActionViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static ConfigHelperFactory create(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    return new ConfigHelperFactory(applicationProvider, configProvider);
  }

  public static ProfileActionViewModel newInstance(Application application, UserManager config) {
    return new ProfileActionViewModel(application, config);
  }
}
