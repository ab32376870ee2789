/*
 * Provider that creates a new UserProfileViewModel on every get(), using an Application and a
 * UserManager taken from its providers. The static create and newInstance methods build the
 * factory or the view model without a get() call.
 */
package viewmodels;

import android.app.Application;

import app.user.UserManager;

import javax.inject.Provider;

public final class NetworkFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<UserManager> configProvider;

  public NetworkFactory(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public UserProfileViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static NetworkFactory create(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    return new NetworkFactory(applicationProvider, configProvider);
  }

  public static UserProfileViewModel newInstance(Application application, UserManager config) {
    return new UserProfileViewModel(application, config);
  }
}
