package com.mingle.twine.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import replacement.ScreenTest;
import replacement.TestServer;

/** A push data message, as FCM delivers it to the app's messaging service, while the main screen is shown and once the user has left the app. */
@RunWith(RobolectricTestRunner.class)
public class TwFcmListenerServiceTest extends ScreenTest {

    @Test
    public void aMessageOnTheMainScreenOnlySetsTheBadgeAndOneInTheBackgroundShowsANotificationThatOpensTheConversation() throws Exception {
        // The device's launcher, which shows the badge count that apps broadcast.
        ComponentName launcher = new ComponentName("com.android.launcher", "com.android.launcher.BadgeReceiver");
        shadowOf(context.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestServer.loadActionTokenSettings();
        TestServer.signIn(context, "Ann");
        next(start(SplashScreenActivity.class, null), MainActivity.class);
        // FCM hands its messages to the service the app declares for its messaging event.
        ResolveInfo declared = context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(declared.serviceInfo.name).asSubclass(Service.class)).create().get();
        Bundle data = new Bundle();
        data.putString("conversation_id", "41");
        data.putString("message", "Mei: Hello!");
        data.putString("n_type", "new_message");
        data.putString("notification_count", "3");
        service.onMessageReceived(new RemoteMessage(data));

        idleUntil(() -> badge() == 3);
        assertEquals(3, badge());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(manager).size());

        // The user leaves the app: its screens are closed, and the process lifecycle stops after its delay.
        screens.forEach(screen -> screen.pause().stop().destroy());
        screens.clear();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        data.putString("conversation_id", "42");
        service.onMessageReceived(new RemoteMessage(data));
        // The notification is posted on an io thread; the message on the main screen posted none.
        idleUntil(() -> shadowOf(manager).size() > 0);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(42);
        assertEquals("Mei: Hello!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("42", tap.getStringExtra("conversation_id"));
    }

    /** The count the app last broadcast to the launcher's badge; -1 before any. */
    private static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.stream().filter(intent -> "android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction()))
                .reduce((first, last) -> last).map(intent -> intent.getIntExtra("badge_count", -1)).orElse(-1);
    }
}
