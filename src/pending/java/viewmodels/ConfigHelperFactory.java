package viewmodels;

import android.app.Application;

import app.user.UserManager;

import pk.a_2;

/**
 * Builds a ProfileActionViewModel from the Application and UserManager held in its two fields.
 */
public final class ConfigHelperFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  private final a_2<UserManager> configProvider;

  public ConfigHelperFactory(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Each call reads both fields again and returns a newly constructed view model; no instance is
   * reused.
   */
  @Override
  public ProfileActionViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static ConfigHelperFactory create(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    return new ConfigHelperFactory(applicationProvider, configProvider);
  }

  public static ProfileActionViewModel newInstance(Application application, UserManager config) {
    return new ProfileActionViewModel(application, config);
  }
}
