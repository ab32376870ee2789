package viewmodels;

import android.app.Application;

import app.user.UserManager;

import pk.a_2;

/**
 * Builds an AccountSettingsViewModel from the Application and UserManager held in its two fields.
 */
public final class CacheFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  private final a_2<UserManager> configProvider;

  public CacheFactory(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Each call reads both fields again and returns a newly constructed view model.
   */
  @Override
  public AccountSettingsViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static CacheFactory create(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    return new CacheFactory(applicationProvider, configProvider);
  }

  public static AccountSettingsViewModel newInstance(Application application, UserManager config) {
    return new AccountSettingsViewModel(application, config);
  }
}
