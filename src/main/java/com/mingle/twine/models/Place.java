package com.mingle.twine.models;

import java.io.Serializable;

/** A place found by the place search. */
public class Place implements Serializable {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
