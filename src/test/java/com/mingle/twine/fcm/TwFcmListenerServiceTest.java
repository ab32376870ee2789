package com.mingle.twine.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import replacement.ScreenTest;
import replacement.TestServer;

/** A push data message, as FCM delivers it to the app's messaging service, while the main screen is shown and once the user has left the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwFcmListenerServiceTest extends ScreenTest {

    @Test
    public void aMessageOnTheMainScreenOnlySetsTheBadgeAndOneInTheBackgroundShowsANotificationThatOpensTheConversation() throws Exception {
        // The device's launcher, which shows the badge count that apps broadcast.
        ComponentName launcher = new ComponentName("com.android.launcher", "com.android.launcher.BadgeReceiver");
        shadowOf(context.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        User bo = TestServer.signUp(context, "Bo");
        TestServer.signIn(context, "Ann");
        next(start(SplashScreenActivity.class, null), MainActivity.class);
        // Ann writes to Bo, so that their conversation stands on the server and in her inbox.
        idleUntil(() -> TwineApplication.getInstance().getInboxService() != null);
        InboxService inbox = TwineApplication.getInstance().getInboxService();
        InboxMessage hi = new InboxMessage();
        hi.content = "Hi Bo";
        inbox.sendFirstMessage(hi, bo.getInboxUserId(), "Ann", false);
        idleUntil(() -> !inbox.getConversations().isEmpty());
        int conversationId = inbox.getConversations().get(0).id;
        // FCM hands its messages to the service the app declares for its messaging event.
        ResolveInfo declared = context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(declared.serviceInfo.name).asSubclass(Service.class)).create().get();
        Bundle data = new Bundle();
        data.putString("conversation_id", String.valueOf(conversationId));
        data.putString("message", "Bo: Hello!");
        data.putString("n_type", "new_message");
        data.putString("notification_count", "3");
        service.onMessageReceived(new RemoteMessage(data));

        idleUntil(() -> badge() == 3);
        assertEquals(3, badge());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(manager).size());

        // The user leaves the app, and a like comes: its notification's tap opens the main screen and nothing over it.
        Bundle like = new Bundle();
        like.putString("message", "Bo likes you");
        like.putString("n_type", "like");
        Activity main = next(start(SplashScreenActivity.class, notified(service, manager, like).getSavedIntent()), MainActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Then a message comes: the notification is posted on an io thread.
        Intent tap = notified(service, manager, data).getSavedIntent();
        assertEquals("Bo: Hello!", shadowOf(manager).getNotification(conversationId).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        // Its tap logs in with the saved session and opens the conversation over the main screen.
        main = next(start(SplashScreenActivity.class, tap), MainActivity.class);
        Intent opened = next(main);
        assertEquals(InboxConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(conversationId, opened.getIntExtra("conversation_id", -1));
        assertFalse(main.isFinishing());
        Activity chat = start(InboxConversationActivity.class, opened);
        idleUntil(() -> shows(chat, "Hi Bo"));
        assertTrue(shows(chat, "Hi Bo"));
        save("notification_conversation", chat);
    }

    @Test
    public void twoNotificationsShownTogetherEachOpenWhatTheyWerePostedFor() throws Exception {
        ResolveInfo declared = context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(declared.serviceInfo.name).asSubclass(Service.class)).create().get();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Bundle like = new Bundle();
        like.putString("message", "Bo likes you");
        like.putString("n_type", "like");
        service.onMessageReceived(new RemoteMessage(like));
        idleUntil(() -> shadowOf(manager).size() == 1);
        Bundle message = new Bundle();
        message.putString("conversation_id", "77");
        message.putString("message", "Bo: Hello!");
        message.putString("n_type", "new_message");
        service.onMessageReceived(new RemoteMessage(message));
        idleUntil(() -> shadowOf(manager).size() == 2);

        // The like's tap still opens the main screen, not the conversation posted after it.
        assertEquals(-1, shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent().getIntExtra("conversation_id", -1));
        assertEquals(77, shadowOf(shadowOf(manager).getNotification(77).contentIntent).getSavedIntent().getIntExtra("conversation_id", -1));
    }

    /** The user leaves the app (its screens close, what they started goes, and the process lifecycle stops after its delay); the message then posts a notification, whose tap is returned. */
    private ShadowPendingIntent notified(FirebaseMessagingService service, NotificationManager manager, Bundle data) {
        screens.forEach(screen -> screen.pause().stop().destroy());
        screens.clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        manager.cancelAll();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        service.onMessageReceived(new RemoteMessage(data));
        idleUntil(() -> shadowOf(manager).size() > 0);
        return shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent);
    }

    /** Whether a shown view of the screen shows the text. */
    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /** The count the app last broadcast to the launcher's badge; -1 before any. */
    private static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.stream().filter(intent -> "android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction()))
                .reduce((first, last) -> last).map(intent -> intent.getIntExtra("badge_count", -1)).orElse(-1);
    }
}
