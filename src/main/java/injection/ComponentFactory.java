/*
 * Creates a fragment-level or activity-level injector from the given module.
 */
package injection;

import modules.ActivityModule;
import modules.FragmentModule;

public interface ComponentFactory {

    ServiceInjector plus(FragmentModule feature);

    ActivityInjector plus(ActivityModule module);

}
