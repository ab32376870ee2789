/*
 * Handles Firebase push messages and token refreshes. handleDataMessage reads each message's data
 * map. It drops messages flagged "banned", and a digits-only notification_count updates the
 * launcher badge. While the app is in the background it posts a notification, unless the
 * conversation was left, its inbox user cannot be found, or shouldNotify rejects that user.
 * Posting the notification and applying the badge run on the IO scheduler as Completables bound to
 * no lifecycle. unreadCounts is shared across messages handled by this service instance and gives
 * each n_type a stable notification id.
 */
package com.mingle.twine.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.innovate.HongKongSocial.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.models.User;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import app.prefs.SessionManager;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.leolin.shortcutbadger.ShortcutBadger;

import network.request.ErrorLogger;

import org.jetbrains.annotations.NotNull;

public class TwFcmListenerService extends FirebaseMessagingService {
    /**
     * Maps each n_type to the notification id assigned to it. It is accessed inside synchronized
     * blocks because showNotification runs on IO threads.
     */
    private final ArrayMap<String, Integer> unreadCounts = new ArrayMap<>();

    private void handleDataMessage(RemoteMessage remoteMessage) throws Exception {
        // The key's presence alone drops the message; its value is not read.
        if (remoteMessage.getData().get("banned") != null) {
            return;
        }

        String badgeCountData = remoteMessage.getData().get("notification_count");
        // Only a non-empty, digits-only value updates the badge. For example, "5" sets 5, while
        // "-1" or "5a" are ignored.
        if (!TextUtils.isEmpty(badgeCountData) && TextUtils.isDigitsOnly(badgeCountData)) {
            updateBadgeAsync(Integer.parseInt(badgeCountData));
        }

        // In the foreground nothing is posted; only the badge update above can happen.
        if (!TwineApplication.getInstance().isInForeground()) {
            String conversationId = remoteMessage.getData().get("conversation_id");

            // If either the conversation id or the inbox service is missing, these checks are
            // skipped and the notification is still shown.
            if (!TextUtils.isEmpty(conversationId) && TwineApplication.getInstance().getInboxService() != null) {
                User me = SessionManager.getInstance().getCurrentUser();
                InboxConversation inboxConversation = TwineApplication.getInstance()
                        .getInboxService().getConversation(Integer.parseInt(conversationId));
                if (inboxConversation != null && "left".equalsIgnoreCase(inboxConversation.getStatus())) {
                    return;
                }
                // If there is no current user, or the conversation is not found locally, the user
                // check is skipped and the notification goes out.
                if (me != null && inboxConversation != null) {
                    InboxUser inboxUser = TwineApplication.getInstance().getInboxService().findInboxUser(inboxConversation);
                    if (inboxUser != null) {
                        if (!SessionManager.getInstance().shouldNotify(inboxUser.getUserId())) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }

            String message = remoteMessage.getData().get("message");
            String nType = remoteMessage.getData().get("n_type");
            String imageUrl = remoteMessage.getData().get("media-url");
            // Arguments are passed in the order conversationId, message. showNotificationAsync
            // then reorders them when it calls showNotification.
            showNotificationAsync(conversationId, message, nType, imageUrl);
        }
    }

    /**
     * An empty completion callback for onMessageReceived's subscription.
     */
    private static void onDone() throws Exception {
    }

    private void showNotification(String message, String conversationId, String nType, String imageUrl) throws Exception {
        // A message with no text posts nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        NotificationHelper helper = new NotificationHelper(getApplicationContext());
        // createChannel is called only on API 26 and later, where notification channels exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            helper.createChannel();
        }

        NotificationManagerCompat notificationManager = helper.getNotificationManager();

        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        // Tapping the notification opens the splash screen in a new task, clearing the existing
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(conversationId)) {
            // The conversation id travels as an int extra.
            intent.putExtra("conversation_id", Integer.parseInt(conversationId));
        }

        if (!TextUtils.isEmpty(nType)) {
            intent.putExtra("n_type", nType);
        }

        PendingIntent contentIntent;
        // FLAG_IMMUTABLE exists from API 23. The request code differs per conversation and type, so
        // each of them keeps its own PendingIntent carrying its own extras.
        int requestCode = (conversationId + "/" + nType).hashCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String channelId = getString(R.string.tw_app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.tw_notification_ico)
                .setContentTitle(getString(R.string.tw_app_name))
                .setContentText(message)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.tw_primaryColor))
                .setDefaults(-1)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(contentIntent);

        // Conversations use their own id; other types get one id each, starting at 2
        int notifyId = 1;
        // Id 1 is the fallback when both the conversation id and n_type are empty, so such
        // messages replace one another.
        if (!TextUtils.isEmpty(conversationId)) {
            // Later messages in the same conversation reuse this id and replace the earlier
            // notification.
            notifyId = Integer.parseInt(conversationId);
        } else if (!TextUtils.isEmpty(nType)) {
            // Locked because several IO threads may assign ids at the same time.
            synchronized (unreadCounts) {
                Integer mapNotifyId = unreadCounts.get(nType);
                if (mapNotifyId != null) {
                    notifyId = mapNotifyId;
                } else {
                    if (unreadCounts.isEmpty()) {
                        notifyId = 2;
                    } else {
                        // Ids are handed out in order from 2, so the new id is the map size plus two.
                        // With one entry mapped to 2, the next type gets 3. A repeated type reuses its
                        // id, so its new message replaces the old one.
                        notifyId = unreadCounts.size() + 2;
                    }
                    unreadCounts.put(nType, notifyId);
                }
            }
        }

        // With an image URL, the notification is posted from Glide's callbacks. On success it
        // carries the bitmap as its large icon. On failure it is posted without one. onLoadCleared
        // posts nothing.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The id is copied into an effectively final local so the anonymous target can use it.
            int id = notifyId;
            Glide.with(getApplicationContext()).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    try {
                        builder.setLargeIcon(resource);
                        notificationManager.notify(id, builder.build());
                    } catch (Throwable e) {
                        e.printStackTrace();
                        notificationManager.notify(id, builder.build());
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    notificationManager.notify(id, builder.build());
                }
            });
        } else {
            notificationManager.notify(notifyId, builder.build());
        }
    }

    /**
     * An empty completion callback for the notification Completable.
     */
    private static void onNotified() throws Exception {
    }

    private static void onBadgeUpdated() throws Exception {
    }

    /**
     * ShortcutBadger failures are recorded in Crashlytics, so the Completable itself completes
     * normally.
     */
    private static void updateBadgeCount(int count) throws Exception {
        try {
            ShortcutBadger.applyCount(TwineApplication.getInstance(), count);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private void showNotificationAsync(String conversationId, String message, String nType, String imageUrl) {
        Completable completableSource = Completable.fromAction(() -> showNotification(message, conversationId, nType, imageUrl));
        completableSource.subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(TwFcmListenerService::onNotified, Throwable::printStackTrace);
    }

    /**
     * Runs the badge update on the IO scheduler, detached from any lifecycle like the
     * notification.
     */
    private void updateBadgeAsync(int count) {
        Completable completableSource = Completable.fromAction(() -> updateBadgeCount(count));
        completableSource.subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(TwFcmListenerService::onBadgeUpdated, Throwable::printStackTrace);
    }

    /**
     * There is no subscribeOn here, so handleDataMessage runs on the calling thread during
     * subscribe. Only the completion or error signal is moved to the main thread.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onMessageReceived(@NotNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        ErrorLogger.logMessage(getClass().getName(), "onMessageReceived: " + remoteMessage.getData());
        Completable source = Completable.fromAction(() -> handleDataMessage(remoteMessage));
        source.observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(TwFcmListenerService::onDone, Throwable::printStackTrace);
    }

    @Override
    public void onNewToken(String token) {
        // Stores the refreshed push token in the session.
        super.onNewToken(token);
        SessionManager.getInstance().savePushToken(token);
    }
}
