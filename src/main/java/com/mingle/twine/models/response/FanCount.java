package com.mingle.twine.models.response;

/** How many fans the user has. */
public class FanCount {

    private int count;

    public int getCount() {
        return count;
    }
}
