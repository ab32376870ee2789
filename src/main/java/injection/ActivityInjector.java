/*
 * Declares one inject overload per activity type. Callers obtain an implementation from
 * ComponentFactory.plus(ActivityModule), and the static type of the argument picks the overload.
 * Each overload hands that activity a ViewModelProvider tied to the module.
 */
package injection;

import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;
import com.mingle.twine.activities.feedusers.FeedFilterActivity;
import com.mingle.twine.activities.notification.NotificationsActivity;
import com.mingle.twine.activities.settings.AccountSettingsActivity;
import com.mingle.twine.activities.settings.PushNotificationConfigActivity;

public interface ActivityInjector {

    void inject(AccountSettingsActivity accountSettingsActivity);

    void inject(DailySetOfLikeActivity dailySetOfLikeActivity);

    void inject(FeedFilterActivity feedFilterActivity);

    void inject(PushNotificationConfigActivity configActivity);

    void inject(NotificationsActivity activity);

}
