/*
 * Exposes the Room DAO through static calls on a companion object, so callers never hold a
 * database handle. Each DAO access fetches the DAO again through the database singleton, keyed on
 * the application instance. Methods come in two forms. Blocking forms run on the caller's thread.
 * Rx forms either schedule their own work on the io scheduler or return a stream that does nothing
 * until the caller subscribes. Notification writes carry side effects: a ReloadNotifications event
 * on the default EventBus and a change to the count FeedManager keeps. Private helpers hold the
 * DAO work and the subscriber callbacks, several of which are empty.
 */
package app.twine.store

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import app.countdown.FeedManager
import app.prefs.SessionManager
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.Charm
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.Notification
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.ReloadNotifications
import com.mingle.twine.room.TwineRoomDatabase
import com.mingle.twine.utils.scheduler.SchedulerUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.request.ErrorLogger
import org.greenrobot.eventbus.EventBus

/**
 * Local persistence entry point.
 */
class TwineStore {

    companion object {

        @JvmStatic
        fun clearCharms() {
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.clearCharms()
        }

        /**
         * This is a blocking delete. Afterwards FeedManager refreshes its count and a
         * ReloadNotifications event is posted. Both steps run even when no id matched.
         */
        @JvmStatic
        fun deleteNotificationsByIds(ids: List<Long>) {
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.deleteNotificationsByIds(ids)
            FeedManager.getInstance().refreshNotificationCount(TwineApplication.getInstance())
            EventBus.getDefault().post(ReloadNotifications())
        }


        /**
         * Mutates the incoming charm in place from the stored row with the same id. Name and photo
         * url are always taken from storage, and status only when clearState is true. For example,
         * with stored id 5 named "A", a new charm with id 5 and no name leaves this method named
         * "A". With no stored row the charm is unchanged. Any throwable, including one from the
         * blocking lookup, is logged and swallowed.
         */
        @JvmStatic
        fun mergeExistingCharm(newCharm: Charm, clearState: Boolean) {
            try {
                val charm = getCharmById(newCharm.id)
                if (charm != null) {
                    val name = charm.name
                    val url = charm.profile_photo_url
                    newCharm.name = name
                    newCharm.profile_photo_url = url

                    if (clearState) {
                        newCharm.status = charm.status
                    }
                }
            } catch (e: Throwable) {
                ErrorLogger.log(e)
            }
        }

        val fileUploads: List<FileUploadData>?
            get() = TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.getFileUploads()

        @JvmStatic
        fun observeFeedUser(userId: Int): LiveData<FeedUser> {
            return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.observeFeedUser(userId)
        }

        @JvmStatic
        fun getFeedUserByUserId(userId: String): FeedUser? {
            return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.getFeedUserByUserId(userId)
        }

        /**
         * Converts the ints to strings because the DAO matches the string user_id column: [12, 7]
         * becomes ["12", "7"]. A null list yields an erroring Single, whereas queryFeedUsersByIds
         * below returns null.
         */
        fun queryFeedUsersByIntIds(userIds: List<Int>?): Single<List<FeedUser>> {
            if (userIds == null) return Single.error(Throwable())
            return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.queryFeedUsersByIds(userIds.map { it.toString() })
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun insertCharmAsync(charm: Charm?) {
            // A null charm is ignored. Otherwise the insert runs on the io scheduler and both
            // callbacks are empty, so the caller gets no outcome.
            if (charm != null) {
                Completable.fromAction { insertCharmTask(charm) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onInsertCharmComplete() }) { onInsertCharmError(it) }
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun insertCharmsAsync(charms: List<Charm>?) {
            if (charms != null) {
                // Writes the whole list in a single DAO call. The callbacks are empty and are
                // delivered on the main thread.
                Completable.fromAction { insertCharmsTask(charms) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onInsertCharmsComplete() }) { onInsertCharmsError(it) }
            }
        }

        @SuppressLint("CheckResult")
        fun insertFileUploadAsync(upload: FileUploadData?) {
            if (upload != null) {
                // There is no observeOn, so the empty callbacks run on the io thread.
                Completable.fromAction { insertFileUploadTask(upload) }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ onInsertFileUploadComplete() }) { onInsertFileUploadError(it) }
            }
        }

        /**
         * Returns a cold Single: nothing is inserted until it is subscribed. With no scheduler
         * set, the insert runs on the subscribing thread. After success a ReloadNotifications
         * event is posted. The subscriber receives the new row id.
         */
        @JvmStatic
        @SuppressLint("CheckResult")
        fun insertNotificationAsync(notification: Notification): Single<Long> {
            return Single.fromCallable { insertNotificationTask(notification) }
                .doOnSuccess { reloadNotifications -> notifyReloadAfterInsert(reloadNotifications) }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun insertUserAsync(user: User?) {
            // fromCallable emits Unit, so a null user writes nothing yet still reaches the empty
            // success callback.
            Single.fromCallable { insertUserTask(user) }
                .subscribeOn(Schedulers.io())
                .subscribe({ onInsertUserComplete(it) }) { logInsertUserError(it) }
        }

        /**
         * The task always emits true. On success FeedManager's notification count is reset.
         * Nothing runs until the caller subscribes.
         */
        fun clearFeedUsersAsync(): Single<Boolean> {
            return Single.fromCallable { clearFeedUsersTask() }
                .compose(SchedulerUtils.ioToMain<Boolean>())
                .doOnSuccess { success -> syncNotificationsAfterClear(success) }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun updateNotificationStatusAsync(id: Long) {
            // First marks the row completed. doOnComplete then decrements FeedManager's count on
            // the io thread, before the empty subscriber callback runs.
            Completable.fromAction { updateNotificationStatusTask(id) }
                .subscribeOn(Schedulers.io())
                .doOnComplete { refreshNotificationsTask() }
                .subscribe({ onUpdateStatusComplete() }) { onUpdateStatusError(it) }
        }

        /**
         * Performs the same two steps as updateNotificationStatusAsync, but blocks on the caller's
         * thread.
         */
        fun updateNotificationStatusSync(id: Long) {
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.updateNotificationStatus(id)
            FeedManager.getInstance().decrementNotificationCount(TwineApplication.getInstance())
        }

        @JvmStatic
        fun saveFeedUserAsync(user: FeedUser?) {
             // Subscribed with no callbacks. A null user completes without writing.
             Single.fromCallable {
                 insertFeedUserTask(user)
             }
            .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe()
        }

        @JvmStatic
        fun saveFeedUser(user: FeedUser?) {
            // This is a blocking replace-insert on the caller's thread, while saveFeedUserAsync
            // does the same work on io.
            if (user != null) {
                TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.insertFeedUser(user)
            }
        }

        @JvmStatic
        fun clearDatabase() {
            try {
                // Wipes every table of the Room database. An exception is printed and otherwise
                // ignored.
                TwineRoomDatabase.getInstance(TwineApplication.getInstance()).clearAllTables()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        @JvmStatic
        fun deleteUsersByIds(ids: List<Int>) {
            // Deletes by the integer primary id, not by user_id.
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.deleteUsersByIds(ids)
        }

        @Suppress("unused")
        @SuppressLint("CheckResult")
        fun deleteFileUpload(upload: FileUploadData?) {
            if (upload != null) {
                TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.deleteFileUpload(upload)
            }
        }

        @JvmStatic
        fun getCharmById(charmId: Int?): Charm? {
            if (charmId != null) {
                return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.getCharmById(charmId)
            }
            return null
        }

        /**
         * Returns null, not a Single, for a null list, so callers must null-check before
         * subscribing.
         */
        @JvmStatic
        fun queryFeedUsersByIds(userIds: List<String>?): Single<List<FeedUser>>? {
            if (userIds != null) {
                return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.queryFeedUsersByIds(userIds)
            }
            return null
        }

        @JvmStatic
        fun getNotificationById(notificationId: Long): Notification? {
            return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.getNotificationById(notificationId)
        }

        @JvmStatic
        val notifications: List<Notification>?
            get() = TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.getNotifications()

        /** The stored notification of this group (a conversation's), or null. */
        @JvmStatic
        fun getNotificationOfGroup(groupId: Long): Notification? {
            // notifications is ordered by id descending, so when a group has several rows this
            // returns the one with the highest id.
            return notifications?.firstOrNull { it.groupId == groupId }
        }

        @JvmStatic
        fun deleteNotification(id: Long) {
            // Goes through the list form so that the count refresh and the reload event happen
            // here too.
            deleteNotificationsByIds(listOf(id))
        }

        @JvmStatic
        fun deleteNotificationsOfGroup(groupId: Long) {
            // Reads every stored notification, keeps those of the group and deletes them by id.
            // With no match the id list is empty, but the count refresh and the event still
            // happen.
            deleteNotificationsByIds(notifications.orEmpty().filter { it.groupId == groupId }.map { it.id })
        }

        /** The stored feed users with these user ids now show as liked. */
        @JvmStatic
        fun markUsersLiked(userIds: List<Int>) {
            val dao = TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao
            // blockingGet holds the caller until the query returns. Each matching row is then
            // updated separately. Ids with no stored feed user are skipped, and an empty list
            // updates nothing.
            for (user in dao.queryFeedUsersByIds(userIds.map { it.toString() }).blockingGet()) {
                user.setLiked(true)
                dao.updateFeedUser(user)
            }
        }

        @JvmStatic
        fun observeFeedUsers(): Single<List<FeedUser>> {
            // Emits the table once. Later changes are not delivered.
            return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.observeFeedUsers()
        }

        @JvmStatic
        fun deleteCharmAsync(charm: Charm?): Completable? {
            if (charm != null) {
                return Completable.fromCallable { deleteCharmTask(charm) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            return null
        }

        @JvmStatic
        val pendingNotifications: List<Notification>?
            get() = TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.getPendingNotifications()

        @JvmStatic
        fun countNotifications(): Long {
            return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.countNotifications()
        }

        @JvmStatic
        fun updateFeedUser(user: FeedUser?) {
            if (user != null) {
                TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.updateFeedUser(user)
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun updateUserFromSession(user: User?): User? {
            // The incoming user is mutated in place. Its say-hi counts, match, flag and reminded
            // ids are always replaced by the session copy. channel_setting is filled in only when
            // the incoming value is null. The same instance then becomes the session user and is
            // returned.
            if (user != null) {
                val storedUser = SessionManager.getInstance().user
                // With no session user, nothing is copied over.
                if (storedUser != null) {
                    user.sayHiCountMap = storedUser.sayHiCountMap
                    user.matchIds = storedUser.matchIds
                    user.flagIds = storedUser.flagIds
                    user.remindedUserIds = storedUser.remindedUserIds

                    if (user.channel_setting == null) {
                        user.channel_setting = storedUser.channel_setting
                    }
                }
                SessionManager.getInstance().user = user
            }
            return user
        }

        private fun deleteCharmTask(charm: Charm) {
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.deleteCharm(charm)
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun purgeOldNotifications() {
            // Threads come from SchedulerUtils.ioToMain. The success callback is empty and errors
            // are only printed.
            Completable.fromCallable { purgeStaleNotificationsTask() }
                .compose(SchedulerUtils.ioToMain<Any>())
                .subscribe({ onPurgeComplete() }) { logPurgeError(it) }
        }

        /** Drops the stale stored notifications off the main thread, then gives the ones left. */
        @JvmStatic
        fun getNotificationsAsync(): Single<List<Notification>> {
            // The purge runs first, so the list read after it holds no row older than the cutoff
            // at that moment.
            return Single.fromCallable { purgeStaleNotificationsTask(); notifications.orEmpty() }
                .subscribeOn(Schedulers.io())
        }

        private fun purgeStaleNotificationsTask() {
            // 60 days × 24 h × 60 min × 60 s × 1000 ms = 5,184,000,000 ms. The L suffixes keep the
            // product in Long, since it exceeds Int's maximum of 2,147,483,647.
            val sixtyDaysMillis = 60L * 24L * 60L * 60L * 1000L
            // Rows with meta_created before now minus sixty days are deleted. For example, with
            // now at 6,000,000,000 the cutoff is 816,000,000.
            val cutoffMillis = System.currentTimeMillis() - sixtyDaysMillis
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.deleteNotificationsBefore(cutoffMillis)
        }

        private fun insertNotificationTask(notification: Notification): Long {
            return TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.insertNotification(notification)
        }

        private fun insertUserTask(user: User?) {
            if (user != null) {
                TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.insertUser(user)
            }
        }

        private fun clearFeedUsersTask(): Boolean {
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.clearFeedUsers()
            // Always true. A failed delete reaches the subscriber as an error of the Single
            // instead.
            return true
        }

        private fun insertFeedUserTask(user: FeedUser?) {
            if (user != null) {
                TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.insertFeedUser(user)
            }
        }

        private fun onPurgeComplete() {
        }

        private fun logPurgeError(throwable: Throwable) {
            throwable.printStackTrace()
        }

        private fun insertCharmTask(charm: Charm) {
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.insertCharm(charm)
        }

        private fun onInsertCharmComplete() {
        }

        private fun onInsertCharmError(throwable: Throwable) {
        }

        private fun onInsertCharmsComplete() {
        }

        private fun onInsertCharmsError(throwable: Throwable) {
        }

        private fun insertCharmsTask(charms: List<Charm>) {
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.insertCharms(charms)
        }

        private fun insertFileUploadTask(upload: FileUploadData) {
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.insertFileUpload(upload)
        }

        private fun onInsertFileUploadComplete() {
        }

        private fun onInsertFileUploadError(throwable: Throwable) {
        }

        private fun notifyReloadAfterInsert(reloadNotifications: Long?) {
            // The inserted row id is ignored. The event only tells listeners to reload.
            EventBus.getDefault().post(ReloadNotifications())
        }

        private fun onInsertUserComplete(result: Unit) {
        }

        private fun logInsertUserError(throwable: Throwable) {
            throwable.printStackTrace()
        }

        private fun syncNotificationsAfterClear(success: Boolean?) {
            // The flag is ignored, since the clear task only ever returns true.
            FeedManager.getInstance().resetNotificationCount(TwineApplication.getInstance())
        }

        private fun updateNotificationStatusTask(id: Long) {
            TwineRoomDatabase.getInstance(TwineApplication.getInstance()).twineDao.updateNotificationStatus(id)
        }

        private fun refreshNotificationsTask() {
            // Only decrements FeedManager's count. Unlike the delete path, no reload event is
            // posted here.
            FeedManager.getInstance().decrementNotificationCount(TwineApplication.getInstance())
        }

        private fun onUpdateStatusComplete() {
        }

        private fun onUpdateStatusError(throwable: Throwable) {
        }
    }
}
