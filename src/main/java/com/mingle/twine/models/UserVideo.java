package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

public class UserVideo extends UserMedia {

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public String getVideoStatus() {
        return getStatus();
    }

    /** Downloads of a video are tracked by the video's id. */
    public int getDownloadId() {
        return getId();
    }

    /** The video's url; null for a null video. */
    public static String getUrl(UserVideo video) {
        return video != null ? video.getUrl() : null;
    }

    public static String getVideoUrl(UserVideo video) {
        return getUrl(video);
    }

    /** The url of the video's still image; null for a null video. */
    public static String getThumbnailUrl(UserVideo video) {
        return video != null ? video.thumbnailUrl : null;
    }

    public static String buildUrl(UserVideo video) {
        return getThumbnailUrl(video);
    }

    public static String urlFor(UserVideo video) {
        return getThumbnailUrl(video);
    }
}
