package com.mingle.twine.net.jobs

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mingle.twine.models.ChannelSettings
import com.mingle.twine.models.eventbus.UserReloadedEvent
import em.c_2
import zd.WorkManagerProvider
import app.user.ApiService
import app.prefs.SessionManager

class LoadChannelSettingsJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private fun applySettings(settings: ChannelSettings) {
            val currentUser = SessionManager.instance.user
            if (currentUser != null) {
                currentUser.setChannelSettings(settings)
                // The changed user is written back to SessionManager before UserReloadedEvent is
                // posted.
                SessionManager.instance.user = currentUser
                c_2.d().m(UserReloadedEvent())
            }
        }

        /**
         * Failures are dropped, and the stored channel settings stay unchanged.
         */
        private fun ignoreError(e: Throwable) {}

        @JvmStatic
        fun scheduleLoad() {
            val loadJob = OneTimeWorkRequest
                .Builder(LoadChannelSettingsJob::class.java)
                .build()
            // REPLACE means a new call cancels any pending or running load under this name and
            // enqueues the new one.
            WorkManagerProvider.instance.get()?.enqueueUniqueWork(LoadChannelSettingsJob::class.java.simpleName,ExistingWorkPolicy.REPLACE, loadJob)
        }
    }

    @SuppressLint("CheckResult")
    override fun doWork(): Result {
        ApiService.instance
            .getChannelSettings("hongkongcupid")
            .subscribe({ applySettings(it) }) { ignoreError(it) }
        // Returns as soon as the request is subscribed, before the settings arrive.
        return Result.success()
    }
}
