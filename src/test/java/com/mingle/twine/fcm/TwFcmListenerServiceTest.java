package com.mingle.twine.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A push data message, as FCM delivers it to the app's messaging service while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class TwFcmListenerServiceTest {

    @Test
    public void aDataMessageShowsANotificationWhoseTapOpensTheSplashWithTheConversation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // FCM hands its messages to the service the app declares for its messaging event.
        ResolveInfo declared = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(declared.serviceInfo.name).asSubclass(Service.class)).create().get();
        Bundle data = new Bundle();
        data.putString("conversation_id", "42");
        data.putString("message", "Mei: Hello!");
        data.putString("n_type", "new_message");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is posted on an io thread: waits for it, five seconds at most.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Notification notification = shadowOf(manager).getNotification(42);
        assertEquals("Mei: Hello!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("42", tap.getStringExtra("conversation_id"));
    }
}
