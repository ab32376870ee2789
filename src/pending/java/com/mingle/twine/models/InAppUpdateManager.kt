/*
 * Lifecycle observer that drives Play in-app updates for one activity. On ON_CREATE it fetches
 * update info; when an update is available, it loads the saved config JSON from AppPrefs or builds
 * one, lets the impl from InAppUpdateConfig decide which flow to start, and saves the config back.
 * On ON_RESUME it restarts a developer-triggered update that is still in progress. Flexible flows
 * register installStateUpdatedListener, which completes the install once downloaded. The listener
 * is removed at that point, when no update is available, or on ON_DESTROY.
 */
package com.mingle.twine.models

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import network.request.ErrorLogger
import app.prefs.AppPrefs
import java.util.concurrent.TimeUnit

class InAppUpdateManager(private val activity: Activity, private val requestCode: Int) : LifecycleEventObserver {

    private val appUpdateManager: AppUpdateManager
    private val installStateUpdatedListener: InstallStateUpdatedListener

    init {
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        installStateUpdatedListener = InstallStateUpdatedListener { state -> handleInstallState(state) }
    }

    private fun checkUpdateOnCreate() {
        try {
            // Only exceptions thrown while requesting the info or adding the listener reach the
            // catch; the result arrives later through the success listener.
            appUpdateManager.appUpdateInfo
                    .addOnSuccessListener { appUpdateInfo -> handleUpdateInfoOnCreate(appUpdateInfo) }
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }

    private fun handleUpdateInfoOnCreate(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            val gson = Gson()
            var config: InAppUpdateConfig.Config? = gson.fromJson(AppPrefs.getInstance().getInAppUpdateConfig(activity), InAppUpdateConfig.Config::class.java)
            if (config == null) {
                // When Gson yields no config, one is built with a time set back by the staleness
                // days: 3 days gives now minus 259,200,000 ms, and unknown staleness gives now.
                config = InAppUpdateConfig.Config(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(appUpdateInfo.clientVersionStalenessDays()?.toLong() ?: 0))
            }
            val impl = InAppUpdateConfig.getImpl(config)
            // isImmediateAvailable leads to a flexible flow with the install listener registered,
            // while isFlexibleAvailable leads to an immediate flow. Each branch also needs that
            // flow type to be allowed and marks its flag before starting.
            if (impl.isImmediateAvailable && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                impl.markImmediateShown()
                appUpdateManager.registerListener(installStateUpdatedListener)
                startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE, requestCode)
            } else if (impl.isFlexibleAvailable && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                impl.markFlexibleShown()
                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE, requestCode)
            }
            // Saved whether or not a flow started, so a fallback config persists for later checks.
            AppPrefs.getInstance().setInAppUpdateConfig(activity, gson.toJson(config))
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
            clearSavedConfig()
            unregisterInstallListener()
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            clearSavedConfig()
            appUpdateManager.completeUpdate()
            unregisterInstallListener()
        }
    }

    private fun handleInstallState(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            clearSavedConfig()
            appUpdateManager.completeUpdate()
            unregisterInstallListener()
        }
    }

    private fun checkUpdateOnResume() {
        try {
            appUpdateManager.appUpdateInfo
                    .addOnSuccessListener { appUpdateInfo -> handleUpdateInfoOnResume(appUpdateInfo) }
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }

    private fun handleUpdateInfoOnResume(appUpdateInfo: AppUpdateInfo) {
        // Only an update flow the app already started is resumed here; the config is read the same
        // way but not saved back.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            val config: InAppUpdateConfig.Config =
                Gson().fromJson(AppPrefs.getInstance().getInAppUpdateConfig(activity), InAppUpdateConfig.Config::class.java) ?:
                InAppUpdateConfig.Config(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(appUpdateInfo.clientVersionStalenessDays()?.toLong() ?: 0))
            val impl = InAppUpdateConfig.getImpl(config)
            if ((impl.isFlexibleAvailable || impl.isFlexibleShown) && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE, requestCode)
            } else if ((impl.isImmediateAvailable || impl.isImmediateShown) && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                appUpdateManager.registerListener(installStateUpdatedListener)
                startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE, requestCode)
            }
        }
    }

    /**
     * The flow's result reaches the activity's onActivityResult with reqCode; a failure to start
     * is logged, not rethrown.
     */
    private fun startUpdate(appUpdateInfo: AppUpdateInfo, type: Int, reqCode: Int) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, type, activity, reqCode)
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> checkUpdateOnCreate()
            Lifecycle.Event.ON_RESUME -> checkUpdateOnResume()
            // Drops the install listener when the activity ends.
            Lifecycle.Event.ON_DESTROY -> appUpdateManager.unregisterListener(installStateUpdatedListener)
            else -> {
            }
        }
    }

    private fun clearSavedConfig() {
        AppPrefs.getInstance().setInAppUpdateConfig(activity, null)
    }

    private fun unregisterInstallListener() {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }
}
