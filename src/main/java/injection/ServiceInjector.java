/*
 * Lists the fragment types that a fragment-scoped injector from
 * ComponentFactory.plus(FragmentModule) can populate; each call hands the fragment a
 * ViewModelProvider. Two different classes named EditProfileFragment are accepted, so the import
 * or qualified name at the call site decides which overload runs.
 */
package injection;

import app.charms.BlockedUsersFragment;

import app.feed.DiscoveryFilterFragment;
import app.feed.PeopleILikedFragment;

import home.HomeFragment;
import home.MainTabsFragment;
import home.MeFragment;

import app.mediaviewer.EditProfileFragment;

import app.notifications.NotificationsFragment;

import app.settings.ui.AccountSettingsFragment;

import com.mingle.twine.fragments.myprofile.EditProfileBasicsFragment;
import com.mingle.twine.fragments.myprofile.EditProfileGeneralFragment;
import com.mingle.twine.fragments.myprofile.EditProfileLifestyleFragment;
import com.mingle.twine.fragments.myprofile.EditProfileRelationshipFragment;
import com.mingle.twine.fragments.settings.PushNotificationConfigFragment;

/**
 * Implemented in FeatureComponentFactory. The parameter type alone decides which fragment is handled
 * and which store it gets.
 */
public interface ServiceInjector {

    /**
     * Takes the app.mediaviewer class imported above; its implementation binds a provider built on
     * the service store.
     */
    void inject(EditProfileFragment headerFeature);

    void inject(HomeFragment panelFeature);

    void inject(BlockedUsersFragment gridFeature);

    void inject(PeopleILikedFragment menuFeature);

    void inject(NotificationsFragment formFeature);

    void inject(MeFragment sheetFeature);

    void inject(MainTabsFragment listFeature);

    void inject(DiscoveryFilterFragment cardFeature);

    void inject(PushNotificationConfigFragment dialogFeature);

    void inject(AccountSettingsFragment recordFeature);

    /**
     * Fully qualified to avoid a clash with the imported EditProfileFragment; its implementation
     * passes a provider built on the fragment store.
     */
    void inject(com.mingle.twine.fragments.myprofile.EditProfileFragment fragment);

    void inject(EditProfileBasicsFragment fragment);

    void inject(EditProfileGeneralFragment fragment);

    void inject(EditProfileLifestyleFragment fragment);

    void inject(EditProfileRelationshipFragment fragment);

    void inject(com.mingle.twine.fragments.ai.AboutMeGeneratorFragment fragment);

    void inject(com.mingle.twine.fragments.ai.IcebreakerGeneratorFragment fragment);

    void inject(com.mingle.twine.fragments.EncounterFragment fragment);

}
