package viewmodels;

import android.app.Application;

import pk.a_2;

/**
 * Builds a NotificationsViewModel from the Application held in its only field.
 */
public final class AnalyticsFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  public AnalyticsFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call reads the field and constructs a new view model.
   */
  @Override
  public NotificationsViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static AnalyticsFactory create(a_2<Application> applicationProvider) {
    return new AnalyticsFactory(applicationProvider);
  }

  public static NotificationsViewModel newInstance(Application application) {
    return new NotificationsViewModel(application);
  }
}
