package com.mingle.inbox.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The inbox service's id for the user it was asked to create.
 */
public class CreateUserResponse {
    @SerializedName("inbox_user_id")
    private int inboxUserId;

    public int getInboxUserId() {
        return inboxUserId;
    }

    public void setInboxUserId(int inboxUserId) {
        this.inboxUserId = inboxUserId;
    }
}
