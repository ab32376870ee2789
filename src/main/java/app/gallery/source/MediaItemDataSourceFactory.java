/*
 * Pages image and video rows from the MediaStore Files table into Paging Item objects, newest
 * modification date first. The factory holds the filters (album bucket, image and video flags,
 * maximum video duration) and passes them to each source it creates. Each source builds a SQL
 * selection from those filters plus a paging bound, queries with a limit equal to the requested
 * page size, and converts the rows into Items. loadInitial and loadAfter share this query, while
 * loadBefore always returns nothing, so the list only grows toward older files. A failed query is
 * reported to Crashlytics and returns the rows read before the failure.
 */
package app.gallery.source;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.twine.gallery.entity.Album;
import com.mingle.twine.gallery.entity.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

/**
 * Each call to create() returns a new source with the same filters, so a refreshed source always starts
 * again from the newest file and keeps no state from the previous one.
 */
public class MediaItemDataSourceFactory extends DataSource.Factory<Long, Item> {

    private final ContentResolver contentResolver;
    private final String bucketId;
    private final boolean includeImages;
    private final boolean includeVideos;
    /**
     * Compared directly with the DURATION column; zero or below turns the duration filter off.
     */
    private final int maxDuration;

    public MediaItemDataSourceFactory(ContentResolver contentResolver, String bucketId, boolean includeImages, boolean includeVideos, int maxDuration) {
        this.contentResolver = contentResolver;
        this.bucketId = bucketId;
        this.includeImages = includeImages;
        this.includeVideos = includeVideos;
        this.maxDuration = maxDuration;
    }

    @Override
    public DataSource<Long, Item> create() {
        // The new source shares the resolver and filters but starts with lastDate and lastId at 0.
        return new MediaItemDataSource(contentResolver, bucketId, includeImages, includeVideos, maxDuration);
    }

    // Pages media files by modification date, newest first.
    private static class MediaItemDataSource extends ItemKeyedDataSource<Long, Item> {

        private final ContentResolver contentResolver;
        private final String bucketId;
        private final boolean includeImages;
        private final boolean includeVideos;
        private final int maxDuration;
        // Date and id of the last row returned, used to continue among rows sharing that date.
        private volatile long lastDate;
        private volatile long lastId;

        MediaItemDataSource(ContentResolver contentResolver, String bucketId, boolean includeImages, boolean includeVideos, int maxDuration) {
            this.contentResolver = contentResolver;
            this.bucketId = bucketId;
            this.includeImages = includeImages;
            this.includeVideos = includeVideos;
            this.maxDuration = maxDuration;
        }

        @Override
        public Long getKey(Item item) {
            // The key is only the date. The lastDate and lastId fields let the next query continue
            // correctly among rows that share that date.
            return item.getDateModified();
        }

        /**
         * afterDate of zero or below means no date bound, as loadInitial passes -1. Without a
         * resolver the result is an empty list and no query runs.
         */
        private List<Item> queryItems(long afterDate, int loadSize) {

            if (contentResolver == null) {
                return Collections.emptyList();
            }

            List<Item> items = new ArrayList<>();
            try {
                Cursor cursor;
                String[] PROJECTION = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MEDIA_TYPE};

                // Non-empty files, optionally limited to one album, older than the paging key.
                StringBuilder selection = new StringBuilder();
                selection.append(MediaStore.MediaColumns.SIZE).append(" > 0");
                // An empty bucket id or the all-albums id adds no album filter; any other id is
                // written into the SQL as given.
                if (!TextUtils.isEmpty(bucketId) && !Album.ALL_ALBUM_ID.equals(bucketId))
                    selection.append(" AND ")
                            .append(MediaStore.MediaColumns.BUCKET_ID)
                            .append("=").append(bucketId);

                if (afterDate > 0) {
                    if (selection.length() > 0) selection.append(" AND ");
                    // Example: a page ending at date 1000 and id 42 gives key 1000, which equals
                    // lastDate, so the clause becomes "(date_modified < 1000 OR (date_modified =
                    // 1000 AND _id < 42))". Later rows dated 1000 are then kept, and the ones
                    // already shown are skipped.
                    if (afterDate == lastDate) {
                        selection.append("(").append(MediaStore.MediaColumns.DATE_MODIFIED).append(" < ").append(afterDate)
                                .append(" OR (").append(MediaStore.MediaColumns.DATE_MODIFIED).append(" = ").append(afterDate)
                                .append(" AND ").append(MediaStore.Files.FileColumns._ID).append(" < ").append(lastId).append("))");
                    } else {
                        selection.append(MediaStore.MediaColumns.DATE_MODIFIED).append(" < ").append(afterDate);
                    }
                }

                // With both flags false no media-type clause is added, so non-empty files of any
                // media type match.
                if (includeImages || includeVideos) {
                    if (selection.length() > 0) selection.append(" AND ");
                    selection.append('(');
                    if (includeImages)
                        selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                    if (includeVideos) {
                        if (includeImages)
                            selection.append(" OR ");
                        selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                    }
                    selection.append(')');
                }

                // Videos must be shorter than the maximum duration.
                if (maxDuration > 0) {
                    if (selection.length() > 0) selection.append(" AND ");
                    selection.append('(');
                    // Images always pass, and a video passes only when its duration is strictly
                    // below maxDuration. With 30000, for example, a video of exactly 30000 is
                    // excluded.
                    selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                            .append("!=").append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                            .append(" OR ")
                            .append(MediaStore.MediaColumns.DURATION + "<" + maxDuration);
                    selection.append(')');
                }

                // From API 29 the selection, sort and limit go in a Bundle. Older versions append
                // the limit to the sort string, for example "date_modified DESC, _id DESC limit 50".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Bundle queryArgs = new Bundle();
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection.toString());
                    // Sorting by date and then id, both descending, matches the tie-break clause
                    // above, so rows with the same date arrive in falling id order.
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.MediaColumns.DATE_MODIFIED + " DESC, " + MediaStore.Files.FileColumns._ID + " DESC");
                    queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, loadSize);

                    cursor = contentResolver.query(
                            MediaStore.Files.getContentUri("external"),
                            PROJECTION,
                            queryArgs,
                            null);
                } else {
                    cursor = contentResolver.query(
                            MediaStore.Files.getContentUri("external"),
                            PROJECTION,
                            selection.toString(),
                            null,
                            "" + MediaStore.MediaColumns.DATE_MODIFIED + " DESC, "
                                    + MediaStore.Files.FileColumns._ID + " DESC"
                                    + " limit " + loadSize);
                }
                if (cursor != null) {
                    // An empty cursor yields an empty list and leaves lastDate and lastId as they
                    // were.
                    if (cursor.moveToFirst()) {
                        final int columnId = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                        final int columnDateModified = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
                        final int columnMimeType = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
                        final int size = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
                        final int duration = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION);

                        do {
                            long id = cursor.getLong(columnId);
                            String mimeType = cursor.getString(columnMimeType);
                            long dateModified = cursor.getLong(columnDateModified);
                            Item item = new Item(id, mimeType, cursor.getLong(size), cursor.getLong(duration), dateModified);
                            items.add(item);
                            // Overwritten on every row, so after the loop both fields describe the
                            // last and oldest row of the page.
                            lastDate = dateModified;
                            lastId = id;
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return items;
        }

        @Override
        public void loadInitial(LoadInitialParams<Long> params, LoadInitialCallback<Item> callback) {
            // The initial load has no date bound and takes its page size from params.requestedLoadSize.
            callback.onResult(queryItems(-1, params.requestedLoadSize));
        }

        @Override
        public void loadBefore(LoadParams<Long> params, LoadCallback<Item> callback) {
            // Always empty, because new files are never added in front of the first page; a
            // refresh needs a new source from create().
            callback.onResult(Collections.emptyList());
        }

        @Override
        public void loadAfter(LoadParams<Long> params, LoadCallback<Item> callback) {
            // params.key is the exclusive date bound and params.requestedLoadSize the page size.
            callback.onResult(queryItems(params.key, params.requestedLoadSize));
        }
    }
}
