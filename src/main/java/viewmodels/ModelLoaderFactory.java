package viewmodels;

import android.app.Application;

import app.user.UserManager;

import javax.inject.Provider;

/**
 * Provider producing a fresh LookingForViewModel per get(), constructed from an Application and a
 * UserManager pulled from two injected providers. The static create builds the factory, and
 * newInstance builds the view model directly.
 */
public final class ModelLoaderFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<UserManager> configProvider;

  public ModelLoaderFactory(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public LookingForViewModel get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }

  public static ModelLoaderFactory create(Provider<Application> applicationProvider,
      Provider<UserManager> configProvider) {
    return new ModelLoaderFactory(applicationProvider, configProvider);
  }

  public static LookingForViewModel newInstance(Application application, UserManager config) {
    return new LookingForViewModel(application, config);
  }
}
