/*
 * Converts a file's EXIF orientation tag into the clockwise turn, in degrees, that
 * android.media.ExifInterface reports for it.
 */
package network.request;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads a photo's EXIF orientation.
 */
public final class ExifHelper {

    private ExifHelper() {
    }

    /** Degrees clockwise (0, 90, 180 or 270) the photo must turn to stand upright; 0 when unknown. */
    public static int getRotation(String filePath) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL, which falls through to 0.
            int orientation = new ExifInterface(filePath)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also give 0, so only pure turns are
                // reported.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
