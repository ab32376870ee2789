/*
 * Keeps app settings as typed entries in a private SharedPreferences file, using inherited
 * BasePrefs get and put helpers, with getPrefs overridden to name this class's file. One instance
 * is made on the first getInstance call, but all state lives in the files, so any instance sees
 * the same values. The auth token and device id fall back to a second file with
 * "flutter."-prefixed keys. Codes are upper-cased before storing, lists go in as Gson JSON, some
 * method pairs alias one key, and clearAllAsync empties both files off the main thread.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.twine.models.TransactionLog;

import network.request.BasePrefs;

import java.util.ArrayList;
import java.util.Locale;

import com.mingle.twine.utils.scheduler.SchedulerUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.CompletableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Completable;

public class AppPrefs extends BasePrefs {
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static AppPrefs mInstance;

    public static AppPrefs getInstance() {
        if (mInstance == null) {
            mInstance = new AppPrefs();
        }
        return mInstance;
    }

    public AppPrefs() {
    }

    @Override
    protected SharedPreferences getPrefs(final Context paramContext) {
        // Mode 0 is Context.MODE_PRIVATE.
        return paramContext.getSharedPreferences("com.innovate.HongKongSocial", 0);
    }

    protected SharedPreferences getFlutterPrefs(final Context paramContext) {
        // Keys in this file carry a "flutter." prefix, as the two lookups below show; mode 0 keeps
        // it private to the app.
        return paramContext.getSharedPreferences("FlutterSharedPreferences", 0);
    }

    // Falls back to the value stored by the Flutter side when none is stored here.
    public String getAuthToken(final Context paramContext) {
        final String b = this.getString(paramContext, "KEY_AUTH_TOKEN", "");
        // TextUtils.isEmpty treats null and "" alike, so an empty value here still falls through;
        // if neither file holds one, the result is "".
        if (!TextUtils.isEmpty(b)) {
            return b;
        }
        return this.getFlutterPrefs(paramContext).getString("flutter.KEY_AUTH_TOKEN", "");
    }

    public void setAuthToken(final Context paramContext, final String s) {
        // Only this app's file is written, so storing "" here brings back whatever the Flutter
        // file still holds on the next getAuthToken.
        this.putString(paramContext, "KEY_AUTH_TOKEN", s);
    }

    // Falls back to the value stored by the Flutter side when none is stored here.
    public String getDeviceId(final Context paramContext) {
        final String b = this.getString(paramContext, "KEY_DEVICE_ID", "");
        if (!TextUtils.isEmpty(b)) {
            return b;
        }
        return this.getFlutterPrefs(paramContext).getString("flutter.KEY_DEVICE_ID", "");
    }

    public void setDeviceId(final Context paramContext, final String s) {
        this.putString(paramContext, "KEY_DEVICE_ID", s);
    }

    /** The push token the device registers with. */
    public String getDeviceToken(final Context context) {
        return this.getString(context, "KEY_DEVICE_TOKEN", "");
    }

    public void setDeviceToken(final Context context, final String s) {
        this.putString(context, "KEY_DEVICE_TOKEN", s);
    }

    public void setAcceptGdpr(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "KEY_ACCEPT_GDPR", bl);
    }

    public void setLimitedCountries(final Context context, final ArrayList<String> list) {
        // Stored as JSON text, for example ["HK","TW"]; a null list is stored as "null".
        this.putString(context, "KEY_LIMITED_COUNTRIES", new Gson().toJson(list));
    }

    public ArrayList<String> getLimitedCountries(final Context context) {
        try {
            // Gson gives null for the "" default and for "null", and parse errors are caught and
            // turned into null too, so callers get either a list or null.
            return (ArrayList<String>)new Gson().fromJson(this.getString(context, "KEY_LIMITED_COUNTRIES", ""), new TypeToken<ArrayList<String>>() {}.getType());
        }
        catch (Exception ex) {
            return null;
        }
    }

    public boolean isGdprAccepted(final Context paramContext) {
        return this.getBoolean(paramContext, "KEY_ACCEPT_GDPR", false);
    }

    public void setGoogleAdsId(final Context paramContext, final String s) {
        this.putString(paramContext, "KEY_GOOGLE_ADS_ID", s);
    }

    public String getGoogleAdsId(final Context paramContext) {
        return this.getString(paramContext, "KEY_GOOGLE_ADS_ID", "");
    }

    public void setAdsTrackingEnabled(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "KEY_IS_ADS_TRACKING_ENABLES", bl);
    }

    public boolean isAdsTrackingEnabled(final Context paramContext) {
        return this.getBoolean(paramContext, "KEY_IS_ADS_TRACKING_ENABLES", false);
    }

    public void setAdsEnabled(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "KEY_ENABLE_ADS", bl);
    }

    public boolean isAdsEnabled(final Context paramContext) {
        return this.getBoolean(paramContext, "KEY_ENABLE_ADS", false);
    }

    public void reportTransaction(final Context context) {
        // Logs only when the tier 2 flag is set; it reads the currency and code that setCurrency
        // stores and the code from setPurchaseCountryCode, with "" for any never stored.
        if (this.isTier2(context)) {
            new TransactionLog(this.getString(context, "KEY_GG_PLAY_CURRENCY", ""), this.getString(context, "KEY_CURRENCY_COUNTRY_CODE", ""), this.getString(context, "KEY_COUNTRY_CODE_FOR_PURCHASE", "")).log();
        }
    }

    public void setMaxAge(final Context paramContext, final int n) {
        this.putInt(paramContext, "KEY_MAX_AGE", n);
    }

    public int getMaxAge(final Context paramContext) {
        // With nothing stored, the age range reads as 18 to 99, with 18 from getMinAge.
        return this.getInt(paramContext, "KEY_MAX_AGE", 99);
    }

    /** The start and end of the user's "start,end" age range are the min and max age. */
    public void setRangeStart(final Context context, final int n) {
        // These aliases write the same keys as setMinAge and setMaxAge, so either pair of setters
        // changes one stored range.
        this.setMinAge(context, n);
    }

    public void setRangeEnd(final Context context, final int n) {
        this.setMaxAge(context, n);
    }

    public void setMinAge(final Context paramContext, final int n) {
        this.putInt(paramContext, "KEY_MIN_AGE", n);
    }

    public int getMinAge(final Context paramContext) {
        return this.getInt(paramContext, "KEY_MIN_AGE", 18);
    }

    public boolean hasShownInterstitialAds(final Context paramContext) {
        // True once setInterstitialShownTime has run at all, even with 0, and it stays true until
        // the file is cleared.
        return this.contains(paramContext, "KEY_TIME_SHOWED_INTERSTITIAL_ADS");
    }

    public void setNumInterstitialPages(final Context paramContext, final int n) {
        this.putInt(paramContext, "KEY_NUM_OF_PAGE_TO_SHOW_INTERSTITIAL_ADS", n);
    }

    public int getNumInterstitialPages(final Context paramContext) {
        // Zero when never set.
        return this.getInt(paramContext, "KEY_NUM_OF_PAGE_TO_SHOW_INTERSTITIAL_ADS", 0);
    }

    public void setInterstitialShownTime(final Context paramContext, final long n) {
        this.putLong(paramContext, "KEY_TIME_SHOWED_INTERSTITIAL_ADS", n);
    }

    public long getInterstitialShownTime(final Context paramContext) {
        return this.getLong(paramContext, "KEY_TIME_SHOWED_INTERSTITIAL_ADS", 0L);
    }

    public void setRemindDontAsk(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "REMIND_INFO_DONT_ASK_ENABLED", bl);
    }

    public boolean isRemindDontAsk(final Context paramContext) {
        return this.getBoolean(paramContext, "REMIND_INFO_DONT_ASK_ENABLED", false);
    }

    public void setNotificationCount(final Context context, final long n) {
        this.putLong(context, "NOTIFICATION_COUNT", n);
    }

    public long getNotificationCount(final Context context) {
        return this.getLong(context, "NOTIFICATION_COUNT", 0L);
    }

    /**
     * Each profile field (email, education, occupation, profession, media, about) has an int count
     * and a long time under separate keys, both 0 until set; nothing here ties the two together.
     */
    public void setRequireEmailCount(final Context context, final int n) {
        this.putInt(context, "KEY_REQUIRE_EMAIL_COUNT", n);
    }

    public int getRequireEmailCount(final Context context) {
        return this.getInt(context, "KEY_REQUIRE_EMAIL_COUNT", 0);
    }

    public void setRequireEmailTime(final Context context, final long n) {
        this.putLong(context, "KEY_REQUIRE_EMAIL_TIME", n);
    }

    public long getRequireEmailTime(final Context context) {
        return this.getLong(context, "KEY_REQUIRE_EMAIL_TIME", 0L);
    }

    public void setRequireEducationCount(final Context context, final int n) {
        this.putInt(context, "KEY_REQUIRE_EDUCATION_COUNT", n);
    }

    public int getRequireEducationCount(final Context context) {
        return this.getInt(context, "KEY_REQUIRE_EDUCATION_COUNT", 0);
    }

    public void setRequireEducationTime(final Context context, final long n) {
        this.putLong(context, "KEY_REQUIRE_EDUCATION_TIME", n);
    }

    public long getRequireEducationTime(final Context context) {
        return this.getLong(context, "KEY_REQUIRE_EDUCATION_TIME", 0L);
    }

    public void setRequireOccupationCount(final Context context, final int n) {
        this.putInt(context, "KEY_REQUIRE_OCCUPATION_COUNT", n);
    }

    public int getRequireOccupationCount(final Context context) {
        return this.getInt(context, "KEY_REQUIRE_OCCUPATION_COUNT", 0);
    }

    public void setRequireOccupationTime(final Context context, final long n) {
        this.putLong(context, "KEY_REQUIRE_OCCUPATION_TIME", n);
    }

    public long getRequireOccupationTime(final Context context) {
        return this.getLong(context, "KEY_REQUIRE_OCCUPATION_TIME", 0L);
    }

    public void setRequireProfessionCount(final Context context, final int n) {
        this.putInt(context, "KEY_REQUIRE_PROFESSION_COUNT", n);
    }

    public int getRequireProfessionCount(final Context context) {
        return this.getInt(context, "KEY_REQUIRE_PROFESSION_COUNT", 0);
    }

    public void setRequireProfessionTime(final Context context, final long n) {
        this.putLong(context, "KEY_REQUIRE_PROFESSION_TIME", n);
    }

    public long getRequireProfessionTime(final Context context) {
        return this.getLong(context, "KEY_REQUIRE_PROFESSION_TIME", 0L);
    }

    public void setRequireMediaCount(final Context context, final int n) {
        this.putInt(context, "KEY_REQUIRE_MEDIA_COUNT", n);
    }

    public int getRequireMediaCount(final Context context) {
        return this.getInt(context, "KEY_REQUIRE_MEDIA_COUNT", 0);
    }

    public void setRequireMediaTime(final Context context, final long n) {
        this.putLong(context, "KEY_REQUIRE_MEDIA_TIME", n);
    }

    public long getRequireMediaTime(final Context context) {
        return this.getLong(context, "KEY_REQUIRE_MEDIA_TIME", 0L);
    }

    public void setRequireAboutCount(final Context context, final int n) {
        this.putInt(context, "KEY_REQUIRE_ABOUT_COUNT", n);
    }

    public int getRequireAboutCount(final Context context) {
        return this.getInt(context, "KEY_REQUIRE_ABOUT_COUNT", 0);
    }

    public void setRequireAboutTime(final Context context, final long n) {
        this.putLong(context, "KEY_REQUIRE_ABOUT_TIME", n);
    }

    public long getRequireAboutTime(final Context context) {
        return this.getLong(context, "KEY_REQUIRE_ABOUT_TIME", 0L);
    }

    public void setUpdatedLocationTime(final Context context, final long n) {
        this.putLong(context, "KEY_UPDATED_LOCATION_TIME", n);
    }

    public long getUpdatedLocationTime(final Context context) {
        return this.getLong(context, "KEY_UPDATED_LOCATION_TIME", 0L);
    }

    public void setRandomRewardStatus(final Context context, final String s) {
        this.putString(context, "RANDOM_REWARD_STATUS", s);
    }

    public String getRandomRewardStatus(final Context context) {
        return this.getString(context, "RANDOM_REWARD_STATUS", "");
    }

    public void setBranchInviteeId(final Context context, final String str) {
        this.putString(context, "KEY_BRANCH_IO_INVITEE_ID", str);
    }

    public String getBranchInviteeId(final Context context) {
        // Unlike most string getters here, the default is null, so callers see null when no value
        // is stored.
        return this.getString(context, "KEY_BRANCH_IO_INVITEE_ID", null);
    }

    public void setNeedAutoDeleteTutorial(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL", bl);
    }

    /** The conversation's auto-delete tooltip is the same once-only tutorial. */
    public boolean shouldShowAutoDeleteTooltip(final Context context) {
        // Alias over the auto-delete tutorial key; it defaults to true, so the tooltip reads as
        // due until it is set to false.
        return this.isNeedAutoDeleteTutorial(context);
    }

    public void setShowAutoDeleteTooltip(final Context context, final boolean bl) {
        this.setNeedAutoDeleteTutorial(context, bl);
    }

    public boolean isNeedAutoDeleteTutorial(final Context paramContext) {
        return this.getBoolean(paramContext, "KEY_NEED_TO_SHOW_AUTO_DELETE_TUTORIAL", true);
    }

    /**
     * The tutorial flags default to true: each reads as due until its setter stores false.
     */
    public void setNeedInboxSwipeMenuTutorial(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "KEY_NEED_TO_SHOW_INBOX_SWIPE_MENU_TUTORIAL", bl);
    }

    public boolean isNeedInboxSwipeMenuTutorial(final Context paramContext) {
        return this.getBoolean(paramContext, "KEY_NEED_TO_SHOW_INBOX_SWIPE_MENU_TUTORIAL", true);
    }

    public void setNeedMeetTutorial(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "KEY_NEED_TO_SHOW_MEET_TUTORIAL", bl);
    }

    public boolean isNeedMeetTutorial(final Context paramContext) {
        return this.getBoolean(paramContext, "KEY_NEED_TO_SHOW_MEET_TUTORIAL", true);
    }

    public void setNeedWhoOnlineTutorial(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "KEY_NEED_TO_SHOW_WHO_ONLINE_TUTORIAL", bl);
    }

    public boolean isNeedWhoOnlineTutorial(final Context paramContext) {
        return this.getBoolean(paramContext, "KEY_NEED_TO_SHOW_WHO_ONLINE_TUTORIAL", true);
    }

    public boolean isSayHiRewardDialogOpened(final Context paramContext) {
        // Defaults to true, so the dialog reads as already opened before anything is stored.
        return this.getBoolean(paramContext, "KEY_SAY_HI_REWARD_DIALOG_OPENED", true);
    }

    public void setSayHiRewardDialogOpened(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "KEY_SAY_HI_REWARD_DIALOG_OPENED", bl);
    }

    public void setSayHiConfirmDialogTime(final Context paramContext, final int n) {
        this.putInt(paramContext, "KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", n);
    }

    public int getSayHiConfirmDialogTime(final Context paramContext) {
        return this.getInt(paramContext, "KEY_DISPLAY_SAY_HI_CONFIRM_DIALOG_TIME", 0);
    }

    /** The conversation's say-hi confirmation counts with the feed's. */
    public int getSayHiDialogCount(final Context context) {
        // Alias over the say-hi confirm dialog key, so both method pairs read and change one
        // count.
        return this.getSayHiConfirmDialogTime(context);
    }

    public void setSayHiDialogCount(final Context context, final int n) {
        this.setSayHiConfirmDialogTime(context, n);
    }

    public void setShowMultiSayHiDialog(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "KEY_DISPLAY_MULTI_SAY_HI_DIALOG", bl);
    }

    public boolean isShowMultiSayHiDialog(final Context paramContext) {
        // Defaults to true until false is stored.
        return this.getBoolean(paramContext, "KEY_DISPLAY_MULTI_SAY_HI_DIALOG", true);
    }

    public void setInAppUpdateConfig(final Context context, final String s) {
        this.putString(context, "KEY_IN_APP_UPDATE_CONFIG", s);
    }

    public String getInAppUpdateConfig(final Context context) {
        return this.getString(context, "KEY_IN_APP_UPDATE_CONFIG", "");
    }

    public void setLanguageCode(final Context context, final String s) {
        this.putString(context, "KEY_LANGUAGE_CODE", s);
    }

    public String getLanguageCode(final Context context) {
        return this.getString(context, "KEY_LANGUAGE_CODE", "");
    }

    public void setLocationName(final Context context, final String s) {
        this.putString(context, "KEY_LOCATION_NAME", s);
    }

    public String getLocationName(final Context context) {
        return this.getString(context, "KEY_LOCATION_NAME", "");
    }

    public void setLatitude(final Context context, final double latitude) {
        // Coordinates are stored as text through String.valueOf, for example 22.3 becomes "22.3".
        this.putString(context, "KEY_LATITUDE", String.valueOf(latitude));
    }

    public void setLongitude(final Context context, final double longitude) {
        this.putString(context, "KEY_LONGITUDE", String.valueOf(longitude));
    }

    /** The country code found for a product's region key. */
    public void saveCountryCodeFor(final Context context, final String key, final String countryCode) {
        // The key is built by appending, so key "HK" writes "KEY_COUNTRY_CODE_HK"; a key of
        // "FOR_PURCHASE" lands on the entry setPurchaseCountryCode uses.
        this.putString(context, "KEY_COUNTRY_CODE_" + key, countryCode);
    }

    /** The plan type of the last product bought on this device. */
    public void savePurchasedPlan(final Context context, final String planType) {
        this.putString(context, "KEY_PURCHASED_PLAN", planType);
    }

    public void setPurchaseCountryCode(final Context context, final String s) {
        // Null is stored as given; other values are upper-cased with Locale.ROOT so the device
        // locale cannot change the letters, for example "hk" becomes "HK".
        String toUpperCase = s;
        if (s != null) {
            toUpperCase = s.toUpperCase(Locale.ROOT);
        }
        this.putString(context, "KEY_COUNTRY_CODE_FOR_PURCHASE", toUpperCase);
    }

    public String getPurchaseCountryCode(final Context context) {
        return this.getString(context, "KEY_COUNTRY_CODE_FOR_PURCHASE", "");
    }

    public void setTier2(final Context paramContext, final boolean bl) {
        this.putBoolean(paramContext, "KEY_IS_TIER2", bl);
    }

    public boolean isTier2(final Context paramContext) {
        // Defaults to false, and reportTransaction logs nothing until this is stored as true.
        return this.getBoolean(paramContext, "KEY_IS_TIER2", false);
    }

    /**
     * Only the second argument is upper-cased; the first is stored exactly as given, and the two
     * keys are written one after the other.
     */
    public void setCurrency(final Context context, final String s, final String s2) {
        String toUpperCase = s2;
        if (s2 != null) {
            toUpperCase = s2.toUpperCase(Locale.ROOT);
        }
        this.putString(context, "KEY_GG_PLAY_CURRENCY", s);
        this.putString(context, "KEY_CURRENCY_COUNTRY_CODE", toUpperCase);
    }

    public void setCountryCode(final Context context, final String s) {
        String toUpperCase = s;
        if (s != null) {
            toUpperCase = s.toUpperCase(Locale.ROOT);
        }
        this.putString(context, "KEY_COUNTRY_CODE", toUpperCase);
    }

    public String getCountryCode(final Context context) {
        return this.getString(context, "KEY_COUNTRY_CODE", "");
    }

    public void setRegionCode(final Context context, final String s) {
        // Stored as given, without the upper-casing that setCountryCode applies.
        this.putString(context, "KEY_REGION_CODE", s);
    }

    /** Empties this app's own file; the Flutter file is left as it is. */
    @Override
    public void clear(final Context context) {
        // Only delegates to the BasePrefs clear.
        super.clear(context);
    }

    private void clearAll(final Context context) throws Exception {
        // This app's file is cleared first, then the Flutter file with a blocking commit, which
        // clearAllAsync keeps off the main thread; the throws clause lets this serve as a
        // Completable.fromAction body.
        this.clear(context);
        this.getFlutterPrefs(context).edit().clear().commit();
    }

    /**
     * The lint suppression covers the commit in clearAll. The work runs on the background
     * scheduler and completes on the main thread; with ScopeProvider.UNBOUND AutoDispose never
     * disposes it, and subscribe takes no callbacks, so callers are not told when it finishes.
     */
    @SuppressLint({ "ApplySharedPref" })
    public void clearAllAsync(final Context context) {
        ((CompletableSubscribeProxy) Completable.fromAction(() -> clearAll(context)).subscribeOn(SchedulerUtils.background()).observeOn(SchedulerUtils.mainThread()).as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))).subscribe();
    }
}
