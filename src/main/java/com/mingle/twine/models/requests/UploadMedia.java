/*
 * Gathers, through setters called after construction, a tag, content type, file size, photo name
 * and user name for a media upload; only the tag has no getter.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

/** A photo or video about to be uploaded: the server answers with where to post the file. */
public class UploadMedia extends Base {
    private String tag;
    private String content_type;
    private long file_size;
    private String photo_name;
    private String user_name;

    public UploadMedia(Context context) {
        super(context);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * An alias of setContentType: both write content_type, so whichever runs last decides the
     * value.
     */
    public void setMimeType(String mimeType) {
        this.content_type = mimeType;
    }

    public String getContentType() {
        return content_type;
    }

    public void setContentType(String contentType) {
        this.content_type = contentType;
    }

    public long getFileSize() {
        return file_size;
    }

    public void setFileSize(long fileSize) {
        this.file_size = fileSize;
    }

    public String getPhotoName() {
        return photo_name;
    }

    public void setPhotoName(String photoName) {
        this.photo_name = photoName;
    }

    public String getUserName() {
        return user_name;
    }

    public void setUserName(String userName) {
        this.user_name = userName;
    }
}
