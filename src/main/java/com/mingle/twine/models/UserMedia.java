package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A photo or video of a user's profile. Status is "approved", "unapproved" or "rejected" (with a
 * reason); localPath is the file on this device while it uploads.
 */
public abstract class UserMedia implements Serializable {

    private int id;
    private String name;
    private String url;
    private String status;
    private String reason;
    @SerializedName("local_path")
    private String localPath;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFilePath() {
        return localPath;
    }
}
