package com.mingle.twine.activities.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.services.InboxService;
import com.mingle.sticker.widget.StickerInputBar;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.net.credentials.TwineCredentials;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import actiontoken.ActionTokenCache;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.user.ApiService;
import replacement.AppServer;
import replacement.TestServer;

/** The conversation screen: a text typed and sent in the input bar reaches the other user, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class InboxConversationActivityTest {

    private static AppServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }

    @After
    public void signOut() {
        SessionManager.getInstance().clear();
        ActionTokenCache.clear(context);
    }

    private User signUp(String name) {
        Register register = new Register(context);
        register.setUserName(name);
        register.setEmail(name + System.nanoTime() + "@example.com");
        register.setAge(30);
        return ApiService.getInstance().createAccount(register, 0).blockingGet();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTextTypedInTheConversationReachesTheOtherUser() throws InterruptedException {
        TestServer.connect(context);
        User ann = signUp("Ann");
        User bo = signUp("Bo");
        SessionManager.getInstance().setUser(bo);
        AppPrefs.getInstance().setAuthToken(context, bo.getAuthToken());
        TwineApplication app = TwineApplication.getInstance();
        await(() -> app.getInboxService() != null);

        Intent intent = new Intent(context, InboxService.class).putExtra("INBOX_SERVER_ADDRESS", TwineCredentials.inboxBaseUrl);
        InboxService annInbox = Robolectric.buildService(InboxService.class, intent).create().get();
        annInbox.onBind(intent);
        annInbox.connect("hongkongcupid", ann.getInboxUserId(), ann.getMainDeviceId(), ann.getMainAuthToken(), "en", 0);
        InboxMessage hi = new InboxMessage();
        hi.setText("Hi Bo");
        hi.setContentType("text");
        annInbox.sendFirstMessage(hi, bo.getInboxUserId(), "Ann", false);
        await(() -> app.getInboxService().getConversationByUser(ann.getInboxUserId()) != null);
        int conversationId = app.getInboxService().getConversationByUser(ann.getInboxUserId()).id;

        InboxConversationActivity screen = Robolectric.buildActivity(InboxConversationActivity.class,
                InboxConversationActivity.createOpenConversationIntent(context, conversationId)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StickerInputBar bar = find(screen.getWindow().getDecorView(), StickerInputBar.class);
        bar.getEditTextMessage().setText("Hello Ann");
        ImageButton send = (ImageButton) ((ViewGroup) bar.getEditTextMessage().getParent()).getChildAt(4);
        send.performClick();
        await(() -> {
            annInbox.syncConversation(conversationId);
            return annInbox.getConversation(conversationId) != null
                    && "Hello Ann".equals(annInbox.getConversation(conversationId).getLastMessage().getText());
        });
    }
}
