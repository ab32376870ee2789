package viewmodels;

import android.app.Application;

import javax.inject.Provider;

/**
 * Builds a PositionViewModel from the Application held in its only field.
 */
public final class LoggerFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public LoggerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call reads the field and constructs a new view model.
   */
  @Override
  public PositionViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static LoggerFactory create(Provider<Application> applicationProvider) {
    return new LoggerFactory(applicationProvider);
  }

  public static PositionViewModel newInstance(Application application) {
    return new PositionViewModel(application);
  }
}
