/*
 * Provider that creates a new PeopleILikedViewModel on every get(), fetching the Application from
 * its injected provider each time rather than keeping one. The static create and newInstance
 * methods construct the factory or the view model directly.
 */
package viewmodels;

import android.app.Application;

import javax.inject.Provider;

public final class StorageFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public StorageFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PeopleILikedViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static StorageFactory create(Provider<Application> applicationProvider) {
    return new StorageFactory(applicationProvider);
  }

  public static PeopleILikedViewModel newInstance(Application application) {
    return new PeopleILikedViewModel(application);
  }
}
