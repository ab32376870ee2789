/*
 * Finds URLs and YouTube video ids in text, opens YouTube videos or builds their thumbnail URL,
 * and looks for the first link that serves an image. fetchFirstImage hands the links to a shared
 * cached thread pool. There, findFirstImage opens each link in order and reads only its
 * Content-Type header. It posts the first image URL back to the main thread through MAIN_HANDLER,
 * or null when no link qualifies.
 */
package app.countdown;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import network.request.ErrorLogger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Media utilities
 */

public class MediaUtils {

    /**
     * Callback deliveries are posted here, so the callback runs on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent fetches do not
     * wait for each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Extract list of urls from string
     */
    public static List<String> extractUrls(String comment) {
        List<String> links = new ArrayList<>();
        if (comment == null) {
            return links;
        }

        // Each match is added in order of appearance. Empty text yields an empty list, and null
        // text is handled above.
        final Matcher urlMatcher = Patterns.WEB_URL.matcher(comment);
        while (urlMatcher.find()) {
            links.add(urlMatcher.group());
        }
        return links;
    }

    public static String extractYoutubeId(String comment) {
        if (comment == null) {
            return null;
        }

        final String pattern = "https?://(?:[0-9A-Z-_]+\\.)?(?:youtu\\.be/|youtube(?:-nocookie)?\\.com\\S*?[^\\w\\s-])([\\w-]{11})(?=[^\\w-]|$)(?![?=&+%\\w.-]*(?:['\"][^<>]*>|</a>))[?=&+%\\w.-]*";
        final Pattern pat = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        final Matcher urlMatcher = pat.matcher(comment);
        // Only the first match is used. The length check repeats what the pattern already
        // requires.
        if (urlMatcher.find() && urlMatcher.groupCount() > 0) {
            String videoId = urlMatcher.group(1);
            if (videoId != null && videoId.length() == 11) {
                return videoId;
            }
        }
        return null;
    }

    public interface ImageUrlCallback {
        void onImageFound(String firstImageUrl);
    }

    /**
     * An exception thrown by the callback is logged rather than rethrown, so it cannot escape into
     * the main looper.
     */
    private static void deliverImage(ImageUrlCallback callback, String imageUrl) {
        try {
            callback.onImageFound(imageUrl);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private static void deliverNotFound(ImageUrlCallback callback) {
        try {
            callback.onImageFound(null);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private static void findFirstImage(List<String> links, ImageUrlCallback callback) {
        boolean found = false;
        for (String link : links) {
            try {
                // A link with no scheme makes new URL throw. The exception is logged and the next
                // link is tried.
                URL url = new URL(link);
                URLConnection connection = url.openConnection();
                // Ten-second connect and read limits cap how long each link can hold a pool
                // thread.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                boolean isImage;
                try {
                    // getHeaderField performs the request. The body is never read, and an HTTP
                    // connection is disconnected in finally.
                    String contentType = connection.getHeaderField("Content-Type");
                    isImage = contentType != null && contentType.startsWith("image/");
                } finally {
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }

                if (isImage) {
                    found = true;
                    MAIN_HANDLER.post(() -> deliverImage(callback, link));
                    // Stops at the first image, so later links are never contacted.
                    break;
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }

        // Reached when the list is empty or no link served an image; the callback then gets null.
        if (!found) {
            MAIN_HANDLER.post(() -> deliverNotFound(callback));
        }
    }

    /**
     * Tries the YouTube app's vnd.youtube scheme first. If no activity handles it, startActivity
     * throws and the web URL is tried; a second failure is only printed.
     */
    public static void openYoutubeVideo(Context activity, final String videoId) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId)));
        } catch (Exception ex) {
            // The YouTube app isn't installed on your device, but we can watch
            // on youtube.com
            final String format = "https://www.youtube.com/watch?v=%s";
            String videoUrl = String.format(Locale.US, format, videoId);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {e.printStackTrace();}
        }
    }

    public static void fetchFirstImage(List<String> links, ImageUrlCallback callback) {
        // A null callback returns at once, so no network work is done without a receiver.
        if (callback == null) return;
        EXECUTOR.execute(() -> findFirstImage(links, callback));
    }

    /**
     * videoId is not checked; a null becomes the text "null" in the URL.
     */
    public static String getYoutubeThumbnailUrl(final String videoId) {
        String format = "https://i.ytimg.com/vi/%s/hqdefault.jpg";
        return String.format(Locale.US, format, videoId);
    }
}
