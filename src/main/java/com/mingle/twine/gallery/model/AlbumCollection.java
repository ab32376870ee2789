/*
 * Loads the device's photo and video albums off the main thread and passes the resulting cursor to
 * an AlbumCallbacks. onCreate must run first, because it keeps the application context, the
 * activity's LoaderManager and the callbacks. load then restarts the single loader with the photo,
 * video and duration settings packed in a Bundle. The loader queries the media store files table
 * newest first and folds its rows into bucket rows. onDestroy drops the loader and the callbacks,
 * after which results are ignored.
 */
package com.mingle.twine.gallery.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.mingle.twine.gallery.entity.Album;
import com.mingle.twine.gallery.entity.Item;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the device's albums (media store buckets) in the background through the activity's
 * LoaderManager and hands the album cursor to its callbacks: a first row for all media, then one
 * row per bucket with its newest item as cover and its item count.
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Only one loader id is used, so each load replaces the previous query and its results.
     */
    private static final int LOADER_ID = 1;
    private static final String ARG_PHOTO = "photo";
    private static final String ARG_VIDEO = "video";
    /**
     * Carries the video duration limit passed to load.
     */
    private static final String ARG_SIZE_LIMIT = "size_limit";

    private Context context;
    private LoaderManager loaderManager;
    private AlbumCallbacks callbacks;

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        // The application context is kept so that the loader does not hold on to the activity.
        this.context = activity.getApplicationContext();
        this.loaderManager = LoaderManager.getInstance(activity);
        this.callbacks = callbacks;
    }

    /**
     * Starts (or restarts) the load. Videos must be shorter than durationLimit milliseconds when it
     * is positive; the mime type is the picker's video type and filters nothing more here.
     */
    public void load(boolean enablePhoto, boolean enableVideo, int durationLimit, String mimeType) {
        // Before onCreate there is no LoaderManager, so load does nothing.
        if (loaderManager == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean(ARG_PHOTO, enablePhoto);
        args.putBoolean(ARG_VIDEO, enableVideo);
        args.putInt(ARG_SIZE_LIMIT, durationLimit);
        // restartLoader drops any running or finished load with this id and starts over with these
        // args, which onCreateLoader then receives.
        loaderManager.restartLoader(LOADER_ID, args, this);
    }

    public void onDestroy() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID);
        }
        // With callbacks cleared, a late onLoadFinished or onLoaderReset does nothing.
        callbacks = null;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AlbumLoader(context, args.getBoolean(ARG_PHOTO), args.getBoolean(ARG_VIDEO), args.getInt(ARG_SIZE_LIMIT));
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (callbacks != null) {
            callbacks.onAlbumLoad(data);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (callbacks != null) {
            callbacks.onAlbumReset();
        }
    }

    /** Reads every matching file newest first and groups them by bucket. */
    static class AlbumLoader extends CursorLoader {
        /**
         * These are the columns of the returned album cursor, and they are the names
         * Album.fromCursor reads.
         */
        private static final String[] COLUMNS = {"bucket_id", "bucket_display_name", Album.COLUMN_URI, Album.COLUMN_COUNT};

        AlbumLoader(Context context, boolean photo, boolean video, int durationLimit) {
            // The projection is id, mime type, bucket id and bucket name, and loadInBackground
            // reads them by position 0 to 3, so this order must not change.
            super(context, MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                            MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME},
                    selection(photo, video, durationLimit), null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        }

        private static String selection(boolean photo, boolean video, int durationLimit) {
            String image = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            String movie = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            // A limit of 0 or less leaves video length unfiltered.
            if (durationLimit > 0) {
                movie = "(" + movie + " AND " + MediaStore.MediaColumns.DURATION + "<" + durationLimit + ")";
            }
            // For example, photo and video with limit 15000 give _size>0 AND (media_type=1 OR
            // (media_type=3 AND duration<15000)); with neither flag set, the query falls back to
            // images only.
            String types = photo && video ? "(" + image + " OR " + movie + ")" : video ? movie : image;
            // Files of size 0 are left out in every case.
            return MediaStore.MediaColumns.SIZE + ">0 AND " + types;
        }

        @Override
        public Cursor loadInBackground() {
            MatrixCursor albums = new MatrixCursor(COLUMNS);
            // The parent runs the query on the loader's thread; a null result yields an empty
            // album cursor with no all-media row.
            Cursor files = super.loadInBackground();
            if (files == null) {
                return albums;
            }
            // LinkedHashMap keeps buckets in the order they are first seen, and rows come newest
            // first, so each bucket's cover is its newest file and buckets are ordered by their
            // newest file.
            Map<String, Object[]> buckets = new LinkedHashMap<>();
            String allCover = null;
            int total = 0;
            while (files.moveToNext()) {
                String bucketId = files.getString(2);
                // Only id and mime type shape the uri, so size, duration and date are passed as 0;
                // the mime type picks the images, video or files table.
                String cover = new Item(files.getLong(0), files.getString(1), 0, 0, 0).getContentUri().toString();
                if (allCover == null) {
                    allCover = cover;
                }
                total++;
                Object[] row = buckets.get(bucketId);
                if (row == null) {
                    // A new bucket starts at count 1 with this file as its cover; later files in
                    // it only raise the count, so three files give 3.
                    buckets.put(bucketId, new Object[]{bucketId, files.getString(3), cover, 1L});
                } else {
                    row[3] = (Long) row[3] + 1;
                }
            }
            files.close();
            // The all-media row goes first with a null name; its cover is null when no file
            // matched, and its count is the total of all matched files.
            albums.addRow(new Object[]{Album.ALL_ALBUM_ID, null, allCover, (long) total});
            for (Object[] row : buckets.values()) {
                albums.addRow(row);
            }
            return albums;
        }
    }
}
