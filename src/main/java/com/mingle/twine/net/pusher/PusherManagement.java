/*
 * Polls the inbox server for events and hands them to one listener on the main thread. init takes
 * the signed-in user's channel and token from the session, connect starts one background poller
 * running poll, and disconnect stops it. Each poll asks for events after the highest id seen,
 * keeps those of the subscribed channel and posts them to dispatch, which calls the listener
 * method named by the event.
 */
package com.mingle.twine.net.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.twine.models.User;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.net.credentials.TwineCredentials;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.prefs.SessionManager;
import network.request.ErrorLogger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The realtime link to the inbox server: while connected, it asks the server every few seconds for
 * the events of the signed-in user's channel that came since the last one, and hands each to the
 * listener on the main thread.
 */
public final class PusherManagement {

    /**
     * Delay between the end of one poll and the start of the next, since the poller uses a fixed
     * delay.
     */
    private static final long POLL_SECONDS = 3;
    private static PusherManagement instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PusherEventListener listener;
    private OkHttpClient client;
    private String channel;
    private String authToken;
    private boolean eventsBound;
    /**
     * Highest event id seen; init and reconnect keep it, so after a user change polling resumes
     * after the old user's last event.
     */
    private long lastEventId;
    private ScheduledExecutorService poller;

    /** The one instance, now reporting to this listener. */
    public static synchronized PusherManagement getInstance(Context context, PusherEventListener listener) {
        if (instance == null) {
            instance = new PusherManagement();
        }
        // Each call swaps in its listener, so the last caller gets every event.
        instance.listener = listener;
        return instance;
    }

    /** Subscribes to the signed-in user's inbox channel; without a user there is none. */
    public void init() {
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            channel = "private-inbox-" + user.getInboxUserId();
            authToken = user.getMainAuthToken();
            // Only set true here, so after unbindEvents events stay dropped until init runs again
            // with a user.
            eventsBound = true;
        } else {
            channel = null;
            authToken = null;
        }
        client = RetrofitHelper.configureClient(new OkHttpClient.Builder()).build();
    }

    public synchronized void connect() {
        // Calling connect twice starts no second poller.
        if (poller == null) {
            poller = Executors.newSingleThreadScheduledExecutor();
            poller.scheduleWithFixedDelay(this::poll, 0, POLL_SECONDS, TimeUnit.SECONDS);
        }
    }

    public synchronized void disconnect() {
        if (poller != null) {
            poller.shutdownNow();
            poller = null;
        }
    }

    /** Subscribes again for the signed-in user, whose inbox id may have changed, and reconnects. */
    public void reconnect() {
        // init comes first so the new poller reads the new channel; disconnect must precede
        // connect, which does nothing while a poller exists.
        init();
        disconnect();
        connect();
    }

    /** Events that arrive from now on are dropped. */
    public void unbindEvents() {
        eventsBound = false;
    }

    public void unsubscribeChannels() {
        channel = null;
    }

    public void removeListener() {
        listener = null;
    }

    private void poll() {
        // Read once so a channel cleared mid-poll can't null it; events are matched against the
        // channel the poll began with.
        String subscribed = channel;
        if (subscribed == null || client == null) {
            return;
        }
        Request request = new Request.Builder()
                .url(TwineCredentials.inboxBaseUrl + "/events?after=" + lastEventId)
                .header("Authorization", String.valueOf(authToken))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            JsonArray events = JsonParser.parseString(response.body().string()).getAsJsonArray();
            for (JsonElement element : events) {
                JsonObject event = element.getAsJsonObject();
                // Raised for every event, other channels' too: after ids 5 and 9 the next poll
                // asks after=9.
                lastEventId = Math.max(lastEventId, event.get("id").getAsLong());
                if (subscribed.equals(event.get("channel").getAsString())) {
                    mainHandler.post(() -> dispatch(subscribed, event.get("event").getAsString(), event.get("data").getAsString()));
                }
            }
        } catch (Exception e) {
            // Caught here so a failure, such as a body that is not a JSON array, doesn't cancel
            // the poller's later runs.
            ErrorLogger.log(e);
        }
    }

    private void dispatch(String channel, String event, String data) {
        PusherEventListener target = listener;
        // Checked when the post runs, so events queued before unbindEvents or removeListener are
        // dropped too.
        if (target == null || !eventsBound) {
            return;
        }
        switch (event) {
            case "message_created":
                target.onMessageCreated(channel, event, data);
                break;
            case "message_updated":
                target.onMessageUpdated(channel, event, data);
                break;
            case "message_deleted":
                target.onMessageDeleted(channel, event, data);
                break;
            case "conversation_created":
                target.onConversationCreated(channel, event, data);
                break;
            case "conversation_updated":
                target.onConversationUpdated(channel, event, data);
                break;
            case "conversation_deleted":
                target.onConversationDeleted(channel, event, data);
                break;
            case "friend_changed":
                // Only this event is parsed here; its payload's inbox_user_id goes to the
                // listener.
                target.onFriendChanged(JsonParser.parseString(data).getAsJsonObject().get("inbox_user_id").getAsInt());
                break;
            default:
                break;
        }
    }
}
