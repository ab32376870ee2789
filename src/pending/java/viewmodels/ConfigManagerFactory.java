package viewmodels;

import android.app.Application;

import app.user.UserManager;

import pk.a_2;

/**
 * Builds a DailyFeedViewModel from the Application and UserManager held in its two fields.
 */
public final class ConfigManagerFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  private final a_2<UserManager> configProvider;

  public ConfigManagerFactory(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Reads both fields on every call and always constructs a new view model; nothing is cached.
   */
  @Override
  public DailyFeedViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static ConfigManagerFactory create(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    return new ConfigManagerFactory(applicationProvider, configProvider);
  }

  public static DailyFeedViewModel newInstance(Application application, UserManager config) {
    return new DailyFeedViewModel(application, config);
  }
}
