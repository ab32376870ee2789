package viewmodels;

import android.app.Application;

import pk.a_2;

/**
 * Builds an AppViewModel from the Application held in its only field.
 */
public final class ReporterFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  public ReporterFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Reads the field on each call and always returns a new AppViewModel.
   */
  @Override
  public AppViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static ReporterFactory create(a_2<Application> applicationProvider) {
    return new ReporterFactory(applicationProvider);
  }

  public static AppViewModel newInstance(Application application) {
    return new AppViewModel(application);
  }
}
