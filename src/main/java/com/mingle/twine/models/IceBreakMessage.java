package com.mingle.twine.models;

import java.io.Serializable;

/** A ready-made first message the user can send. */
public class IceBreakMessage implements Serializable {

    private int id;

    public int getId() {
        return id;
    }

    /** The text; %s stands for the partner's name. */
    private String content;

    public String getContent() {
        return content;
    }
}
