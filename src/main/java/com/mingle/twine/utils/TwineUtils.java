package com.mingle.twine.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;

import com.mingle.global.utils.FileUtil;
import com.mingle.global.utils.ThemeUtil;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import network.request.ErrorLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Currency;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Helpers shared by the app's screens and requests.
 */
public final class TwineUtils {

    /** A new random id for this install; callers store it. */
    public static String getDeviceId(Context context) {
        return UUID.randomUUID().toString();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return isNullOrEmpty(collection);
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Only the first letter stays: "Anna" becomes "A...". Empty names stay as they are. */
    public static String maskName(String name) {
        return TextUtils.isEmpty(name) ? name : name.charAt(0) + "...";
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * SHA-256 of the id, as lowercase hex: the one-way account id given to the store with each
     * purchase and compared with it when the purchase comes back.
     */
    public static String hashUserId(String userId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(userId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A country whose locale pays in the currency, e.g. "USD" gives "US"; "" when none does. */
    public static String getCountryCode(String currencyCode) {
        for (Locale locale : Locale.getAvailableLocales()) {
            if (TextUtils.isEmpty(locale.getCountry()) || locale.getCountry().length() != 2) {
                continue;
            }
            try {
                Currency currency = Currency.getInstance(locale);
                if (currency != null && currency.getCurrencyCode().equalsIgnoreCase(currencyCode)) {
                    return locale.getCountry();
                }
            } catch (IllegalArgumentException ignored) {
                // a locale without a currency
            }
        }
        return "";
    }

    public static void applyBackgroundColor(int color, Drawable drawable) {
        ThemeUtil.tint(color, drawable);
    }

    /** Each occurrence of target is set in the typeface's style, bold when typeface is null. */
    public static SpannableStringBuilder applyTypefaceToSpans(String text, Typeface typeface, String target) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(target)) {
            int style = typeface != null ? typeface.getStyle() : Typeface.BOLD;
            for (int i = text.indexOf(target); i >= 0; i = text.indexOf(target, i + target.length())) {
                builder.setSpan(new StyleSpan(style), i, i + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void tintSwitch(Context context, SwitchCompat switchView, int colorRes) {
        ThemeUtil.tintSwitch(context, switchView, colorRes);
    }

    public static String randomName() {
        return FileUtil.generateFileName();
    }

    /** Runs now when the view is laid out, else once after its next layout. */
    public static void whenLaidOut(View view, Runnable action) {
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    /** The app settings screen, where the user can grant a permission refused for good. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a mail app addressed to email; nothing happens when no mail app is installed. */
    public static void sendFeedbackEmail(Context context, String email, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Empties the app's cache folders. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    /**
     * Wipes the local data (the application's createRestoreCompletable) and starts the app again at its
     * launcher.
     */
    public static void resetAndRestart() {
        logout(false, false);
    }

    /** Ends the session on this device: resetAndRestart, with launchSplash's keepTask and isRatingApp. */
    public static void logout(boolean keepTask, boolean isRatingApp) {
        Context app = application();
        try {
            Completable restore = (Completable) app.getClass().getMethod("createRestoreCompletable").invoke(app);
            restore.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> launchSplash(keepTask, isRatingApp), ErrorLogger::log);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void launchSplash(boolean keepTask) {
        launchSplash(keepTask, false);
    }

    /**
     * Starts the app again at its launcher, the splash screen, on a new task (the screens below are
     * cleared unless keepTask); isRatingApp is its "is_rating_app" extra, which makes it ask for a rating.
     */
    public static void launchSplash(boolean keepTask, boolean isRatingApp) {
        Context app = application();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.addFlags(keepTask ? Intent.FLAG_ACTIVITY_NEW_TASK : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_rating_app", isRatingApp);
        app.startActivity(intent);
    }

    /** The running application, reached by reflection until TwineApplication is in the build. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the server's error message for a failed request (a generic one when it sent none). */
    public static void showError(Context context, Throwable error) {
        String message = new com.mingle.twine.net.RetrofitHelper()
                .getErrorMessage(error, context.getString(com.innovate.HongKongSocial.R.string.tw_error_unknown));
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
    }

    public static void handleError(Context context, Throwable error) {
        showError(context, error);
    }

    /** Reports an error a screen caught without expecting it. */
    public static void handleUnexpectedError() {
        ErrorLogger.logMessage("Unexpected error");
    }

    /** Reports that a screen found no session user where it needs one. */
    public static void onUserNotFound() {
        ErrorLogger.logMessage("User not found");
    }
}
