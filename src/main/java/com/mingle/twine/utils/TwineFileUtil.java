package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files the app keeps in its own storage.
 */
public final class TwineFileUtil {

    /** The authorization JSON (device_id, auth_token) kept in the app's files; "" when there is none. */
    public static String readAuthorizationFile(Context context) {
        File file = new File(context.getFilesDir(), "authorization.json");
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    /** Deletes the pictures the app saved in its files folder (resized and taken photos); folders stay. */
    public static void clearCachedFiles(Context context) {
        File[] files = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null).listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /** The error text for a picked photo that cannot be used (no file, or no image in it); null when it can. */
    public static String checkPhotoFile(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null && new File(path).isFile()) {
            BitmapFactory.decodeFile(path, options);
        }
        return options.outWidth > 0 && options.outHeight > 0 ? null
                : context.getString(com.innovate.HongKongSocial.R.string.tw_photo_unreadable);
    }
}
