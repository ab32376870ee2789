/*
 * Reverse-geocodes one latitude/longitude pair in a WorkManager background worker and passes the
 * first address found, or null, to ForegroundOnlyLocationService.handleAddress. Callers go through
 * the companion, whose enqueue packs the coordinates into input data and tags the request so
 * cancel can stop all such work at once. The shared isRunning flag is set while doWork runs and
 * cleared when it finishes or is stopped. cancel acts, and posts FetchingLocationEvent(false),
 * only while that flag is set.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.location.Address
import android.location.Geocoder
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.mingle.twine.models.eventbus.FetchingLocationEvent
import com.mingle.twine.services.ForegroundOnlyLocationService
import app.countdown.EmailValidator
import network.request.ErrorLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import scheduling.WorkManagerProvider
import java.io.IOException
import java.util.Locale

class FetchAddressJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private const val TAG = "FetchAddressJob"
        private const val EXTRA_LATITUDE = "EXTRA_LATITUDE"
        private const val EXTRA_LONGITUDE = "EXTRA_LONGITUDE"

        /**
         * Whether there is a fetch-address job in progress.
         */
        var isRunning = false

        /**
         * Returns a constant true so the call fits Single.fromCallable, which needs a non-null
         * value to emit.
         */
        private fun notifyAddress(address: Address?): Boolean {
            ForegroundOnlyLocationService.handleAddress(address)
            return true
        }

        fun enqueue(latitude: Double, longitude: Double) {
            val inputData = workDataOf(
                EXTRA_LATITUDE to latitude,
                EXTRA_LONGITUDE to longitude)
            val fetchJob = OneTimeWorkRequest.Builder(FetchAddressJob::class.java)
                .addTag(TAG)
                .setInputData(inputData)
                .build()
            // When get() yields null the request is dropped without any error.
            WorkManagerProvider.instance.get()?.enqueue(fetchJob)
        }

        fun cancel() {
            // The guard means a repeated cancel, or a cancel with no job running, neither calls
            // WorkManager nor posts the event.
            if (isRunning) {
                isRunning = false
                WorkManagerProvider.instance.get()?.cancelAllWorkByTag(TAG)
                EventBus.getDefault().post(FetchingLocationEvent(false))
            }
        }
    }

    override fun doWork(): Result {
        isRunning = true
        val geocoder = Geocoder(applicationContext, Locale.getDefault())
        // Missing input falls back to 0.0, which is still a valid coordinate and is geocoded
        // rather than rejected.
        val latitude = inputData.getDouble(EXTRA_LATITUDE, 0.0)
        val longitude = inputData.getDouble(EXTRA_LONGITUDE, 0.0)

        var addresses: MutableList<Address>? = null
        var address: Address? = null

        try {
            // Asks for at most one result; the list may come back null or empty when nothing
            // matches.
            addresses = geocoder.getFromLocation(latitude, longitude, 1)
            val firstAddress = if (addresses == null || EmailValidator.isEmpty(addresses)) null else addresses[0]
            if (firstAddress != null) {
                // Re-query in English when the address lies outside the device's country
                if (firstAddress.countryCode != null &&
                    !Locale.getDefault().country.equals(
                        firstAddress.countryCode,
                        ignoreCase = true
                    )
                ) {
                    // For example, with a device country of "US" and an address coded "FR", the
                    // case-insensitive compare fails, so the English lookup replaces the first
                    // list, even if that lookup comes back empty.
                    val retryGeocoder = Geocoder(applicationContext, Locale.ENGLISH)
                    addresses = retryGeocoder.getFromLocation(latitude, longitude, 1)
                }
            }
        } catch (ioException: IOException) {
            ErrorLogger.error(TAG, ioException.message)
            //Catch network or other I/O problems.
        } catch (illegalArgumentException: IllegalArgumentException) {
            //Catch invalid latitude or longitude values.
            ErrorLogger.error(TAG, illegalArgumentException.message)
        }

        // If the English retry throws, addresses still holds the first lookup's list, so that
        // result is used.
        if (addresses != null && addresses.isNotEmpty()) {
            address = addresses[0]
        }

        // Without subscribeOn, the callable runs on this worker thread during subscribe; observeOn
        // only moves the ignored success signal to the main thread.
        Single
            .fromCallable { notifyAddress(address) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        isRunning = false
        // Success is returned even when geocoding failed, so WorkManager never retries this
        // request.
        return Result.success()
    }

    override fun onStopped() {
        super.onStopped()
        // Clears the flag when WorkManager stops the work early, for instance after
        // cancelAllWorkByTag.
        isRunning = false
    }
}
