package app.prefs;

import com.mingle.twine.models.User;

/**
 * The signed-in session, held in memory: the current user and the number of reward videos the
 * user can still watch.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private User user;
    private int rewardCount;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Null while nobody is signed in. */
    public User getUser() {
        return user;
    }

    public void saveUser(User user) {
        this.user = user;
    }

    public int getRewardCount() {
        return rewardCount;
    }
}
