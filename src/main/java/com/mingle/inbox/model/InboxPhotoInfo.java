/*
 * Wraps the URL of a photo attached to a message; getUrl and setUrl read and write photoUrl, which
 * Gson fills from photo_url.
 */
package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InboxPhotoInfo implements Serializable {
    @SerializedName("photo_url")
    public String photoUrl;

    public String getUrl() {
        return photoUrl;
    }

    public void setUrl(String url) {
        this.photoUrl = url;
    }
}
