/*
 * Runs sign-up after the user picks email or Google login. initContentView reads the login type
 * and any Google profile extras, then loadOnboardingData either fetches onboarding settings from
 * the server or reuses the copy held by the session manager. The screens then go from the sign-up
 * info fragment (until the email is valid) to name/age, then to location input if no valid
 * location is known. onNextPressed either moves to the location step or calls registerNewUser,
 * which posts a Register request and passes the returned user to saveUserAsync; once that
 * finishes, onSessionReady opens the main screen. Fragments write public fields such as email,
 * googleAge and profileProperty, which createRegisterRequest later copies into the request.
 */
package com.mingle.twine.activities.onboarding

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.transition.Slide
import android.view.View
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import app.countdown.FeedManager
import app.countdown.LocaleUtils
import app.prefs.AppPrefs
import app.prefs.SessionManager
import app.user.ApiService
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.KeyboardUtil
import network.request.ErrorLogger
import com.mingle.twine.TwineApplication
import com.mingle.twine.fragments.mylocation.InputLocationFragment
import com.mingle.twine.fragments.onboarding.NameAgeSelectionFragment
import com.mingle.twine.fragments.onboarding.SignupInfoFragment
import com.mingle.twine.models.ChannelSettings
import com.mingle.twine.models.OnBoarding
import com.mingle.twine.models.User
import com.mingle.twine.models.UserProfileProperty
import com.mingle.twine.models.requests.Base
import com.mingle.twine.models.requests.Register
import com.mingle.twine.models.requests.TwineLocation
import com.mingle.twine.room.TwineRoomDatabase
import com.mingle.twine.services.ForegroundOnlyLocationService
import com.mingle.twine.utils.TwineDialogHelper
import app.countdown.DeviceStorage
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.utils.rx.BaseCompletableObserver
import com.mingle.twine.utils.scheduler.SchedulerUtils
import analytics.Analytics as TrackingUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class SignUpInfoActivity : BaseLogOnActivity() {
    /**
     * Sent in the request only when loginType is 2; getString without a default leaves it null if
     * the extra is missing.
     */
    private var googleToken: String? = ""

    private var signupInfoFragment: SignupInfoFragment? = null

    private var nameAgeFragment: NameAgeSelectionFragment? = null

    private var locationFragment: InputLocationFragment? = null

    /**
     * Makes the sign-up-started event fire at most once per activity instance, even though
     * showNameAgeFragment can run many times.
     */
    private var trackingSent: Boolean = false
    var loginType: Int = 0
        private set
    var googleName: String = ""
    var email: String = ""
    var inputCode: String = ""
    /**
     * -1 is the default when no age extra was passed, and createRegisterRequest sends it
     * unchanged.
     */
    var googleAge = -1
    private var googleId: String? = null
    /**
     * minAge and maxAge are read from prefs in initContentView and updated when
     * applyOnboardingData saves a new range.
     */
    var minAge: Int = 0
        private set

    var maxAge: Int = 0
        private set

    /**
     * Set by onEvent or from the location fragment in onNextPressed; it feeds both the register
     * request and the saved latitude and longitude.
     */
    private var location: TwineLocation? = null

    var availableGenders: ArrayList<String>? = null
        private set

    var availableLookingForGenders: ArrayList<String>? = null
        private set

    private var placeholder: String = ""

    var profileProperty: UserProfileProperty? = null
    var profileList: ArrayList<String>? = null

    private var loginMethod: String = ""

    /**
     * Locale.US keeps the digits in ASCII form; minAge fills the first format argument and maxAge
     * the second.
     */
    val invalidAgeMessage: String
        get() = String.format(
            Locale.US,
            getString(R.string.tw_setting_invalid_user_age),
            minAge,
            maxAge
        )

    // login type 0 is email, 2 is Google
    private val loginMethodName: String
        get() {
            // Any other value gives an empty name; for example, loginType 1 yields "".
            when (loginType) {
                0 -> return "email"

                2 -> return "google"
            }
            return ""
        }

    override fun isBackEnabled(): Boolean {
        return true
    }

    /**
     * Runs after saveUserAsync completes; with no current user it only hides the progress and
     * stays on this screen.
     */
    override fun onSessionReady() {
        val currentUser = SessionManager.getInstance().currentUser
        if (null != currentUser) {

            onUserLoggedIn(
                currentUser
            )

            FeedManager.getInstance().shareInviteLink(currentUser)

            FeedManager.getInstance().refreshNotificationCount(this)

            //refresh the random reward status
            FeedManager.getInstance().loadRandomRewardStatus(this)

            //get the pending invitee id
            val inviteeId: String? = AppPrefs.getInstance().getBranchInviteeId(applicationContext)

            //report the invitee if has
            reportInvitee(inviteeId)

            ((application) as TwineApplication).refreshUnreadCharms()

            // Runs after the invite, badge, reward and charm refreshes have been started.
            openMainScreen()
        }
        hideProgress()
    }

    /**
     * Runs in two passes when nothing is cached: the network branch ends in applyOnboardingData,
     * which stores the result in the session and calls back here, so the second pass takes the
     * else branch.
     */
    private fun loadOnboardingData() {
        val onboarding: OnBoarding? = FeedManager.getInstance().onBoarding
        if (onboarding == null) {
            //load api
            val request: MutableMap<String, Any> = Base(applicationContext).toMap()
            // Extra flags are merged into the base request map before it is sent.
            request["app_name"] = "YOUR_APP_NAME"
            request["support_login_email"] = true
            request["support_multi_looking_for"] = true

            val onboardingSingle = ApiService.getInstance()
                .getOnBoarding(request).doOnSubscribe {
                    showProgress(false)
                }.doOnEvent { _, _ ->
                    hideProgress()
                }.`as`(
                    AutoDispose.autoDisposable<OnBoarding>(
                        AndroidLifecycleScopeProvider.from(
                            this, Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
            // AutoDispose drops the result if the activity is destroyed first, so neither callback
            // runs after ON_DESTROY.
            onboardingSingle.subscribe(Consumer { data: OnBoarding ->
                handleOnboardingResponse(
                    data
                )
            }, Consumer { err: Throwable ->
                showRequestError(
                    err
                )
            })
        } else {
            availableGenders = onboarding.availableGenders
            availableLookingForGenders = onboarding.availableLookingForGenders
            //load from memory
            requestLocation(
                false,
                false
            )
            // New fragment instances are made on every pass through this branch.
            nameAgeFragment = NameAgeSelectionFragment()
            locationFragment = InputLocationFragment.newInstance(false)
            //show next screen
            if (isEmailValid()) {
                showNameAgeFragment(false)
            } else {
                showSignupInfoFragment()
            }
        }
    }


    private fun handleOnboardingResponse(data: OnBoarding) {
        applyOnboardingData(data)
    }

    private fun showRequestError(err: Throwable) {
        TwineUtils.showError(this, err)
    }

    /**
     * For an age range of "18,60", split gives ["18","60"], so 18 and 60 are saved. dropLastWhile
     * drops trailing empty parts, so "18,60," also gives two entries. "18" alone gives one entry
     * and is ignored, and a non-numeric part is caught and logged, leaving the prefs unchanged.
     */
    private fun applyOnboardingData(onboarding: OnBoarding) {
        //set age range
        val ageRange = onboarding.ageRange
        if (null != ageRange && !TextUtils.isEmpty(ageRange)) {
            val range: Array<String> =
                ageRange.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            if (range.size == 2) {
                try {
                    val min = range[0].toInt()
                    val max = range[1].toInt()
                    //keep min and max age
                    AppPrefs.getInstance()
                        .setMinAge(applicationContext, min)
                    AppPrefs.getInstance()
                        .setMaxAge(applicationContext, max)
                    minAge = min
                    maxAge = max
                } catch (ex: Exception) {
                    ErrorLogger.log(ex)
                }
            }
        }

        //save in session
        FeedManager.getInstance().setOnBoarding(onboarding)

        //load from memory
        loadOnboardingData()
    }

    /**
     * A server message found by the Retrofit helper is shown in an error dialog. Otherwise the
     * retry dialog lets the user run registerNewUser again or close the screen.
     */
    private fun handleRegisterError(err: Throwable) {
        hideProgress()
        val msg: String? =
            if (null != TwineApplication.getInstance().retrofitHelper) TwineApplication.getInstance()
                .retrofitHelper!!.getErrorMessage(err) else null
        if (!msg.isNullOrEmpty()) {
            TwineDialogHelper.showCommonErrorDialog(
                getCurrentActivity(), msg, null
            )
        } else {
            showRetryDialog()
        }
    }

    /**
     * Everything inside the Completable runs on the background scheduler in this order: tracking,
     * Google id, session file (device id and auth token), registration tracking, language, user
     * storage, token, location, then the session renewal and refreshes.
     */
    private fun saveUserAsync(user: User) {
        val currentUser: User = user

        val completable = Completable.fromAction {
            //tracking registration
            TrackingUtil.trackSignUpCompleted(
                loginMethod
            )

            // The Google id is attached only for Google sign-ups, since only that path reads it
            // from the extras.
            if (loginType == 2) {
                currentUser.setGoogleUserId(googleId)
            }

            //save the session file for later requests
            DeviceStorage.saveSession(
                applicationContext,
                AppPrefs.getInstance()
                    .getDeviceId(applicationContext),
                currentUser.authToken
            )

            //check channel settings
            val channelSetting: ChannelSettings? = currentUser.channelSetting
            // Registration tracking runs only when the user's channel settings exist and enable
            // tracking.
            if (null != channelSetting && channelSetting.isTrackingEnabled()) {
                TrackingUtil.trackRegistration(
                    this, currentUser
                )
            }

            //set default language
            currentUser.languagePreference = LocaleUtils.getLanguageCode(this)

            //save user data
            SessionManager.getInstance().setCurrentUser(
                currentUser
            )
            SessionManager.getInstance().saveUser(
                currentUser
            )
            SessionManager.getInstance().cacheUser(
                currentUser
            )

            //save the auth token
            AppPrefs.getInstance()
                .setAuthToken(
                    applicationContext, currentUser.authToken
                )

            //save location
            if (null != location) {
                // Coordinates are saved only when a location was known at registration time.
                AppPrefs.getInstance()
                    .setLatitude(
                        applicationContext, location!!.getLatitude()
                    )
                AppPrefs.getInstance()
                    .setLongitude(
                        applicationContext,
                        location!!.getLongitude()
                    )
            }

            //renew the session
            FeedManager.getInstance().session.clear()
            refreshUserState()

            refreshSession()
        }

        completable.subscribeOn(SchedulerUtils.background())
            .observeOn(SchedulerUtils.mainThread())
            .`as`(
                AutoDispose.autoDisposable<Any>(
                    AndroidLifecycleScopeProvider.from(
                        this, Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe(Action {
                // Success moves on through onSessionReady. On error the progress is hidden and the
                // user stays on the current step.
                onSessionReady()
            }, Consumer { err: Throwable ->
                hideProgress()
                err.printStackTrace()
            })
    }

    /**
     * Before onboarding data is applied, nameAgeFragment is null, so nothing is replaced, but the
     * tracking below can still fire.
     */
    fun showNameAgeFragment(addToBackStack: Boolean) {
        if (null != nameAgeFragment) {
            replaceFragment(
                nameAgeFragment!!, addToBackStack
            )
        }

        //send tracking
        if (!trackingSent) {
            trackingSent = true
            TrackingUtil.trackSignUpStarted(
                loginMethod
            )
        }
    }

    private fun showSignupInfoFragment() {
        if (null == signupInfoFragment) {
            signupInfoFragment = SignupInfoFragment()
        }
        replaceFragment(
            signupInfoFragment!!, false
        )
    }

    /**
     * The animations are set before replace so that they apply to this transaction. Each back
     * stack entry is named after this class.
     */
    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()

        //add fragment animations
        transaction.setCustomAnimations(
            R.anim.fragment_enter, R.anim.fragment_exit,
            R.anim.fragment_pop_enter, R.anim.fragment_pop_exit
        )

        transaction.replace(
            R.id.layoutContent, fragment
        )
        if (addToBackStack) {
            transaction.addToBackStack(SignUpInfoActivity::class.java.name)
        }
        transaction.commit()
    }

    /**
     * The current step is worked out by checking which fragment instance is in layoutContent.
     */
    fun onNextPressed() {
        val fm: FragmentManager = supportFragmentManager
        val activeFragment: Fragment? = fm.findFragmentById(
            R.id.layoutContent
        )
        if (activeFragment === nameAgeFragment) {
            // A valid location, whether from onEvent or an earlier fetch, skips the location step
            // and registers at once.
            if (null != location && location!!.isValid()) {

                //start registration
                registerNewUser()
            } else {
                //show location fragment
                if (null != locationFragment) {
                    //add animations
                    locationFragment!!.setEnterTransition(
                        Slide(
                            GravityCompat.getAbsoluteGravity(
                                GravityCompat.END,
                                resources.configuration.layoutDirection
                            )
                        )
                    )
                    fm
                        .beginTransaction()
                        .replace(
                            R.id.layoutContent,
                            locationFragment!!
                        )
                        .addToBackStack(SignUpInfoActivity::class.java.name)
                        .commit()
                }

                //dismiss keyboard
                if (null != currentFocus) {
                    KeyboardUtil.hideKeyboard(this)
                }
            }
        } else if (activeFragment === locationFragment) {
            // Nothing happens until the location fragment reports a valid selection.
            if (locationFragment != null && locationFragment!!.hasValidLocation()) {
                location = TwineLocation(
                    this, locationFragment!!.getSelectedLocation()
                )

                //start registration
                registerNewUser()
            }
        }
    }

    private fun isEmailValid(): Boolean {
        return TwineUtils.isValidEmail(email)
    }

    /**
     * The request is built inside fromCallable, so it is made on the subscribeOn scheduler rather
     * than at call time. After the server returns the user, every Room table is cleared before
     * saveUserAsync runs.
     */
    fun registerNewUser() {
        val retrySource = Single.fromCallable {
            createRegisterRequest()
        }
            .subscribeOn(
                Schedulers.computation()
            ).flatMap { request -> ApiService.getInstance().createAccount(request, loginType) }.map { user: User ->
                TwineRoomDatabase.getInstance(TwineApplication.getInstance()).clearAllTables()
                user
            }.observeOn(SchedulerUtils.mainThread()).doOnSubscribe {
                //show progress
                if (null != currentFocus) {
                    // The keyboard is hidden only when a view has focus.
                    KeyboardUtil.hideKeyboard(this)
                }
                // Progress stays visible until handleRegisterError or onSessionReady hides it.
                showProgress(false)
            }.`as`(
                AutoDispose.autoDisposable<User>(
                    AndroidLifecycleScopeProvider.from(
                        this, Lifecycle.Event.ON_DESTROY
                    )
                )
            )
        retrySource
            .subscribe(Consumer { user: User -> saveUserAsync(user) }, Consumer { throwable: Throwable ->
                handleRegisterError(
                    throwable
                )
            })
    }

    /**
     * Reports only a non-empty id that is not the current user's own id (compared ignoring case).
     * Only onComplete clears the stored id, so after a failed report it stays saved for a later
     * call.
     */
    private fun reportInvitee(inviteeId: String?) {
        if (!inviteeId.isNullOrEmpty()) {
            val currentUser = SessionManager.getInstance().currentUser
            if (null != currentUser
                && !TextUtils.isEmpty(inviteeId)
                && !currentUser.id.toString().equals(
                    inviteeId,
                    true
                )
            ) {
                val request: MutableMap<String, Any> =
                    Base(applicationContext).toMap()
                request["invitee_id"] = inviteeId
                ApiService.getInstance()
                    .inviteFriend(
                        currentUser.id, request
                    )
                    .`as`(
                        AutoDispose.autoDisposable<Any>(
                            AndroidLifecycleScopeProvider.from(
                                this, Lifecycle.Event.ON_DESTROY
                            )
                        )
                    )
                    .subscribe(object : BaseCompletableObserver() {
                        override fun onComplete() {
                            //clear the pending invitee id after finish reporting
                            AppPrefs.getInstance()
                                .setBranchInviteeId(
                                    getCurrentActivity(), null
                                )
                        }
                    })
            }
        }
    }

    /**
     * The Google token is added only for loginType 2, and the location fields only when a location
     * is known. The time zone is always added.
     */
    private fun createRegisterRequest(): Register {
        val registerRequest = Register(applicationContext)
        registerRequest.setUserName(googleName)
        registerRequest.setEmail(email)
        registerRequest.setAge(googleAge)
        registerRequest.setInputCode(inputCode)
        if (loginType == 2) {
            registerRequest.setToken(googleToken)
        }
        registerRequest.setProfileProperty(profileProperty)
        registerRequest.setProfileList(profileList)
        if (null != location) {
            //register location parameters
            registerRequest.setLatitude(location!!.getLatitude())
            registerRequest.setLongitude(location!!.getLongitude())
            registerRequest.setCity(location!!.getCity())
            registerRequest.setState(location!!.getAdminArea())
            registerRequest.setCountry(location!!.getCountry())
            registerRequest.setCountryCode(location!!.getCountryCode())
            registerRequest.setZipCode(location!!.getPostalCode())
            //register zone
            registerRequest.setZone(location!!.getZone())
        }

        //register time zone
        registerRequest.setTimeZone(TwineUtils.getTimeZoneId())

        return registerRequest
    }

    /**
     * Without extras, loginType stays 0 and loginMethod stays "", because loginMethodName is read
     * only inside the bundle branch.
     */
    override fun initContentView(savedInstanceState: Bundle?) {
        DataBindingUtil.setContentView<ViewDataBinding>(
            this, R.layout.activity_signup_info
        )

        minAge =
            AppPrefs.getInstance().getMinAge(applicationContext)
        maxAge =
            AppPrefs.getInstance().getMaxAge(applicationContext)
        val intent: Intent? = intent
        if (null != intent) {
            val bundle: Bundle? = intent.extras
            if (null != bundle) {
                loginType = bundle.getInt(
                    "com.innovate.HongKongSocial.KEY_LOGIN_TYPE", 0
                )

                //if login by google
                if (loginType == 2) {
                    googleName = bundle.getString(
                        "com.innovate.HongKongSocial.KEY_GG_USER_NAME", ""
                    )
                    email = bundle.getString(
                        "com.innovate.HongKongSocial.KEY_GG_USER_EMAIL", ""
                    )
                    googleAge = bundle.getInt(
                        "com.innovate.HongKongSocial.KEY_GG_USER_AGE", -1
                    )
                    googleToken = bundle.getString(
                        "com.innovate.HongKongSocial.KEY_GG_TOKEN"
                    )
                    googleId = bundle.getString(
                        "com.innovate.HongKongSocial.KEY_GG_ID"
                    )
                }
                // Computed only after loginType is read, so a Google login gives "google".
                loginMethod = loginMethodName
            }
        }

        // Called last, so the login fields are set before any fragment is shown.
        loadOnboardingData()
    }

    /**
     * Choosing retry runs registerNewUser again; the other choice closes the activity.
     */
    private fun showRetryDialog() {
        TwineDialogHelper.showConfirmDialog(
            this,
            getString(R.string.tw_error),
            getString(R.string.tw_confirm_retry),
            { _: View -> registerNewUser() },
            { _: View -> finish() })
    }

    /**
     * EventBus delivers this on the main thread. An invalid location is ignored, so an earlier
     * valid one is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(location: TwineLocation) {
        //check result
        if (location.isValid()) {
            this.location = location
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful result for this request code fetches the location again; any other result
        // goes to super.
        if (requestCode == 3001
            && resultCode == Activity.RESULT_OK
        ) {
            requestLocation(
                false, false
            )
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Any denied grant, or an empty grantResults array (an interrupted request), returns
        // without fetching.
        if (requestCode == 2) {
            if (grantResults.isEmpty()) return
            for (grantResult: Int in grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return
                }
            }

            //permission granted
            if (!ForegroundOnlyLocationService.isRunning(applicationContext)) {
                //start service & then get location
                ForegroundOnlyLocationService.start(
                    this
                ) { requestLocation(false, false) }
            } else {
                requestLocation(
                    false, false
                )
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the back dispatcher, so it pops the fragment back stack the
        // same way the back button does.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /** The name/age step's confirmed values become the registration's name and age; then the next step runs. */
    fun onNameAgeConfirmed(name: String, age: Int) {
        googleName = name
        googleAge = age
        onNextPressed()
    }

    companion object
}
