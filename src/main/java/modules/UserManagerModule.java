/*
 * Wraps an AppModule as a javax.inject Provider of UserManager. Each get builds a new UserManager
 * through AppModule.provideUserManager, so no two calls share an instance.
 */
package modules;

import app.user.UserManager;

import javax.inject.Provider;

/** Provides a UserManager from AppModule. */
public final class UserManagerModule implements Provider<UserManager> {
    private final AppModule module;

    private UserManagerModule(AppModule module) {
        this.module = module;
    }

    @Override
    public UserManager get() {
        return module.provideUserManager();
    }

    /**
     * This is the only way to build one; the constructor is private.
     */
    public static UserManagerModule provideUserManager(AppModule module) {
        return new UserManagerModule(module);
    }
}
