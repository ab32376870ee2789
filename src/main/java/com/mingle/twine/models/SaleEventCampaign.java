/*
 * Carries a sale campaign's display data and active flag; each getter returns one stored field
 * unchanged, and getColor and getEndDate return the same values as getThemeColor and getEndTime.
 */
package com.mingle.twine.models;

import java.io.Serializable;

/** A sale on power accounts, running until endTime. */
public class SaleEventCampaign implements Serializable {

    /**
     * A primitive boolean, so it reads as false when never set.
     */
    private boolean is_active;
    private String title;
    private String message;
    private String image_url;
    private String banner_url;
    private String theme_color;
    /**
     * Kept as a raw string; nothing here parses it, so callers must handle its format themselves.
     */
    private String end_time;

    public boolean isActive() {
        return is_active;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getBannerUrl() {
        return banner_url;
    }

    /** A color such as "#FF5A5F". */
    public String getThemeColor() {
        return theme_color;
    }

    public String getColor() {
        return theme_color;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getEndDate() {
        return end_time;
    }
}
