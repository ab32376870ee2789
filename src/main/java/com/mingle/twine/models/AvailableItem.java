package com.mingle.twine.models;

import java.io.Serializable;

/**
 * One choice the channel offers for a profile field: the key stored on the profile and the label
 * shown for it.
 */
public class AvailableItem implements Serializable {

    private String key;
    private String label;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return label;
    }

    public String getName() {
        return label;
    }
}
