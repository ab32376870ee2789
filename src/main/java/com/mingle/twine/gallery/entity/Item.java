package com.mingle.twine.gallery.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One photo or video of the device's media store, as a row of the picker's grid. The uri is the
 * row's content uri in the images, video or files table, by its mime type.
 */
public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    /** Milliseconds; 0 for a photo. */
    public final long duration;
    /** Seconds since the epoch, the media store's date_modified. */
    public final long dateModified;

    public Item(long id, String mimeType, long size, long duration, long dateModified) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.dateModified = dateModified;
        Uri contentUri;
        if (isImage()) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    public Uri getContentUri() {
        return uri;
    }

    public long getDateModified() {
        return dateModified;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
