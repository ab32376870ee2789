/*
 * Describes another user as the server sends them, with public fields named through
 * @SerializedName and private snake_case fields taken by Gson under their own names. Most methods
 * only read fields back, many as aliases of one field, while the few setters change local state
 * such as online, seen or the saved time. Liked and said-hi state lives in an InteractionInfo that
 * reads treat as false when it is absent and writes create on demand. equals and hashCode both use
 * only id, which lets arrangeFeeds merge a fresh page into the shown list by identity and lets the
 * class act as a key in hash collections.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.response.VerificationResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Another user as the feeds, fans, visitors and profiles show them. Two feed users are equal when
 * their ids are. The saved, loaded and seen times are set on this device.
 */
public class FeedUser implements Serializable {

    /**
     * These are the values of userStatus; each check compares with equalsIgnoreCase on the
     * constant, so a null userStatus matches none of them.
     */
    public static final String STATUS_BANNED = "banned";
    public static final String STATUS_SUSPENDED = "suspended";
    public static final String STATUS_LOCKED = "locked";
    public static final String STATUS_INVALID = "invalid";
    public static final String STATUS_HIDDEN = "hidden";

    /**
     * The user's profile id; equals and hashCode rely on it alone, so two objects with the same id
     * stand for one user even if their other fields differ.
     */
    public int id;
    /**
     * A second id, separate from id; getInboxUserId and getChatId both return it.
     */
    @SerializedName("inbox_user_id")
    public int inboxUserId;
    public String name;
    public String gender;
    @SerializedName("user_status")
    public String userStatus;
    @SerializedName("primary_photo")
    public UserPhoto primaryPhoto;
    @SerializedName("primary_video")
    public UserVideo primaryVideo;
    /**
     * This is null when the server sends no interaction_info; see interaction().
     */
    @SerializedName("interaction_info")
    public InteractionInfo interactionInfo;

    private int age;
    private String location;
    private ArrayList<UserPhoto> photos;
    private ArrayList<UserVideo> videos;
    private boolean online;
    private String last_seen;
    private boolean matched;
    private boolean favorite;
    private boolean blocked;
    private boolean reminded;
    private boolean passed;
    private boolean unlocked;
    private boolean message_sent;
    private boolean is_vip;
    @SerializedName("is_verified")
    private boolean verified;
    private VerificationResult verification_result;
    private UserSetting user_setting;
    private TestModeInfo test_mode_info;
    private ArrayList<Label> labels;

    private String about_me;
    private String headline;
    private String subtitle;
    private String details;
    private ArrayList<UserQuestionAnswer> questions_and_answers;
    private ArrayList<Label> tags;
    private ArrayList<String> looking_for_genders;
    private ArrayList<String> i_am_here_for;
    /**
     * Both heights are kept as sent, and neither is derived from the other here, so one can be 0
     * while the other is set.
     */
    private int height_inches;
    private int height_cm;
    private String body_type;
    private ArrayList<String> ethnicities;
    private String religion;
    private String marital_status;
    private String have_children;
    private String want_children;
    private String profession;
    private ArrayList<String> interested_ins;
    private String education;
    private String education_key;
    private String occupation_key;
    private String interest_id;
    private ArrayList<String> interest_ids;
    private ArrayList<String> languages_i_know;
    private String zodiac;
    private String personality_type;
    private ArrayList<String> love_languages;
    private String drink;
    private String smoke;
    private ArrayList<String> favorite_pets;
    private String exercise;
    private String dietary_preference;
    private String sleeping_habit;

    private boolean seen;
    private boolean viewed;
    private boolean notified;
    /**
     * Starts true when the object is built through its no-argument constructor, which Gson uses
     * when one is present, so a missing key leaves the user visible.
     */
    private boolean visible_in_feed = true;
    /**
     * 0 means never saved, since isStored tests saved_at > 0.
     */
    private long saved_at;
    private long loaded_at;
    private long seen_at;

    public int getId() {
        return id;
    }

    /**
     * Alias of getId; both return the same value.
     */
    public int getUserId() {
        return id;
    }

    public int getInboxUserId() {
        return inboxUserId;
    }

    /** The user's inbox id, which names the user in chats. */
    public int getChatId() {
        return inboxUserId;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    /** The location, or fallback when the user has none. */
    public String getLocation(String fallback) {
        // TextUtils.isEmpty catches both null and "", so either gives the fallback; for example,
        // location "" with fallback "Unknown" returns "Unknown".
        return TextUtils.isEmpty(location) ? fallback : location;
    }

    /**
     * Gives the same result as getLocation(fallback).
     */
    public String getDisplayLocation(String fallback) {
        return getLocation(fallback);
    }

    public boolean isBanned() {
        return STATUS_BANNED.equalsIgnoreCase(userStatus);
    }

    public boolean isSuspended() {
        return STATUS_SUSPENDED.equalsIgnoreCase(userStatus);
    }

    public boolean isLocked() {
        return STATUS_LOCKED.equalsIgnoreCase(userStatus);
    }

    public boolean isInvalid() {
        return STATUS_INVALID.equalsIgnoreCase(userStatus);
    }

    public boolean isHidden() {
        return STATUS_HIDDEN.equalsIgnoreCase(userStatus);
    }

    public UserPhoto getPrimaryPhoto() {
        return primaryPhoto;
    }

    /**
     * getPhoto, getMainPhoto and getSelectedPhoto all return primaryPhoto, as getPrimaryPhoto
     * does.
     */
    public UserPhoto getPhoto() {
        return primaryPhoto;
    }

    public UserPhoto getMainPhoto() {
        return primaryPhoto;
    }

    public UserPhoto getSelectedPhoto() {
        return primaryPhoto;
    }

    public UserVideo getPrimaryVideo() {
        return primaryVideo;
    }

    /**
     * getVideo and getSelectedVideo also return primaryVideo.
     */
    public UserVideo getVideo() {
        return primaryVideo;
    }

    public UserVideo getSelectedVideo() {
        return primaryVideo;
    }

    public ArrayList<UserPhoto> getPhotos() {
        return photos;
    }

    public ArrayList<UserVideo> getVideos() {
        return videos;
    }

    /**
     * Delegates to UserPhoto.getUrl with the primary photo, which may be null.
     */
    public String getPhotoUrl() {
        return UserPhoto.getUrl(primaryPhoto);
    }

    public String getThumbnailUrl() {
        return UserVideo.getThumbnailUrl(primaryVideo);
    }

    /** The primary photo's url, else the primary video's still image. */
    public String getAvatarUrl() {
        // Hands over to the video when the photo url is null or empty; for example, a photo url of
        // "" makes the result getThumbnailUrl().
        String url = getPhotoUrl();
        return !TextUtils.isEmpty(url) ? url : getThumbnailUrl();
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getLastSeen() {
        return last_seen;
    }

    public void setLastSeen(String lastSeen) {
        this.last_seen = lastSeen;
    }

    public boolean isLiked() {
        // Reads without creating anything: a missing interactionInfo means not liked.
        return interactionInfo != null && interactionInfo.isLiked();
    }

    public void setLiked(boolean liked) {
        // Writes go through interaction(), so setting liked on a user with no interaction info
        // creates one first.
        interaction().setLiked(liked);
    }

    public boolean isSaidHi() {
        return interactionInfo != null && interactionInfo.isSaidHi();
    }

    public void setSaidHi(boolean saidHi) {
        interaction().setSaidHi(saidHi);
    }

    /**
     * hasSaidHi and isHiSent are aliases of isSaidHi, and setSayHiSent is an alias of setSaidHi.
     */
    public boolean hasSaidHi() {
        return isSaidHi();
    }

    public boolean isHiSent() {
        return isSaidHi();
    }

    public void setSayHiSent(boolean sent) {
        setSaidHi(sent);
    }

    private InteractionInfo interaction() {
        // Creates the holder lazily so the setters never meet null, while the getters keep
        // checking for null and so never allocate one.
        if (interactionInfo == null) {
            interactionInfo = new InteractionInfo();
        }
        return interactionInfo;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isReminded() {
        return reminded;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    /**
     * passed, message_sent and is_vip have no setters in this class; their values come from the
     * JSON.
     */
    public boolean isPassed() {
        return passed;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isMessageSent() {
        return message_sent;
    }

    public boolean isVip() {
        return is_vip;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Returns the same flag as isVerified.
     */
    public boolean isPhotoVerified() {
        return verified;
    }

    public VerificationResult getVerification() {
        return verification_result;
    }

    public UserSetting getUserSetting() {
        return user_setting;
    }

    public UserSetting getSettings() {
        return user_setting;
    }

    public TestModeInfo getTestModeInfo() {
        return test_mode_info;
    }

    /**
     * Returns test_mode_info, the same object getTestModeInfo returns.
     */
    public TestModeInfo getMeetScore() {
        return test_mode_info;
    }

    /**
     * Lists are returned as stored, not copied, and are null when the JSON had no such key; a
     * caller that changes them changes this user.
     */
    public ArrayList<Label> getLabels() {
        return labels;
    }

    public String getAboutMe() {
        return about_me;
    }

    public String getHeadline() {
        return headline;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetails() {
        return details;
    }

    public ArrayList<UserQuestionAnswer> getQuestionsAndAnswers() {
        return questions_and_answers;
    }

    public ArrayList<Label> getTags() {
        return tags;
    }

    public ArrayList<String> getLookingForGenders() {
        return looking_for_genders;
    }

    public ArrayList<String> getIAmHereFor() {
        return i_am_here_for;
    }

    public int getHeightInches() {
        return height_inches;
    }

    public int getHeightCm() {
        return height_cm;
    }

    public String getBodyType() {
        return body_type;
    }

    public ArrayList<String> getEthnicities() {
        return ethnicities;
    }

    public String getReligion() {
        return religion;
    }

    public String getMaritalStatus() {
        return marital_status;
    }

    public String getHaveChildren() {
        return have_children;
    }

    public String getWantChildren() {
        return want_children;
    }

    public String getProfession() {
        return profession;
    }

    public ArrayList<String> getInterestedIns() {
        return interested_ins;
    }

    public String getEducation() {
        return education;
    }

    public String getEducationKey() {
        return education_key;
    }

    public String getOccupationKey() {
        return occupation_key;
    }

    public String getInterestId() {
        return interest_id;
    }

    public ArrayList<String> getInterestIds() {
        return interest_ids;
    }

    public ArrayList<String> getLanguagesIKnow() {
        return languages_i_know;
    }

    /**
     * Alias of getLanguagesIKnow.
     */
    public ArrayList<String> getLanguages() {
        return languages_i_know;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getPersonalityType() {
        return personality_type;
    }

    public ArrayList<String> getLoveLanguages() {
        return love_languages;
    }

    public String getDrink() {
        return drink;
    }

    public String getSmoke() {
        return smoke;
    }

    public ArrayList<String> getFavoritePets() {
        return favorite_pets;
    }

    public String getExercise() {
        return exercise;
    }

    public String getDietaryPreference() {
        return dietary_preference;
    }

    public String getSleepingHabit() {
        return sleeping_habit;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public void setVisibleInFeed(boolean visibleInFeed) {
        this.visible_in_feed = visibleInFeed;
    }

    /** Whether this user was saved on this device, which sets the saved time. */
    public boolean isStored() {
        return saved_at > 0;
    }

    public void setSavedAt(long savedAt) {
        this.saved_at = savedAt;
    }

    /** When this user was saved on this device, in epoch milliseconds. */
    public long getCacheTime() {
        return saved_at;
    }

    public void setLoadedAt(long loadedAt) {
        this.loaded_at = loadedAt;
    }

    public void setSeenAt(long seenAt) {
        this.seen_at = seenAt;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) is false; an instance of a subclass with
        // the same id also counts as equal.
        return o instanceof FeedUser && ((FeedUser) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps equal users in one hash bucket, as equals requires.
        return id;
    }

    /**
     * A loaded page arranged against the list already shown: the users already shown come first,
     * in the order they are shown, then the new ones in the page's order, so a reload does not
     * reshuffle the grid.
     */
    public static ArrayList<FeedUser> arrangeFeeds(List<FeedUser> feeds, List<FeedUser> current) {
        // Sized for the page; the capacity is only a hint.
        ArrayList<FeedUser> arranged = new ArrayList<>(feeds.size());
        // A null current skips straight to the page's own order.
        if (current != null) {
            for (FeedUser shown : current) {
                // indexOf matches by equals, that is by id, and the page's copy is the one added,
                // so a shown user keeps its place but gets the fresh data. Shown users that are
                // absent from the page are dropped.
                int index = feeds.indexOf(shown);
                if (index >= 0) {
                    arranged.add(feeds.get(index));
                }
            }
        }
        // contains also matches by id, so a user already placed, or listed twice in the page, is
        // added once. Example: feeds [A,B,C] and current [C,X,A] give C and A from the first loop,
        // then B, so the result is [C,A,B].
        for (FeedUser user : feeds) {
            if (!arranged.contains(user)) {
                arranged.add(user);
            }
        }
        // Both lookups scan linearly, so the cost grows with the product of the two list sizes.
        return arranged;
    }
}
