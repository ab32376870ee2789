package viewmodels;

import android.app.Application;

import app.user.UserManager;

import pk.a_2;

/**
 * Builds a BlockedUsersViewModel from the Application and UserManager held in its two fields.
 */
public final class ScheduleFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  private final a_2<UserManager> configProvider;

  public ScheduleFactory(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Reads both fields on every call, so each call yields a separate view model.
   */
  @Override
  public BlockedUsersViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static ScheduleFactory create(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    return new ScheduleFactory(applicationProvider, configProvider);
  }

  public static BlockedUsersViewModel newInstance(Application application, UserManager config) {
    return new BlockedUsersViewModel(application, config);
  }
}
