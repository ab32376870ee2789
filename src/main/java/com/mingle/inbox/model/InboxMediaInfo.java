package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An audio or video attachment. An audio message fills audioUrl, a video message videoUrl and
 * thumbnailUrl; progress is the local upload progress.
 */
public class InboxMediaInfo implements Serializable {
    @SerializedName("audio_url")
    public String audioUrl;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("thumbnail_url")
    public String thumbnailUrl;
    public int duration;
    public int progress;

    /** The video's URL when there is one, else the audio's. */
    public String getUrl() {
        return videoUrl != null ? videoUrl : audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
