/*
 * Holds one received say-hi, with fields named in snake_case and a few getters that return the
 * same field under other names. applyFeedUser fills in, or with overwrite replaces, the sender's
 * name and photo from a FeedUser. isSameAs compares the fields one by one.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * A say-hi ("charm") the user received: who sent it, the message and the coins that go with it.
 */
public class Charm implements Serializable {

    private int id;
    private int sender_id;
    private String name;
    private String profile_photo_url;
    private String message;
    private int coin_reward;
    private int coin_received;
    private String created_at;
    private boolean is_new;
    private boolean is_verified;
    private String status;

    public int getId() {
        return id;
    }

    public int getSenderId() {
        return sender_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_photo_url() {
        return profile_photo_url;
    }

    public void setProfile_photo_url(String url) {
        this.profile_photo_url = url;
    }

    /**
     * getPhotoUrl and getProfile_photo_url return the same field.
     */
    public String getPhotoUrl() {
        return profile_photo_url;
    }

    public String getMessage() {
        return message;
    }

    /**
     * getPreview returns the message under another name.
     */
    public String getPreview() {
        return message;
    }

    public int getCoinReward() {
        return coin_reward;
    }

    public int getCoinReceived() {
        return coin_received;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public boolean isNew() {
        return is_new;
    }

    public boolean isVerified() {
        return is_verified;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Takes the sender's name and photo from the sender's feed user; without overwrite only the
     * missing ones.
     */
    public void applyFeedUser(FeedUser sender, boolean overwrite) {
        // TextUtils.isEmpty treats null and "" alike, so either one gets filled; with overwrite,
        // the sender's values replace even values already set, null included.
        if (overwrite || TextUtils.isEmpty(name)) {
            name = sender.getName();
        }
        if (overwrite || TextUtils.isEmpty(profile_photo_url)) {
            profile_photo_url = sender.getAvatarUrl();
        }
    }

    /** Whether the other charm shows the same content. */
    public boolean isSameAs(Charm other) {
        // All eleven fields take part, Objects.equals treats two nulls as equal, and a null other
        // gives false; equals itself is not overridden, so this is the only content comparison in
        // the class.
        return other != null && id == other.id && sender_id == other.sender_id
                && coin_reward == other.coin_reward && coin_received == other.coin_received
                && is_new == other.is_new && is_verified == other.is_verified
                && Objects.equals(name, other.name) && Objects.equals(profile_photo_url, other.profile_photo_url)
                && Objects.equals(message, other.message) && Objects.equals(created_at, other.created_at)
                && Objects.equals(status, other.status);
    }
}
