package com.mingle.inbox.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A prompt the server adds to a conversation; one with actions asks the user to allow or refuse.
 */
public class InboxConversationPrompt implements Serializable {
    public int id;
    public String text;
    public boolean closed;
    @SerializedName("has_actions")
    private boolean hasActions;

    public CharSequence getText(Context context) {
        return text;
    }

    public boolean hasActions() {
        return hasActions;
    }
}
