package viewmodels;

import android.app.Application;

import app.user.UserManager;

import pk.a_2;

/**
 * Builds a LookingForViewModel from the Application and UserManager held in its two fields.
 */
public final class ModelLoaderFactory implements a_2 {
  private final a_2<Application> applicationProvider;

  private final a_2<UserManager> configProvider;

  public ModelLoaderFactory(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * Reads both fields on each call and returns a fresh LookingForViewModel; nothing is kept
   * between calls.
   */
  @Override
  public LookingForViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static ModelLoaderFactory create(a_2<Application> applicationProvider,
      a_2<UserManager> configProvider) {
    return new ModelLoaderFactory(applicationProvider, configProvider);
  }

  public static LookingForViewModel newInstance(Application application, UserManager config) {
    return new LookingForViewModel(application, config);
  }
}
