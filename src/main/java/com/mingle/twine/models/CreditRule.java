package com.mingle.twine.models;

import java.io.Serializable;

/**
 * How a user earns credits while below the threshold: uploading a video, inviting a friend,
 * watching a reward video or taking a survey.
 */
public class CreditRule implements Serializable {

    private int credit_threshold;
    private int limit;
    private int upload_video_credits;
    private int invite_friend_credits;
    private Reward video_reward;
    private Reward survey_reward;

    public int getCreditThreshold() {
        return credit_threshold;
    }

    public int getCreditLimit() {
        return credit_threshold;
    }

    public int getRequiredCredits() {
        return credit_threshold;
    }

    public int getLimit() {
        return limit;
    }

    public int getUploadVideoCredits() {
        return upload_video_credits;
    }

    public int getInviteFriendCredits() {
        return invite_friend_credits;
    }

    public Reward getVideoReward() {
        return video_reward;
    }

    public Reward getRewardVideo() {
        return video_reward;
    }

    public Reward getSurveyReward() {
        return survey_reward;
    }

    public Reward getRewardSurvey() {
        return survey_reward;
    }

    /** The credits one reward video or survey gives. */
    public static class Reward implements Serializable {

        private int credits;

        public int getCredits() {
            return credits;
        }
    }
}
