/*
 * A static accessor that returns the Application held by the given AppModule.
 */
package modules;

import android.app.Application;

/** Provides AppModule's application. */
public final class ApplicationModule {
    public static Application provideApplication(AppModule module) {
        return module.provideApplication();
    }
}
