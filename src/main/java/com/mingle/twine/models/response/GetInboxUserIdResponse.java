/*
 * Carries one inbox user id; as an int it reads 0 when never set.
 */
package com.mingle.twine.models.response;

public class GetInboxUserIdResponse {

    private int inbox_user_id;

    public int getInboxUserId() {
        return inbox_user_id;
    }

    public void setInboxUserId(int inboxUserId) {
        this.inbox_user_id = inboxUserId;
    }
}
