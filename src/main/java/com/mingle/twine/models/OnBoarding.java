package com.mingle.twine.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What sign-up offers: the age range ("min,max"), the genders one may be and look for, and the
 * login methods ("email", "google").
 */
public class OnBoarding implements Serializable {

    private String age_range;
    private ArrayList<String> gender_options;
    private ArrayList<String> preference_options;
    private ArrayList<String> login_methods;

    public String getAgeRange() {
        return age_range;
    }

    public ArrayList<String> getGenderOptions() {
        return gender_options;
    }

    public ArrayList<String> getAvailableGenders() {
        return gender_options;
    }

    public ArrayList<String> getPreferenceOptions() {
        return preference_options;
    }

    public ArrayList<String> getAvailableLookingForGenders() {
        return preference_options;
    }

    public ArrayList<String> getLoginMethods() {
        return login_methods;
    }

    private long search_delay = 500;
    private long search_min_length = 2;

    /** How long the place search waits after typing stops, in milliseconds. */
    public long getSearchDelay() {
        return search_delay;
    }

    /** The shortest query the place search sends. */
    public long getSearchMinLength() {
        return search_min_length;
    }
}
