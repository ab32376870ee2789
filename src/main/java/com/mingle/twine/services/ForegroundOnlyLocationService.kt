/*
 * Finds the device's location once and turns it into a saved user location.
 * subscribeToLocationUpdates2 asks the fused provider for both the cached fix and fresh updates;
 * each fix goes to handleLocation, which queues FetchAddressJob with the coordinates. The first
 * fresh fix also removes the updates, and once removal succeeds the service stops itself. The
 * companion's handleAddress takes a resolved Address, builds a TwineLocation and posts it on the
 * EventBus. It then uploads the location and updates the user's country, location name and
 * looking-for countries. Most exit and error paths post FetchingLocationEvent(false) so listeners
 * can stop waiting; a static running flag and the pending upload are shared process-wide through
 * the companion.
 */
package com.mingle.twine.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import app.user.ApiService
import app.twine.store.TwineStore
import app.countdown.EmailValidator
import app.countdown.FeedManager
import app.prefs.AppPrefs
import app.prefs.SessionManager

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.onboarding.SplashScreenActivity
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.FeedUserFilterChanged
import com.mingle.twine.models.eventbus.FetchingLocationEvent
import com.mingle.twine.models.requests.TwineLocation
import com.mingle.twine.net.jobs.FetchAddressJob
import com.mingle.twine.utils.scheduler.SchedulerUtils
import com.uber.autodispose.AutoDispose

import org.greenrobot.eventbus.EventBus

import io.reactivex.disposables.Disposable

import lifecycle.LifecycleEvent

import timber.log.Timber

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Per-instance fields hold the location client and the foreground-notification state, while the
 * companion holds state that outlives any one instance.
 */
class ForegroundOnlyLocationService : Service() {
    companion object {
        /**
         * The upload started by saveLocationToUser; while it is non-null and not yet disposed,
         * later calls skip uploading instead of starting a second request.
         */
        private var locationDisposable: Disposable? = null

        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }

        /** True while an instance of the service is alive (between onCreate and onDestroy). */
        private var running = false

        @JvmStatic
        fun isRunning(context: Context): Boolean = running

        /** Starts the service, then runs onStarted (which usually asks it for a location). */
        @JvmStatic
        fun start(context: Context, onStarted: () -> Unit) {
            // startService only queues the start, so when called on the main thread onCreate has
            // not run yet when onStarted executes, and the instance's lateinit fields are not set
            // at that point.
            context.startService(Intent(context, ForegroundOnlyLocationService::class.java))
            onStarted()
        }

        @JvmStatic
        fun requestLocationSettings(activity: Activity) {
            // Create location request
            val locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
            builder.setAlwaysShow(true)
            val settingsClient = LocationServices.getSettingsClient(activity)
            val task = settingsClient.checkLocationSettings(builder.build())
            // Both listeners run asynchronously after the settings check finishes; the success
            // handler does nothing.
            task.addOnSuccessListener { response: LocationSettingsResponse ->
                onLocationSettingsSuccess(
                    response
                )
            }
            task.addOnFailureListener { e: Exception ->
                onSettingsResolutionFailure(
                    activity,
                    e
                )
            }
        }

        /**
         * A null address posts FetchingLocationEvent(false) and nothing else; otherwise every
         * nullable field is turned into "" so the string checks below never meet null.
         */
        fun handleAddress(address: Address?) {
            if (address != null) {
                val cityName = if (address.locality == null) "" else address.locality
                val administrativeArea =
                    if (address.adminArea == null) "" else address.adminArea
                val countryName =
                    if (address.countryName == null) "" else address.countryName
                val countryCode =
                    if (address.countryCode == null) "" else address.countryCode
                val zip =
                    if (address.postalCode == null) "" else address.postalCode

                var addressFull: String

                // build the address string to display
                val addressList = if (countryCode.equals(
                        "US",
                        ignoreCase = true
                    )
                ) arrayOf(
                    cityName,
                    administrativeArea,
                    if (TextUtils.isEmpty(countryName)) countryCode else countryName
                ) else arrayOf(
                    if (TextUtils.isEmpty(cityName)) administrativeArea else cityName,
                    if (TextUtils.isEmpty(countryName)) countryCode else countryName
                )
                val addressBuilder = StringBuilder()
                var tag: String
                // Empty entries are skipped, and ", " is appended after each non-empty entry that
                // is not in the last slot. If the last slot is empty, the text therefore ends with
                // ", ".
                for (i in addressList.indices) {
                    tag = addressList[i]
                    if (!TextUtils.isEmpty(tag)) {
                        if (i < addressList.size - 1) {
                            addressBuilder.append(tag).append(", ")
                        } else {
                            addressBuilder.append(tag)
                        }
                    }
                }

                // create TwineLocation object
                val twineLocation = TwineLocation(TwineApplication.getInstance())
                twineLocation.setCity(cityName)
                twineLocation.setAdminArea(administrativeArea)
                twineLocation.setPostalCode(zip)
                twineLocation.setCountryCode(countryCode)
                twineLocation.setLatitude(address.latitude)
                twineLocation.setLongitude(address.longitude)
                // If every entry was empty the display address falls back to countryName, which
                // can itself be "".
                addressFull = addressBuilder.toString()
                if (!TextUtils.isEmpty(addressFull)) {
                    twineLocation.setDisplayAddress(addressFull)
                } else {
                    twineLocation.setDisplayAddress(countryName)
                }
                // Posted before the upload, so subscribers receive the location even when
                // saveLocationToUser skips the upload or it fails.
                EventBus.getDefault().post(twineLocation)
                saveLocationToUser(twineLocation)
            } else {
                EventBus.getDefault().post(FetchingLocationEvent(false))
            }
        }

        private fun onLocationSettingsSuccess(response: LocationSettingsResponse) {
        }

        /**
         * Only a ResolvableApiException leads to a prompt; any other failure, and a failure to
         * send the resolution intent, ends silently with no event posted.
         */
        private fun onSettingsResolutionFailure(activity: Activity, e: Exception) {
            if (e is ResolvableApiException) {
                try {
                    // The user's choice comes back to the activity's onActivityResult under this
                    // request code.
                    e.startResolutionForResult(
                        activity,
                        3001
                    )
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        }

        @SuppressLint("CheckResult")
        private fun saveLocationToUser(twineLocation: TwineLocation) {
            val user = SessionManager.getInstance().getCurrentUser()
            // The upload is skipped, with a "not fetching" event, when no user is signed in, when
            // an earlier upload is still pending, or when the location reports itself invalid.
            if (user == null || locationDisposable != null && !locationDisposable!!.isDisposed || !twineLocation.isValid()) {
                EventBus.getDefault().post(FetchingLocationEvent(false))
                return
            }
            // On success the location is applied locally on the main thread; any error only posts
            // FetchingLocationEvent(false).
            locationDisposable = ApiService.getInstance().updateLocation(user.id, twineLocation)
                .observeOn(SchedulerUtils.mainThread())
                .subscribe(
                    {
                        applyLocationToUser(user, twineLocation)
                    },
                ) { error: Throwable? ->
                    onLocationError(
                        error!!
                    )
                }
        }

        /**
         * Applies an uploaded location to the in-memory user and the prefs, posts the finished
         * event, then widens the user's looking-for countries if needed.
         */
        private fun applyLocationToUser(user: User, twineLocation: TwineLocation) {
            user.countryCode = twineLocation.getCountryCode()
            val context = TwineApplication.getInstance()
            AppPrefs.getInstance().setCountryCode(context, twineLocation.getCountryCode())
            // Prefers the location name; otherwise it falls back to the country's display name in
            // the default locale, e.g. code "FR" with an empty name gives "France" on an English
            // device.
            if (!TextUtils.isEmpty(twineLocation.getLocationName())) {
                AppPrefs.getInstance().setLocationName(context, twineLocation.getLocationName())
                user.location = twineLocation.getLocationName()
            } else if (twineLocation.getCountryCode() != null) {
                val loc = Locale("", twineLocation.getCountryCode())
                loc.displayCountry
                if (!TextUtils.isEmpty(loc.displayCountry)) {
                    AppPrefs.getInstance().setLocationName(context, loc.displayCountry)
                    user.location = loc.displayCountry
                }
            }
            // Carries user.location, which keeps its earlier value when neither branch above set
            // it.
            EventBus.getDefault().post(FetchingLocationEvent(false).apply { locationName = user.location })

            var countries = user.lookingForCountries
            // The list is restarted when it is null, or when it holds exactly one code that
            // areEqual reports as differing from the new one. Example: ["US"] with new "CA"
            // becomes ["CA"]; ["US","JP"] becomes ["US","JP","CA"]; ["CA"] with "CA" is left as
            // is.
            if (countries == null || countries.size == 1 && !EmailValidator.areEqual(
                    countries[0],
                    twineLocation.getCountryCode()
                )
            ) {
                countries = ArrayList()
            }
            // The user is sent to the backend only when the new code was actually added; the
            // subscription is bound to LifecycleEvent.SCOPE through AutoDispose, so it is dropped
            // when that scope ends.
            if (!countries.contains(twineLocation.getCountryCode())) {
                countries.add(twineLocation.getCountryCode())
                // update user on backend
                user.lookingForCountries = countries
                ApiService.getInstance()
                    .updateUser(user.id, user)
                    .observeOn(SchedulerUtils.mainThread())
                    .`as`(
                        AutoDispose.autoDisposable(
                            LifecycleEvent.SCOPE
                        )
                    )
                    .subscribe(
                        { user1 -> onUserUpdated(user1) },
                        { error -> onUserUpdateError(error) })
            }
        }

        /**
         * Stores the user returned by the server, then tells listeners the feed filter changed and
         * reloads the feed users.
         */
        private fun onUserUpdated(user: User) {
            TwineStore.insertUserAsync(user)
            EventBus.getDefault().post(FeedUserFilterChanged())
            FeedManager.getInstance().loadFeedUsers(true)
        }

        /**
         * Whether the upload fails or the user update fails, listeners get the same
         * FetchingLocationEvent(false).
         */
        private fun onUserUpdateError(throwable: Throwable) {
            throwable.printStackTrace()
            EventBus.getDefault().post(FetchingLocationEvent(false))
        }

        private fun onLocationError(throwable: Throwable) {
            EventBus.getDefault().post(FetchingLocationEvent(false))
        }
    }

    /**
     * These lateinit fields are set in onCreate; any method that uses them before onCreate has run
     * throws.
     */
    private lateinit var notificationManager: NotificationManager
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    // Last known location, used to build the notification.
    private var currentLocation: Location? = null

    private val localBinder = LocalBinder()

    /**
     * Set by a configuration change and cleared on bind or rebind; onUnbind reads it to avoid
     * promoting the service to the foreground while a client is only reconnecting.
     */
    private var configurationChanging = false
    /**
     * True only while the service runs in the foreground; the location callback refreshes the
     * notification only then.
     */
    private var isForeground = false


    /**
     * A null location is ignored without posting any event. Without a Geocoder the user sees a
     * toast and listeners get FetchingLocationEvent(false); otherwise the coordinates are queued
     * for address lookup.
     */
    fun handleLocation(location: Location?) {
        if (location != null) {
            val geocoderPresent = Geocoder.isPresent()

            // check if a Geocoder is available on the device
            if (!geocoderPresent) {
                Toast.makeText(
                    this@ForegroundOnlyLocationService.applicationContext,
                    R.string.tw_setting_unknown_location,
                    Toast.LENGTH_LONG
                ).show()
                EventBus.getDefault().post(FetchingLocationEvent(false))
                return
            }

            // resolve the address for the coordinates
            FetchAddressJob.enqueue(location.latitude, location.longitude)
        }
    }


    override fun onCreate() {
        // Set first so isRunning reports true as soon as the instance exists.
        running = true
        Timber.tag("LocationService").d("onCreate()")
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(this)
        // Asks for high-accuracy fixes every 60 s (no faster than 30 s, batched up to 2 min), but
        // the callback removes the updates after the first result, so in practice only one fresh
        // fix is used.
        locationRequest = LocationRequest.create().apply {
            setInterval(TimeUnit.SECONDS.toMillis(60))
            setFastestInterval(TimeUnit.SECONDS.toMillis(30))
            maxWaitTime = TimeUnit.MINUTES.toMillis(2)
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                currentLocation = locationResult.lastLocation

                // Update the foreground notification.
                if (isForeground) {
                    val notification =
                        buildNotification(currentLocation)
                    // Uses the same id as startForeground, so it replaces the foreground
                    // notification instead of adding a second one.
                    notificationManager.notify(
                        12345678,
                        notification
                    )
                }

                handleLocation(currentLocation)
                // Removing the updates here is what makes each subscription one-shot, and a
                // successful removal stops the service.
                unsubscribeFromLocationUpdates()
            }
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun buildNotification(location: Location?): Notification {
        Timber.tag("LocationService").d("generateNotification()")

        val notificationText: String = (if (location == null) {
            null
        } else {
            formatLocation(location)
        }) ?: getString(R.string.tw_location_unknown)


        val notificationTitle: String = getString(R.string.tw_app_name)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on each call from Android O onward; creating an existing
            // channel id again is allowed.
            val notificationChannel = NotificationChannel(
                "foreground_only_location_channel_01",
                notificationTitle,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val bigTextStyle = NotificationCompat.BigTextStyle()
            .bigText(notificationText)
            .setBigContentTitle(notificationTitle)

        // Set up main Intent/Pending Intents for notification
        val launchActivityIntent = Intent(this, SplashScreenActivity::class.java)
        val cancelIntent = Intent(this, ForegroundOnlyLocationService::class.java)
        cancelIntent.putExtra(
            "com.mingle.extra.CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION",
            true
        )
        val servicePendingIntent: PendingIntent
        val activityPendingIntent: PendingIntent
        // From Android S onward every PendingIntent must declare mutability, so FLAG_IMMUTABLE is
        // used there; older versions use one-shot intents, each usable only once. The two intents
        // share request code 0 but do not collide, because one targets a service and the other an
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            servicePendingIntent = PendingIntent.getService(
                this, 0, cancelIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            activityPendingIntent = PendingIntent.getActivity(
                this, 0,
                launchActivityIntent, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            servicePendingIntent = PendingIntent.getService(
                this, 0, cancelIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
            activityPendingIntent = PendingIntent.getActivity(
                this, 0,
                launchActivityIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // Build the notification
        // Notification Channel Id is ignored for Android pre O (26).
        val notificationCompatBuilder =
            NotificationCompat.Builder(applicationContext, "foreground_only_location_channel_01")
        val notificationBuilder =
            notificationCompatBuilder.setStyle(bigTextStyle)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setSmallIcon(R.mipmap.tw_app_icon)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(
                    R.drawable.ic_location_launch, getString(R.string.tw_location_open_app),
                    activityPendingIntent
                )
                .addAction(
                    R.drawable.ic_location_cancel, getString(R.string.tw_location_stop_receiving),
                    servicePendingIntent
                )
                .build()
        return notificationBuilder
    }

    /**
     * A cancel request from the notification removes the updates and stops the service.
     * START_NOT_STICKY means the system does not recreate the service after killing it, so no
     * restart arrives with a null intent.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Timber.tag("LocationService").d("onStartCommand()")
        val cancelLocationTrackingFromNotification: Boolean = intent.getBooleanExtra(
            "com.mingle.extra.CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION", false
        )
        if (cancelLocationTrackingFromNotification) {
            unsubscribeFromLocationUpdates()
            stopSelf()
        }

        return START_NOT_STICKY
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // This flag is used to signal onUnbind(Intent intent) to not turn on the service in the
        // foreground.
        configurationChanging = true
        super.onConfigurationChanged(newConfig)
    }

    /**
     * A bound client is in view, so the notification is removed, and every bind returns the same
     * binder.
     */
    override fun onBind(intent: Intent): IBinder {
        Timber.tag("LocationService").d("onBind()")
        stopForeground(true)
        isForeground = false
        configurationChanging = false
        return localBinder
    }

    override fun onRebind(intent: Intent) {
        Timber.tag("LocationService").d("onRebind()")
        stopForeground(true)
        isForeground = false
        configurationChanging = false
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        Timber.tag("LocationService").d("onUnbind()")

        // Called when the last client unbinds from this service. If this method is called due to a
        // configuration change, we do nothing. Otherwise, we make this service a foreground service.
        if (!configurationChanging) {
            Timber.d("Start foreground service")
            // Same notification id that the location callback uses for its updates.
            startForeground(12345678, buildNotification(currentLocation))
            isForeground = true
        }

        // Ensures onRebind() is called if a client rebinds.
        return true
    }

    override fun onDestroy() {
        running = false
        Timber.tag("LocationService").d("onDestroy()")
    }

    /**
     * Silently returns, with no event posted, when fine location permission is missing. Otherwise
     * listeners are told fetching has begun. Both the cached fix and the first fresh fix go to
     * handleLocation, so the address can be looked up twice.
     */
    fun subscribeToLocationUpdates2() {
        Timber.tag("LocationService").d("subscribeToLocationUpdates()")

        // Binding to this service doesn't actually trigger onStartCommand(). That is needed to
        // ensure this Service can be promoted to a foreground service, i.e., the service needs to
        // be officially started (which we do here).
        if (ContextCompat.checkSelfPermission(
                TwineApplication.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        startService(
            Intent(
                applicationContext,
                ForegroundOnlyLocationService::class.java
            )
        )
        try {
            EventBus.getDefault().post(FetchingLocationEvent(true))
            val lastLocation = fusedLocationProviderClient.lastLocation
            lastLocation.addOnCompleteListener { task: Task<Location> ->
                onLastLocationComplete(
                    task
                )
            }
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback, Looper.getMainLooper()
            )
        } catch (unlikely: SecurityException) {
            Timber.tag("LocationService")
                .e("Lost location permissions. Couldn't remove updates. $unlikely")
            EventBus.getDefault().post(FetchingLocationEvent(false))
        }
    }

    /**
     * Also cancels any queued FetchAddressJob. Removing updates completes asynchronously, and the
     * service stops only after that removal succeeds.
     */
    fun unsubscribeFromLocationUpdates() {
        Timber.tag("LocationService").d("unsubscribeToLocationUpdates()")
        try {
            FetchAddressJob.cancel()
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener { task: Task<Void?> ->
                    onLocationRemoveComplete(
                        task
                    )
                }
        } catch (unlikely: SecurityException) {
            Timber.tag("LocationService")
                .e("Lost location permissions. Couldn't remove updates. $unlikely")
        }
    }

    /**
     * A failed task is ignored; a successful one can still yield null when no cached location
     * exists, which handleLocation then ignores.
     */
    private fun onLastLocationComplete(task: Task<Location>) {
        if (task.isSuccessful) {
            currentLocation = task.result
            handleLocation(currentLocation)
        }
    }

    private fun onLocationRemoveComplete(task: Task<Void?>?) {
        // stopSelf ends the started state; a client still bound keeps the instance alive until it
        // unbinds.
        if (task!!.isSuccessful) {
            Timber.tag("LocationService").d("Location Callback removed.")
            stopSelf()
        } else {
            Timber.tag("LocationService").d("Failed to remove Location Callback.")
        }
    }

    /**
     * Class used for the client Binder.
     */
    inner class LocalBinder : Binder() {
        /**
         * Gives clients bound in the same process a direct reference to this instance, so they can
         * call subscribeToLocationUpdates2 and unsubscribeFromLocationUpdates.
         */
        val service: ForegroundOnlyLocationService
            /**
             * Returns this instance of the service.
             */
            get() = this@ForegroundOnlyLocationService
    }

    /**
     * Uses Double.toString for each coordinate, e.g. a fix at 37.42, -122.08 gives "(37.42,
     * -122.08)".
     */
    private fun formatLocation(location: Location?): String? {
        return if (location == null) {
            "Unknown location"
        } else "(" + location.latitude.toString() + ", " + location.longitude.toString() + ")"
    }
}
