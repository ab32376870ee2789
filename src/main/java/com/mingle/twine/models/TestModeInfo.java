/*
 * Exposes ten private fields through getters only, with no setters, and each getter returns its
 * field unchanged; getScore and getMeetPageScore return the same number.
 */
package com.mingle.twine.models;

import java.io.Serializable;

/** What testers see about a feed user: the meet page score and account facts. */
public class TestModeInfo implements Serializable {

    private double meet_page_score;
    private String ab_test_group;
    private String net_source;
    /**
     * Kept as a raw string, not parsed into a date here.
     */
    private String register_at;
    private String platform;
    private String email_or_phone;
    private String pa;
    /**
     * A primitive int, so it reads as 0 when never set, like meet_page_score.
     */
    private int coins_left;
    private String location;
    private boolean is_verified;

    public double getScore() {
        return meet_page_score;
    }

    public double getMeetPageScore() {
        return meet_page_score;
    }

    public String getAbTestGroup() {
        return ab_test_group;
    }

    public String getNetSource() {
        return net_source;
    }

    public String getRegisterAt() {
        return register_at;
    }

    public String getPlatform() {
        return platform;
    }

    public String getEmailOrPhone() {
        return email_or_phone;
    }

    public String getPa() {
        return pa;
    }

    public int getCoinsLeft() {
        return coins_left;
    }

    public String getLocation() {
        return location;
    }

    public boolean isVerified() {
        return is_verified;
    }
}
