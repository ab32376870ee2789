/*
 * Turns each named app event into one log line and one EventTracker entry. Every public method
 * funnels into the private event method with a fixed event name and its parameters as alternating
 * keys and values. event turns keys and values into strings and keeps them in the order given.
 * Several methods are other names for the same event and pass straight through, so calling either
 * records the same thing.
 */
package analytics;

import android.content.Context;

import com.mingle.twine.models.FlurryEvent;

import java.util.LinkedHashMap;
import java.util.Map;

import app.tracking.EventTracker;

/**
 * The app's analytics events. No analytics service is linked: each event, with its parameters,
 * goes to the device log and to EventTracker's list of recent events.
 */
public final class Analytics {

    /** Argument and extra keys that carry a tracking source and a user id between screens. */
    public static final String SOURCE = "source";
    public static final String USER_ID = "user_id";
    /** Extra key that carries the reward a random-reward screen shows. */
    public static final String EXTRA_REWARD_ID = "reward_id";

    /** The screen the user last came from, read as the source of later events. */
    public static String source;

    /**
     * Only static members are used; the private constructor keeps the class from being
     * instantiated.
     */
    private Analytics() {
    }

    /** Params come in key, value pairs. */
    private static void event(String name, Object... params) {
        // LinkedHashMap keeps the pairs in the order given, so the log line matches the call; a
        // repeated key keeps its first position but takes the later value.
        Map<String, String> map = new LinkedHashMap<>();
        // The loop stops before a key with no value, so an odd count drops the last argument:
        // event("x", "a", 1, "b") records only a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // String.valueOf turns null into the text "null" and booleans or objects into their
            // toString form, so every parameter lands as a string.
            map.put(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        // The map prints in braces form, so logScreen("chat") logs "screen_view {screen=chat}".
        android.util.Log.i("Analytics", name + " " + map);
        // EventTracker gets the same map wrapped in a FlurryEvent, so the logged and the tracked
        // parameters match.
        EventTracker.trackEvent(name, new FlurryEvent(map));
    }

    public static void logEvent(String name) {
        event(name);
    }

    public static void logEvent(String name, String cause) {
        event(name, "cause", cause);
    }

    public static void logScreen(String screen) {
        event("screen_view", "screen", screen);
    }

    /**
     * Another name for logScreen: both record a screen_view event.
     */
    public static void trackScreen(String screen) {
        logScreen(screen);
    }

    /**
     * Records sign_up_screen_view, not screen_view, with the value under login_method.
     */
    public static void trackScreenView(String loginMethod) {
        event("sign_up_screen_view", "login_method", loginMethod);
    }

    public static void logNewFaceClick() {
        event("new_face_click");
    }

    /**
     * Same as logEvent(name): an event with no parameters.
     */
    public static void trackEvent(String name) {
        event(name);
    }

    public static void identifyUser(Object analyticsId) {
        event("identify_user", "analytics_id", analyticsId);
    }

    /**
     * user goes in through its string form and update as the text true or false.
     */
    public static void trackUserProfile(Context context, Object user, boolean update, String apiKey) {
        event("user_profile", "user", user, "update", update);
    }

    public static void trackRewardedShown() {
        event("rewarded_video_shown");
    }

    public static void trackPlacement(String placement) {
        event("ad_placement", "placement", placement);
    }

    public static void trackMessageSent(String category) {
        event("message_sent", "category", category);
    }

    /**
     * Uses the shared SOURCE key, the same one the tracking-source extras use, so the key reads
     * "source".
     */
    public static void trackSendMessage(String sourceName) {
        event("send_message", SOURCE, sourceName);
    }

    public static void trackVerifyTapped() {
        event("verify_tapped");
    }

    public static void trackIceBreakSent(Object iceBreakId) {
        event("ice_break_sent", "id", iceBreakId);
    }

    /**
     * Same ice_break_sent event as trackIceBreakSent, with the message id under id.
     */
    public static void trackIcebreakerSent(Object messageId) {
        trackIceBreakSent(messageId);
    }

    public static void trackPhotoVerifyShown(String screen) {
        event("photo_verify_shown", "screen", screen);
    }

    public static void trackVerifyPhotoSource(String label) {
        event("verify_photo_source", SOURCE, label);
    }

    public static void recordVerificationSource(String screen) {
        event("verification_source", SOURCE, screen);
    }

    public static void logPurchaseClicked(String sku, String screen) {
        event("purchase_clicked", "sku", sku, "screen", screen);
    }

    /**
     * Alias of logPurchaseClicked: the productId is recorded under sku.
     */
    public static void trackPurchaseClicked(String productId, String screen) {
        logPurchaseClicked(productId, screen);
    }

    public static void logPurchaseCompleted(String sku, String screen) {
        event("purchase_completed", "sku", sku, "screen", screen);
    }

    /**
     * Alias of logPurchaseCompleted: the productId is recorded under sku.
     */
    public static void trackPurchased(String productId, String screen) {
        logPurchaseCompleted(productId, screen);
    }

    public static void logFlurryPurchase(Object purchase) {
        event("purchase", "purchase", purchase);
    }

    public static void trackPowerAccountViewed(String screen) {
        event("power_account_viewed", "screen", screen);
    }

    /**
     * The Throwable appears through its toString, its class name and message, not its stack trace.
     */
    public static void logLoadError(Object state, Throwable error) {
        event("feed_load_error", "state", state, "error", error);
    }

    public static void logNotificationClick(Object type) {
        event("notification_click", "type", type);
    }

    public static void trackModeChange(Object mode) {
        event("mode_change", "mode", mode);
    }

    public static void logSignUpMethod(String method) {
        event("sign_up_method", "method", method);
    }

    public static void trackSignUpStart(String loginMethod) {
        event("sign_up_started", "login_method", loginMethod);
    }

    /**
     * Same sign_up_started event as trackSignUpStart.
     */
    public static void trackSignUpStarted(String loginMethod) {
        trackSignUpStart(loginMethod);
    }

    public static void trackSignUpCompleted(String loginMethod) {
        event("sign_up_completed", "login_method", loginMethod);
    }

    public static void trackRegistration(Context context, Object user) {
        event("registration", "user", user);
    }

    public static void trackSpendRule(String rule) {
        event("spend_rule", "rule", rule);
    }

    public static void logLookingFor(String distance, String ageRange) {
        event("looking_for", "distance", distance, "age_range", ageRange);
    }

    public static void trackRemindUser() {
        event("remind_user");
    }

    public static void trackInboxUserCreationError(String message) {
        event("inbox_user_creation_error", "message", message);
    }

    /**
     * The id is keyed by USER_ID, the same key as the user-id extra.
     */
    public static void trackLike(Object userId, String screen) {
        event("like", USER_ID, userId, "screen", screen);
    }

    public static void trackSendCharm(Object userId, String screen) {
        event("send_charm", USER_ID, userId, "screen", screen);
    }

    /**
     * The source parameter is the caller's value; it hides the static Analytics.source field
     * inside this method.
     */
    public static void trackPromptInteracted(String promptType, String source) {
        event("prompt_interacted", "prompt", promptType, SOURCE, source);
    }

    public static void trackPromptBothInteracted(String promptType, String source) {
        event("prompt_both_interacted", "prompt", promptType, SOURCE, source);
    }

    /**
     * dontShowAgain is recorded as the text true or false.
     */
    public static void trackDailySetOfLikes(String action, boolean dontShowAgain) {
        event("daily_set_of_likes", "action", action, "dont_show_again", dontShowAgain);
    }

    public static void trackProfileView(String screen) {
        event("profile_view", "screen", screen);
    }

    /**
     * Alias of trackProfileView.
     */
    public static void trackProfileViewed(String screen) {
        trackProfileView(screen);
    }

    /** The source as events name it. */
    public static String formatSource(String source) {
        return source;
    }

    public static void trackToggleOn(String toggle) {
        event("toggle_on", "toggle", toggle);
    }

    public static void trackToggleOff(String toggle) {
        event("toggle_off", "toggle", toggle);
    }

    public static void trackEncounterStart(String type) {
        event("encounter_start", "type", type);
    }

    public static void trackAction(String screen, String action) {
        event("action", "screen", screen, "action", action);
    }

    public static void trackRequireDialogShown(String field) {
        event("require_dialog_shown", "field", field);
    }

    /**
     * Alias of trackRequireDialogShown, recording require_dialog_shown.
     */
    public static void trackRequiredFieldShown(String field) {
        trackRequireDialogShown(field);
    }

    public static void trackRequireDialogUpdated(String field) {
        event("require_dialog_updated", "field", field);
    }

    /**
     * Alias of trackRequireDialogUpdated, recording require_dialog_updated.
     */
    public static void trackRequiredFieldUpdated(String field) {
        trackRequireDialogUpdated(field);
    }

    public static void trackRequireDialogSubmitted(String field) {
        event("require_dialog_submitted", "field", field);
    }

    public static void trackNewConversation(Object type) {
        event("new_conversation", "type", type);
    }

    /**
     * The draft message text itself goes into the event under draft.
     */
    public static void trackCompatibilityAction(String draftMessage, String action) {
        event("compatibility_action", "draft", draftMessage, "action", action);
    }

    public static void trackEncounterConversation(String draftMessage) {
        event("encounter_conversation", "draft", draftMessage);
    }

    public static void logGetCoinsOpened(String screen) {
        event("get_coins_opened", "screen", screen);
    }

    /**
     * Subscription and coin checkouts and purchases use four separate event names with the same
     * sku and screen keys.
     */
    public static void logSubscriptionCheckout(String sku, String screen) {
        event("subscription_checkout", "sku", sku, "screen", screen);
    }

    public static void logCoinCheckout(String sku, String screen) {
        event("coin_checkout", "sku", sku, "screen", screen);
    }

    public static void logSubscriptionPurchased(String sku, String screen) {
        event("subscription_purchased", "sku", sku, "screen", screen);
    }

    public static void logCoinPurchased(String sku, String screen) {
        event("coin_purchased", "sku", sku, "screen", screen);
    }

    /** Whether events can be sent: always, as no analytics service has to start first. */
    public static boolean isReady() {
        return true;
    }
}
