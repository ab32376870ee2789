package injection;

import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;
import com.mingle.twine.activities.feedusers.FeedFilterActivity;
import com.mingle.twine.activities.notification.NotificationsActivity;
import com.mingle.twine.activities.settings.AccountSettingsActivity;
import com.mingle.twine.activities.settings.PushNotificationConfigActivity;

/**
 * Implemented in FeatureComponentFactory, where each method hands the activity a view-model store
 * built for that call from the injector's ActivityModule.
 */
public interface ActivityInjector {

    void injectAccountSettings(AccountSettingsActivity accountSettingsActivity);

    void injectDailySetOfLike(DailySetOfLikeActivity dailySetOfLikeActivity);

    void injectFeedFilter(FeedFilterActivity feedFilterActivity);

    void injectPushNotificationConfig(PushNotificationConfigActivity configActivity);

    void injectNotifications(NotificationsActivity activity);

}
