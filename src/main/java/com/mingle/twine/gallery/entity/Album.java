package com.mingle.twine.gallery.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.innovate.HongKongSocial.R;

/**
 * One folder (media store bucket) of the device's photos and videos, as a row of the album cursor
 * that AlbumCollection loads; the first row is the album of all media.
 */
public class Album {
    public static final String ALL_ALBUM_ID = "-1";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    public final String id;
    public final Uri coverUri;
    public final String name;
    public final long count;

    public Album(String id, Uri coverUri, String name, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.name = name;
        this.count = count;
    }

    /** The album of the cursor's current row; null when the row has no bucket id. */
    public static Album fromCursor(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
        if (id == null) {
            return null;
        }
        String cover = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI));
        return new Album(id,
                cover != null ? Uri.parse(cover) : null,
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public boolean isAll() {
        return ALL_ALBUM_ID.equals(id);
    }

    /** The folder's name; the album of all media is named in the user's language. */
    public String displayName(Context context) {
        return isAll() ? context.getString(R.string.gallery_album_all) : name;
    }
}
