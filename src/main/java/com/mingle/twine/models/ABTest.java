/*
 * Holds one enabled flag; with no setter, only deserialization or reflection can set it.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class ABTest implements Serializable {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
