/*
 * Provider that builds a new SessionStore on each get() from an Application and a UserManager
 * pulled from its providers. The static create and newInstance methods build the factory or the
 * store directly.
 */
package viewmodels;

import android.app.Application;

import app.user.UserManager;

import javax.inject.Provider;

public final class SessionStoreFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<UserManager> configProvider;

  public SessionStoreFactory(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SessionStore get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static SessionStoreFactory create(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    return new SessionStoreFactory(applicationProvider, configProvider);
  }

  public static SessionStore newInstance(Application application, UserManager config) {
    return new SessionStore(application, config);
  }
}
