/*
 * Tests the Application the manifest names. After startup it binds its InboxService and exposes
 * its pusher management. A message Ann sends reaches the app's inbox and the EventBus as an
 * InboxMessageCreatedEvent. The restore completable clears the session, the auth token and the
 * inbox database, then binds a new service. A match notification waits until its conversation
 * exists. Bo is the app's signed-in user, and Ann writes through a service built separately. Each
 * test first waits for the app's inbox service, because binding finishes later on the main looper.
 * Teardown unregisters, disconnects Ann and the pusher, and clears the database and the session.
 */
package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.net.credentials.TwineCredentials;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.inbox.dao.InboxDatabase;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.twine.store.TwineStore;
import app.user.ApiService;
import replacement.TestServer;
import replacement.ServerTest;

/** The Application the manifest names, with the inbox service and the realtime link it starts, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TwineApplicationTest extends ServerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Events caught by onCreated while this test is registered.
     */
    private final List<InboxMessageCreatedEvent> created = new ArrayList<>();
    private User ann;
    private User bo;
    /** Ann's own inbox, on her phone; in the tests it stores into the same database as Bo's. */
    private InboxService annInbox;

    /** Two users; Bo's is the saved session when the app's inbox service connects. */
    @Before
    public void signUpTwoUsers() {
        TestServer.connect(context);
        ann = signUp("Ann");
        bo = signUp("Bo");
        SessionManager.getInstance().setUser(bo);
        // The match test swaps this token to act as Ann and then back as Bo.
        AppPrefs.getInstance().setAuthToken(context, bo.getAuthToken());
        // Registered for each test and unregistered in tearDown, so only this test's events are
        // collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Null in the tests that never call annWrites.
        if (annInbox != null) {
            annInbox.disconnect();
        }
        // The app's pusher link is disconnected so that it does not outlive the test.
        TwineApplication.getInstance().getPusherManagement().disconnect();
        InboxDatabase.getInstance(context).clearAllTables();
        SessionManager.getInstance().clear();
    }

    private User signUp(String name) {
        return TestServer.signUp(context, name);
    }

    @Subscribe
    public void onCreated(InboxMessageCreatedEvent event) {
        created.add(event);
    }

    /** Waits for the server's answers, handled on the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 20 ms, about 6 seconds, idling the main looper each time; the final
        // assert fails the test if the condition never holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds, binds and connects Ann's own service, then sends her first message to Bo; no
     * callback is set, and onBind's result is not used.
     */
    private void annWrites(String text) {
        Intent intent = new Intent(context, InboxService.class).putExtra("INBOX_SERVER_ADDRESS", TwineCredentials.inboxBaseUrl);
        annInbox = Robolectric.buildService(InboxService.class, intent).create().get();
        annInbox.onBind(intent);
        annInbox.connect("hongkongcupid", ann.getInboxUserId(), ann.getMainDeviceId(), ann.getMainAuthToken(), "en", 0);
        InboxMessage message = new InboxMessage();
        message.setText(text);
        message.setContentType("text");
        annInbox.sendFirstMessage(message, bo.getInboxUserId(), "Ann", false);
    }

    @Test
    public void theManifestsApplicationStartsAndBindsTheInboxServiceThatAnswers() throws InterruptedException {
        TwineApplication app = TwineApplication.getInstance();
        // The manifest's Application is the Robolectric application itself.
        assertSame(context, app);
        // The app's inbox service appears once the bind posted to the main looper has run.
        await(() -> app.getInboxService() != null);
        // Bo has received nothing yet, so his unread count is zero.
        assertEquals(0, app.getInboxService().getUnreadCount());
        assertNotNull(app.getPusherManagement());
    }

    @Test
    public void aPushedMessageReachesTheApplicationsInboxAndEventBus() throws InterruptedException {
        TwineApplication app = TwineApplication.getInstance();
        await(() -> app.getInboxService() != null);
        annWrites("Are you there?");
        // Filled once the realtime link delivers the created event.
        await(() -> !created.isEmpty());
        // The conversation is looked up by the event's id in the app's inbox, so the message must
        // have been both pushed and stored.
        assertEquals("Are you there?", app.getInboxService().getConversation(created.get(0).conversationId).getLastMessage().getText());
    }

    @Test
    public void resetDataClearsTheStoresAndBindsAFreshInboxService() throws InterruptedException {
        TwineApplication app = TwineApplication.getInstance();
        await(() -> app.getInboxService() != null);
        annWrites("Hi");
        // Waits until Bo's app holds the conversation with Ann.
        await(() -> app.getInboxService().getConversationByUser(ann.getInboxUserId()) != null);
        // Kept so that the service after the reset can be shown to be a new instance.
        InboxService before = app.getInboxService();
        // Ann's answers still under way would be stored after the reset, in the database Bo's inbox shares here.
        annInbox.disconnect();

        // Blocks until the restore completes.
        app.createRestoreCompletable().blockingAwait();
        await(() -> app.getInboxService() != null);
        assertNotSame(before, app.getInboxService());
        assertNull(SessionManager.getInstance().getUser());
        // After the reset the saved auth token is the empty string.
        assertEquals("", AppPrefs.getInstance().getAuthToken(context));
        // blockingGet takes the first emitted list, which must be empty.
        assertTrue(InboxDatabase.getInstance(context).conversationDao().observeConversations().blockingGet().isEmpty());
    }

    @Test
    public void aMatchWaitsForItsConversationThenIsStoredAndShownOnce() throws InterruptedException {
        TwineApplication app = TwineApplication.getInstance();
        await(() -> app.getInboxService() != null);
        // A match event parsed by Gson from JSON with both users' ids, posted before any
        // conversation exists between them.
        NewMatchedNotificationEvent match = new Gson().fromJson(String.format(
                "{\"from_user_id\": %d, \"to_user_id\": %d, \"from_inbox_user_id\": %d, \"to_inbox_user_id\": %d, \"message\": \"You and Ann are a match\"}",
                ann.getId(), bo.getId(), ann.getInboxUserId(), bo.getInboxUserId()), NewMatchedNotificationEvent.class);
        app.handleNewMatch(match);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is shown while the match's conversation is missing.
        assertEquals(0, shadowOf(notifications).size());

        AppPrefs.getInstance().setAuthToken(context, ann.getAuthToken());
        // Each like is sent with the liker's own token, and the two likes are expected to create
        // the conversation the match waits for.
        ApiService.getInstance().likeUser(bo.getId(), new HashMap<>()).blockingAwait();
        AppPrefs.getInstance().setAuthToken(context, bo.getAuthToken());
        ApiService.getInstance().likeUser(ann.getId(), new HashMap<>()).blockingAwait();

        // Exactly one notification is shown, and TwineStore holds one notification.
        await(() -> shadowOf(notifications).size() == 1);
        assertEquals(1, TwineStore.getNotifications().size());
    }
}
