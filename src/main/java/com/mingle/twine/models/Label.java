package com.mingle.twine.models;

import java.io.Serializable;

/** A profile label; selected marks the ones the user picked. */
public class Label implements Serializable {

    private Integer id;
    private String name;
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
