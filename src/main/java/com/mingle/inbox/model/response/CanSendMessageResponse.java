/*
 * Holds Gson's reading of a can-send answer: can_send lands in canSend, and reasons is read by its
 * field name. Each accessor pair reads or writes the same field under two names, so either setter
 * changes what both getters return.
 */
package com.mingle.inbox.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Whether the user may send a message now; reasons lists what stops it (for example
 * "account_is_not_found" or "require_verified_partner").
 */
public class CanSendMessageResponse {
    @SerializedName("can_send")
    private boolean canSend;
    /**
     * Gson leaves this null when the answer has no reasons key.
     */
    private ArrayList<String> reasons;

    public boolean isCanSend() {
        return canSend;
    }

    public boolean canSendMessage() {
        return canSend;
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }

    public void setCanSendMessage(boolean canSend) {
        this.canSend = canSend;
    }

    public ArrayList<String> getReasons() {
        return reasons;
    }

    public void setReasons(ArrayList<String> reasons) {
        this.reasons = reasons;
    }

    public ArrayList<String> getErrorStatus() {
        return reasons;
    }

    public void setErrorStatus(ArrayList<String> reasons) {
        this.reasons = reasons;
    }
}
