/*
 * Provider for BlockedUsersViewModel that constructs a new one on each get() from an Application
 * and a UserManager. The static create wraps the two providers, and newInstance builds the view
 * model from ready instances.
 */
package viewmodels;

import android.app.Application;

import app.user.UserManager;

import javax.inject.Provider;

public final class ScheduleFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<UserManager> configProvider;

  public ScheduleFactory(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public BlockedUsersViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static ScheduleFactory create(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    return new ScheduleFactory(applicationProvider, configProvider);
  }

  public static BlockedUsersViewModel newInstance(Application application, UserManager config) {
    return new BlockedUsersViewModel(application, config);
  }
}
