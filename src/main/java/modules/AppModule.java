package modules;

import android.app.Application;

import app.user.ApiService;
import app.user.UserManager;

/** What the application component provides: the application, the API and the user manager. */
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return application;
    }

    ApiService provideApiService() {
        return ApiService.getInstance();
    }

    UserManager provideUserManager() {
        return new UserManager(application, ApiService.getInstance());
    }
}
