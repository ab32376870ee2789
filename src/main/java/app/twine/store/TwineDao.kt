/*
 * Declares the Room queries the app runs against five tables: feed users, the single-user table,
 * charms, file uploads and notifications. Room generates the implementation. The store companion
 * object in this package fetches it from the database singleton and wraps most calls, adding
 * threading and side effects. Every insert here replaces a conflicting row. The notification
 * queries rely on a status column whose values here are 'pending' and 'completed'.
 */
package app.twine.store

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mingle.twine.models.Charm
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.Notification
import com.mingle.twine.models.User
import io.reactivex.Single

@Dao
interface TwineDao {

    /**
     * Room re-runs this query and pushes a new value to active observers whenever feed_users
     * changes. It matches the primary id column, not user_id.
     */
    @Query("select * from feed_users where id=:id")
    fun observeFeedUser(id: Int): LiveData<FeedUser>

    /**
     * Returns null when no row has this user_id. It blocks the calling thread.
     */
    @Query("select * from feed_users where user_id=:userId")
    fun getFeedUserByUserId(userId: String): FeedUser?

    @Query("select * from feed_users where user_id in (:userIds)")
    fun queryFeedUsersByIds(userIds: List<String>): Single<List<FeedUser>>

    /**
     * Emits one snapshot of the whole table and completes. Later changes to the table are not
     * delivered.
     */
    @Query("select * from feed_users")
    fun observeFeedUsers(): Single<List<FeedUser>>

    /**
     * A row with the same primary key is replaced. The returned Long is the row id of the inserted
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFeedUser(user: FeedUser): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFeedUsers(users: List<FeedUser>): List<Long>

    /**
     * Matches the stored row by primary key. An entity with no stored row changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateFeedUser(user: FeedUser)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User): Long

    /**
     * Read as a property. The query has no limit, so when several rows exist Room returns the
     * first row it reads.
     */
    @get:Query("select * from users")
    val user: User

    @Query("delete from users")
    fun clearUsers()

    @Query("delete from feed_users")
    fun clearFeedUsers()

    /**
     * Matches the integer id column, whereas the lookups above match the string user_id.
     */
    @Query("delete from feed_users where id in (:userIds)")
    fun deleteUsersByIds(userIds: List<Int>)

    @Query("delete from charms")
    fun clearCharms()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCharm(charm: Charm): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCharms(charms: List<Charm>): List<Long>

    @Delete
    fun deleteCharm(charm: Charm)

    @Query("select * from charms where id=:charmId")
    fun getCharmById(charmId: Int): Charm?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFileUpload(upload: FileUploadData): Long

    @Query("select * from file_uploads")
    fun getFileUploads(): List<FileUploadData>?

    @Delete
    fun deleteFileUpload(upload: FileUploadData)

    @Query("select * from notifications where id=:id")
    fun getNotificationById(id: Long): Notification?

    @Query("select * from notifications ORDER by id DESC")
    fun getNotifications(): List<Notification>?

    @Query("select count(*) from notifications where status='pending'")
    fun countNotifications(): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotification(notification: Notification): Long

    /**
     * Returns only rows still 'pending'. updateNotificationStatus moves a row out of this set by
     * setting it to 'completed'.
     */
    @Query("select * from notifications where status='pending'")
    fun getPendingNotifications(): List<Notification>?

    @Query("update notifications set status='completed' where id=:id")
    fun updateNotificationStatus(id: Long): Int

    @Query("DELETE FROM notifications where id in (:ids)")
    fun deleteNotificationsByIds(ids: List<Long>)

    /**
     * The comparison is strict, so a row created exactly at the cutoff is kept.
     */
    @Query("delete from notifications where meta_created < :cutoffMillis")
    fun deleteNotificationsBefore(cutoffMillis: Long)
}
