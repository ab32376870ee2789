package app.prefs;

import ads.AdManager;
import app.countdown.FeedManager;
import java.util.ArrayList;
import android.content.Context;

import app.twine.store.TwineDao;

import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.RewardPollfish;
import com.mingle.twine.models.User;
import com.mingle.twine.room.TwineRoomDatabase;

import java.util.Arrays;

/**
 * The signed-in session: the current user, held in memory and kept in the users table so that it
 * is back when the app starts again, the rules read from it (blocked, flagged and matched users,
 * hi sent), and the number of reward videos ready to be watched.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private User user;

    /** A new session reads back the user stored before the app last stopped. */
    SessionManager() {
        user = dao().getUser();
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's channel settings; empty ones while there are none. */
    public ChannelSettings getSession() {
        return user != null && user.getChannelSetting() != null ? user.getChannelSetting() : new ChannelSettings();
    }

    public static SessionManager session() {
        return INSTANCE;
    }

    /** Null while nobody is signed in. */
    public User getUser() {
        return user;
    }

    public User getCurrentUser() {
        return user;
    }

    /** Replaces the user in memory only; the stored copy stays as it was. */
    public void updateUser(User user) {
        this.user = user;
    }

    public void setUser(User user) {
        updateUser(user);
    }

    public void setCurrentUser(User user) {
        updateUser(user);
    }

    /** Replaces the user and stores it. */
    public void saveUser(User user) {
        this.user = user;
        cacheUser(user);
    }

    /** Stores the user, to be read back when the app starts again. */
    public void cacheUser(User user) {
        if (user != null) {
            dao().insertUser(user);
        }
    }

    /** Log-out: the user is gone from memory and from the store. */
    public void clear() {
        user = null;
        dao().clearUsers();
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isLoggedOut() {
        return user == null;
    }

    public boolean hasNoUser() {
        return user == null;
    }

    public boolean isGuest() {
        return user == null;
    }

    /** An inbox user id of 0 means the inbox account is not created yet. */
    public boolean isInboxUserReady() {
        return user != null && user.getInboxUserId() != 0;
    }

    /** Reporting a user flags them, so both questions read the user's flag ids. */
    public boolean isFlaggedUser(int userId) {
        return user != null && user.hasFlag(userId);
    }

    public boolean isFlagged(FeedUser feedUser) {
        return isFlaggedUser(feedUser.getId());
    }

    public boolean hasReported(FeedUser feedUser) {
        return isFlaggedUser(feedUser.getId());
    }

    public boolean isUserReported(FeedUser feedUser) {
        return isFlaggedUser(feedUser.getId());
    }

    public void addFlaggedUser(int userId) {
        if (user != null) {
            user.addFlagId(userId);
            saveUser(user);
        }
    }

    public boolean isBlocked(int userId) {
        int[] blockedUserIds = user != null ? user.getBlockedUserIds() : null;
        if (blockedUserIds != null) {
            for (int blockedUserId : blockedUserIds) {
                if (blockedUserId == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isUserBlocked(int userId) {
        return isBlocked(userId);
    }

    public boolean canChatWith(int userId) {
        return !isBlocked(userId);
    }

    /** Nothing from a blocked user is notified. */
    public boolean shouldNotify(int userId) {
        return !isBlocked(userId);
    }

    public void blockUser(int userId) {
        if (user != null && !isBlocked(userId)) {
            int[] blockedUserIds = user.getBlockedUserIds();
            int[] blocked = blockedUserIds != null ? Arrays.copyOf(blockedUserIds, blockedUserIds.length + 1) : new int[1];
            blocked[blocked.length - 1] = userId;
            user.setBlockedUserIds(blocked);
            saveUser(user);
        }
    }

    /** A hi sent to a user counts in the user's say-hi count for that user. */
    public boolean isSayHiSent(int userId) {
        return user != null && user.getSayHiCount(userId) > 0;
    }

    public boolean hasSentHi(int userId) {
        return isSayHiSent(userId);
    }

    public boolean isMatched(int userId) {
        return user != null && user.hasMatch(userId);
    }

    public void setFansCount(int count) {
        if (user != null) {
            user.setMyFansCount(count);
        }
    }

    /** Whether the feed user is stored on this device. */
    public boolean hasFeedUser(int userId) {
        return dao().getFeedUserByUserId(String.valueOf(userId)) != null;
    }

    /** The push token the device registers with; it outlives the session. */
    public void savePushToken(String token) {
        AppPrefs.getInstance().setDeviceToken(application(), token);
    }

    /** The reward videos ready to be watched: one once the ad network has loaded one. */
    public int getRewardCount() {
        return AdManager.isRewardedLoaded() ? 1 : 0;
    }

    private static TwineDao dao() {
        return TwineRoomDatabase.getInstance(application()).getTwineDao();
    }

    /** The running application, which TwineApplication.getInstance() gives once it is in the build. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private long rewardVideoCooldown;

    /** Milliseconds from a watched reward video until the next one earns credits. */
    public long getRewardVideoCooldown() {
        return rewardVideoCooldown;
    }

    private float profileCompletion;

    /** Works out getProfileCompletion again from the current user: the mean of the five sections. */
    public void refreshProfileCompletion() {
        profileCompletion = (getBasicsCompletion() + getInterestsCompletion() + getRelationshipCompletion()
                + getLifestyleCompletion() + getQuestionsCompletion()) / 5f;
    }

    /** In percent, as of the last refreshProfileCompletion. */
    public float getProfileCompletion() {
        return profileCompletion;
    }

    /** The share of the basics the user has filled in, in percent; the other sections alike. */
    public float getBasicsCompletion() {
        return user == null ? 0 : percentFilled(user.getHeightCm() > 0 || user.getHeightInches() > 0 ? user : null,
                user.getBodyType(), user.getEthnicitiesInfo(), user.getReligion(), user.getMaritalStatus(),
                user.getHaveChildren(), user.getWantChildren(), user.getProfession(), user.getEducationDegree(),
                user.getZodiac(), user.getPersonalityType(), user.getLoveLanguages());
    }

    public float getInterestsCompletion() {
        return user == null ? 0 : percentFilled(user.getInterests(), user.getIspeakLanguages(), user.getTags());
    }

    public float getRelationshipCompletion() {
        return user == null ? 0 : percentFilled(user.getIAmHereFor(), user.getLookingForGenders());
    }

    public float getLifestyleCompletion() {
        return user == null ? 0 : percentFilled(user.getDrink(), user.getSmoke(), user.getFavoritePets(),
                user.getExercise(), user.getDietaryPreference(), user.getSleepingHabit());
    }

    public float getQuestionsCompletion() {
        return user == null ? 0 : percentFilled(user.getQuestionsAndAnswers());
    }

    /** Null, empty text and empty lists count as not filled. */
    private static float percentFilled(Object... values) {
        int filled = 0;
        for (Object value : values) {
            if (value != null && !"".equals(value) && !(value instanceof java.util.Collection && ((java.util.Collection<?>) value).isEmpty())) {
                filled++;
            }
        }
        return filled * 100f / values.length;
    }

    /** The survey reward on offer: none, as no survey provider is linked here. */
    public RewardPollfish getRewardPollfish() {
        return null;
    }

    /** Whether the signed-in user has liked this user, as the list of people they liked says. */
    public boolean isLiked(int userId) {
        ArrayList<FeedUser> liked = FeedManager.getInstance().getPeopleILiked();
        if (liked != null) {
            for (FeedUser user : liked) {
                if (user.getId() == userId) {
                    return true;
                }
            }
        }
        return false;
    }
}
