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
 * Implemented in FeatureComponentFactory. The Feature names in the methods stand as they are; the
 * parameter type alone decides which fragment is handled and which store it gets.
 */
public interface ServiceInjector {

    void injectHeaderFeature(EditProfileFragment headerFeature);

    void injectPanelFeature(HomeFragment panelFeature);

    void injectGridFeature(BlockedUsersFragment gridFeature);

    void injectMenuFeature(PeopleILikedFragment menuFeature);

    void injectFormFeature(NotificationsFragment formFeature);

    void injectSheetFeature(MeFragment sheetFeature);

    void injectListFeature(MainTabsFragment listFeature);

    void injectCardFeature(DiscoveryFilterFragment cardFeature);

    void injectDialogFeature(PushNotificationFragment dialogFeature);

    void injectRecordFeature(AccountSettingsFragment recordFeature);

}
