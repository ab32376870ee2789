/*
 * Exposes the Application and UserManager that feature-level injectors draw from.
 */
package injection;

import android.app.Application;

import app.user.UserManager;

public interface AppDependencies {

    Application getApplication();

    UserManager getAppConfig();
}
