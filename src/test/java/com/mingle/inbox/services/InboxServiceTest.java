/*
 * Runs InboxService end to end against the server replacement. Each test signs up Ann and Bo,
 * builds one service per user with Robolectric and connects it. It then sends, fetches or reports,
 * and calls await, which idles the main looper until the service's stored state or a callback
 * shows the server's answer. The callback set in connect records the inbox user ids whose profiles
 * a service asks for. onSent gathers send events from the default EventBus while the test is
 * registered. After each test the action-token cache, the inbox database and the session are
 * cleared.
 */
package com.mingle.inbox.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mingle.inbox.interfaces.InboxGetConversationCallback;
import com.mingle.inbox.interfaces.InboxServiceCallback;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent;
import com.mingle.twine.models.User;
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
import java.util.List;
import java.util.function.BooleanSupplier;

import actiontoken.ActionTokenCache;
import app.inbox.dao.InboxDatabase;
import app.prefs.SessionManager;
import replacement.TestServer;
import replacement.ServerTest;
import retrofit2.HttpException;

/** The inbox service and the realtime link against the server replacement's inbox host. */
@RunWith(RobolectricTestRunner.class)
public class InboxServiceTest extends ServerTest {

    /**
     * The Robolectric application, used as the context for signing up, building services and
     * clearing the stores.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Inbox user ids passed to either profile-request callback; a test checks it to see that a
     * service asked for a peer's profile.
     */
    private final List<Integer> askedProfiles = new ArrayList<>();
    /**
     * Send events caught by onSent; it fills only between register and unregister in the report
     * test.
     */
    private final List<InboxSendMessageEvent> sent = new ArrayList<>();
    private User ann;
    private User bo;

    /**
     * Runs before each test: two new sign-ups, so every test starts with two users who have not
     * written to each other.
     */
    @Before
    public void signUpTwoUsers() {
        TestServer.connect(context);
        ann = signUp("Ann");
        bo = signUp("Bo");
    }

    /**
     * Runs after each test, so the next test starts without the last one's tokens, conversations
     * or session.
     */
    @After
    public void clearStores() {
        ActionTokenCache.clear(context);
        InboxDatabase.getInstance(context).clearAllTables();
        SessionManager.getInstance().clear();
    }

    private User signUp(String name) {
        return TestServer.signUp(context, name);
    }

    /**
     * Builds, creates and binds a service for the given user; the callback is set through the
     * binder that onBind returns, as a bound client reaches the service, and only then does the
     * service connect.
     */
    private InboxService connect(User user) {
        Intent intent = new Intent(context, InboxService.class).putExtra("INBOX_SERVER_ADDRESS", TwineCredentials.inboxBaseUrl);
        InboxService service = Robolectric.buildService(InboxService.class, intent).create().get();
        ((InboxService.InboxBinder) service.onBind(intent)).getService().setCallback(new InboxServiceCallback() {
            @Override
            public void requestInboxUsers(int conversationId, ArrayList<Integer> inboxUserIds, boolean isSystemMessage) {
                askedProfiles.addAll(inboxUserIds);
            }

            @Override
            public void requestInboxUsersForConversations(ArrayList<Integer> conversationIds, ArrayList<Integer> inboxUserIds) {
                askedProfiles.addAll(inboxUserIds);
            }
        });
        service.connect("hongkongcupid", user.getInboxUserId(), user.getMainDeviceId(), user.getMainAuthToken(), "en", 0);
        return service;
    }

    /**
     * A plain text message, the only content type these tests send.
     */
    private static InboxMessage text(String text) {
        InboxMessage message = new InboxMessage();
        message.setText(text);
        message.setContentType("text");
        return message;
    }

    /** Waits for the answers of the server, handled on the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 20 ms apart, about 4 seconds in all; idling the main looper after
        // each sleep runs what the server's answers posted there, and the final assert fails the
        // test if the condition never holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void firstMessageReachesTheOtherUserAsAnUnreadRequest() throws InterruptedException {
        InboxService annInbox = connect(ann);
        annInbox.sendFirstMessage(text("Hi Bo"), bo.getInboxUserId(), "Ann", false);
        // Waiting for Ann's own conversation makes sure the server holds the message before Bo
        // connects.
        await(() -> annInbox.getConversationByUser(bo.getInboxUserId()) != null);

        InboxService boInbox = connect(bo);
        // Bo connects after the message exists, and the wait expects exactly one request.
        await(() -> boInbox.getRequestConversations().size() == 1);
        InboxConversation request = boInbox.getRequestConversations().get(0);
        assertEquals("Hi Bo", request.getLastMessage().getText());
        assertEquals("unread", request.status);
        // Told that Ann's account is banned (as a conversation screen does), the request stays unread.
        boInbox.updateUserStatus(request, "banned");
        // The conversation is read back by id, so the assert checks the stored state, not the
        // object passed in.
        assertEquals("unread", boInbox.getConversation(request.id).status);
        // The unread request is expected not to count toward getUnreadCount.
        assertEquals(0, boInbox.getUnreadCount());
        // Loading the request asked the callback for Ann's profile.
        assertTrue(askedProfiles.contains(ann.getInboxUserId()));

        boInbox.sendMessage(request, text("Hello Ann"));
        // Passes once getConversations holds the conversation stored under the request's id, which
        // Bo's reply is expected to bring about.
        await(() -> boInbox.getConversations().contains(boInbox.getConversation(request.id)));
    }

    @Test
    public void noConversationYetIsANotFoundForTheCaller() throws InterruptedException {
        // A one-element array, so the anonymous callback can set a value that the lambda in await
        // reads.
        Throwable[] failure = new Throwable[1];
        // Ann has never written to Bo, so only the error path is expected and onSuccess is left
        // empty.
        connect(ann).fetchConversationWithUser(bo.getInboxUserId(), new InboxGetConversationCallback() {
            @Override
            public void onSuccess(InboxConversation conversation) {
            }

            @Override
            public void onError(Throwable throwable) {
                failure[0] = throwable;
            }
        });
        await(() -> failure[0] != null);
        // The failure is cast to retrofit's HttpException; a missing conversation reaches the
        // caller as code 404.
        assertEquals(404, ((HttpException) failure[0]).code());
    }

    @Subscribe
    public void onSent(InboxSendMessageEvent event) {
        sent.add(event);
    }

    @Test
    public void reportingAMessageBlocksItsSenderForTheReporter() throws InterruptedException {
        InboxService annInbox = connect(ann);
        // Ann opens a conversation with a message that Bo then reports.
        annInbox.sendFirstMessage(text("Send me money"), bo.getInboxUserId(), "Ann", false);
        await(() -> annInbox.getConversationByUser(bo.getInboxUserId()) != null);
        // The last message of Ann's conversation is her first message, and its id is what Bo
        // reports.
        long messageId = annInbox.getConversationByUser(bo.getInboxUserId()).getLastMessage().id;

        // blockingGet waits for the report to finish; a null result is expected.
        assertNull(connect(bo).reportInbox(messageId, "scam", "message", "Asks for money", "").blockingGet());

        // Registered only now, so sent collects events from around Ann's second send.
        EventBus.getDefault().register(this);
        annInbox.sendFirstMessage(text("Hello?"), bo.getInboxUserId(), "Ann", false);
        // The first message's answer may still arrive; the refused one is the event with an error.
        await(() -> sent.stream().anyMatch(event -> event.getError() != null));
        EventBus.getDefault().unregister(this);
        // The refused send carries an HttpException with code 422.
        assertEquals(422, ((HttpException) sent.stream().filter(event -> event.getError() != null).findFirst().get().getError()).code());
    }
}
