package app.countdown;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.util.Consumer;

import com.appodeal.ads.NativeAd;
import com.innovate.HongKongSocial.R;
import com.mingle.global.model.eventbus.OutOfMemoryEvent;
import com.mingle.global.utils.FileUtil;
import com.mingle.global.utils.ThemeUtil;
import com.mingle.twine.utils.TwineUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Locale;

import inbox.util.InboxUtils;
import io.reactivex.schedulers.Schedulers;
import network.request.StorageUtils;

/**
 * Helpers of the renamed screens. Where the com.mingle layer has the same helper, the call goes
 * to it.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    /** Same elements, in any order; null counts as empty. */
    public static boolean sameList(Collection<?> a, Collection<?> b) {
        if (isEmpty(a) || isEmpty(b)) {
            return isEmpty(a) && isEmpty(b);
        }
        return a.size() == b.size() && a.containsAll(b) && b.containsAll(a);
    }

    public static <T> boolean areEqual(T a, T b) {
        return InboxUtils.areEqual(a, b);
    }

    public static boolean isValid(CharSequence email) {
        return TwineUtils.isValidEmail(email);
    }

    public static boolean containsLetter(String text) {
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsDigit(String text) {
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Case-insensitive match of a device model name. */
    public static boolean matches(String model, String deviceModel) {
        return model != null && model.equalsIgnoreCase(deviceModel);
    }

    public static String hash(String value) {
        return TwineUtils.hashUserId(value);
    }

    public static String hashAccountId(String accountId) {
        return TwineUtils.hashUserId(accountId);
    }

    public static String countryForCurrency(String currencyCode) {
        return TwineUtils.getCountryCode(currencyCode);
    }

    public static String countryCodeFromCurrency(String currencyCode) {
        return TwineUtils.getCountryCode(currencyCode);
    }

    public static String generateFileName() {
        return FileUtil.generateFileName();
    }

    public static String generateName() {
        return FileUtil.generateFileName();
    }

    public static String getCacheDirPath(Context context) {
        return StorageUtils.getCacheDir(context);
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    public static void clearCaches(Context context) {
        TwineUtils.clearCache(context);
    }

    /** Runs off the main thread; errors are only printed. */
    public static void runInBackground(Runnable task) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    public static void reportMissingUser() {
        TwineUtils.onUserNotFound();
    }

    /** The app restarts through its OutOfMemoryEvent handler. */
    public static void handleOutOfMemory() {
        EventBus.getDefault().post(new OutOfMemoryEvent());
    }

    /** A screen that failed to inflate is treated like one out of memory. */
    public static void handleInflateError() {
        handleOutOfMemory();
    }

    /** False for an activity that is finishing or destroyed, or for no context. */
    public static boolean isContextAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
        }
        return context != null;
    }

    public static Spanned toStyledText(String html) {
        return TwineUtils.fromHtml(html);
    }

    public static Spanned formatText(String html) {
        return TwineUtils.fromHtml(html);
    }

    public static SpannableStringBuilder boldSpan(String text, Typeface typeface, String target) {
        return TwineUtils.applyTypefaceToSpans(text, typeface, target);
    }

    public static SpannableStringBuilder applyBoldSpan(String text, Typeface typeface, String target) {
        return TwineUtils.applyTypefaceToSpans(text, typeface, target);
    }

    /** The count in the device's number format. */
    public static String formatCount(Context context, int count) {
        Locale locale = context.getResources().getConfiguration().locale;
        return NumberFormat.getInstance(locale).format(count);
    }

    /** Shows a positive count, hides the badge otherwise. */
    public static void setBadgeCount(TextView badge, int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public static void setCounterText(TextView counter, int count) {
        setBadgeCount(counter, count);
    }

    public static void setVerifiedVisible(View verifiedIcon, boolean verified) {
        verifiedIcon.setVisibility(verified ? View.VISIBLE : View.GONE);
    }

    public static void tintSwitch(Context context, SwitchCompat switchView, int colorRes) {
        ThemeUtil.tintSwitch(context, switchView, colorRes);
    }

    /** Lets the caller change the view's layout params, then applies them. */
    public static void adjustLayoutParams(View view, Consumer<ViewGroup.LayoutParams> change) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        change.accept(params);
        view.setLayoutParams(params);
    }

    public static void runWhenLaidOut(View view, Runnable action) {
        TwineUtils.whenLaidOut(view, action);
    }

    public static void runOnLayout(View view, Runnable action) {
        TwineUtils.whenLaidOut(view, action);
    }

    public static void doOnLayout(View view, Runnable action) {
        TwineUtils.whenLaidOut(view, action);
    }

    public static void copyToClipboard(Context context, String text) {
        TwineUtils.copyToClipboard(context, text);
    }

    public static void openAppSettings(Context context) {
        TwineUtils.openAppSettings(context);
    }

    public static void sendEmail(Context context, String email, String subject, String body) {
        TwineUtils.sendFeedbackEmail(context, email, subject, body);
    }

    /** The system share sheet with the link as plain text. */
    public static void shareLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** The words for a looking-for gender: men for "male", women for "female", everyone else. */
    public static int getGenderDisplayResId(String gender) {
        if ("male".equalsIgnoreCase(gender)) {
            return R.string.tw_looking_for_men;
        }
        if ("female".equalsIgnoreCase(gender)) {
            return R.string.tw_looking_for_women;
        }
        return R.string.tw_looking_for_everyone;
    }

    /** Whether two ads show the same: the same instance, or the same title and description. */
    public static boolean areNativeAdsEqual(NativeAd a, NativeAd b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && TextUtils.equals(a.getTitle(), b.getTitle())
                && TextUtils.equals(a.getDescription(), b.getDescription());
    }

    /** Opens the app's store page to rate it: the store app, else the web page. */
    public static void showRatingPrompt(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    private static boolean dialogShowing;

    /** Marks whether the under-maintenance dialog is up; its retry clears it. */
    public static void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    /** The darkening overlay under a meet card's text is drawn except on low-end devices. */
    public static boolean shouldApplyOverlay(Context context) {
        return !DeviceUtils.isLowEndDevice(context);
    }
}
