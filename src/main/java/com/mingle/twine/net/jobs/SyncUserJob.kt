/*
 * Refreshes the signed-in user from the server as a WorkManager worker. scheduleSync enqueues
 * unique work with the REPLACE policy, so a newer sync request replaces any unfinished one. doWork
 * fetches the user by id, blocks on a latch until the result or error arrives and applies the
 * fetched user through applyUserUpdate. It returns retry only when the fetch fails and returns
 * success otherwise, including when no user is signed in.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.user.ApiService
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.requests.Base
import app.countdown.FeedManager
import org.greenrobot.eventbus.EventBus
import scheduling.WorkManagerProvider
import app.prefs.SessionManager
import app.twine.store.TwineStore
import network.request.ErrorLogger
import java.util.concurrent.CountDownLatch

class SyncUserJob(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {

    companion object {

        /**
         * localUser is the session user read before the fetch, and each change event is posted
         * only when the compared field differs from the fetched user. UserReloadedEvent is posted
         * after every update that gets that far. Errors are caught here so the success callback
         * always reaches latch.countDown; otherwise doWork would wait forever.
         */
        private fun applyUserUpdate(localUser: User, user: User) {
            try {
                TwineStore.updateUserFromSession(user)
                SessionManager.getInstance().saveUser(user)
                TwineApplication.getInstance().fetchUnviewedCharmsCount()
                FeedManager.getInstance().shareInviteLinkWithFallback(user)
                if (localUser.isPowerAccountExpired != user.isPowerAccountExpired) {
                    FeedManager.getInstance().resetFeedUserFlags()
                    EventBus.getDefault().post(PowerAccountUpdatedEvent())
                }
                if (localUser.credits != user.credits) {
                    EventBus.getDefault().post(UserCreditsUpdatedEvent())
                }
                EventBus.getDefault().post(UserReloadedEvent())
            } catch (e: Throwable) {
                ErrorLogger.logError(e)
            }
        }

        private fun logSyncFailure(e: Throwable) {
            ErrorLogger.logMessage("Update user info failed")
            ErrorLogger.logError(e)
        }

        @JvmStatic
        fun scheduleSync() {
            val manager = WorkManagerProvider.workManager
            val workRequest = OneTimeWorkRequestBuilder<SyncUserJob>()
                    .build()
            // REPLACE cancels an unfinished request with the same name and enqueues this one in
            // its place.
            manager?.enqueueUniqueWork(
                    "SyncUserJob",
                    ExistingWorkPolicy.REPLACE,
                    workRequest)
        }
    }

    override fun doWork(): Result {
        try {
            val base = Base(applicationContext)
            val user = SessionManager.getInstance().currentUser
            if (user != null) {
                val api = ApiService.getInstance()
                // No scheduler is set, so the result arrives on whatever thread fetchUser emits
                // on. doWork waits for it before returning.
                val latch = CountDownLatch(1)
                // Written in the error callback on another thread and read after await; the latch
                // makes that write visible to this thread.
                var failed = false
                api.fetchUser(user.id, base.toMap())
                        .subscribe({ remoteUser -> applyUserUpdate(user, remoteUser); latch.countDown() }) {
                            logSyncFailure(it)
                            failed = true
                            latch.countDown()
                        }
                latch.await()
                // Only a failed fetch asks for a retry; exceptions thrown before or around the
                // fetch are printed and still end in success.
                if (failed) return Result.retry()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return Result.success()
    }
}
