package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An audio or video attachment. An audio message fills audioUrl, a video message videoUrl and
 * thumbnailUrl; progress and state are the audio player's played fraction and state, which the
 * chat copies in while the message plays.
 */
public class InboxMediaInfo implements Serializable {
    @SerializedName("audio_url")
    public String audioUrl;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("thumbnail_url")
    public String thumbnailUrl;
    public int duration;
    public float progress;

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

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int state;
}
