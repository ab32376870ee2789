/*
 * Wraps an AppModule as a javax.inject Provider of ApiService. Each get call asks the module
 * again, which returns ApiService.getInstance().
 */
package modules;

import app.user.ApiService;

import javax.inject.Provider;

/** Provides AppModule's ApiService. */
public final class ApiServiceModule implements Provider<ApiService> {
    private final AppModule module;

    private ApiServiceModule(AppModule module) {
        this.module = module;
    }

    @Override
    public ApiService get() {
        return module.provideApiService();
    }

    /**
     * This is the only way to build one; the constructor is private.
     */
    public static ApiServiceModule provideApiService(AppModule module) {
        return new ApiServiceModule(module);
    }
}
