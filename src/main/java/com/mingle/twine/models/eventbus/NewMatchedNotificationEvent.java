/*
 * Holds one match notification's fields under Gson names such as notification_id and to_user_id.
 * Several getters are aliases: getUserId and getInboxUserId read the from side, while
 * getMatchedUserId, getMatchedPartnerId, getMatchedPartnerInboxUserId and getMatchedPartnerAvatar
 * read the to side.
 */
package com.mingle.twine.models.eventbus;

import com.google.gson.annotations.SerializedName;

/**
 * Two users matched. "From" is the user whose action made the match, "to" the matched partner;
 * name, photo, age and city describe the partner.
 */
public class NewMatchedNotificationEvent {

    /**
     * A primitive long, so a missing notification_id reads as 0.
     */
    @SerializedName("notification_id")
    private long notificationId;
    /**
     * A boxed Long, unlike the other ids, so it stays null when match_id is missing; setMatchId
     * can fill or replace it later.
     */
    @SerializedName("match_id")
    private Long matchId;
    /**
     * The four user ids are primitive ints and read as 0 when missing.
     */
    @SerializedName("from_user_id")
    private int fromUserId;
    @SerializedName("to_user_id")
    private int toUserId;
    @SerializedName("from_inbox_user_id")
    private int fromInboxUserId;
    @SerializedName("to_inbox_user_id")
    private int toInboxUserId;
    private String name;
    @SerializedName("photo_url")
    private String photoUrl;
    /**
     * A primitive int, so a missing age reads as 0.
     */
    private int age;
    private String city;
    private String message;

    public long getNotificationId() {
        return notificationId;
    }

    public Long getMatchId() {
        return matchId;
    }

    public void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public int getUserId() {
        return fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public int getMatchedUserId() {
        return toUserId;
    }

    public int getMatchedPartnerId() {
        return toUserId;
    }

    public int getFromInboxUserId() {
        return fromInboxUserId;
    }

    public int getInboxUserId() {
        return fromInboxUserId;
    }

    public int getToInboxUserId() {
        return toInboxUserId;
    }

    public int getMatchedPartnerInboxUserId() {
        return toInboxUserId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getMatchedPartnerAvatar() {
        return photoUrl;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getMessage() {
        return message;
    }
}
