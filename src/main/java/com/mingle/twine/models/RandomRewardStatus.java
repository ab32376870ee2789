package com.mingle.twine.models;

import java.util.Date;

import datetime.DateUtils2;

/**
 * The random discount offered in the inbox, and whether its notice was shown and it was claimed.
 * It is finished once claimed or past its expiry; an expiry that cannot be read counts as past.
 */
public class RandomRewardStatus {

    private final DiscountReward discountReward;
    private boolean discountShown;
    private boolean rewardClaimed;

    public RandomRewardStatus(DiscountReward discountReward, boolean discountShown, boolean rewardClaimed) {
        this.discountReward = discountReward;
        this.discountShown = discountShown;
        this.rewardClaimed = rewardClaimed;
    }

    public DiscountReward getDiscountReward() {
        return discountReward;
    }

    public DiscountReward getReward() {
        return discountReward;
    }

    public boolean isDiscountShown() {
        return discountShown;
    }

    public void setDiscountShown(boolean discountShown) {
        this.discountShown = discountShown;
    }

    public boolean isRewardClaimed() {
        return rewardClaimed;
    }

    public void setRewardClaimed(boolean rewardClaimed) {
        this.rewardClaimed = rewardClaimed;
    }

    public boolean isClaimed() {
        return rewardClaimed;
    }

    public boolean isExpired() {
        Date expiry = discountReward != null
                ? DateUtils2.parseDate(discountReward.getExpiredAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ") : null;
        return expiry == null || expiry.before(new Date());
    }

    public boolean isFinished() {
        return rewardClaimed || isExpired();
    }

    public boolean isAvailable() {
        return !isFinished();
    }

    /** The inbox row of the reward reads as opened once its discount has been shown. */
    public boolean isRead() {
        return discountShown;
    }
}
