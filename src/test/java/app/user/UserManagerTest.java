/*
 * Checks UserManager's updates to the signed-in user. Each test signs a fresh account in on
 * TestServer, saves a session user parsed from JSON under that account's id, and calls one
 * UserManager method. It then compares the session user, the stored Room copy and the EventBus
 * events posted. Rx io and main-thread work is trampolined, so the calls and their side effects
 * finish on the test thread. The test registers itself on the default EventBus and records every
 * event in order. Teardown signs out, clears the action token settings and resets the Rx plugins,
 * because these are global.
 */
package app.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserSetting;
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.models.eventbus.UserSetttingUpdatedEvent;
import com.mingle.twine.room.TwineRoomDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import actiontoken.ActionTokenCache;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import replacement.TestServer;
import replacement.ServerTest;
import retrofit2.HttpException;

/** UserManager's decisions on the signed-in user, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest extends ServerTest {

    private static int accounts;
    private final Application context = RuntimeEnvironment.getApplication();
    private final SessionManager session = SessionManager.getInstance();
    /**
     * UserManager is built directly with the shared ApiService, so it uses whatever clients that
     * instance already holds.
     */
    private final UserManager userManager = new UserManager(context, ApiService.getInstance());
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        TestServer.connect(context);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering is needed because the bus is global; a later test instance would otherwise
        // share events with this one.
        EventBus.getDefault().unregister(this);
        session.clear();
        ActionTokenCache.clear(context);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** A new account on the server, signed in, whose session user is the given JSON with the account's id. */
    private User signIn(String json) {
        // Only the account id is taken from the server account. Every other field of the session
        // user comes from the JSON.
        User account = TestServer.signIn(context, "Ann");
        User user = new Gson().fromJson(json, User.class);
        user.setId(account.getId());
        session.saveUser(user);
        return user;
    }

    /** The user as stored for the next start of the app. */
    private User stored() {
        // Reads the Room user row, which is what the next start of the app restores.
        return TwineRoomDatabase.getInstance(context).getTwineDao().getUser();
    }

    private static List<String> names(List<Label> labels) {
        return labels.stream().map(Label::getName).collect(Collectors.toList());
    }

    @Test
    public void updatedUserIsTheServersAnswerKeepingTheMatchesKnownHere() {
        signIn("{\"name\": \"Ann\", \"matchIds\": [4]}");
        // The name change is made on a copy and sent through updateUser. Afterwards the session
        // user holds the server's answer, while match id 4, known only locally, survives.
        User edit = userManager.getUserCopy();
        edit.setName("Annie");

        userManager.updateUser(edit).blockingFirst();

        assertEquals("Annie", session.getUser().getName());
        assertTrue(session.isMatched(4));
        assertTrue(events.get(events.size() - 1) instanceof UserReloadedEvent);
    }

    @Test
    public void copyHasDefaultSettingsAndLeavesTheSessionUserAlone() {
        signIn("{\"name\": \"Ann\"}");

        User copy = userManager.getUserCopy();
        copy.setName("Changed");

        // The copy receives default settings with push and email on and the session user's id. The
        // session user's own setting stays null and its name unchanged, so edits to the copy do
        // not reach the session user.
        assertTrue(copy.getUserSetting().getPushEnabled());
        assertTrue(copy.getUserSetting().isEmailEnabled());
        assertEquals(session.getUser().getId(), copy.getUserSetting().getUserId());
        assertNull(session.getUser().getUserSetting());
        assertEquals("Ann", session.getUser().getName());
    }

    @Test
    public void settingIsKeptOnlyOnceTheServerAcceptedIt() {
        User user = signIn("{}");
        UserSetting setting = userManager.getUserCopy().getUserSetting();
        setting.setPushEnabled(false);

        userManager.updateUserSetting(setting).blockingFirst();

        // assertSame shows that the exact object passed in becomes the session user's setting
        // after success, and the stored copy has push off.
        assertSame(setting, session.getUser().getUserSetting());
        assertFalse(stored().getUserSetting().getPushEnabled());
        assertTrue(events.get(events.size() - 1) instanceof UserSetttingUpdatedEvent);

        UserSetting otherUsers = setting.getCopy();
        // A setting whose id is one less than the signed-in account's id is refused with 403. The
        // session keeps the earlier setting, and only one update event exists in total, so none is
        // posted on failure.
        otherUsers.setUserId(user.getId() - 1);
        otherUsers.setEmailEnabled(false);
        HttpException refused = assertThrows(HttpException.class, () -> userManager.updateUserSetting(otherUsers).blockingFirst());
        assertEquals(403, refused.code());
        assertSame(setting, session.getUser().getUserSetting());
        assertEquals(1, events.stream().filter(e -> e instanceof UserSetttingUpdatedEvent).count());
    }

    @Test
    public void hiddenFromSearchIsSetOnTheSessionUserAndAnnounced() {
        User user = signIn("{}");

        userManager.updateFeedSearchHidden(user.getId(), true).blockingFirst();

        assertTrue(session.getUser().isFeedSearchHidden());
        // The last event must be a FeedSearchHiddenChanged that reports hidden as true.
        assertTrue(((FeedSearchHiddenChanged) events.get(events.size() - 1)).isHidden());
    }

    @Test
    public void unblockedUserLeavesTheBlockedListAndIsAnnounced() {
        signIn("{\"blocked_user_ids\": [5, 7]}");

        userManager.unblockUser(5).blockingAwait();

        // Unblocking 5 from [5, 7] leaves [7] in both the session user and the stored user.
        assertArrayEquals(new int[] {7}, session.getUser().getBlockedUserIds());
        assertArrayEquals(new int[] {7}, stored().getBlockedUserIds());
        UnblockUserEvent event = (UnblockUserEvent) events.get(events.size() - 1);
        assertEquals("unblock_user_success", event.getStatus());
        assertEquals(5, event.getUserId());
    }

    @Test
    public void failedUnblockKeepsTheUserBlocked() {
        signIn("{\"blocked_user_ids\": [5, 7]}");
        // Blanking the auth token makes the server refuse the unblock. Afterwards the session
        // still blocks 5, and an event with a failed status is still posted.
        AppPrefs.getInstance().setAuthToken(context, "");

        assertThrows(HttpException.class, () -> userManager.unblockUser(5).blockingAwait());

        assertTrue(session.isBlocked(5));
        UnblockUserEvent event = (UnblockUserEvent) events.get(events.size() - 1);
        assertEquals("unblock_user_failed", event.getStatus());
        assertEquals(5, event.getUserId());
    }

    @Test
    public void labelsAreNotSentWhileTheChannelHasThemOff() {
        signIn("{\"channel_setting\": {\"labels_enabled\": false, \"labels\": []}}");

        // With labels_enabled false, submitLabels completes without emitting a value, and the
        // user's labels stay null.
        userManager.submitLabels(List.of("b")).test().assertNoValues().assertComplete();

        assertNull(session.getUser().getLabels());
    }

    @Test
    public void labelsTheServerGivesBackBecomeTheUsersAndJoinTheChannels() {
        signIn("{\"channel_setting\": {\"labels_enabled\": true, \"labels\": [{\"id\": 11, \"name\": \"a\"}, {\"id\": 12, \"name\": \"b\"}]}}");

        // The channel starts with "a" and "b". Submitting "b" and "c" gives the channel "a", "b",
        // "c", so "c" is appended and "b" is not repeated. The user's labels become "b" and "c",
        // with ids in the order of the answer.
        List<Label> answer = userManager.submitLabels(List.of("b", "c")).blockingFirst();

        User user = stored();
        ChannelSettings channel = user.getChannelSetting();
        assertEquals(List.of("a", "b", "c"), names(channel.getLabels()));
        assertEquals(List.of("b", "c"), names(user.getLabels()));
        assertArrayEquals(new int[] {answer.get(0).getId(), answer.get(1).getId()}, user.getLabelIds());
    }
}
