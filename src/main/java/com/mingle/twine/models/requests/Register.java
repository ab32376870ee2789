/*
 * Builds the sign-up request by filling private snake_case fields through setters, while the
 * Context goes to Base's constructor. Nothing here checks the values, and a field never set keeps
 * its default: null for objects and 0 for age and the coordinates.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.mingle.twine.models.UserProfileProperty;

import java.util.ArrayList;

/** The sign-up form: who signs up and where they are. */
public class Register extends Base {
    private String name;
    private String email;
    /**
     * Both age and birthday are kept; nothing here makes them agree with each other.
     */
    private int age;
    private String birthday;
    private String phone_number;
    /**
     * Set only through setToken; like every field here, it has no getter.
     */
    private String token;
    private String gender;
    private String preference;
    private String country_code;
    private String location_name;
    private String state;
    private String city;
    private String description;
    private String region;
    private String zip_code;
    private String input_code;
    /**
     * A single UserProfileProperty, held by reference, separate from profile_list, which holds
     * plain strings.
     */
    private UserProfileProperty profile_property;
    private ArrayList<String> profile_list;
    /**
     * Primitive doubles, so an unset location reads as 0, 0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    private String country;
    private String zone;
    /**
     * time_zone and zone are separate fields, each with its own setter.
     */
    private String time_zone;

    /**
     * Passes context straight to Base; every field here starts at its default.
     */
    public Register(Context context) {
        super(context);
    }

    /**
     * Fills the field called name, although the setter is named setUserName.
     */
    public void setUserName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPhoneNumber(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setLocationName(String location_name) {
        this.location_name = location_name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setZipCode(String zip_code) {
        this.zip_code = zip_code;
    }

    public void setInputCode(String input_code) {
        this.input_code = input_code;
    }

    public void setProfileProperty(UserProfileProperty profile_property) {
        this.profile_property = profile_property;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setProfileList(ArrayList<String> profile_list) {
        this.profile_list = profile_list;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setTimeZone(String time_zone) {
        this.time_zone = time_zone;
    }
}
