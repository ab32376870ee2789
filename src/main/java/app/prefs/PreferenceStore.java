package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import network.request.BasePrefs;

/**
 * Values kept for the app install rather than for the signed-in user, and values each user of the
 * device keeps under their own id.
 */
public class PreferenceStore extends BasePrefs {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public static PreferenceStore preferences() {
        return INSTANCE;
    }

    @Override
    protected SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("com.innovate.HongKongSocial.app", Context.MODE_PRIVATE);
    }

    /** "" while none is stored. */
    public String getRootDeviceId(Context context) {
        return getString(context, "KEY_ROOT_DEVICE_ID", "");
    }

    public void setLastActiveTime(Context context, long time) {
        putLong(context, "KEY_LAST_ACTIVE_TIME", time);
    }

    public void setMessageSent(Context context, boolean sent) {
        putBoolean(context, "KEY_MESSAGE_SENT", sent);
    }

    /** 0 while none is stored, which counts as passed. */
    public long getReminderTime(Context context, int userId) {
        return getLong(context, "KEY_REMINDER_TIME_" + userId, 0L);
    }

    public void setReminderTime(Context context, int userId, long time) {
        putLong(context, "KEY_REMINDER_TIME_" + userId, time);
    }

    /** 0 while none is stored. */
    public long getConsentExpiry(Context context, int userId) {
        return getLong(context, "KEY_CONSENT_EXPIRY_" + userId, 0L);
    }

    public void setConsentExpiry(Context context, int userId, long time) {
        putLong(context, "KEY_CONSENT_EXPIRY_" + userId, time);
    }

    /** The day of the year the bonus was last given; 0 while never. */
    public int getLoginBonusDay(Context context, int userId) {
        return getInt(context, "KEY_LOGIN_BONUS_DAY_" + userId, 0);
    }

    public void setLoginBonusDay(Context context, int userId, int day) {
        putInt(context, "KEY_LOGIN_BONUS_DAY_" + userId, day);
    }

    /** The day of the year the daily set was last shown; 0 while never. */
    public int getDailySetDay(Context context, int userId) {
        return getInt(context, "KEY_DAILY_SET_DAY_" + userId, 0);
    }

    public void setDailySetDay(Context context, int userId, int day) {
        putInt(context, "KEY_DAILY_SET_DAY_" + userId, day);
    }

    public boolean isDailySetOfLikesChecked(Context context, int userId) {
        return getBoolean(context, "KEY_DAILY_SET_OF_LIKES_CHECKED_" + userId, false);
    }

    public void setDailySetOfLikesChecked(Context context, int userId, boolean checked) {
        putBoolean(context, "KEY_DAILY_SET_OF_LIKES_CHECKED_" + userId, checked);
    }

    /** The photo taken for verification, kept until it is sent; null while none is kept. */
    public String loadPhotoPath(Context context, int userId) {
        return getString(context, "KEY_VERIFY_PHOTO_PATH_" + userId, null);
    }

    public void savePhotoPath(Context context, int userId, String path) {
        putString(context, "KEY_VERIFY_PHOTO_PATH_" + userId, path);
    }

    /** The ids of the users liked from the daily set, kept per user. */
    public void saveDailyLikedUsers(Context context, int userId, List<String> likedUserIds) {
        getPrefs(context).edit().putStringSet("KEY_DAILY_LIKED_USERS_" + userId, new HashSet<>(likedUserIds)).apply();
    }

    public String loadPhotoName(Context context, int userId) {
        return getString(context, "KEY_VERIFY_PHOTO_NAME_" + userId, null);
    }

    public void savePhotoName(Context context, int userId, String name) {
        putString(context, "KEY_VERIFY_PHOTO_NAME_" + userId, name);
    }

    /** Whether the customer-feedback dialog is due for the user; false while nothing is stored. */
    public boolean shouldShowCsFeedback(Context context, int userId) {
        return getBoolean(context, "KEY_CS_FEEDBACK_" + userId, false);
    }

    /** The users the feed must not show again: those liked from the daily set. */
    public List<Integer> getSeenUserIds(Context context, int userId) {
        List<Integer> ids = new ArrayList<>();
        for (String id : getPrefs(context).getStringSet("KEY_DAILY_LIKED_USERS_" + userId, new HashSet<>())) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    /** The daily set shows until the user ticks its "do not show again" box. */
    public boolean isDailySetEnabled(Context context, int userId) {
        return !isDailySetOfLikesChecked(context, userId);
    }
}
