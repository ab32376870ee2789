package com.mingle.twine.models.requests;

import android.content.Context;

/** A report on a user: the reason, the sub-reason with its label, and the reporter's own words. */
public class ReportUser extends Base {
    private final int user_id;
    private final String sub_reason;
    private final String reason;
    private final String label;
    private final String description;

    public ReportUser(Context context, int userId, String subReason, String reason, String label, String description) {
        super(context);
        this.user_id = userId;
        this.sub_reason = subReason;
        this.reason = reason;
        this.label = label;
        this.description = description;
    }
}
