package com.mingle.twine.models.requests;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

/** Where the user is, as the device's geocoder named it. */
public class TwineLocation extends Base {
    private String city;
    private String admin_area;
    private String postal_code;
    private String country_code;
    private double latitude;
    private double longitude;
    private String location_name;

    public TwineLocation(Context context) {
        super(context);
    }

    public String getCity() {
        return city;
    }

    public String getAdminArea() {
        return admin_area;
    }

    public String getPostalCode() {
        return postal_code;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAdminArea(String adminArea) {
        this.admin_area = adminArea;
    }

    public void setPostalCode(String postalCode) {
        this.postal_code = postalCode;
    }

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String countryCode) {
        this.country_code = countryCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The address shown for the location. */
    public String getLocationName() {
        return location_name;
    }

    public void setDisplayAddress(String displayAddress) {
        this.location_name = displayAddress;
    }

    /** A location is of use once its country is known. */
    public boolean isValid() {
        return !TextUtils.isEmpty(country_code);
    }

    /** The location the user picked by hand (InputLocationFragment.getSelectedLocation). */
    public TwineLocation(Context context, Address address) {
        super(context);
        city = address.getLocality();
        admin_area = address.getAdminArea();
        postal_code = address.getPostalCode();
        country_code = address.getCountryCode();
        if (address.hasLatitude() && address.hasLongitude()) {
            latitude = address.getLatitude();
            longitude = address.getLongitude();
        }
        location_name = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getCountryName();
        country = address.getCountryName();
    }

    private String country;
    private String zone;

    /** The country's name (set when the location comes from an address). */
    public String getCountry() {
        return country;
    }

    /** Sent as the registration's zone; nothing on the device tells it, so it stays unset. */
    public String getZone() {
        return zone;
    }
}
