package com.mingle.twine.net.pusher;

/**
 * Receives the realtime events of the user's inbox channel; data is the event's JSON payload.
 */
public interface PusherEventListener {

    void onMessageCreated(String channel, String event, String data);

    void onMessageUpdated(String channel, String event, String data);

    void onConversationUpdated(String channel, String event, String data);

    void onMessageDeleted(String channel, String event, String data);

    void onFriendChanged(int friendInboxUserId);

    void onConversationCreated(String channel, String event, String data);

    void onConversationDeleted(String channel, String event, String data);
}
