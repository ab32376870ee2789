package viewmodels;

import android.app.Application;

import app.user.UserManager;

import pk.a_2;

/**
 * Builds a SessionStore from the Application and UserManager held in its two fields.
 */
public final class SessionStoreFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  private final a_2<UserManager> configProvider;

  public SessionStoreFactory(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Reads both fields on every call, so each call yields a separate SessionStore instance.
   */
  @Override
  public SessionStore get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static SessionStoreFactory create(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    return new SessionStoreFactory(applicationProvider, configProvider);
  }

  public static SessionStore newInstance(Application application, UserManager config) {
    return new SessionStore(application, config);
  }
}
