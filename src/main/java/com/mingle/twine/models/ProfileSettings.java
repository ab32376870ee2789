package com.mingle.twine.models;

import java.io.Serializable;

/** Which optional profile fields (about, education, occupation) this user's profile offers. */
public class ProfileSettings implements Serializable {

    private boolean about_enabled;
    private boolean education_enabled;
    private boolean occupation_enabled;

    public boolean isAboutEnabled() {
        return about_enabled;
    }

    public boolean isEducationEnabled() {
        return education_enabled;
    }

    public boolean isOccupationEnabled() {
        return occupation_enabled;
    }
}
