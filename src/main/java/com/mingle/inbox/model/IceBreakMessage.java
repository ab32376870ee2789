package com.mingle.inbox.model;

import java.io.Serializable;

/**
 * A ready-made first message that the user can pick to start a conversation.
 */
public class IceBreakMessage implements Serializable {
    public int id;
    public String content;

    public int getId() {
        return id;
    }
}
