package com.mingle.twine.models.response.charm;

import com.google.gson.annotations.SerializedName;

/** How many say-hi messages the user may still send today. */
public class CharmSendResponse {

    @SerializedName("remaining_say_hi")
    private int remainingSayHi;

    public int getRemainingSayHi() {
        return remainingSayHi;
    }
}
