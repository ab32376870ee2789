/*
 * Posts match notifications through one high-importance channel whose id and visible name are both
 * the tw_app_name string. createChannel registers that channel, and showMatchedNotification posts
 * to the same id, so the two must keep using one string. A tap restarts the app at
 * SplashScreenActivity in a fresh task.
 */
package com.mingle.twine.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;

/**
 * Posts the app's system notifications. They all go to one channel named after the app, which
 * must exist from Android 8.0 on before anything is posted.
 */
public class NotificationHelper {
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public NotificationManagerCompat getNotificationManager() {
        // Wraps the stored context anew on each call rather than caching a manager.
        return NotificationManagerCompat.from(context);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public void createChannel() {
        String name = context.getString(R.string.tw_app_name);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(name, name, NotificationManager.IMPORTANCE_HIGH));
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public void createNotificationChannels() {
        createChannel();
    }

    /** Tells of a new match; tapping it opens the app. One notification per matched partner. */
    public void showMatchedNotification(NewMatchedNotificationEvent event, Notification.MatchedInfo info) {
        // TextUtils.isEmpty is also true for null, so an event without a message posts nothing.
        if (TextUtils.isEmpty(event.getMessage())) {
            return;
        }
        // CLEAR_TASK together with NEW_TASK drops the app's current activities and makes the
        // splash screen the root of the task.
        Intent intent = new Intent(context, SplashScreenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every match notification share one
        // PendingIntent, and FLAG_IMMUTABLE stops the receiver from filling in the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = context.getString(R.string.tw_app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.tw_notification_ico)
                .setContentTitle(channelId)
                .setContentText(event.getMessage())
                .setColor(ContextCompat.getColor(context, R.color.tw_primaryColor))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent);
        // The notification id is the matched user's id, so a second event for user 42 replaces
        // that user's notification.
        getNotificationManager().notify(info.getMatchedUserId(), builder.build());
    }
}
