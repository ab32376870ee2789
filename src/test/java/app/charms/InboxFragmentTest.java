/*
 * Drives the inbox screens in Robolectric against a test server. Users are made by sign-up, then
 * matched and messaged through the real API and inbox endpoints before any screen starts. Each
 * test sets the stored auth token to the user it acts as, starts the main screen through the
 * splash screen, and waits with idleUntil for rows to show. It then saves a screenshot and checks
 * the row text and the intent a tap starts. Stores are cleared before and after each test, and
 * after each test the screens, the action-token cache and the pending event queue are cleared as
 * well, so no user or message carries over.
 */
package app.charms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.inbox.InboxBlockedUsersActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.inbox.InboxConversationsRequestActivity;
import com.mingle.twine.activities.inbox.RandomRewardActivity;
import com.mingle.twine.activities.notification.NotificationsActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.net.credentials.TwineCredentials;
import com.mingle.twine.room.TwineRoomDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import actiontoken.ActionTokenCache;
import app.countdown.FeedManager;
import app.countdown.PendingEventQueue;
import app.inbox.dao.InboxDatabase;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.twine.store.TwineStore;
import app.user.ApiService;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import replacement.ServerRedirect;
import replacement.TestServer;
import replacement.ScreenTest;

/**
 * The inbox of a signed-in user against the server replacement: the conversation list of the Inbox tab
 * with its random reward row, and the request, blocked-user and notification screens, which nothing in the
 * app opens, started over the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InboxFragmentTest extends ScreenTest {


    /** Each test is a new user on this device: nothing another test's user stored is left. */
    @Before
    public void clearStores() {
        // Both Room databases are emptied, so the inbox and the app store start with nothing.
        InboxDatabase.getInstance(context).clearAllTables();
        TwineRoomDatabase.getInstance(context).clearAllTables();
    }

    /** The popups of messages that came while the test ran leave the dialog queue with the test, as with a process. */
    @After
    public void tearDown() {
        // Each started screen goes through pause, stop and destroy, in the order the lifecycle
        // needs.
        screens.forEach(screen -> screen.pause().stop().destroy());
        // The cached token settings and the queued events are held for the whole process, so they
        // are emptied too, or the next test would see them.
        ActionTokenCache.clear(context);
        PendingEventQueue.getInstance().clear();
        clearStores();
    }

    @Test
    public void theInboxListsConversationsWithTheirLastMessagesAndOpensOne() throws IOException {
        // Ann is the user who signs in. Mei and Kit each match Ann, then send her one message.
        User me = signUp("Ann");
        User mei = signUp("Mei");
        User kit = signUp("Kit");
        match(mei, me);
        match(kit, me);
        send(mei, me, "Coffee on Sunday?");
        send(kit, me, "See you at eight");
        // From here on the stored token is Ann's, and the splash screen logs that session in.
        AppPrefs.getInstance().setAuthToken(context, me.getAuthToken());

        MainActivity main = startMain();
        RecyclerView list = openInbox(main);
        // Rows appear only after the conversations are fetched, so the test waits for both names
        // rather than a row count.
        idleUntil(() -> row(list, "Mei") != null && row(list, "Kit") != null);
        save("inbox", main);

        View meiRow = row(list, "Mei");
        assertEquals("Coffee on Sunday?", text(meiRow, R.id.tv_message));
        assertEquals("2", text(meiRow, R.id.tv_new_message_count));
        assertEquals("See you at eight", text(row(list, "Kit"), R.id.tv_message));
        meiRow.performClick();
        Intent chat = started(main, InboxConversationActivity.class);
        // The expected id comes from the inbox service's conversation with Mei's inbox user.
        int conversationId = TwineApplication.getInstance().getInboxService().getConversationByUser(mei.getInboxUserId()).id;
        assertEquals(conversationId, chat.getIntExtra("conversation_id", 0));
    }

    @Test
    public void aMessageRequestIsListedAndOpens() throws IOException {
        User me = signUp("Bea");
        User bo = signUp("Bo");
        // Bo and Bea never matched, so Bo's message is awaited among the request conversations.
        send(bo, me, "Hi there");
        AppPrefs.getInstance().setAuthToken(context, me.getAuthToken());
        MainActivity main = startMain();
        // The request screen starts only once the service holds the request, so its list has a row
        // to show.
        idleUntil(() -> !TwineApplication.getInstance().getInboxService().getRequestConversations().isEmpty());

        // Started directly, with no intent, over the main screen.
        InboxConversationsRequestActivity requests = start(InboxConversationsRequestActivity.class, null);
        RecyclerView list = requests.findViewById(R.id.rvConversations);
        idleUntil(() -> row(list, "Bo") != null);
        save("inbox-requests", requests);

        assertEquals("Hi there", text(row(list, "Bo"), R.id.tv_message));
        row(list, "Bo").performClick();
        Intent chat = started(requests, InboxConversationActivity.class);
        assertEquals(TwineApplication.getInstance().getInboxService().getRequestConversations().get(0).id, chat.getIntExtra("conversation_id", 0));
    }

    @Test
    public void aBlockedUserIsListedAndUnblocked() throws IOException {
        User me = signUp("Cat");
        User dan = signUp("Dan");
        AppPrefs.getInstance().setAuthToken(context, me.getAuthToken());
        // The block is made through the API as Cat before the app starts.
        ApiService.getInstance().blockUser(dan.getId()).blockingAwait();
        startMain();

        InboxBlockedUsersActivity blocked = start(InboxBlockedUsersActivity.class, null);
        RecyclerView list = blocked.findViewById(R.id.rv_blocked_users);
        idleUntil(() -> list.getChildCount() == 1);
        save("inbox-blocked-users", blocked);
        assertEquals("Dan", text(list.getChildAt(0), R.id.tvName));

        // The unblock is checked four ways: the row leaves the list, the server's copy of Cat has
        // no blocked ids, the session's current user has none either, and the empty view shows.
        list.getChildAt(0).findViewById(R.id.btnUnblock).performClick();
        idleUntil(() -> list.getChildCount() == 0);
        assertEquals(0, ApiService.getInstance().fetchUser(me.getId(), new HashMap<>()).blockingGet().getBlockedUserIds().length);
        assertEquals(0, SessionManager.getInstance().getCurrentUser().getBlockedUserIds().length);
        assertTrue(blocked.findViewById(R.id.ll_empty_view).isShown());
    }

    @Test
    public void theRewardRowOpensTheOfferWhichLeadsToThePowerAccount() throws IOException {
        User me = signUp("Eve");
        AppPrefs.getInstance().setAuthToken(context, me.getAuthToken());
        MainActivity main = startMain();
        RecyclerView list = openInbox(main);
        String appName = context.getString(R.string.tw_app_name);
        // The reward row carries the app's name where a user's name would be.
        idleUntil(() -> row(list, appName) != null);
        // The discount is the one the server gave Eve at sign-up. For 30 the message must contain
        // "30% off".
        int percentage = me.getRandomReward().getDiscountPercentage();
        assertTrue(text(row(list, appName), R.id.tv_message).contains(percentage + "% off"));

        row(list, appName).performClick();
        // The intent the tap started is launched through start, which gives a live reward screen.
        RandomRewardActivity reward = start(RandomRewardActivity.class, started(main, RandomRewardActivity.class));
        // One second of main-looper time runs the reward screen's delayed work before the
        // screenshot and the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        save("random-reward", reward);
        TextView offer = reward.findViewById(R.id.tvRewardMessage);
        assertTrue(offer.getText().toString().startsWith("Hi Eve! A gift for you: " + percentage + "% off"));
        // Opening the offer marks the reward as claimed in FeedManager.
        assertTrue(FeedManager.getInstance().getRandomRewardStatus().isClaimed());

        offer.performClick();
        assertNotNull(started(reward, PowerAccountActivity.class));
    }

    @Test
    public void aStoredNotificationIsListedAndMarkedReadByATap() throws IOException {
        User me = signUp("Fay");
        User gus = signUp("Gus");
        AppPrefs.getInstance().setAuthToken(context, me.getAuthToken());
        startMain();
        // The message is sent after the main screen is up, and the test waits until it is in the
        // stored notifications.
        send(gus, me, "Are you free tonight?");
        idleUntil(() -> TwineStore.getNotifications() != null && !TwineStore.getNotifications().isEmpty());

        NotificationsActivity notifications = start(NotificationsActivity.class, null);
        idleUntil(() -> ((RecyclerView) notifications.findViewById(R.id.notificationsRv)).getChildCount() == 1);
        RecyclerView list = notifications.findViewById(R.id.notificationsRv);
        save("notifications", notifications);
        assertEquals("Gus sent you a message", text(list.getChildAt(0), R.id.tvTitle));
        assertFalse(TwineStore.getNotifications().get(0).isRead());

        list.getChildAt(0).performClick();
        // The read flag is waited for rather than checked straight after the tap.
        idleUntil(() -> TwineStore.getNotifications().get(0).isRead());
        assertTrue(TwineStore.getNotifications().get(0).isRead());
    }

    @Test
    public void theCharmsPageListsTheCharmsReceived() throws IOException {
        User me = signUp("Hana");
        User kai = signUp("Kai");
        // The charm is sent with Kai's token. The token is switched back to Hana's before the app
        // starts.
        AppPrefs.getInstance().setAuthToken(context, kai.getAuthToken());
        ApiService.getInstance().sendCharm(me.getId(), Map.of("charm_option", "ads", "message", "Hello from Kai")).blockingGet();
        AppPrefs.getInstance().setAuthToken(context, me.getAuthToken());

        MainActivity main = startMain();
        openInbox(main);
        View inbox = main.getInboxFragment().getView();
        // The view tagged 1 in the tab bar opens the charms page.
        inbox.findViewById(R.id.tabRedesign).findViewWithTag(1).performClick();
        // The test waits until the pager's current page is the charms fragment and a row's tvName
        // reads Kai.
        idleUntil(() -> main.getInboxFragment().getCurrentFragment() instanceof CharmsInboxFragment
                && row(inbox.findViewById(R.id.rv_charms), R.id.tvName, "Kai") != null);
        // The pager scrolls to the charms page in a second, taken up when the screen is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        save("inbox-charms", main);

        View row = row(inbox.findViewById(R.id.rv_charms), R.id.tvName, "Kai");
        // The row must be on screen, not only bound.
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        assertEquals("Hello from Kai", text(row, R.id.tvMessage));
    }

    /** The Inbox tab of the bottom navigation, and its conversation list. */
    private static RecyclerView openInbox(MainActivity main) {
        // After the tab is selected, the test waits until the conversation list exists, then
        // returns it.
        main.getBottomNavigation().setSelectedItemId(R.id.tab_action_inbox);
        idleUntil(() -> main.findViewById(R.id.rv_inbox_conversations) != null);
        return main.findViewById(R.id.rv_inbox_conversations);
    }

    /** The conversation row of the list that shows this name, or null. */
    private static View row(RecyclerView list, String name) {
        return row(list, R.id.tv_friend_user_name, name);
    }

    /** The row of the list whose view of that id shows this name, or null. */
    private static View row(RecyclerView list, int nameId, String name) {
        // Only the rows laid out as children are searched, so a name scrolled out of view gives
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Calling equals on name copes with a row that lacks the view, whose text comes back
            // null.
            if (name.equals(text(list.getChildAt(i), nameId))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A row without a view of that id gives null instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    /** An account made by sign-up; its auth token is the one the next calls carry. */
    private User signUp(String name) {
        // Before each sign-up the media-images permission is granted and the token settings are
        // loaded. TestServer.signUp then makes the account.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        return TestServer.signUp(context, name);
    }

    /** Each likes the other, which the server makes a match. */
    private void match(User one, User other) {
        // Each like is sent with its own liker's token, so the token is switched before each call.
        // It ends as other's token.
        AppPrefs.getInstance().setAuthToken(context, one.getAuthToken());
        ApiService.getInstance().likeUser(other.getId(), new HashMap<>()).blockingAwait();
        AppPrefs.getInstance().setAuthToken(context, other.getAuthToken());
        ApiService.getInstance().likeUser(one.getId(), new HashMap<>()).blockingAwait();
    }

    /** A text message from one user to another, sent to the inbox server as the sender's app would. */
    private static void send(User from, User to, String text) throws IOException {
        // The text goes into the JSON as it stands, so it must hold no quotes or backslashes.
        String body = "{\"receiver_inbox_user_id\": " + to.getInboxUserId()
                + ", \"message\": {\"message_type\": \"text\", \"content\": \"" + text + "\"}}";
        // The sender's token goes in the Authorization header, whatever token the app has stored.
        Request request = new Request.Builder().url(TwineCredentials.inboxBaseUrl + "/conversations")
                .header("Authorization", from.getAuthToken())
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        // A new client with the ServerRedirect interceptor sends the request. try-with-resources
        // closes the response, which must have a 2xx status.
        try (Response response = new OkHttpClient.Builder().addInterceptor(new ServerRedirect()).build().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    /** The launcher logs the saved session in and opens the main screen. */
    private MainActivity startMain() {
        // The splash screen runs first and starts the main screen itself. Its intent is taken and
        // started as a real activity.
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // The test waits until the inbox service exists, then gives one second of looper time to
        // delayed startup work.
        idleUntil(() -> TwineApplication.getInstance().getInboxService() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    /** The screen of that type the activity starts (the main screen starts others too, e.g. the daily likes). */
    private static Intent started(Activity activity, Class<? extends Activity> type) {
        // A one-slot array lets the lambda keep its result, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Drains every intent started so far and keeps the last one of the wanted type,
            // skipping others such as screens the main screen opens itself.
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : found[0];
            }
            return found[0] != null;
        });
        // The conversation screen takes no second launch for a second; that time passes here.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return found[0];
    }

}
