package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The last message that one participant has seen in a conversation, and when.
 */
public class InboxSeenTime implements Serializable {
    @SerializedName("inbox_user_id")
    public int inboxUserId;
    @SerializedName("seen_message_id")
    public long seenMessageId;
    @SerializedName("seen_at")
    public String seenAt;

    public int getUserId() {
        return inboxUserId;
    }

    public long getMessageId() {
        return seenMessageId;
    }
}
