package com.mingle.twine.models;

import java.io.File;

/**
 * An audio message as the player sees it: played from file when there is one, else from url.
 * The id is the message's id; progress is the played fraction, state the player's state.
 */
public class AudioMessageModel {

    private final int id;
    private final String url;
    private final File file;
    private final long duration;
    private float progress;
    private int state;

    public AudioMessageModel(int id, String url, File file, long duration) {
        this.id = id;
        this.url = url;
        this.file = file;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public int getMessageId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public long getDuration() {
        return duration;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
