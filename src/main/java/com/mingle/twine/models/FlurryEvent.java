package com.mingle.twine.models;

import java.util.Map;

/** The properties logged with an analytics event. */
public class FlurryEvent {

    private final Map<String, String> params;

    public FlurryEvent(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
