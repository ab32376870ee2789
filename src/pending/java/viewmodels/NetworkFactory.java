package viewmodels;

import android.app.Application;

import app.user.UserManager;

import pk.a_2;

/**
 * Builds a UserProfileViewModel from the Application and UserManager held in its two fields.
 */
public final class NetworkFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  private final a_2<UserManager> configProvider;

  public NetworkFactory(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Reads both fields on every call and returns a fresh view model; nothing is cached.
   */
  @Override
  public UserProfileViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static NetworkFactory create(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    return new NetworkFactory(applicationProvider, configProvider);
  }

  public static UserProfileViewModel newInstance(Application application, UserManager config) {
    return new UserProfileViewModel(application, config);
  }
}
