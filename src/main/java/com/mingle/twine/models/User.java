/*
 * Holds one user's account, profile and monetisation state as Gson fills it from JSON, and derives
 * states from it. Under Gson's default naming, keys are the field names unless @SerializedName
 * gives another. The derived states are ban, scam and suspension from user_status, and
 * power-account expiry plus survey and video reward eligibility from UTC timestamp strings checked
 * against the device clock. It also buckets account age and credits for analytics and counts unmet
 * credit rules from channel_setting. Flag ids, match ids, discounts and per-user hi counts are
 * created on first write, so their getters can return null before that.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.response.VerificationResult;

import app.countdown.DateFormatter;
import app.countdown.EmailValidator;

import network.request.ErrorLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.prefs.SessionManager;

import datetime.DateUtils2;

public class User implements Serializable {

	/**
	 * Compared against user_status ignoring case, so "Banned" and "BANNED" also count; a null
	 * status matches neither.
	 */
	public static final String USER_BANNED_STATUS = "banned";
	public static final String USER_SCAMMED_STATUS = "scammed";

	/**
	 * Age limits in years for other code to read; nothing in this class checks year_of_birth
	 * against them.
	 */
	public static final int MIN_AGE = 18;
	public static final int MAX_AGE = 99;

	/**
	 * Values for gender and looking_for. isMatchingFemaleToMale compares them ignoring case.
	 */
	public static final String BOTH = "both";
	public static final String MALE = "male";
	public static final String FEMALE = "female";

	/**
	 * The full name must be one or more Unicode letters, spaces, hyphens or apostrophes. The
	 * NOT_ALLOW pattern matches any single character outside that set. For example, "Anne-Marie
	 * O'Neil" matches the first pattern whole, while in "Ann3" the second pattern finds "3".
	 */
	public static final String USERNAME_REGEX = "^[\\p{L}\\ \\-\\']+$";
	public static final String USERNAME_REGEX_NOT_ALLOW = "[^\\p{L}\\ \\-\\']";

	/**
	 * Length limits for a user name; setName stores whatever it is given, so callers must apply
	 * these.
	 */
	public static final int MAX_USERNAME_LENGTH = 40;
	public static final int MIN_USERNAME_LENGTH = 3;

	public static final String UNLOCKED_FANS_TYPE_PA = "pa"; // power account
	/**
	 * isCoinUnlockPayment compares unlockedFansPaymentType to the coin value ignoring case.
	 */
	public static final String UNLOCKED_FANS_TYPE_COIN = "coin";

	private int id;
	private String email;
	private String name;
	private String gender;
	/**
	 * Ids this user has blocked; hasBlocked searches this array.
	 */
	private int[] blocked_user_ids;
	private int[] remined_user_ids;
	private int year_of_birth;
	private String user_status;
	private String country_code;
	private String auth_token;
	private String main_auth_token;
	private String device_id;
	private String main_device_id;
	private boolean can_logout;

	public String google_user_id;
	private boolean feed_search_hidden;
	@SerializedName("feed_ignore_limited_countries")
	private boolean feedIgnoreLimitedCountries;

	private ArrayList<String> looking_for_countries;
	private String looking_for;
	@SerializedName("language_preference")
	private String languagePreference;
	private String about_you;
	private String location;

	private String occupation;
	private String education;
	private String religion;
	private String religion_seriousness;
	/**
	 * setCredits and getCredits both clamp this to zero. A negative value written straight in by
	 * Gson survives only until the first getCredits call.
	 */
	private int credits;

	private ABTest ab_test;
	private int unread_charms_count;
	private ChannelSettings channel_setting;
	private String analytics_id;
	private String branchio_url;
	/**
	 * The JSON key speaks of charms while the field speaks of hi's; hasSayHiToSend is true only
	 * while this is above zero.
	 */
	@SerializedName("number_of_remaining_charm_by_watching_ads_today")
	private int remainingSayHiToSendToday;
	@SerializedName("number_of_remaining_fans_to_unlock_today")
	private int remainingFansToUnlockToday;
	@SerializedName("number_of_remaining_who_viewed_me_to_unlock_today")
	private int remainingViewedMeToUnlockToday;
	/**
	 * Both times are kept as strings and parsed only when isVideoRewardable or isSurveyRewardable
	 * runs. An empty value means the reward is available now.
	 */
	@SerializedName("next_video_rewardable_time_utc")
	private String nextVideoRewardableTimeUtc;
	@SerializedName("next_survey_rewardable_time_utc")
	private String nextSurveyRewardableTimeUtc;
	/**
	 * Gson builds this class through its no-argument constructor and writes only the keys present
	 * in the JSON. Fields given a default of true therefore stay true when the key is missing.
	 */
	@SerializedName("support_random_sample_photo")
	private boolean supportRandomSamplePhoto = true;

	/**
	 * Created by addRandomReward when it is null and a random reward arrives.
	 */
	private ArrayList<DiscountReward> discounts;

	@SerializedName("daily_coins_login_bonus")
	private int dailyCoinsLoginBonus;

	@SerializedName("who_viewed_me_count")
	private int whoViewedMeCount;
	@SerializedName("my_fans_count")
	private int myFansCount;
	/**
	 * Both default to true for the same reason as supportRandomSamplePhoto: a missing key leaves
	 * the initialiser value.
	 */
	@SerializedName("load_who_viewed_me_count")
	private boolean loadWhoViewedMeCount = true;
	@SerializedName("load_my_fans_count")
	private boolean loadMyFansCount = true;

	@SerializedName("is_verified")
	private boolean verified;
	@SerializedName("verification_result")
	private VerificationResult verificationResult;

	public String getEthnicity() {
		return ethnicity;
	}

	public void setEthnicity(String ethnicity) {
		this.ethnicity = ethnicity;
	}

	private String ethnicity;

	public int getMyFansCount() {
		return myFansCount;
	}

	public void setMyFansCount(int myFansCount) {
		this.myFansCount = myFansCount;
	}

	public int getWhoViewedMeCount() {
		return whoViewedMeCount;
	}

	public void setWhoViewedMeCount(int whoViewedMeCount) {
		this.whoViewedMeCount = whoViewedMeCount;
	}

	public boolean isLoadWhoViewedMeCount() {
		return loadWhoViewedMeCount;
	}

	public void setLoadWhoViewedMeCount(boolean loadWhoViewedMeCount) {
		this.loadWhoViewedMeCount = loadWhoViewedMeCount;
	}

	public boolean isLoadMyFansCount() {
		return loadMyFansCount;
	}

	public void setLoadMyFansCount(boolean loadMyFansCount) {
		this.loadMyFansCount = loadMyFansCount;
	}

	@SerializedName("unlocked_fans_payment_type")
	private String unlockedFansPaymentType;

	/**
	 * isUnlockedFansActive parses this with a millisecond and zone pattern and compares it with
	 * the current time.
	 */
	@SerializedName("unlocked_fans_until")
	private String unlockedFansUntil;

	@SerializedName("support_on_off_unlocked_fans_by_coin")
	private boolean supportOnOffUnlockFansByCoin = true;

	/**
	 * These use boxed types so a missing key stays null, apart from false or zero.
	 * countUnmetCreditRules compares the upload bonus with Boolean.TRUE, so null counts as not
	 * claimed.
	 */
	private Boolean upload_video_bonus_claimed;
	private Boolean invite_friend_bonus_claimed;
	private Boolean looking_globally;
	private Integer looking_for_distance;
	private Integer looking_for_min_age;
	private Integer looking_for_max_age;

	private ArrayList<String> ispeak_languages;
	private UserSetting user_setting;
	@SerializedName("screen_view_tracking")
	private ScreenViewTracking screenViewTracking;

	@SerializedName("sample_photo_url")
	private String samplePhotoUrl;

	@SerializedName("lifetime_power_account")
	private boolean lifetimePowerAccount;

	@SerializedName("test_mode_enabled")
	private boolean testModeEnabled;

	@SerializedName("prevent_uploading_media_until")
	private String preventUploadingMediaUntil; // time before allowing user to re-upload photo/video.

	@SerializedName("photo_setting")
	private PhotoSetting photoSetting;

	/**
	 * Defaults to true; setLoad_campaign is the only setter.
	 */
	@SerializedName("load_campaign")
	private boolean loadSaleEventCampaign = true;

	public ScreenViewTracking getScreenViewTracking() {
		return screenViewTracking;
	}

	public ArrayList<String> getIspeakLanguages() {
		return ispeak_languages;
	}

	private ArrayList<Integer> matchIds;
	private ArrayList<Label> labels;
	private ArrayList<UserQuestionAnswer> questions_and_answers;
	private int label_ids[];
	/**
	 * Created on first use by addFlagId or getFlagIds; hasFlag answers false while it is still
	 * null.
	 */
	private ArrayList<Integer> flagIds;

	public UserSetting getUserSetting() {
		return user_setting;
	}

	public int[] getBlockedUserIds() {
		return blocked_user_ids;
	}

	public VerificationResult getVerificationResult() {
		return verificationResult;
	}

	public void setVerificationResult(VerificationResult verificationResult) {
		this.verificationResult = verificationResult;
	}

	public boolean isTestModeEnabled() {
		return testModeEnabled;
	}

	public void setTestModeEnabled(boolean testModeEnabled) {
		this.testModeEnabled = testModeEnabled;
	}

	public boolean isLifetimePowerAccount() {
		return lifetimePowerAccount;
	}

	public void setLifetimePowerAccount(boolean lifetimePowerAccount) {
		this.lifetimePowerAccount = lifetimePowerAccount;
	}

	/**
	 * equalsIgnoreCase returns false on a null argument, so a user with no status is neither
	 * banned nor scammed.
	 */
	public boolean isBanned() {
		return USER_BANNED_STATUS.equalsIgnoreCase(user_status);
	}

	public boolean isScammed() {
		return USER_SCAMMED_STATUS.equalsIgnoreCase(user_status);
	}


	// Get power account active until
	public String getPowerAccountActiveUntil() {
		return power_account_active_until;
	}

	public void setPowerAccountActiveUntil(String power_account_active_until) {
		this.power_account_active_until = power_account_active_until;
	}

	public void setLookingForCountries(ArrayList<String> looking_for_countries) {
		this.looking_for_countries = looking_for_countries;
	}

	public ArrayList<String> getLookingForCountries() {
		return looking_for_countries;
	}

	/**
	 * Upper bounds are inclusive and checked in order, so the first bound at or above the day
	 * count wins. For example, 10 days gives "8-14" and 45 days gives "30-60". A day count of
	 * exactly 30 stays in "15-30".
	 */
	public String getAccountAgeRange() {
		int totalDays = DateFormatter.daysSince(this.created_at);
		if (totalDays <= 3) return "0-3";
		else if (totalDays <= 7) return "4-7";
		else if (totalDays <= 14) return "8-14";
		else if (totalDays <= 30) return "15-30";
		else if (totalDays <= 60) return "30-60";
		else if (totalDays <= 90) return "60-90";
		else return ">90";
	}

	public String getCreditsRange() {
		// Reads the raw field rather than getCredits, so any value at or below zero, negative
		// included, gives "0". For example, 150 credits pass the 100 bound and stop at 200, giving
		// "101-200".
		int totalCredit = this.credits;
		if (totalCredit <= 0) return "0";
		else if (totalCredit <= 20) return "1-20";
		else if (totalCredit <= 50) return "21-50";
		else if (totalCredit <= 100) return "51-100";
		else if (totalCredit <= 200) return "101-200";
		else if (totalCredit <= 500) return "201-500";
		else if (totalCredit <= 1000) return "501-1000";
		else if (totalCredit <= 2000) return "1001-2000";
		else return ">2000";
	}

	public boolean hasFlag(int flagId) {
		// An unset list answers false instead of failing; the int is boxed to Integer for the
		// lookup.
		return flagIds != null ? flagIds.contains(flagId) : false;
	}

	public void addFlagId(int flagId) {
		// The list is made on first use; the contains check keeps each flag id at most once, so
		// adding 7 twice leaves one 7.
		if (flagIds == null) {
			flagIds = new ArrayList<>();
		}
		if (!flagIds.contains(flagId)) {
			flagIds.add(flagId);
		}
	}

	public ArrayList<Integer> getFlagIds() {
		// Returns the stored list itself, never null. Changes the caller makes to it change this
		// user's flags.
		if (flagIds == null) {
			flagIds = new ArrayList<>();
		}
		return flagIds;
	}

	public void setFlagIds(ArrayList<Integer> flagIds) {
		this.flagIds = flagIds;
	}

	public int[] getLabelIds() {
		return label_ids;
	}

	public void setLabelIds(int[] label_ids) {
		this.label_ids = label_ids;
	}

	public void setBlockedUserIds(int[] blocked_user_ids) {
		this.blocked_user_ids = blocked_user_ids;
	}

	public void setUserSetting(UserSetting user_setting) {
		this.user_setting = user_setting;
	}

	public void setIspeakLanguages(ArrayList<String> ispeak_languages) {
		this.ispeak_languages = ispeak_languages;
	}

	public int[] getRemindedUserIds() {
		return remined_user_ids;
	}

	public void setRemindedUserIds(int[] remined_user_ids) {
		this.remined_user_ids = remined_user_ids;
	}

	public Boolean getInviteFriendBonusClaimed() {
		return invite_friend_bonus_claimed;
	}

	public void setInviteFriendBonusClaimed(Boolean invite_friend_bonus_claimed) {
		this.invite_friend_bonus_claimed = invite_friend_bonus_claimed;
	}

	public Boolean getUploadVideoBonusClaimed() {
		return upload_video_bonus_claimed;
	}

	public void setUploadVideoBonusClaimed(Boolean upload_video_bonus_claimed) {
		this.upload_video_bonus_claimed = upload_video_bonus_claimed;
	}

	public String getPreventUploadingMediaUntil() {
		return preventUploadingMediaUntil;
	}

	public void setPreventUploadingMediaUntil(String preventUploadingMediaUntil) {
		this.preventUploadingMediaUntil = preventUploadingMediaUntil;
	}

	public PhotoSetting getPhotoSetting() {
		return photoSetting;
	}

	public void setPhotoSetting(PhotoSetting photoSetting) {
		this.photoSetting = photoSetting;
	}

	@SerializedName("primary_photo_id")
	private int primary_photo_id;

	public boolean isCanLogout() {
		return can_logout;
	}

	public void setCanLogout(boolean can_logout) {
		this.can_logout = can_logout;
	}

	@SerializedName("photos")
	private ArrayList<UserPhoto> photos;

	@SerializedName("primary_video_id")
	private int primary_video_id;

	@SerializedName("videos")
	private ArrayList<UserVideo> videos;

	@SerializedName("next_power_account_renewable_time_utc")
	private String next_power_account_renewable_time_utc;

	@SerializedName("power_account_active_until")
	private String power_account_active_until;

	@SerializedName("created_at")
	private String created_at;

	private int inbox_user_id;

	@SerializedName("campaign")
	private SaleEventCampaign saleEventCampaign;

	@SerializedName("default_rich_package")
	private CreditProduct default_rich_package;

	private HashMap<Integer, Integer> sayHiCountMap;

	public String getCreatedAt() {
		return created_at;
	}

	public void setCreatedAt(String created_at) {
		this.created_at = created_at;
	}

	public String getNextSurveyRewardableTimeUtc() {
		return nextSurveyRewardableTimeUtc;
	}

	public void setNextSurveyRewardableTimeUtc(String next_survey_rewardable_time_utc) {
		this.nextSurveyRewardableTimeUtc = next_survey_rewardable_time_utc;
	}

	/**
	 * The first check is on the session's current user, not on this object. An empty time, or one
	 * that parses to null, counts as available. Otherwise the survey is available once the parsed
	 * time is now or past; a time one minute ahead gives a positive difference and false. A parse
	 * exception is logged and also gives false.
	 */
	public boolean isSurveyRewardable() {
		if (SessionManager.getInstance().getUser() == null) {
			return false;
		}
		if (TextUtils.isEmpty(getNextSurveyRewardableTimeUtc())) {
			return true;
		}
		try {
			Date date = DateFormatter.parse(getNextSurveyRewardableTimeUtc());
			if (date == null) {
				return true;
			}
			Date currentDate = new Date();
			return (date.getTime() - currentDate.getTime()) <= 0;
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
		return false;
	}

	/**
	 * Same timing rules as isSurveyRewardable. The gate here, though, is the session's remaining
	 * reward count: zero or less means false before any time is read.
	 */
	public boolean isVideoRewardable() {
		if (SessionManager.getInstance().getRewardCount() <= 0) {
			return false;
		}
		if (TextUtils.isEmpty(getNextVideoRewardableTimeUtc())) {
			return true;
		}
		try {
			Date date = DateFormatter.parse(getNextVideoRewardableTimeUtc());
			if (date == null) {
				return true;
			}
			Date currentDate = new Date();
			return (date.getTime() - currentDate.getTime()) <= 0;
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
		return false;
	}

	public String getSamplePhotoUrl() {
		return samplePhotoUrl;
	}

	public void setSamplePhotoUrl(String samplePhotoUrl) {
		this.samplePhotoUrl = samplePhotoUrl;
	}

	private UserPhoto getPrimaryPhoto() {
		// Linear scan that skips null entries; returns null when no photo carries
		// primary_photo_id, which is always the case while that id is 0.
		if (photos != null) {
			for (UserPhoto photo : photos) {
				if (photo != null && photo.getId() == primary_photo_id) {
					return photo;
				}
			}
		}
		return null;
	}

	private UserVideo getPrimaryVideo() {
		if (videos != null) {
			for (UserVideo video : videos) {
				if (video != null && video.getId() == primary_video_id) {
					return video;
				}
			}
		}
		return null;
	}

	/**
	 * A photo is preferred, and the video is a fallback only when the photo id is 0 or its URL is
	 * empty. For example, with primary_photo_id 5 missing from photos and primary_video_id 7
	 * present in videos, the video's URL is returned. Each branch scans its list twice, once to
	 * test and once to return. With neither available the result is an empty string, not null.
	 */
	public String getPrimaryMediaUrl() {
		if (getPrimaryPhotoId() != 0
				&& !TextUtils.isEmpty(UserPhoto.getUrl(getPrimaryPhoto()))) {
			return UserPhoto.getUrl(getPrimaryPhoto());
		} else if (getPrimaryVideoId() != 0
				&& !TextUtils.isEmpty(UserVideo.getUrl(getPrimaryVideo()))) {
			return UserVideo.getUrl(getPrimaryVideo());
		}
		return "";
	}

	public ArrayList<UserPhoto> getPhotos() {
		return photos;
	}

	public ArrayList<UserVideo> getVideos() {
		return videos;
	}

	/**
	 * A null list counts as zero items.
	 */
	public int getPhotoCount() {
		return photos != null ? photos.size() : 0;
	}

	public int getVideoCount() {
		return videos != null ? videos.size() : 0;
	}

	public String getNextVideoRewardableTimeUtc() {
		return nextVideoRewardableTimeUtc;
	}

	public void setNextVideoRewardableTimeUtc(String next_video_rewardable_time_utc) {
		this.nextVideoRewardableTimeUtc = next_video_rewardable_time_utc;
	}

	public boolean isSupportRandomSamplePhoto() {
		return supportRandomSamplePhoto;
	}

	public void setSupportRandomSamplePhoto(boolean supportRandomSamplePhoto) {
		this.supportRandomSamplePhoto = supportRandomSamplePhoto;
	}

	public String getAuthToken() {
		return auth_token;
	}

	public void setAuthToken(String auth_token) {
		this.auth_token = auth_token;
	}

	public String getMainAuthToken() {
		return main_auth_token;
	}

	public void setMainAuthToken(String main_auth_token) {
		this.main_auth_token = main_auth_token;
	}

	public String getDeviceId() {
		return device_id;
	}

	public void setDeviceId(String device_id) {
		this.device_id = device_id;
	}

	public String getMainDeviceId() {
		return main_device_id;
	}

	public void setMainDeviceId(String main_device_id) {
		this.main_device_id = main_device_id;
	}

	public ArrayList<Integer> getMatchIds() {
		return matchIds;
	}

	public void setMatchIds(ArrayList<Integer> matchIds) {
		this.matchIds = matchIds;
	}

	public void setScreenViewTracking(ScreenViewTracking screenViewTracking) {
		this.screenViewTracking = screenViewTracking;
	}

	public ArrayList<DiscountReward> getDiscounts() {
		return discounts;
	}

	public void setDiscounts(ArrayList<DiscountReward> discounts) {
		this.discounts = discounts;
	}

	public void addRandomReward(DiscountReward discountReward) {
		// Accepts only a reward whose reward type is "random_reward", and only when none is stored
		// yet. Through this method the list thus gains at most one such reward, though
		// setDiscounts can still replace the whole list.
		if (discountReward != null
				&& "random_reward".equals(discountReward.getRewardType())
				&& getRandomReward() == null) {
			// only add new and not existing one
			if (discounts == null) {
				discounts = new ArrayList<>();
			}
			discounts.add(discountReward);
		}
	}

	public DiscountReward getRandomReward() {
		// Returns the first "random_reward" in list order, or null when the list is null, empty or
		// has none.
		if (!EmailValidator.isEmpty(discounts)) {
			for (DiscountReward discountReward : discounts) {
				if ("random_reward".equals(discountReward.getRewardType())) {
					return discountReward;
				}
			}
		}
		return null;
	}

	/**
	 * Matches on getDiscountType, not on the reward type used for random rewards. A fresh list is
	 * built on each call; a null type or missing discounts gives an empty list, never null.
	 */
	public List<DiscountReward> getDiscountsByType(String discountType) {
		List<DiscountReward> list = new ArrayList<>();
		if (!EmailValidator.isEmpty(discounts)) {
			for (DiscountReward discountReward : discounts) {
				if (discountType != null && discountType.equals(discountReward.getDiscountType())) {
					list.add(discountReward);
				}
			}
		}
		return list;
	}

	public boolean hasRandomReward() {
		return getRandomReward() != null;
	}

	public boolean isFeedIgnoreLimitedCountries() {
		return feedIgnoreLimitedCountries;
	}

	public void setFeedIgnoreLimitedCountries(boolean feedIgnoreLimitedCountries) {
		this.feedIgnoreLimitedCountries = feedIgnoreLimitedCountries;
	}

	public boolean hasMatch(int userId) {
		return matchIds != null ? matchIds.contains(userId) : false;
	}

	public void addMatchId(int userId) {
		// Same lazy creation and duplicate guard as addFlagId; hasMatch answers false while the
		// list is null.
		if (matchIds == null) {
			matchIds = new ArrayList<>();
		}
		if (!matchIds.contains(userId)) {
			matchIds.add(userId);
		}
	}

	public int getCredits() {
		// Clamps a negative stored value and writes the zero back, so later reads of the field
		// also see zero.
		if (credits < 0) {
			credits = 0;
		}
		return credits;
	}

	/**
	 * Picks the female rule when isMatchingFemaleToMale holds, otherwise the male rule, and counts
	 * only when the raw credits fall below its threshold. It adds one when the rule has a positive
	 * limit and the upload bonus is not claimed, one unconditionally, one more for a video reward
	 * that isVideoRewardable allows, and one for a survey reward that isSurveyRewardable allows.
	 * For example, 5 credits under a threshold of 10, limit 2, no bonus claimed, video reward
	 * present but no reward count left, and survey available give 1+1+0+1 = 3. The result is zero
	 * when no channel settings or credit rules are set.
	 */
	public int countUnmetCreditRules() {
		int count = 0;
		if (channel_setting != null && channel_setting.getCreditRules() != null) {
			CreditRule rule = isMatchingFemaleToMale() ? channel_setting.getCreditRules().getFemaleRule() : channel_setting.getCreditRules().getMaleRule();
			if (credits < rule.getCreditThreshold()) {
				if (rule.getLimit() > 0 && Boolean.TRUE != getUploadVideoBonusClaimed()) {
					count++;
				}
				count++;
				if (rule.getVideoReward() != null && isVideoRewardable()) {
					count++;
				}
				if (rule.getSurveyReward() != null && isSurveyRewardable()) {
					count++;
				}
			}
		}
		return count;
	}

	public boolean isSupportOnOffUnlockFansByCoin() {
		return supportOnOffUnlockFansByCoin;
	}

	public void setSupportOnOffUnlockFansByCoin(boolean supportOnOffUnlockFansByCoin) {
		this.supportOnOffUnlockFansByCoin = supportOnOffUnlockFansByCoin;
	}

	public String getUnlockedFansPaymentType() {
		return unlockedFansPaymentType;
	}

	public void setUnlockedFansPaymentType(String unlockedFansPaymentType) {
		this.unlockedFansPaymentType = unlockedFansPaymentType;
	}

	public boolean isCoinUnlockPayment() {
		return UNLOCKED_FANS_TYPE_COIN.equalsIgnoreCase(unlockedFansPaymentType);
	}

	/**
	 * An empty or null value means not active. Otherwise it is active only while the current time
	 * is strictly before the parsed time, so a time one hour ahead gives true and a time just
	 * reached gives false.
	 */
	public boolean isUnlockedFansActive() {
		if (TextUtils.isEmpty(unlockedFansUntil)) {
			return false;
		}
		Date date = DateUtils2.parseDate(unlockedFansUntil, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		return new Date().before(date);
	}

	public String getUnlockedFansUntil() {
		return unlockedFansUntil;
	}

	public void setUnlockedFansUntil(String unlockedFansUntil) {
		this.unlockedFansUntil = unlockedFansUntil;
	}

	/**
	 * Negative input is stored as zero, so -5 becomes 0 and 12 stays 12.
	 */
	public void setCredits(int credits) {
		if (credits < 0) {
			this.credits = 0;
		} else {
			this.credits = credits;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return false if the user has neither a primary photo nor a primary video
	 */
	public boolean hasAnyPrimaryMedia() {
		return hasPrimaryPhoto() || hasPrimaryVideo();
	}

	public boolean isFeedSearchHidden() {
		return feed_search_hidden;
	}

	public void setFeedSearchHidden(boolean feed_search_hidden) {
		this.feed_search_hidden = feed_search_hidden;
	}

	public int getUnreadCharmsCount() {
		return unread_charms_count;
	}

	public void setUnreadCharmsCount(int unread_charms_count) {
		this.unread_charms_count = unread_charms_count;
	}

	public int getInboxUserId() {
		return inbox_user_id;
	}

	public void setInboxUserId(int inbox_user_id) {
		this.inbox_user_id = inbox_user_id;
	}

	/**
	 * Only tests that an id is set; getPrimaryMediaUrl is the one that also checks a matching item
	 * and URL exist.
	 */
	public boolean hasPrimaryPhoto() {
		return primary_photo_id != 0;
	}

	public boolean hasPrimaryVideo() {
		return primary_video_id != 0;
	}

	public int getPrimaryPhotoId() {
		return primary_photo_id;
	}

	public int getPrimaryVideoId() {
		return primary_video_id;
	}

	public Boolean getLookingGlobally() {
		return looking_globally;
	}

	public void setLookingGlobally(Boolean looking_globally) {
		this.looking_globally = looking_globally;
	}

	public Integer getLookingForDistance() {
		return looking_for_distance;
	}

	public void setLookingForDistance(Integer looking_for_distance) {
		this.looking_for_distance = looking_for_distance;
	}

	public Integer getLookingForMinAge() {
		return looking_for_min_age;
	}

	public void setLookingForMinAge(Integer looking_for_min_age) {
		this.looking_for_min_age = looking_for_min_age;
	}

	public Integer getLookingForMaxAge() {
		return looking_for_max_age;
	}

	public void setLookingForMaxAge(Integer looking_for_max_age) {
		this.looking_for_max_age = looking_for_max_age;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGoogleUserId() {
		return google_user_id;
	}

	public void setGoogleUserId(String google_user_id) {
		this.google_user_id = google_user_id;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getYearOfBirth() {
		return year_of_birth;
	}

	public void setYearOfBirth(int year_of_birth) {
		this.year_of_birth = year_of_birth;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	/**
	 * Writes the same field as setVerificationResult.
	 */
	public void setVerificationResultId(VerificationResult verificationResult) {
		this.verificationResult = verificationResult;
	}

	public String getUserStatus() {
		return user_status;
	}

	public void setUserStatus(String user_status) {
		this.user_status = user_status;
	}

	public String getCountryCode() {
		return country_code;
	}

	public void setCountryCode(String country_code) {
		// Locale.ROOT keeps the upper-casing free of device-language rules such as Turkish dotted
		// and dotless i, so "tr" always becomes "TR"; null is stored as null.
		this.country_code = country_code != null ? country_code.toUpperCase(Locale.ROOT) : country_code;
	}

	/** The profile questions the user answered; null while none is loaded. */
	public ArrayList<UserQuestionAnswer> getQuestionsAndAnswers() {
		return questions_and_answers;
	}

	public ArrayList<Label> getLabels() {
		return labels;
	}

	public void setLabels(ArrayList<Label> labels) {
		this.labels = labels;
	}

	public String getLookingFor() {
		return looking_for;
	}

	public void setLookingFor(String looking_for) {
		this.looking_for = looking_for;
	}

	public String getAboutYou() {
		return about_you;
	}

	public void setAboutYou(String about_you) {
		this.about_you = about_you;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getReligion() {
		return religion;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public String getReligionSeriousness() {
		return religion_seriousness;
	}

	public void setReligionSeriousness(String religion_seriousness) {
		this.religion_seriousness = religion_seriousness;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setPrimaryPhotoId(int primary_photo_id) {
		this.primary_photo_id = primary_photo_id;
	}

	public void setPrimaryVideoId(int primary_video_id) {
		this.primary_video_id = primary_video_id;
	}

	public void setPhotos(ArrayList<UserPhoto> photos) {
		this.photos = photos;
	}

	public void setVideos(ArrayList<UserVideo> videos) {
		this.videos = videos;
	}

	public ABTest getAbTest() {
		return ab_test;
	}

	public void setAbTest(ABTest ab_test) {
		this.ab_test = ab_test;
	}

	public String getBranchioUrl() {
		return branchio_url;
	}

	public void setBranchioUrl(String branchio_url) {
		this.branchio_url = branchio_url;
	}

	public CreditProduct getDefaultRichPackage() {
		return default_rich_package;
	}

	public void setDefaultRichPackage(CreditProduct default_rich_package) {
		this.default_rich_package = default_rich_package;
	}

	public SaleEventCampaign getSaleEventCampaign() {
		return saleEventCampaign;
	}

	public void setSaleEventCampaign(SaleEventCampaign saleEventCampaign) {
		this.saleEventCampaign = saleEventCampaign;
	}

	public ChannelSettings getChannel_setting() {
		return channel_setting;
	}

	public ChannelSettings getChannelSetting() {
		return channel_setting;
	}

	/** Ads are for users without an active power account. */
	public boolean shouldShowAds() {
		// A lifetime power account makes isPowerAccountExpired false, so such a user never gets
		// ads from this check.
		return isPowerAccountExpired();
	}

	/** A fan who became a match no longer counts as a fan. */
	public void removeFan(int fanId) {
		// Only the count changes, and it stops at zero rather than going negative.
		if (myFansCount > 0) {
			myFansCount--;
		}
	}

	/** Forgets the hi count kept for a user, as a rewind of that user does. */
	public void removeInteractedUser(int userId) {
		// Leaves the map untouched, and does not create it, when none exists.
		if (sayHiCountMap != null) {
			sayHiCountMap.remove(userId);
		}
	}

	/**
	 * Replaces any count already stored for this receiver, unlike addSayHiCount, which adds to it.
	 */
	public void setSayHiCount(int receiverId, int count) {
		if (sayHiCountMap == null) {
			sayHiCountMap = new HashMap<>();
		}
		sayHiCountMap.put(receiverId, count);
	}

	/**
	 * Can be null until setSayHiCount, addSayHiCount or getSayHiCount has run.
	 */
	public HashMap<Integer, Integer> getSayHiCountMap() {
		return sayHiCountMap;
	}

	public void setSayHiCountMap(HashMap<Integer, Integer> sayHiCountMap) {
		this.sayHiCountMap = sayHiCountMap;
	}

	public String getLanguagePreference() {
		return languagePreference;
	}

	public void setLanguagePreference(String languagePreference) {
		this.languagePreference = languagePreference;
	}

	public int getDailyCoinsLoginBonus() {
		return dailyCoinsLoginBonus;
	}

	public void setDailyCoinsLoginBonus(int dailyCoinsLoginBonus) {
		this.dailyCoinsLoginBonus = dailyCoinsLoginBonus;
	}

	public int getNumberOfRemainingCharmByWatchingAdsToday() {
		return remainingSayHiToSendToday;
	}

	public void setNumberOfRemainingCharmByWatchingAdsToday(int remainingSayHiToSendToday) {
		this.remainingSayHiToSendToday = remainingSayHiToSendToday;
	}

	public boolean hasSayHiToSend() {
		return remainingSayHiToSendToday > 0;
	}

	/**
	 * Adds to the stored count rather than replacing it. For example, 2 already stored plus 3 new
	 * gives 5. A stored null is treated as absent, so the new count is put as is.
	 */
	public void addSayHiCount(int senderId, int newSayHiCount) {
		if (sayHiCountMap == null) {
			sayHiCountMap = new HashMap<>();
		}
		if (sayHiCountMap.containsKey(senderId)) {
			Integer currentSayHi = sayHiCountMap.get(senderId);
			currentSayHi = currentSayHi != null ? newSayHiCount + currentSayHi : newSayHiCount;
			sayHiCountMap.put(senderId, currentSayHi);
		} else {
			sayHiCountMap.put(senderId, newSayHiCount);
		}
	}

	/**
	 * Lowers by one only when a positive count is stored; zero, null or a missing sender leaves
	 * the map as it was.
	 */
	public void decrementSayHiCount(int senderId) {
		if (sayHiCountMap != null && sayHiCountMap.containsKey(senderId)) {
			Integer currentSayHi = sayHiCountMap.get(senderId);
			if (currentSayHi != null && currentSayHi > 0) {
				sayHiCountMap.put(senderId, currentSayHi - 1);
			}
		}
	}

	/**
	 * A null map is replaced with an empty one on the first read, and 0 is returned for any sender
	 * without a count.
	 */
	public int getSayHiCount(int senderId) {
		if (sayHiCountMap == null) {
			sayHiCountMap = new HashMap<>();
			return 0;
		}
		Integer count = sayHiCountMap.get(senderId);
		return count != null ? count : 0;
	}

	public int getNumberOfRemainingFansToUnlockToday() {
		return remainingFansToUnlockToday;
	}

	public void setNumberOfRemainingFansToUnlockToday(int remainingFansToUnlockToday) {
		this.remainingFansToUnlockToday = remainingFansToUnlockToday;
	}

	public boolean hasFansToUnlock() {
		return remainingFansToUnlockToday > 0;
	}

	public int getNumberOfRemainingViewedMeToUnlockToday() {
		return remainingViewedMeToUnlockToday;
	}

	public void setNumberOfRemainingViewedMeToUnlockToday(int remainingViewedMeToUnlockToday) {
		this.remainingViewedMeToUnlockToday = remainingViewedMeToUnlockToday;
	}

	public boolean hasViewedMeToUnlock() {
		return remainingViewedMeToUnlockToday > 0;
	}

	public boolean isLoadSaleEventCampaign() {
		return loadSaleEventCampaign;
	}

	public void setLoad_campaign(boolean loadCampaign) {
		loadSaleEventCampaign = loadCampaign;
	}

	/**
	 * A lifetime account never expires. Otherwise the account is active while the parsed end time
	 * is at or after now, for example one day ahead. A null end time, or one that does not parse,
	 * counts as expired.
	 */
	public boolean isPowerAccountExpired() {
		if (lifetimePowerAccount) {
			return false;
		}
		if (power_account_active_until != null) {
			Date activatedDate = DateUtils2.parseDate(power_account_active_until, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
			if (activatedDate != null) {
				Date currentDate = new Date();
				if (activatedDate.after(currentDate) || activatedDate.equals(currentDate)) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean isUnconditionallyEnabled() {
		return true;
	}

	/**
	 * Needs channel settings with an audience. "all_users" in any case makes the user visible, and
	 * "power_account_only" does so only while the power account is active; any other audience
	 * value gives false.
	 */
	public boolean isVisibleInChannel() {
		return channel_setting != null && channel_setting.getAudience() != null
				&& (channel_setting.getAudience().equalsIgnoreCase("all_users") || (!isPowerAccountExpired() && isPowerAccountOnly()));
	}

	/**
	 * Reads channel_setting without a null check, so callers must make sure it is set, as
	 * isVisibleInChannel does before calling this.
	 */
	public boolean isPowerAccountOnly() {
		return channel_setting.getAudience() != null && channel_setting.getAudience().equalsIgnoreCase("power_account_only");
	}

	/**
	 * Each of these flag accessors answers false when no channel settings are loaded, and
	 * otherwise defers to the settings object.
	 */
	public boolean isChannelFlagN() {
		return channel_setting != null ? channel_setting.isChannelFlagN() : false;
	}

	public boolean isChannelFlagM() {
		return channel_setting != null ? channel_setting.isChannelFlagM() : false;
	}

	public boolean isChannelFlagO() {
		return channel_setting != null ? channel_setting.isChannelFlagO() : false;
	}

	public boolean isChannelFlagP() {
		return channel_setting != null ? channel_setting.isChannelFlagP() : false;
	}

	public void setChannel_setting(ChannelSettings channel_setting) {
		this.channel_setting = channel_setting;
	}

	public String getNextPowerAccountRenewableTimeUtc() {
		return next_power_account_renewable_time_utc;
	}

	public void setNext_power_account_renewable_time_utc(String next_power_account_renewable_time_utc) {
		this.next_power_account_renewable_time_utc = next_power_account_renewable_time_utc;
	}

	/**
	 * True only for a female user looking for male or both, ignoring case. For example, female and
	 * "Both" give true, while male and "female" give false; a null gender or looking_for gives
	 * false.
	 */
	public boolean isMatchingFemaleToMale() {
		return FEMALE.equalsIgnoreCase(getGender()) &&
				(MALE.equalsIgnoreCase(getLookingFor()) || BOTH.equalsIgnoreCase(getLookingFor()));
	}

	private boolean has_password;

	/** Whether the account has a password of its own (a Google sign-in may have none). */
	public boolean hasPassword() {
		return has_password;
	}

	/**
	 * Returns the same object as getChannelSetting and getChannel_setting.
	 */
	public ChannelSettings getChannelSettings() {
		return channel_setting;
	}

	/** The id the analytics service knows this user by. */
	public String getAnalyticsId() {
		return analytics_id;
	}

	// Profile fields the profile editor shows and edits.
	private UserProfileProperty body_type;
	private ArrayList<UserProfileProperty> ethnicities_info;
	private UserProfileProperty marital_status;
	private UserProfileProperty have_children;
	private UserProfileProperty want_children;
	private UserProfileProperty profession;
	private UserProfileProperty education_degree;
	private UserProfileProperty zodiac;
	private UserProfileProperty personality_type;
	private ArrayList<UserProfileProperty> love_languages;
	private UserProfileProperty drink;
	private UserProfileProperty smoke;
	private ArrayList<UserProfileProperty> favorite_pets;
	private UserProfileProperty exercise;
	private UserProfileProperty dietary_preference;
	private UserProfileProperty sleeping_habit;
	private ArrayList<UserProfileProperty> looking_for_genders;
	private ArrayList<UserProfileProperty> i_am_here_for;
	private ArrayList<UserProfileProperty> interests;
	/**
	 * Height is kept in inches and in centimetres as two separate fields; neither setter updates
	 * the other.
	 */
	private float height_inches;
	private float height_cm;
	/**
	 * A separate field from about_you, with its own accessors; setting one leaves the other
	 * unchanged.
	 */
	private String about_me;

	public UserProfileProperty getBodyType() {
		return body_type;
	}

	public void setBodyType(UserProfileProperty body_type) {
		this.body_type = body_type;
	}

	public ArrayList<UserProfileProperty> getEthnicitiesInfo() {
		return ethnicities_info;
	}

	public void setEthnicitiesInfo(ArrayList<UserProfileProperty> ethnicities_info) {
		this.ethnicities_info = ethnicities_info;
	}

	public UserProfileProperty getMaritalStatus() {
		return marital_status;
	}

	public void setMaritalStatus(UserProfileProperty marital_status) {
		this.marital_status = marital_status;
	}

	public UserProfileProperty getHaveChildren() {
		return have_children;
	}

	public void setHaveChildren(UserProfileProperty have_children) {
		this.have_children = have_children;
	}

	public UserProfileProperty getWantChildren() {
		return want_children;
	}

	public void setWantChildren(UserProfileProperty want_children) {
		this.want_children = want_children;
	}

	public UserProfileProperty getProfession() {
		return profession;
	}

	public void setProfession(UserProfileProperty profession) {
		this.profession = profession;
	}

	public UserProfileProperty getEducationDegree() {
		return education_degree;
	}

	public void setEducationDegree(UserProfileProperty education_degree) {
		this.education_degree = education_degree;
	}

	public UserProfileProperty getZodiac() {
		return zodiac;
	}

	public void setZodiac(UserProfileProperty zodiac) {
		this.zodiac = zodiac;
	}

	public UserProfileProperty getPersonalityType() {
		return personality_type;
	}

	public void setPersonalityType(UserProfileProperty personality_type) {
		this.personality_type = personality_type;
	}

	/** Whether the user takes part in zodiac encounters (found by others and finding them). */
	private boolean zodiac_encounter_enabled;
	/**
	 * Defaults to false when the JSON omits it, as do the other plain boolean fields below.
	 */
	private boolean personality_encounter_enabled;

	public boolean isZodiacEncounterEnabled() {
		return zodiac_encounter_enabled;
	}

	public void setZodiacEncounterEnabled(boolean enabled) {
		this.zodiac_encounter_enabled = enabled;
	}

	public boolean isPersonalityEncounterEnabled() {
		return personality_encounter_enabled;
	}

	public void setPersonalityEncounterEnabled(boolean enabled) {
		this.personality_encounter_enabled = enabled;
	}

	public ArrayList<UserProfileProperty> getLoveLanguages() {
		return love_languages;
	}

	public void setLoveLanguages(ArrayList<UserProfileProperty> love_languages) {
		this.love_languages = love_languages;
	}

	public UserProfileProperty getDrink() {
		return drink;
	}

	public void setDrink(UserProfileProperty drink) {
		this.drink = drink;
	}

	public UserProfileProperty getSmoke() {
		return smoke;
	}

	public void setSmoke(UserProfileProperty smoke) {
		this.smoke = smoke;
	}

	public ArrayList<UserProfileProperty> getFavoritePets() {
		return favorite_pets;
	}

	public void setFavoritePets(ArrayList<UserProfileProperty> favorite_pets) {
		this.favorite_pets = favorite_pets;
	}

	public UserProfileProperty getExercise() {
		return exercise;
	}

	public void setExercise(UserProfileProperty exercise) {
		this.exercise = exercise;
	}

	public UserProfileProperty getDietaryPreference() {
		return dietary_preference;
	}

	public void setDietaryPreference(UserProfileProperty dietary_preference) {
		this.dietary_preference = dietary_preference;
	}

	public UserProfileProperty getSleepingHabit() {
		return sleeping_habit;
	}

	public void setSleepingHabit(UserProfileProperty sleeping_habit) {
		this.sleeping_habit = sleeping_habit;
	}

	public ArrayList<UserProfileProperty> getLookingForGenders() {
		return looking_for_genders;
	}

	public void setLookingForGenders(ArrayList<UserProfileProperty> looking_for_genders) {
		this.looking_for_genders = looking_for_genders;
	}

	public ArrayList<UserProfileProperty> getIAmHereFor() {
		return i_am_here_for;
	}

	public void setIAmHereFor(ArrayList<UserProfileProperty> i_am_here_for) {
		this.i_am_here_for = i_am_here_for;
	}

	public ArrayList<UserProfileProperty> getInterests() {
		return interests;
	}

	public void setInterests(ArrayList<UserProfileProperty> interests) {
		this.interests = interests;
	}

	public float getHeightInches() {
		return height_inches;
	}

	public void setHeightInches(float height_inches) {
		this.height_inches = height_inches;
	}

	public float getHeightCm() {
		return height_cm;
	}

	public void setHeightCm(float height_cm) {
		this.height_cm = height_cm;
	}

	public String getAboutMe() {
		return about_me;
	}

	public void setAboutMe(String about_me) {
		this.about_me = about_me;
	}

	public void setQuestionsAndAnswers(ArrayList<UserQuestionAnswer> questions_and_answers) {
		this.questions_and_answers = questions_and_answers;
	}

	/**
	 * Kept apart from labels, with its own accessors; the two lists are never merged here.
	 */
	private ArrayList<Label> tags;

	public ArrayList<Label> getTags() {
		return tags;
	}

	public void setTags(ArrayList<Label> tags) {
		this.tags = tags;
	}

	/** Whether the user with this id is among the ones this user blocked. */
	public boolean hasBlocked(int userId) {
		// Delegates the search of blocked_user_ids to ArrayUtil.contains.
		return com.mingle.global.utils.ArrayUtil.contains(blocked_user_ids, userId);
	}

	private ProfileSettings profile_settings;

	public ProfileSettings getProfileSettings() {
		return profile_settings;
	}

	/** Case-insensitive, as isBanned. */
	public boolean isSuspended() {
		// The status value compared here comes from FeedUser rather than from this class's own
		// constants.
		return FeedUser.STATUS_SUSPENDED.equalsIgnoreCase(user_status);
	}

	private boolean chat_locked;

	/** Whether chatting is locked for this user. */
	public boolean isChatLocked() {
		return chat_locked;
	}

	private boolean rich_user;

	/** Whether the server counts this user as a rich user, who is shown no discounted original products. */
	public boolean isRichUser() {
		return rich_user;
	}

	/**
	 * Both are read straight from the JSON and have no setters here, so only a fresh parse changes
	 * them.
	 */
	private boolean direct_chat_enabled;
	private boolean free_chat_available;

	/** Whether a chat with a user not yet talked to may be opened through an ad. */
	public boolean isDirectChatEnabled() {
		return direct_chat_enabled;
	}

	/** Whether this user may still start a chat for free. */
	public boolean isFreeChatAvailable() {
		return free_chat_available;
	}

	private boolean hide_seen_status;

	/** Whether this user turned off showing when others' messages were seen. */
	public boolean hidesSeenStatus() {
		return hide_seen_status;
	}
}
