/*
 * Fetches channel settings from ApiService in a worker, stores them on the current SessionManager
 * user and posts UserReloadedEvent. scheduleLoad enqueues unique work named after the class with
 * REPLACE, so a new request supersedes a pending one. Fetch errors are discarded, and doWork
 * reports success as soon as it has subscribed.
 */
package com.mingle.twine.net.jobs

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mingle.twine.models.ChannelSettings
import com.mingle.twine.models.eventbus.UserReloadedEvent
import org.greenrobot.eventbus.EventBus
import scheduling.WorkManagerProvider
import app.user.ApiService
import app.prefs.SessionManager

class LoadChannelSettingsJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private fun applySettings(settings: ChannelSettings) {
            val currentUser = SessionManager.getInstance().user
            // With no current user, the settings are dropped and no event is posted.
            if (currentUser != null) {
                currentUser.setChannel_setting(settings)
                // Assigning the user back gives SessionManager's setter the changed object before
                // listeners are notified.
                SessionManager.getInstance().user = currentUser
                EventBus.getDefault().post(UserReloadedEvent())
            }
        }

        private fun ignoreError(e: Throwable) {}

        @JvmStatic
        fun scheduleLoad() {
            val loadJob = OneTimeWorkRequest
                .Builder(LoadChannelSettingsJob::class.java)
                .build()
            WorkManagerProvider.instance.get()?.enqueueUniqueWork(LoadChannelSettingsJob::class.java.simpleName,ExistingWorkPolicy.REPLACE, loadJob)
        }
    }

    @SuppressLint("CheckResult")
    override fun doWork(): Result {
        ApiService.getInstance()
            .getChannelSettings("hongkongcupid")
            .subscribe({ applySettings(it) }) { ignoreError(it) }
        return Result.success()
    }
}
