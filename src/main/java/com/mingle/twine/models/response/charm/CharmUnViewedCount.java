package com.mingle.twine.models.response.charm;

/** How many received say-hi messages the user has not seen. */
public class CharmUnViewedCount {

    private int count;

    public int getCount() {
        return count;
    }

    public int getUnviewedCount() {
        return count;
    }
}
