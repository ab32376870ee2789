/*
 * Holds one inbox message as Gson reads it from the server, plus local fields used while it is
 * sent and shown. Many accessors are aliases over one field: getText, getContent and setText all
 * use content; getType, getContentType and setContentType use messageType; getViewedAt,
 * getFlashOpenedAt, setViewedAt and setViewed use viewedAt. Attachments live in separate objects,
 * and the URL helpers return null when the matching object is absent. createdAt stays the raw
 * server string and is turned into milliseconds only when getTimestamp is called.
 */
package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One message of an inbox conversation. The paths and the flags after isReported are local state
 * kept with the message while it is sent and shown.
 */
public class InboxMessage implements Serializable {
    /**
     * A long, while conversationId and the ids carried by the bus events are ints.
     */
    public long id;
    @SerializedName("conversation_id")
    public int conversationId;
    @SerializedName("inbox_user_id")
    public int inboxUserId;
    /**
     * The sender, read and written through getSender and setSender.
     */
    public InboxUser user;
    public String content;
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("created_at")
    public String createdAt;
    public String status;
    /**
     * A value above 0 makes isFlashChat true; 0 or a negative value marks an ordinary message.
     */
    @SerializedName("flash_duration")
    public int flashDuration;
    @SerializedName("viewed_at")
    public long viewedAt;
    @SerializedName("attached_photo")
    public InboxPhotoInfo attachedPhoto;
    @SerializedName("attached_audio")
    public InboxMediaInfo attachedAudio;
    @SerializedName("attached_video")
    public InboxMediaInfo attachedVideo;
    @SerializedName("giphy_content")
    public InboxGiphyContent giphyContent;
    @SerializedName("sticker_url")
    public String stickerUrl;
    /**
     * The message-level thumbnail that getAttachmentUrl returns, separate from the thumbnailUrl
     * inside attachedVideo.
     */
    @SerializedName("thumbnail_url")
    public String thumbnailUrl;
    @SerializedName("is_reported")
    public boolean isReported;
    @SerializedName("photo_path")
    public String photoPath;
    @SerializedName("audio_path")
    public String audioPath;
    @SerializedName("video_path")
    public String videoPath;
    @SerializedName("is_local")
    public boolean isLocal;
    @SerializedName("is_blurred")
    public boolean isBlurred;
    @SerializedName("is_viewing_flash_message")
    public boolean isViewingFlashMessage;
    /**
     * Without a SerializedName, Gson reads this from the key "ids"; getIds returns null when the
     * payload lacks it.
     */
    private Ids ids;

    /**
     * The two user ids a pushed message names: its sender's and the other participant's.
     */
    public static class Ids implements Serializable {
        @SerializedName("user_id")
        private int userId;
        @SerializedName("opponent_id")
        private int opponentId;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getOpponentId() {
            return opponentId;
        }

        public void setOpponentId(int opponentId) {
            this.opponentId = opponentId;
        }
    }

    public long getId() {
        return id;
    }

    public Ids getIds() {
        return ids;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setSenderId(int inboxUserId) {
        this.inboxUserId = inboxUserId;
    }

    public InboxUser getSender() {
        return user;
    }

    public void setSender(InboxUser user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public String getText() {
        return content;
    }

    public void setText(String text) {
        this.content = text;
    }

    public String getType() {
        return messageType;
    }

    public String getContentType() {
        return messageType;
    }

    public void setContentType(String type) {
        this.messageType = type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /** createdAt in milliseconds, or 0 when it is missing or unreadable. */
    public long getTimestamp() {
        if (createdAt == null) {
            return 0;
        }
        try {
            // XXX takes an offset such as +02:00 or a literal Z. Fractional seconds or a missing
            // offset stop the pattern, so parse throws and 0 is returned; text after the offset is
            // ignored. SimpleDateFormat holds mutable state, so a new one is made on each call
            // instead of sharing one across threads.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(createdAt).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public int getFlashDuration() {
        return flashDuration;
    }

    public void setFlashChatDuration(int flashDuration) {
        this.flashDuration = flashDuration;
    }

    public boolean isFlashChat() {
        // With flashDuration 5 this is true; with 0 it is false.
        return flashDuration > 0;
    }

    public long getViewedAt() {
        return viewedAt;
    }

    public long getFlashOpenedAt() {
        return viewedAt;
    }

    public void setViewedAt(long viewedAt) {
        this.viewedAt = viewedAt;
    }

    /** Marks the message viewed now, or not viewed. */
    public void setViewed(boolean viewed) {
        // setViewed(false) puts back 0, which getViewedAt then reports as not viewed.
        this.viewedAt = viewed ? System.currentTimeMillis() : 0;
    }

    public InboxPhotoInfo getPhoto() {
        return attachedPhoto;
    }

    public InboxPhotoInfo getPhotoInfo() {
        return attachedPhoto;
    }

    public void setPhotoInfo(InboxPhotoInfo info) {
        this.attachedPhoto = info;
    }

    public String getPhotoUrl() {
        // Null when no photo is attached, rather than a NullPointerException.
        return attachedPhoto != null ? attachedPhoto.photoUrl : null;
    }

    public InboxMediaInfo getAudio() {
        return attachedAudio;
    }

    public InboxMediaInfo getAudioInfo() {
        return attachedAudio;
    }

    public void setAudioInfo(InboxMediaInfo info) {
        this.attachedAudio = info;
    }

    public String getAudioUrl() {
        // Reads audioUrl directly, so an attachment that only has a videoUrl yields null here.
        return attachedAudio != null ? attachedAudio.audioUrl : null;
    }

    public InboxMediaInfo getVideo() {
        return attachedVideo;
    }

    public InboxMediaInfo getVideoInfo() {
        return attachedVideo;
    }

    public void setVideoInfo(InboxMediaInfo info) {
        this.attachedVideo = info;
    }

    public String getVideoUrl() {
        // Reads videoUrl directly rather than InboxMediaInfo.getUrl, so it never falls back to the
        // audio URL.
        return attachedVideo != null ? attachedVideo.videoUrl : null;
    }

    public String getSticker() {
        return stickerUrl;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public String getAttachmentUrl() {
        // Returns the top-level thumbnailUrl, not a URL from any attachment object.
        return thumbnailUrl;
    }

    public InboxGiphyContent getGiphyContent() {
        return giphyContent;
    }

    public void setGiphyContent(InboxGiphyContent giphyContent) {
        this.giphyContent = giphyContent;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        this.isLocal = local;
    }

    public boolean isReported() {
        return isReported;
    }

    public void setReported(boolean reported) {
        this.isReported = reported;
    }

    /** A message whose content stays hidden until the user unlocks it. */
    @SerializedName("is_locked")
    public boolean isLocked;
}
