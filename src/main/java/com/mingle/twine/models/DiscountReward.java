/*
 * Carries one discount as Gson fills it from snake_case keys, and the getters only read. Several
 * are aliases: getDiscountPercent, getPercentage and getAmount all return discount_percentage,
 * getBonus returns reward_value, and getTimestamp returns expired_at.
 */
package com.mingle.twine.models;

import java.io.Serializable;

/**
 * A discount offered to the user, such as the "random_reward" one, valid until expiredAt.
 */
public class DiscountReward implements Serializable {

    private String reward_type;
    private String discount_type;
    private int discount_percentage;
    private int reward_value;
    /**
     * Kept as the raw string that was sent; nothing here parses it into a time.
     */
    private String expired_at;

    public String getRewardType() {
        return reward_type;
    }

    public String getDiscountType() {
        return discount_type;
    }

    public int getDiscountPercentage() {
        return discount_percentage;
    }

    public int getDiscountPercent() {
        return discount_percentage;
    }

    public int getPercentage() {
        return discount_percentage;
    }

    public int getAmount() {
        return discount_percentage;
    }

    public int getRewardValue() {
        return reward_value;
    }

    public int getBonus() {
        return reward_value;
    }

    public String getExpiredAt() {
        return expired_at;
    }

    public String getTimestamp() {
        return expired_at;
    }
}
