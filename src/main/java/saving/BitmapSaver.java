/*
 * Writes a bitmap into the shared image collection: save inserts a new entry with a time-stamped
 * JPEG name and MIME type, then compresses the bitmap into a stream opened on that entry's Uri.
 */
package saving;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/** Saves a picture to the device's pictures (the media store), as a JPEG. */
public class BitmapSaver {
    private final Context context;
    private final Bitmap bitmap;

    public BitmapSaver(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /** The saved picture's Uri. */
    public Uri save() throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The insert only creates the entry and returns its Uri, or null if none was made; the
        // picture's bytes are written through openOutputStream below.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("The media store took no picture");
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 95 on the 0 to 100 scale; try-with-resources closes the stream even when
            // compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return uri;
    }
}
