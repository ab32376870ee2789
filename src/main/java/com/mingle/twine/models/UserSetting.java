/*
 * Holds the user's notification switches, age display, hidden flag, mode and enter-to-send choice
 * in private fields with getters and setters. getCopy uses Object.clone, which copies fields
 * shallowly; with only primitives and one immutable String here, the copy shares nothing that can
 * change. isEnabled mirrors getPushEnabled and isShowAge mirrors isPublicProfileShowAge.
 */
package com.mingle.twine.models;

import java.io.Serializable;

/**
 * The user's choices: which notifications to get, whether the profile shows the age, and the
 * mode.
 */
public class UserSetting implements Serializable, Cloneable {

    /**
     * A primitive int, so it reads as 0 when never set.
     */
    private int user_id;
    private boolean push_enabled;
    private boolean messages_enabled;
    private boolean matches_enabled;
    private boolean likes_enabled;
    private boolean views_enabled;
    private boolean email_enabled;
    private boolean public_profile_show_age;
    /**
     * mode has a getter but no setter, so copies keep whatever value it was filled with.
     */
    private String mode;
    private boolean hidden;

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int userId) {
        this.user_id = userId;
    }

    /**
     * Named get rather than is, unlike the other switches; isEnabled returns the same field.
     */
    public boolean getPushEnabled() {
        return push_enabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.push_enabled = pushEnabled;
    }

    /** Whether notifications are on at all. */
    public boolean isEnabled() {
        return push_enabled;
    }

    public boolean isMessagesEnabled() {
        return messages_enabled;
    }

    public void setMessagesEnabled(boolean enabled) {
        this.messages_enabled = enabled;
    }

    public boolean isMatchesEnabled() {
        return matches_enabled;
    }

    public void setMatchesEnabled(boolean enabled) {
        this.matches_enabled = enabled;
    }

    public boolean isLikesEnabled() {
        return likes_enabled;
    }

    public void setLikesEnabled(boolean enabled) {
        this.likes_enabled = enabled;
    }

    public boolean isViewsEnabled() {
        return views_enabled;
    }

    public void setViewsEnabled(boolean enabled) {
        this.views_enabled = enabled;
    }

    public boolean isEmailEnabled() {
        return email_enabled;
    }

    public void setEmailEnabled(boolean enabled) {
        this.email_enabled = enabled;
    }

    public boolean isPublicProfileShowAge() {
        return public_profile_show_age;
    }

    public boolean isShowAge() {
        return public_profile_show_age;
    }

    public String getMode() {
        return mode;
    }

    /** Whether the profile is hidden from others. */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** A copy that can be changed without changing this one. */
    public UserSetting getCopy() {
        // The class declares Cloneable, so clone does not throw here; the catch only satisfies the
        // checked exception.
        try {
            return (UserSetting) clone();
        } catch (CloneNotSupportedException e) {
            // Turns the checked exception into an error rather than returning null, so callers
            // never receive a null copy.
            throw new AssertionError(e);
        }
    }

    /** Whether the keyboard's enter key sends a chat message. */
    private boolean enter_to_send;

    public boolean isEnterToSend() {
        return enter_to_send;
    }

    /**
     * Sets the same field that both isPublicProfileShowAge and isShowAge read.
     */
    public void setPublicProfileShowAge(boolean showAge) {
        this.public_profile_show_age = showAge;
    }

    public void setEnterToSend(boolean enterToSend) {
        this.enter_to_send = enterToSend;
    }
}
