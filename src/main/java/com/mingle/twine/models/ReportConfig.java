package com.mingle.twine.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The reasons offered when reporting an inbox message or a user of the feed. */
public class ReportConfig implements Serializable {

    private ArrayList<ReportReason> inbox_reasons;
    private ArrayList<ReportReason> feed_reasons;

    public List<ReportReason> getInboxReasons() {
        return inbox_reasons != null ? inbox_reasons : new ArrayList<>();
    }

    public List<ReportReason> getFeedReasons() {
        return feed_reasons != null ? feed_reasons : new ArrayList<>();
    }
}
