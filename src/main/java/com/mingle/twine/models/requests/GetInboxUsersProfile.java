package com.mingle.twine.models.requests;

import android.content.Context;

import java.util.ArrayList;

/** Asks for the profiles of the users behind these inbox user ids. */
public class GetInboxUsersProfile extends Base {
    private final ArrayList<Integer> inbox_user_ids;

    public GetInboxUsersProfile(Context context, ArrayList<Integer> inboxUserIds) {
        super(context);
        this.inbox_user_ids = inboxUserIds;
    }
}
