/*
 * Provider that returns a newly built PushNotificationViewModel per get(), passing an Application
 * and a UserManager drawn from its two providers. The static create wraps the providers, and
 * newInstance builds from instances.
 */
package viewmodels;

import android.app.Application;

import app.user.UserManager;

import javax.inject.Provider;

public final class TaskRunnerFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<UserManager> configProvider;

  public TaskRunnerFactory(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PushNotificationViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static TaskRunnerFactory create(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    return new TaskRunnerFactory(applicationProvider, configProvider);
  }

  public static PushNotificationViewModel newInstance(Application application, UserManager config) {
    return new PushNotificationViewModel(application, config);
  }
}
