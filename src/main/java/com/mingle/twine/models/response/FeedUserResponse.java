package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.FeedUser;

import java.util.ArrayList;

/**
 * One page of feed users (fans, people liked, viewers), with the cursor of the next page.
 */
public class FeedUserResponse {

    private ArrayList<FeedUser> users = new ArrayList<>();
    private Paging paging;
    private Meta meta;

    public ArrayList<FeedUser> getUsers() {
        return users;
    }

    public ArrayList<FeedUser> getFeeds() {
        return users;
    }

    public void setFeeds(ArrayList<FeedUser> feeds) {
        this.users = feeds;
    }

    public ArrayList<FeedUser> getFeedUsers() {
        return users;
    }

    public void setFeedUsers(ArrayList<FeedUser> feedUsers) {
        this.users = feedUsers;
    }

    public Paging getPaging() {
        return paging;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Paging {

        private String cursor;

        public String getCursor() {
            return cursor;
        }
    }

    /** The viewers count and the cursor of the next page of viewers. */
    public static class Meta {

        @SerializedName("viewed_me_count")
        private Integer viewedMeCount;
        @SerializedName("next_cursor")
        private String nextCursor;

        public Integer getViewedMeCount() {
            return viewedMeCount;
        }

        public String getNextCursor() {
            return nextCursor;
        }
    }
}
