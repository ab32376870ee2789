package viewmodels;

import android.app.Application;

import app.user.UserManager;

import pk.a_2;

/**
 * Builds a PushNotificationViewModel from the Application and UserManager held in its two fields.
 */
public final class TaskRunnerFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  private final a_2<UserManager> configProvider;

  public TaskRunnerFactory(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Every call reads both fields and constructs a new view model; results are never cached here.
   */
  @Override
  public PushNotificationViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static TaskRunnerFactory create(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    return new TaskRunnerFactory(applicationProvider, configProvider);
  }

  public static PushNotificationViewModel newInstance(Application application, UserManager config) {
    return new PushNotificationViewModel(application, config);
  }
}
