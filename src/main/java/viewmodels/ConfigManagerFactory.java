/*
 * Provider for DailyFeedViewModel that builds a new instance on each get() from an Application and
 * a UserManager. The static create wraps the providers in a factory, and newInstance constructs
 * the view model straight from instances.
 */
package viewmodels;

import android.app.Application;

import app.user.UserManager;

import javax.inject.Provider;

public final class ConfigManagerFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<UserManager> configProvider;

  public ConfigManagerFactory(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DailyFeedViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static ConfigManagerFactory create(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    return new ConfigManagerFactory(applicationProvider, configProvider);
  }

  public static DailyFeedViewModel newInstance(Application application, UserManager config) {
    return new DailyFeedViewModel(application, config);
  }
}
