/*
 * Holds a user id and whether that user is hidden from feed searches; the flag is a Boolean, so
 * unlike the id, which defaults to 0, it may stay null.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

/** Hides the user from feed searches, or shows them again. */
public class UpdateFeedSearchHidden extends Base {
    private int user_id;
    private Boolean feed_search_hidden;

    public UpdateFeedSearchHidden(Context context) {
        super(context);
    }

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int userId) {
        this.user_id = userId;
    }

    public Boolean getHidden() {
        return feed_search_hidden;
    }

    public void setHidden(Boolean hidden) {
        this.feed_search_hidden = hidden;
    }
}
