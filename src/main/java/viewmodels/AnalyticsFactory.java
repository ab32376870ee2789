/*
 * Provider that constructs a new NotificationsViewModel on every get(), first asking the injected
 * Application provider for its instance; nothing is cached. The static create and newInstance
 * methods build the factory or the view model directly.
 */
package viewmodels;

import android.app.Application;

import javax.inject.Provider;

public final class AnalyticsFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public AnalyticsFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationsViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static AnalyticsFactory create(Provider<Application> applicationProvider) {
    return new AnalyticsFactory(applicationProvider);
  }

  public static NotificationsViewModel newInstance(Application application) {
    return new NotificationsViewModel(application);
  }
}
