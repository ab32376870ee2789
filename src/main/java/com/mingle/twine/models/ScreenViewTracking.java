package com.mingle.twine.models;

import java.io.Serializable;

/** Whether screen views are reported. */
public class ScreenViewTracking implements Serializable {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
