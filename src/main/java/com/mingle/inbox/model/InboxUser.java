package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A participant of an inbox conversation: id is the app's user id, inboxUserId the inbox
 * service's id for the same person. cacheTime is when the local copy was last refreshed.
 */
public class InboxUser implements Serializable {
    public int id;
    @SerializedName("inbox_user_id")
    public int inboxUserId;
    public String name;
    @SerializedName("profile_photo_url")
    public String profilePhotoUrl;
    public boolean verified;
    public boolean badge;
    @SerializedName("cache_time")
    public long cacheTime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return id;
    }

    public int getInboxUserId() {
        return inboxUserId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return profilePhotoUrl;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean hasBadge() {
        return badge;
    }

    public long getUpdatedAt() {
        return cacheTime;
    }
}
