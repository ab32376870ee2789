/*
 * Builds the application-level dependency holder. The builder collects one AppModule, and build()
 * checks that it was given. It then constructs an implementation that turns the module into
 * memoized providers during construction. getAppConfig reads from one of those cached providers,
 * while getApplication asks ApplicationModule again on every call.
 */
package injection;

import android.app.Application;

import modules.ApiServiceModule;
import modules.ApplicationModule;
import modules.AppModule;
import modules.UserManagerModule;

import app.user.ApiService;
import app.user.UserManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the AppDependencies that FeatureComponentFactory consumes; appModule must be called
 * before build().
 */
public final class AppComponentFactory {

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        private AppModule appModule;

        private AppComponentBuilder() {
        }

        public AppComponentBuilder appModule(AppModule appModule) {
            // checkNotNull rejects null immediately, so a null module fails here rather than later
            // at build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppDependencies build() {
            // Fails with an exception naming AppModule if appModule(...) was never called, before
            // anything is constructed.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }
    }

    private static final class AppComponentImpl implements AppDependencies {
        private final AppModule appModule;

        private final AppComponentImpl self = this;

        private Provider<ApiService> applicationProvider;

        private Provider<UserManager> configProvider;

        private AppComponentImpl(AppModule appModuleParam) {
            this.appModule = appModuleParam;
            initialize(appModuleParam);

        }

        private void initialize(final AppModule appModuleParam) {
            // DoubleCheck.provider memoizes the wrapped provider, so the first get() creates the
            // value and later calls on this component reuse it.
            this.applicationProvider = DoubleCheck.provider(ApiServiceModule.provideApiService(appModuleParam));
            this.configProvider = DoubleCheck.provider(UserManagerModule.provideUserManager(appModuleParam));
        }

    @Override
    public Application getApplication() {
      return ApplicationModule.provideApplication(appModule);
    }

    @Override
    public UserManager getAppConfig() {
      // Returns the same UserManager on every call because configProvider is memoized.
      return configProvider.get();
    }
  }
}
