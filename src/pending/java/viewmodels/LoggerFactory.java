package viewmodels;

import android.app.Application;

import pk.a_2;

/**
 * Builds a PositionViewModel from the Application held in its only field.
 */
public final class LoggerFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  public LoggerFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call reads the field and constructs a new view model.
   */
  @Override
  public PositionViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static LoggerFactory create(a_2<Application> applicationProvider) {
    return new LoggerFactory(applicationProvider);
  }

  public static PositionViewModel newInstance(Application application) {
    return new PositionViewModel(application);
  }
}
