package replacement;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the host, not of the app: the device's media store (Android's media provider, authority "media"), which
 * Robolectric lacks. It holds the JPEG files and .mp4 videos a test puts on the device (in one album, "Camera"),
 * answers the media store's queries for them newest first (the columns asked for; of a selection, only a bound on
 * date_modified and a thumbnail's image id are read) and opens their content Uris.
 */
public final class DeviceMedia extends ContentProvider {

    private final List<File> photos = new ArrayList<>();

    /** Registers the provider for this test's device. */
    public static DeviceMedia install() {
        return Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** Puts a JPEG file or an .mp4 video on the device; its id is its place among the files added, from 1. */
    public void add(File photo) {
        photos.add(photo);
        photo.setLastModified((System.currentTimeMillis() / 1000 + photos.size()) * 1000L);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Matcher before = Pattern.compile(MediaStore.MediaColumns.DATE_MODIFIED + " < (\\d+)").matcher(String.valueOf(selection));
        // A thumbnail is asked for by its picture's id (image_id = ?); the picture is its own thumbnail here.
        String thumbnailOf = uri.getPath().contains("thumbnails") && selectionArgs != null ? selectionArgs[0] : null;
        for (int i = photos.size(); i >= 1; i--) {
            File photo = photos.get(i - 1);
            if (uri.getLastPathSegment().matches("\\d+") && ContentUris.parseId(uri) != i
                    || thumbnailOf != null && !thumbnailOf.equals(String.valueOf(i))
                    || before.find(0) && photo.lastModified() / 1000 >= Long.parseLong(before.group(1))) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int column = 0; column < projection.length; column++) {
                switch (projection[column]) {
                    case MediaStore.MediaColumns._ID -> row[column] = i;
                    case MediaStore.MediaColumns.DATA -> row[column] = photo.getPath();
                    case MediaStore.MediaColumns.MIME_TYPE -> row[column] = video(photo) ? "video/mp4" : "image/jpeg";
                    case MediaStore.MediaColumns.SIZE -> row[column] = photo.length();
                    case MediaStore.MediaColumns.DURATION -> row[column] = 0;
                    case MediaStore.MediaColumns.DATE_MODIFIED -> row[column] = photo.lastModified() / 1000;
                    case MediaStore.Files.FileColumns.MEDIA_TYPE -> row[column] = video(photo)
                            ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                    case MediaStore.MediaColumns.BUCKET_ID -> row[column] = "1";
                    case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> row[column] = "Camera";
                    default -> row[column] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static boolean video(File file) {
        return file.getName().endsWith(".mp4");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(photos.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
