/*
 * Provider that constructs a new AppViewModel on each get(), using the Application obtained from
 * its injected provider at that moment. The static create and newInstance methods build the
 * factory or the view model directly, with no caching.
 */
package viewmodels;

import android.app.Application;

import javax.inject.Provider;

public final class ReporterFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public ReporterFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static ReporterFactory create(Provider<Application> applicationProvider) {
    return new ReporterFactory(applicationProvider);
  }

  public static AppViewModel newInstance(Application application) {
    return new AppViewModel(application);
  }
}
