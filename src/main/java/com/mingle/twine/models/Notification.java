/*
 * Maps one notification from JSON: id, groupId, time, message and a data payload typed as
 * NotificationInfo, plus the sender id and a read flag. Each NotificationInfo subclass fixes its
 * type string in its constructor, so getType tells a caller which subclass an object built here
 * is. The getters on the subclasses are mostly aliases over their public or private fields.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An entry of the in-app notification list. The groupId ties entries of one conversation or
 * event together; data carries what the notification is about, one NotificationInfo subclass per
 * type.
 */
public class Notification implements Serializable {

    public long id;
    @SerializedName("group_id")
    public long groupId;
    /** When it happened, in epoch milliseconds. */
    public long time;
    public String message;
    /**
     * Declared as the base type, so reaching a subclass's fields takes a cast.
     */
    public NotificationInfo data;
    /**
     * Set through setFromUserId; the payload's own ids are separate fields.
     */
    @SerializedName("from_user_id")
    private int fromUserId;
    @SerializedName("is_read")
    private boolean read;

    public NotificationInfo getInfo() {
        return data;
    }

    /**
     * Replaces whatever payload was there with a match payload.
     */
    public void setMatchedInfo(MatchedInfo info) {
        this.data = info;
    }

    public String getMessage() {
        return message;
    }

    /**
     * getCreatedAt and setCreatedAt read and write time.
     */
    public long getCreatedAt() {
        return time;
    }

    public void setCreatedAt(long createdAt) {
        this.time = createdAt;
    }

    public void setTimestamp(long timestamp) {
        this.groupId = timestamp;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** What a notification is about; type names the subclass. */
    public static class NotificationInfo implements Serializable {

        /**
         * Final and set once by the constructor; the subclasses pass inbox_message_created, like,
         * hi, who_liked_me, who_viewed_me or matched.
         */
        private final String type;

        public NotificationInfo(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** A chat message from feedUserId (inbox user inboxUserId) in conversationId. */
    public static class ReceivedMessageInfo extends NotificationInfo {

        @SerializedName("conversation_id")
        public int conversationId;
        /**
         * feedUserId and inboxUserId are two ids for the same sender; getUserId returns
         * feedUserId.
         */
        @SerializedName("feed_user_id")
        public int feedUserId;
        @SerializedName("inbox_user_id")
        public int inboxUserId;
        @SerializedName("friend_user_name")
        public String friendUserName;
        public String message;
        @SerializedName("profile_url")
        public String profileUrl;
        @SerializedName("is_system_message")
        public boolean isSystemMessage;
        /**
         * Set only through the constructor or the JSON; isBlurred reads it.
         */
        @SerializedName("is_blurred")
        private boolean blurred;

        public ReceivedMessageInfo(int conversationId, int feedUserId, int inboxUserId, String friendUserName,
                                   String message, String profileUrl, boolean blurred, boolean isSystemMessage) {
            // This type string is fixed for every received message.
            super("inbox_message_created");
            this.conversationId = conversationId;
            this.feedUserId = feedUserId;
            this.inboxUserId = inboxUserId;
            this.friendUserName = friendUserName;
            this.message = message;
            this.profileUrl = profileUrl;
            this.blurred = blurred;
            this.isSystemMessage = isSystemMessage;
        }

        public boolean isBlurred() {
            return blurred;
        }

        /**
         * getConversation returns conversationId, getUserName and getSenderName both return
         * friendUserName, and getAvatarUrl returns profileUrl.
         */
        public int getConversation() {
            return conversationId;
        }

        public int getUserId() {
            return feedUserId;
        }

        public String getUserName() {
            return friendUserName;
        }

        public String getSenderName() {
            return friendUserName;
        }

        public String getAvatarUrl() {
            return profileUrl;
        }
    }

    /** Someone liked the user. */
    public static class LikeInfo extends NotificationInfo {

        /**
         * Only this public field carries the liker's id; it has no getter.
         */
        @SerializedName("sender_user_id")
        public int senderUserId;

        public LikeInfo() {
            super("like");
        }
    }

    /** Someone said hi to the user. */
    public static class HiInfo extends NotificationInfo {

        /**
         * Mapped from send_user_id, not from sender_user_id as in LikeInfo; getUserId returns it.
         */
        @SerializedName("send_user_id")
        public int sendUserId;
        /**
         * There is no setter or constructor argument for it, so it is filled only from JSON.
         */
        @SerializedName("avatar_url")
        private String avatarUrl;

        public HiInfo() {
            super("hi");
        }

        public int getUserId() {
            return sendUserId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

    /** A number of people liked the user. */
    public static class WhoLikedMeInfo extends NotificationInfo {

        /**
         * There is no setter, so it stays 0 unless the JSON supplied count.
         */
        private int count;

        public WhoLikedMeInfo() {
            super("who_liked_me");
        }

        public int getCount() {
            return count;
        }
    }

    /** A number of people viewed the user's profile. */
    public static class WhoViewedMeInfo extends NotificationInfo {

        /**
         * As in WhoLikedMeInfo, it stays 0 unless the JSON supplied count.
         */
        private int count;

        public WhoViewedMeInfo() {
            super("who_viewed_me");
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * fromUserId matched toUserId; the avatar, name, age and city are the partner's.
     */
    public static class MatchedInfo extends NotificationInfo {

        @SerializedName("from_user_id")
        public int fromUserId;
        @SerializedName("to_user_id")
        public int toUserId;
        @SerializedName("from_inbox_user_id")
        private int fromInboxUserId;
        @SerializedName("to_inbox_user_id")
        private int toInboxUserId;
        /**
         * Boxed, so it can be null; the id-based constructor leaves it null.
         */
        @SerializedName("match_id")
        private Long matchId;
        private String name;
        @SerializedName("avatar_url")
        private String avatarUrl;
        private int age;
        private String city;

        /**
         * Fills the partner's display fields and leaves all four ids at 0.
         */
        public MatchedInfo(Long matchId, String name, String avatarUrl, int age, String city) {
            super("matched");
            this.matchId = matchId;
            this.name = name;
            this.avatarUrl = avatarUrl;
            this.age = age;
            this.city = city;
        }

        /**
         * Fills the ids and the avatar but leaves matchId, name, age and city unset, as null or 0.
         */
        public MatchedInfo(int fromUserId, int toUserId, int fromInboxUserId, int toInboxUserId, String avatarUrl) {
            super("matched");
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.fromInboxUserId = fromInboxUserId;
            this.toInboxUserId = toInboxUserId;
            this.avatarUrl = avatarUrl;
        }

        /**
         * getUserId and getInboxUserId give the from side, and getMatchedUserId gives the to side.
         */
        public int getUserId() {
            return fromUserId;
        }

        public int getMatchedUserId() {
            return toUserId;
        }

        public int getInboxUserId() {
            return fromInboxUserId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
