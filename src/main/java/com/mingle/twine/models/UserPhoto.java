package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserPhoto extends UserMedia {

    @SerializedName("small_profile_url")
    public String smallProfileUrl;

    public String getPhotoStatus() {
        return getStatus();
    }

    /**
     * The photo's url, or its small profile url when it has no url; null for a null photo.
     */
    public static String getUrl(UserPhoto photo) {
        if (photo == null) {
            return null;
        }
        return !TextUtils.isEmpty(photo.getUrl()) ? photo.getUrl() : photo.smallProfileUrl;
    }

    public static String getPhotoUrl(UserPhoto photo) {
        return getUrl(photo);
    }

    public static String getDisplayUrl(UserPhoto photo) {
        return getUrl(photo);
    }

    public static String buildUrl(UserPhoto photo) {
        return getUrl(photo);
    }

    public static String urlFor(UserPhoto photo) {
        return getUrl(photo);
    }
}
