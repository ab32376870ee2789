package viewmodels;

import android.app.Application;

import pk.a_2;

/**
 * Builds a PeopleILikedViewModel from the Application held in its only field.
 */
public final class StorageFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  public StorageFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Reads the field on each call and always returns a new view model.
   */
  @Override
  public PeopleILikedViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static StorageFactory create(a_2<Application> applicationProvider) {
    return new StorageFactory(applicationProvider);
  }

  public static PeopleILikedViewModel newInstance(Application application) {
    return new PeopleILikedViewModel(application);
  }
}
