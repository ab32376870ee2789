package com.mingle.global.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

import network.request.ExifHelper;

/**
 * Files the app writes: new file names, JPEG output, resized photos.
 */
public class FileUtil {

    /** A new unique name, without extension. */
    public static String generateFileName() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** From the file's extension; null when unknown. */
    public static String getMimeType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(file.getName()));
        return extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    /** Writes the bitmap as a JPEG at quality 90. */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Scales the photo down, upright, to fit within maxWidth x maxHeight and writes it as a new JPEG
     * in the app's external files folder. Returns its path, or null when the photo already fits or
     * cannot be read.
     */
    public static String resizeImage(Context context, String filePath, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int rotation = ExifHelper.getRotation(filePath);
            boolean turned = rotation == 90 || rotation == 270;
            float width = turned ? options.outHeight : options.outWidth;
            float height = turned ? options.outWidth : options.outHeight;
            if (width <= 0 || height <= 0 || (width <= maxWidth && height <= maxHeight)) {
                return null;
            }
            float scale = Math.min(maxWidth / width, maxHeight / height);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.inSampleSize * 2 * scale <= 1) {
                options.inSampleSize *= 2;
            }
            Bitmap decoded = BitmapFactory.decodeFile(filePath, options);
            if (decoded == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            float bitmapScale = scale * options.inSampleSize;
            matrix.postScale(bitmapScale, bitmapScale);
            matrix.postRotate(rotation);
            Bitmap resized = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            File file = new File(context.getExternalFilesDir(null), generateFileName() + ".jpg");
            saveBitmap(resized, file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
