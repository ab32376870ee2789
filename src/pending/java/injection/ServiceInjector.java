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
import app.settings.ui.PushNotificationFragment;

/**
 * Implemented in FeatureComponentFactory. The parameter type alone decides which fragment is handled
 * and which store it gets.
 */
public interface ServiceInjector {

    void inject(EditProfileFragment headerFeature);

    void inject(HomeFragment panelFeature);

    void inject(BlockedUsersFragment gridFeature);

    void inject(PeopleILikedFragment menuFeature);

    void inject(NotificationsFragment formFeature);

    void inject(MeFragment sheetFeature);

    void inject(MainTabsFragment listFeature);

    void inject(DiscoveryFilterFragment cardFeature);

    void inject(PushNotificationFragment dialogFeature);

    void inject(AccountSettingsFragment recordFeature);

}
