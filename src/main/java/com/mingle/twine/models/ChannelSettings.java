/*
 * Holds the channel's settings as Gson fills them from JSON. Four fields take their keys from
 * @SerializedName, and by default Gson reads the rest under their own snake_case names. Most
 * getters just return a field, and several return the same field under more than one name, so a
 * caller of either name sees the same data. A flag or number the JSON leaves out stays false or 0
 * and a missing object or list stays null; only getReportConfig substitutes a value when one is
 * missing.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The rules and choices of the user's channel: who sees it, what actions cost, when ads show, and
 * the options offered for each profile field.
 */
public class ChannelSettings implements Serializable {

    /**
     * This field is public, so callers may read it directly or through getSpendCreditRules; it is
     * null when the JSON has no spend_credit_rules.
     */
    @SerializedName("spend_credit_rules")
    public SpendCreditRules spendCreditRules;
    /**
     * These three are public and have no getters; like every int here, each stays 0 when the JSON
     * lacks its key.
     */
    @SerializedName("interstitial_ads_page_views_before_display")
    public int interstitialAdsPageViewsBeforeDisplay;
    @SerializedName("interstitial_ads_hours_after_registration")
    public int interstitialAdsHoursAfterRegistration;
    @SerializedName("interstitial_ads_interval_hours_of_displays")
    public int interstitialAdsIntervalHoursOfDisplays;

    /**
     * The unannotated fields from here on take their JSON key from the field name itself, hence
     * the snake_case; under default naming, renaming one means it silently stops being filled.
     */
    private String audience;
    private CreditRules credit_rules;
    private boolean channel_flag_m;
    private boolean channel_flag_n;
    private boolean channel_flag_o;
    private boolean channel_flag_p;
    private boolean subscription_active;
    private boolean photo_required;
    private boolean photo_required_for_like;
    private boolean media_required;
    private boolean set_of_likes_locked;
    private boolean tracking_enabled;
    private boolean labels_enabled;
    private boolean tags_enabled;
    private boolean interstitial_ads_enabled;
    private boolean banner_ads_enabled;
    private boolean native_ad_enabled;
    /**
     * The limits and hour counts below are plain ints with no range check, so whatever was sent
     * reaches callers unchanged, and a missing value arrives as 0.
     */
    private int meet_limit;
    private int fans_limit;
    private int inbox_message_limit;
    private int inbox_hi_limit;
    private int online_limit;
    private int banner_ads_hours_after_registration;
    private int reward_video_hours;
    private int swipes_before_dialog;
    private int max_dialog_shows;
    private int stale_profile_hours;
    /**
     * Height bounds come as separate keys in each unit; nothing here converts one unit into the
     * other or checks that min is below max.
     */
    private int min_height_inches;
    private int max_height_inches;
    private int min_height_cm;
    private int max_height_cm;
    /**
     * These lists stay null, not empty, when the JSON omits them, so callers must check for null
     * before iterating.
     */
    private ArrayList<Label> labels;
    private ArrayList<String> countries;
    private ArrayList<String> genders;
    private ArrayList<Integer> distances;
    private ArrayList<String> blocked_users;
    /**
     * Two element types are used for options: AvailableItem for these six lists and
     * UserProfileProperty for the lists below.
     */
    private ArrayList<AvailableItem> religions;
    private ArrayList<AvailableItem> seriousnesses;
    private ArrayList<AvailableItem> ethnicities;
    private ArrayList<AvailableItem> education_options;
    private ArrayList<AvailableItem> occupation_options;
    private ArrayList<AvailableItem> interest_options;
    private ArrayList<UserProfileProperty> profile_questions;
    private ArrayList<UserProfileProperty> body_type_options;
    private ArrayList<UserProfileProperty> ethnicity_options;
    private ArrayList<UserProfileProperty> marital_status_options;
    private ArrayList<UserProfileProperty> have_children_options;
    private ArrayList<UserProfileProperty> want_children_options;
    private ArrayList<UserProfileProperty> profession_options;
    private ArrayList<UserProfileProperty> zodiac_options;
    private ArrayList<UserProfileProperty> personality_type_options;
    private ArrayList<UserProfileProperty> love_languages_options;
    private ArrayList<UserProfileProperty> drink_options;
    private ArrayList<UserProfileProperty> smoke_options;
    private ArrayList<UserProfileProperty> favorite_pet_options;
    private ArrayList<UserProfileProperty> exercise_options;
    private ArrayList<UserProfileProperty> dietary_preference_options;
    private ArrayList<UserProfileProperty> sleeping_habit_options;
    private ArrayList<UserProfileProperty> looking_for_options;
    private ArrayList<UserProfileProperty> i_am_here_for_options;
    private ArrayList<UserProfileProperty> education_degree_options;

    /** "all_users" or "power_account_only". */
    public String getAudience() {
        return audience;
    }

    public CreditRules getCreditRules() {
        return credit_rules;
    }

    public CreditRules getCreditRule() {
        // getCreditRule is a second name for getCreditRules, and both return the same object.
        return credit_rules;
    }

    public SpendCreditRules getSpendCreditRules() {
        return spendCreditRules;
    }

    public boolean isChannelFlagM() {
        return channel_flag_m;
    }

    public boolean isChannelFlagN() {
        return channel_flag_n;
    }

    public boolean isChannelFlagO() {
        return channel_flag_o;
    }

    public boolean isChannelFlagP() {
        return channel_flag_p;
    }

    public boolean isSubscriptionActive() {
        return subscription_active;
    }

    public boolean isPhotoRequired() {
        return photo_required;
    }

    public boolean isPhotoRequiredForLike() {
        return photo_required_for_like;
    }

    public boolean isMediaRequired() {
        return media_required;
    }

    public boolean isSetOfLikesLocked() {
        return set_of_likes_locked;
    }

    public boolean isTrackingEnabled() {
        return tracking_enabled;
    }

    public boolean isLabelsEnabled() {
        return labels_enabled;
    }

    /** Whether profiles may carry tags. */
    public boolean isEnabled() {
        // This reads tags_enabled despite the generic method name; labels_enabled is a separate
        // flag, returned by isLabelsEnabled.
        return tags_enabled;
    }

    public boolean isInterstitialAdsEnabled() {
        return interstitial_ads_enabled;
    }

    public boolean isBannerAdsEnabled() {
        return banner_ads_enabled;
    }

    public boolean isNativeAdEnabled() {
        return native_ad_enabled;
    }

    /** How many items of a list come between two native ads, per list. */
    public int getMeetLimit() {
        return meet_limit;
    }

    public int getFansLimit() {
        return fans_limit;
    }

    public int getInboxMessageLimit() {
        return inbox_message_limit;
    }

    public int getInboxHiLimit() {
        return inbox_hi_limit;
    }

    public int getOnlineLimit() {
        return online_limit;
    }

    public int getBannerAdsHoursAfterRegistration() {
        return banner_ads_hours_after_registration;
    }

    public int getRewardVideoHours() {
        return reward_video_hours;
    }

    public int getSwipesBeforeDialog() {
        return swipes_before_dialog;
    }

    public int getMaxDialogShows() {
        return max_dialog_shows;
    }

    public int getStaleProfileHours() {
        return stale_profile_hours;
    }

    public int getMinHeightInches() {
        return min_height_inches;
    }

    public int getMaxHeightInches() {
        return max_height_inches;
    }

    public int getMinHeightCm() {
        return min_height_cm;
    }

    public int getMaxHeightCm() {
        return max_height_cm;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public ArrayList<String> getCountries() {
        return countries;
    }

    public ArrayList<String> getLookingForCountries() {
        // Both country getters return the one list, not copies, so a change made through either is
        // seen through the other.
        return countries;
    }

    public ArrayList<String> getGenders() {
        return genders;
    }

    public ArrayList<String> getLookingForGenders() {
        return genders;
    }

    public ArrayList<String> getLookingForGenderOptions() {
        // All three gender getters return the same genders list.
        return genders;
    }

    public ArrayList<Integer> getDistances() {
        return distances;
    }

    public ArrayList<Integer> getLookingForDistances() {
        // Returns the same distances list as getDistances.
        return distances;
    }

    public ArrayList<String> getBlockedUsers() {
        return blocked_users;
    }

    public ArrayList<AvailableItem> getReligions() {
        return religions;
    }

    public ArrayList<AvailableItem> getSeriousnesses() {
        return seriousnesses;
    }

    public ArrayList<AvailableItem> getEthnicities() {
        return ethnicities;
    }

    public ArrayList<AvailableItem> getEducationOptions() {
        return education_options;
    }

    public ArrayList<AvailableItem> getOccupationOptions() {
        return occupation_options;
    }

    public ArrayList<AvailableItem> getInterestOptions() {
        return interest_options;
    }

    public ArrayList<UserProfileProperty> getProfileQuestions() {
        return profile_questions;
    }

    public ArrayList<UserProfileProperty> getBodyTypeOptions() {
        return body_type_options;
    }

    public ArrayList<UserProfileProperty> getEthnicityOptions() {
        return ethnicity_options;
    }

    public ArrayList<UserProfileProperty> getMaritalStatusOptions() {
        return marital_status_options;
    }

    public ArrayList<UserProfileProperty> getHaveChildrenOptions() {
        return have_children_options;
    }

    public ArrayList<UserProfileProperty> getWantChildrenOptions() {
        return want_children_options;
    }

    public ArrayList<UserProfileProperty> getProfessionOptions() {
        return profession_options;
    }

    public ArrayList<UserProfileProperty> getProfessions() {
        // getProfessions, getZodiacs and getPersonalityTypes are second names for
        // profession_options, zodiac_options and personality_type_options.
        return profession_options;
    }

    public ArrayList<UserProfileProperty> getZodiacOptions() {
        return zodiac_options;
    }

    public ArrayList<UserProfileProperty> getZodiacs() {
        return zodiac_options;
    }

    public ArrayList<UserProfileProperty> getPersonalityTypeOptions() {
        return personality_type_options;
    }

    public ArrayList<UserProfileProperty> getPersonalityTypes() {
        return personality_type_options;
    }

    public ArrayList<UserProfileProperty> getLoveLanguagesOptions() {
        return love_languages_options;
    }

    public ArrayList<UserProfileProperty> drinkOptions() {
        // The lifestyle option getters from here on have no get prefix, so Kotlin callers must
        // call them as methods rather than as properties.
        return drink_options;
    }

    public ArrayList<UserProfileProperty> smokeOptions() {
        return smoke_options;
    }

    public ArrayList<UserProfileProperty> favoritePetOptions() {
        return favorite_pet_options;
    }

    public ArrayList<UserProfileProperty> exerciseOptions() {
        return exercise_options;
    }

    public ArrayList<UserProfileProperty> dietaryPreferenceOptions() {
        return dietary_preference_options;
    }

    public ArrayList<UserProfileProperty> sleepingHabitOptions() {
        return sleeping_habit_options;
    }

    public ArrayList<UserProfileProperty> getLookingForOptions() {
        return looking_for_options;
    }

    public ArrayList<UserProfileProperty> getIAmHereForOptions() {
        return i_am_here_for_options;
    }

    /** The profile editor's education choices (education_options holds the filter's). */
    public ArrayList<UserProfileProperty> getEducationDegreeOptions() {
        return education_degree_options;
    }

    /**
     * The earning rules for each side, and what a like and a say-hi cost. A female user looking
     * for men gets the female rule, everyone else the male (default) rule.
     */
    public static class CreditRules implements Serializable {

        /**
         * An absent rule stays null and an absent cost stays 0.
         */
        private CreditRule female_rule;
        private CreditRule male_rule;
        private int like_cost;
        private int say_hi_cost;

        public CreditRule getFemaleRule() {
            return female_rule;
        }

        public CreditRule getFemaleToMaleRule() {
            // A second name for female_rule.
            return female_rule;
        }

        public CreditRule getMaleRule() {
            return male_rule;
        }

        public CreditRule getDefaultRule() {
            // A second name for male_rule; it returns the same object as getMaleRule.
            return male_rule;
        }

        public int getLikeCost() {
            return like_cost;
        }

        public int getSayHiCost() {
            return say_hi_cost;
        }

        /** The credits a say-hi needs. */
        public int getMinCredits() {
            // Returns say_hi_cost, the same value as getSayHiCost.
            return say_hi_cost;
        }
    }

    /**
     * What spending actions cost, and the paid ways to unlock fans.
     */
    public static class SpendCreditRules implements Serializable {

        /**
         * remindUser and sendCharm are public with no getters; each is 0 when its key is missing.
         */
        @SerializedName("remind_user")
        public int remindUser;
        @SerializedName("send_charm")
        public int sendCharm;
        /**
         * The annotation maps the snake_case key to this camelCase field; without it, Gson would
         * look for creditCost by default.
         */
        @SerializedName("credit_cost")
        private int creditCost;
        /**
         * items has no annotation, so its key is items, and it is null when absent.
         */
        private ArrayList<SpendCreditRule> items;

        /** What unlocking a profile that viewed the user costs. */
        public int getCreditCost() {
            return creditCost;
        }

        public ArrayList<SpendCreditRule> getItems() {
            return items;
        }
    }

    /** The user's age range as "min,max". */
    private String age_range;

    /**
     * The text is returned as is: nothing here splits or checks it, and it is null when absent.
     */
    public String getAge_range() {
        return age_range;
    }

    /**
     * This field is declared after the nested classes, but it is read by name like the other
     * fields and is false when absent.
     */
    private boolean about_me_generator_enabled;

    /** Whether the profile editor offers the AI about-me generator. */
    public boolean isAboutMeGeneratorEnabled() {
        return about_me_generator_enabled;
    }

    /**
     * This field is null when absent, and getReportConfig covers that case.
     */
    private ReportConfig report_config;

    /** The report reasons; none when the server sent no report_config. */
    public ReportConfig getReportConfig() {
        // The fallback is a new ReportConfig on each call and is never stored, so two calls return
        // different objects and changes made to the fallback are lost.
        return report_config != null ? report_config : new ReportConfig();
    }
}
