package com.mingle.twine.gallery.ui

import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mingle.twine.gallery.entity.Album
import com.mingle.twine.gallery.entity.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pages the media files of one album (or of all albums) newest first. A page's key is the
 * date_modified of the previous page's last item; the first page has none.
 */
class PhotoItemPagingSource(
    private val contentResolver: ContentResolver?,
    private val bucketId: String,
    private val includeImages: Boolean,
    private val includeVideos: Boolean,
    private val maxDuration: Int
) : PagingSource<Long, Item>() {

    override fun getRefreshKey(state: PagingState<Long, Item>): Long? = null

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Item> {
        val items = withContext(Dispatchers.IO) { queryItems(params.key ?: -1, params.loadSize) }
        return LoadResult.Page(items, null, items.lastOrNull()?.dateModified)
    }

    /**
     * Non-empty files older than afterDate (no bound when it is 0 or less), optionally of one
     * bucket, of the enabled media types, videos shorter than maxDuration. Any error is recorded
     * and the rows read before it are returned.
     */
    private fun queryItems(afterDate: Long, loadSize: Int): List<Item> {
        val resolver = contentResolver ?: return emptyList()
        val items = ArrayList<Item>()
        try {
            val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATE_MODIFIED)
            val selection = StringBuilder(MediaStore.MediaColumns.SIZE).append(" > 0")
            if (bucketId.isNotEmpty() && Album.ALL_ALBUM_ID != bucketId) {
                selection.append(" AND ").append(MediaStore.MediaColumns.BUCKET_ID).append("=").append(bucketId)
            }
            if (afterDate > 0) {
                selection.append(" AND ").append(MediaStore.MediaColumns.DATE_MODIFIED).append(" < ").append(afterDate)
            }
            if (includeImages || includeVideos) {
                val types = ArrayList<String>()
                if (includeImages) types.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                if (includeVideos) types.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                selection.append(" AND (").append(types.joinToString(" OR ")).append(')')
            }
            if (maxDuration > 0) {
                selection.append(" AND (").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("!=")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO).append(" OR ")
                    .append(MediaStore.MediaColumns.DURATION).append("<").append(maxDuration).append(')')
            }
            val uri = MediaStore.Files.getContentUri("external")
            val cursor: Cursor? = if (Build.VERSION.SDK_INT >= 29) {
                val queryArgs = Bundle()
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection.toString())
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.MediaColumns.DATE_MODIFIED))
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, loadSize)
                resolver.query(uri, projection, queryArgs, null)
            } else {
                resolver.query(uri, projection, selection.toString(), null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC limit " + loadSize)
            }
            cursor?.use {
                while (it.moveToNext()) {
                    items.add(Item(it.getLong(0), it.getString(1), it.getLong(2), it.getLong(3), it.getLong(4)))
                }
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return items
    }
}
