/*
 * Holds an editable copy of the user's feed filters and exposes each one as LiveData for a screen
 * to observe: gender sought, distance, age range, countries and a visibility flag. loadUser fills
 * the copy from the repository and publishes option lists built from the user's channel settings.
 * Each setter changes the copy, republishes its state and recomputes hasChanges by comparing the
 * copy with the session user. saveUser sends the copy through the repository, toggles loading
 * around the request, and on success posts EventBus events and reloads the feed. Only the
 * two-argument constructor registers the instance on the default EventBus; onCleared unregisters
 * it.
 */
package viewmodels

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.prefs.AppPrefs
import app.prefs.SessionManager
import app.user.UserManager

import com.mingle.twine.models.ChannelSettings
import com.mingle.twine.models.Country
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.FeedUserFilterChanged
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.UpdateLookingForGenderEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.countdown.EmailValidator
import app.countdown.FeedManager
import app.countdown.LocaleUtils
import app.countdown.SingleLiveEvent

import analytics.Analytics

import io.reactivex.disposables.CompositeDisposable

import helpers.RefreshHelper

import java.util.ArrayList
import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import org.greenrobot.eventbus.ThreadMode

class LookingForViewModel : AndroidViewModel {
    private val genders = MutableLiveData<DisplayableGender>()
    private val distances = MutableLiveData<DisplayableDistance>()
    private val ages = MutableLiveData<AgeRange>()
    private val loading = MutableLiveData<Boolean>()
    /**
     * Receives the Throwable when a save fails and null when it succeeds.
     */
    private val errors = SingleLiveEvent<Throwable>()
    private val hasChanges = MutableLiveData<Boolean>()
    /**
     * Carries no value; notifyRefresh is called on it after loadUser, setLookingForCountries and a
     * power-account update.
     */
    private val refreshSignal = MutableLiveData<Void>()
    private val countryFilterCustom = MutableLiveData<Boolean>()
    private val visibility = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()
    /**
     * A fixed lookup for getAgeForDistance; keys that are not listed fall back to a computed
     * value.
     */
    private val distanceAgeMap: Map<Int, Int>
    /**
     * Read once from AppPrefs at construction. loadUser clamps the published range to these
     * bounds, and isAgeRangeChanged treats them as the default.
     */
    private val minAgeDefault: Int
    private val maxAgeDefault: Int
    /**
     * The working copy from userRepository.userCopy. The setters change it, and it is compared
     * with the session user until saveUser sends it.
     */
    private var user: User? = null

    /**
     * Only the two-argument constructor sets this. loadUser and saveUser read it, so on an
     * instance built with the one-argument constructor those calls throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var userRepository: UserManager
    /**
     * The option lists are kept so the setters can flip isSelected in place and republish the same
     * objects.
     */
    private var genderOptions: List<Gender> = emptyList()
    private var distanceOptions: List<Distance> = emptyList()

    constructor(application: Application) : super(application) {
        distanceAgeMap = mapOf(
            Pair(50, 25),
            Pair(100, 50),
            Pair(150, 100),
            Pair(400, 250),
            Pair(800, 500)
        )
        minAgeDefault = AppPrefs.getInstance().getMinAge(getApplication())
        maxAgeDefault = AppPrefs.getInstance().getMaxAge(getApplication())
    }

    /**
     * Registration happens here, so only instances built with a repository receive onEvent.
     */
    constructor(application: Application, userRepository: UserManager) : this(application) {
        this.userRepository = userRepository
        EventBus.getDefault().register(this)
    }

    fun getRefreshSignal(): LiveData<Void> {
        return refreshSignal
    }

    fun getGenders(): LiveData<DisplayableGender> {
        return genders
    }

    fun getDistances(): LiveData<DisplayableDistance> {
        return distances
    }

    fun getAges(): LiveData<AgeRange> {
        return ages
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getErrors(): LiveData<Throwable> {
        return errors
    }

    fun getHasChanges(): LiveData<Boolean> {
        return hasChanges
    }

    fun getVisibility(): MutableLiveData<Boolean> {
        return visibility
    }

    fun getCountryFilterCustom(): MutableLiveData<Boolean> {
        return countryFilterCustom
    }

    /**
     * With no chosen countries, or with an expired power account, this gives the user's own
     * country name, but only when the channel settings offer no country list. Otherwise it joins
     * the display name of each chosen country with ", ", localised to the app language. For
     * example, codes [FR, DE] with English give "France, Germany". Any other case, including a
     * null user, gives an empty string.
     */
    val lookingForText: String
        get() {
            if (user != null) {
                if (EmailValidator.isEmptyList(user!!.lookingForCountries) || user!!.isPowerAccountExpired) {
                    if (!hasLookingForCountries() && !TextUtils.isEmpty(user!!.countryCode)) {
                        return Locale("", user!!.countryCode).getDisplayCountry(Locale(LocaleUtils.getLanguageCode(getApplication())))
                    }
                } else {
                    val countries: MutableList<String> = ArrayList()
                    for (code in user!!.lookingForCountries!!) {
                        countries.add(Locale("", code).getDisplayCountry(Locale(LocaleUtils.getLanguageCode(getApplication()))))
                    }
                    return TextUtils.join(", ", countries)
                }
            }
            return ""
        }

    /**
     * Takes a fresh copy from the repository, then rebuilds and publishes every observable.
     * Unsaved edits are lost, and nothing is published when the copy is null.
     */
    fun loadUser() {
        user = userRepository.userCopy
        if (user != null) {
            // Genders are offered only when the channel allows at least two; with zero or one the
            // screen gets an empty list. An entry is selected when it matches user.lookingFor,
            // ignoring case.
            genderOptions = if (user!!.channel_setting?.lookingForGenders?.size ?: 0 >= 2) {
                user!!.channel_setting?.lookingForGenders?.map { gender ->
                    val isSelected = gender.equals(user!!.lookingFor, ignoreCase = true)
                    val genderDisplayResId = EmailValidator.getGenderDisplayResId(gender)
                    Gender(gender, genderDisplayResId, isSelected)
                }!!
            } else
                emptyList()
            // forceRefresh is true when loading and false when a setter republishes.
            genders.setValue(DisplayableGender(true, genderOptions))
            distanceOptions = if (user!!.channel_setting?.lookingForDistances != null
                && !user!!.channel_setting?.lookingForDistances?.isEmpty()!!
            ) {
                // A missing saved distance is compared as -1, so with no saved distance no option
                // is selected unless one equals -1.
                user!!.channel_setting?.lookingForDistances?.map { distance ->
                    val selected = distance == if (user == null || user!!.lookingForDistance == null) -1 else user!!.lookingForDistance
                    Distance(distance, selected)
                }!!
            } else
                emptyList()
            distances.setValue(DisplayableDistance(true, distanceOptions))

            val minAge = if (user!!.lookingForMinAge == null) minAgeDefault else user!!.lookingForMinAge!!
            val maxAge = if (user!!.lookingForMaxAge == null) maxAgeDefault else user!!.lookingForMaxAge!!
            // The range is clamped to the prefs bounds. With defaults 18 and 60 and a saved range
            // of 16 to 70, the published range is 18 to 60, while the copy keeps 16 and 70.
            ages.setValue(AgeRange(max(minAge, minAgeDefault), min(maxAge, maxAgeDefault)))
            RefreshHelper.notifyRefresh(refreshSignal)
            countryFilterCustom.setValue(isCountryFilterCustom)
            visibility.setValue(user?.isFeedIgnoreLimitedCountries)
        }
    }

    /**
     * Stores the range on the copy and publishes it as given, with no clamping.
     */
    fun setAgeRange(minAge: Int, maxAge: Int) {
        if (user != null) {
            user!!.lookingForMinAge = minAge
        }
        if (user != null) {
            user!!.lookingForMaxAge = maxAge
        }
        ages.setValue(AgeRange(minAge, maxAge))
        updateHasChanges()
    }

    /**
     * Selects exactly the option equal to distance. If none matches, every option ends up
     * unselected, but the copy still stores the value.
     */
    fun setDistance(distance: Int) {
        if (user != null) {
            user!!.lookingForDistance = distance
        }
        for (d in distanceOptions) {
            d.isSelected = d.distance == distance
        }
        distances.setValue(DisplayableDistance(false, distanceOptions))
        updateHasChanges()
    }

    /**
     * The copy and the options change only when channel_setting and its lookingForGenders exist,
     * but hasChanges is recomputed either way. Matching here is case-sensitive, unlike in
     * loadUser.
     */
    fun setLookingForGender(selectedGender: String) {
        if (user != null && user!!.channel_setting != null && user!!.channel_setting?.lookingForGenders != null) {
            if (user != null) {
                user!!.lookingFor = selectedGender
            }
            for (c in genderOptions) {
                c.isSelected = c.gender == selectedGender
            }
            genders.setValue(DisplayableGender(false, genderOptions))
        }
        updateHasChanges()
    }

    /**
     * isHidden is stored as isFeedIgnoreLimitedCountries, which is the field isMatchFlagChanged
     * compares.
     */
    fun setVisibility(isHidden: Boolean) {
        if (user != null) {
            user!!.isFeedIgnoreLimitedCountries = isHidden
        }
        visibility.setValue(isHidden)
        updateHasChanges()
    }

    /**
     * Replaces the copy's country codes in list order. An empty input stores an empty list, not
     * null, and nothing is stored when user is null.
     */
    fun setLookingForCountries(countries: List<Country>) {
        if (user != null) {
            val countryCodes = ArrayList<String>(countries.size)
            for (c in countries) {
                countryCodes.add(c.code)
            }
            user!!.lookingForCountries = ArrayList(countryCodes)
        }
        updateHasChanges()
        RefreshHelper.notifyRefresh(refreshSignal)
        // isCountryFilterCustom reads the codes stored just above.
        countryFilterCustom.setValue(isCountryFilterCustom)
    }

    fun saveUser() {
        if (user != null) {
            // Captured before the request, so the success handler acts on the comparison as it
            // stood at save time.
            val genderChanged = isLookingForGenderChanged
            // loading turns true on subscribe and false on each notification. On success, the
            // gender event is posted only when lookingFor changed, the filter event is always
            // posted, the feed reloads with true and errors receives null. On failure, errors
            // receives the Throwable.
            disposables.add(userRepository.updateUser(user!!)
                    ?.doOnSubscribe { loading.setValue(true) }
                    ?.doOnEach { v: Any? -> loading.setValue(false) }
                    ?.subscribe(
                            { u: User ->
                                if (genderChanged) {
                                    EventBus.getDefault().post(UpdateLookingForGenderEvent())
                                }
                                EventBus.getDefault().post(FeedUserFilterChanged())
                                FeedManager.getInstance().loadFeedUsers(true)
                                errors.setValue(null)
                            }
                    ) { throwable: Throwable? -> errors.setValue(throwable) }!!)
            // This runs right after subscribing, not when the request ends, and logs values such
            // as "50km" and "18-30".
            val distance = String.format(Locale.US, "%d%s", user!!.lookingForDistance, "km")
            val ageRange = String.format(Locale.US, "%d-%d", user!!.lookingForMinAge, user!!.lookingForMaxAge)
            Analytics.logLookingFor(distance, ageRange)
        }
    }

    /**
     * Clearing the disposables drops a pending save's callbacks, so no LiveData is set after the
     * model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, where setValue must be called. It discards edits by reloading the
     * copy, then signals a refresh again after loadUser's own signal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PowerAccountUpdatedEvent?) {
        loadUser()
        RefreshHelper.notifyRefresh(refreshSignal)
    }

    /**
     * True only when the channel settings carry a non-empty country list; lookingForText uses this
     * to decide whether to show the home country.
     */
    fun hasLookingForCountries(): Boolean {
        return user != null && user!!.channel_setting != null &&
                user!!.channel_setting?.lookingForCountries != null && !user!!.channel_setting?.lookingForCountries?.isEmpty()!!
    }

    /**
     * A missing user counts as hidden, and so does an expired power account.
     */
    fun isProfileHidden(): Boolean {
        return user == null || user!!.isPowerAccountExpired
    }

    /**
     * listOfNotNull has two entries only when both the session user and the copy exist; otherwise
     * this reports no change. For example, with a session minimum of null and a default of 18, an
     * edited minimum of 18 is no change, but 25 is.
     */
    private val isAgeRangeChanged: Boolean
        get() {
            val users = listOfNotNull(SessionManager.getInstance().getUser(), user)
            if (users.size == 2 && users.size >= 2) {
                val su = users[0]
                val lu = users[1]
                // A null session minimum stands for the default. The edited minimum counts as a
                // change only if it is set and differs from minAgeDefault, the prefs minimum.
                if (if (su!!.lookingForMinAge == null) lu!!.lookingForMinAge != null && lu.lookingForMinAge != minAgeDefault else su.lookingForMinAge != lu!!.lookingForMinAge) {
                    return true
                }
                // This applies the same rule to the maximum, with maxAgeDefault (the prefs
                // maximum) as the default.
                return if (su.lookingForMaxAge == null) lu!!.lookingForMaxAge != null && lu.lookingForMaxAge != maxAgeDefault else su.lookingForMaxAge != lu!!.lookingForMaxAge
            }
            return false
        }

    /**
     * Compares the visibility flag that setVisibility writes.
     */
    private val isMatchFlagChanged: Boolean
        get() {
            val users = listOfNotNull(SessionManager.getInstance().getUser(), user)
            if (users.size == 2 && users.size >= 2) {
                val su = users[0]
                val lu = users[1]
                return su!!.isFeedIgnoreLimitedCountries != lu!!.isFeedIgnoreLimitedCountries
            }
            return false
        }

    /**
     * How order and nulls count is left to EmailValidator.sameList.
     */
    private val isLookingForCountriesChanged: Boolean
        get() {
            val users = listOfNotNull(SessionManager.getInstance().getUser(), user)
            if (users.size == 2 && users.size >= 2) {
                val su = users[0]
                val lu = users[1]
                return !EmailValidator.sameList(su!!.lookingForCountries, lu!!.lookingForCountries)
            }
            return false
        }

    /**
     * The comparison is case-sensitive. saveUser uses the result to decide whether to post
     * UpdateLookingForGenderEvent.
     */
    private val isLookingForGenderChanged: Boolean
        get() {
            val users = listOfNotNull(SessionManager.getInstance().getUser(),
                    user)
            if (users.size == 2 && users.size >= 2) {
                val su = users[0]
                val lu = users[1]
                return su!!.lookingFor != lu!!.lookingFor
            }
            return false
        }

    /**
     * A null session value acts as false, so only a copy value of true counts as a change.
     * Otherwise the two values are compared directly.
     */
    private val isFilterChanged: Boolean
        get() {
            val users = listOfNotNull(SessionManager.getInstance().getUser(), user)
            if (users.size == 2 && users.size >= 2) {
                val su = users[0]
                val lu = users[1]
                return if (su!!.lookingGlobally == null) {
                    lu!!.lookingGlobally != null && lu.lookingGlobally == true
                } else su.lookingGlobally != lu!!.lookingGlobally
            }
            return false
        }

    // sets hasChanges if the edited filters differ from the session user
    private fun updateHasChanges() {
        val sessionUser: User? = SessionManager.getInstance().user
        if (sessionUser != null) {
            hasChanges.setValue(isLookingForGenderChanged
                    || sessionUser.lookingForDistance != user?.lookingForDistance
                    || isAgeRangeChanged
                    || isFilterChanged
                    || isLookingForCountriesChanged || isMatchFlagChanged)
        }
    }

    /**
     * Listed keys map directly, so 100 gives 50. Other inputs are divided by 1.6 and truncated, so
     * 80 gives 50 and 10 gives 6.
     */
    fun getAgeForDistance(distanceMiles: Int): Int {
        val age: Int? = distanceAgeMap[distanceMiles]
        return age ?: (distanceMiles / 1.6).toInt()
    }

    /**
     * An empty list is returned in place of null, so callers never get null.
     */
    fun getLookingForCountries(): ArrayList<String> {
        return if (user?.lookingForCountries == null) ArrayList<String>() else user?.lookingForCountries!!
    }

    /**
     * True only when the channel settings carry a non-empty blockedUsers list.
     */
    fun hasBlockedUsers(): Boolean {
        return user != null && user?.channel_setting != null &&
                user?.channel_setting?.blockedUsers != null && !user?.channel_setting?.blockedUsers?.isEmpty()!!
    }

    /**
     * Without a user or a country list, the result is false. When countryCode is set, an expired
     * power account gives false, and so does a list holding only that code; for example, "US" with
     * ["US"] is not custom, but with ["US","CA"] it is. Without a countryCode, any non-null list,
     * even an empty one, counts as custom.
     */
    private val isCountryFilterCustom: Boolean
        get() {
            if (user == null || user?.lookingForCountries == null) return false
            if (!TextUtils.isEmpty(user!!.countryCode)) {
                if (isProfileHidden()) return false else {
                    return if (user!!.lookingForCountries!!.size == 1 && user!!.lookingForCountries!!.contains(user!!.countryCode)) false else true
                }
            }
            return true
        }

    fun getMinAgeDefault(): Int {
        return minAgeDefault
    }

    fun getMaxAgeDefault(): Int {
        return maxAgeDefault
    }

    /**
     * Equal when both bounds match. The hash is 31 * minAge + maxAge, so 18 and 30 give 588.
     */
    class AgeRange internal constructor(val minAge: Int, val maxAge: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AgeRange) return false
            if (minAge != other.minAge) return false
            return maxAge == other.maxAge
        }

        override fun hashCode(): Int {
            var result = minAge
            result = 31 * result + maxAge
            return result
        }

        override fun toString(): String {
            return "Age(minAge=$minAge, maxAge=$maxAge)"
        }

    }

    /**
     * Equality includes forceRefresh, so a load (true) and a setter update (false) with the same
     * options are unequal.
     */
    class DisplayableGender internal constructor(val forceRefresh: Boolean, val genders: List<Gender>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisplayableGender) return false
            if (forceRefresh != other.forceRefresh) return false
            if (genders != other.genders) return false
            return true
        }

        override fun hashCode(): Int {
            var result = if (forceRefresh) 1 else 0
            result = 31 * result + genders.hashCode()
            return result
        }

        override fun toString(): String {
            return "DisplayableGender(forceRefresh=$forceRefresh, genders=$genders)"
        }

    }

    /**
     * isSelected is a var so the setters can flip it on the shared list, and it takes part in
     * equals and hashCode.
     */
    class Gender internal constructor(val gender: String, val displayGenderResId: Int, var isSelected: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Gender) return false
            if (gender != other.gender) return false
            if (displayGenderResId != other.displayGenderResId) return false
            if (isSelected != other.isSelected) return false
            return true
        }

        override fun hashCode(): Int {
            var result = gender.hashCode()
            result = 31 * result + displayGenderResId
            result = 31 * result + if (isSelected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Gender(gender=$gender, displayGenderResId=$displayGenderResId, selected=$isSelected)"
        }

    }

    /**
     * Built like DisplayableGender: forceRefresh and the list both decide equality.
     */
    class DisplayableDistance internal constructor(val forceRefresh: Boolean, val distances: List<Distance>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisplayableDistance) return false
            if (forceRefresh != other.forceRefresh) return false
            if (distances != other.distances) return false
            return true
        }

        override fun hashCode(): Int {
            var result = if (forceRefresh) 1 else 0
            result = 31 * result + distances.hashCode()
            return result
        }

        override fun toString(): String {
            return "DisplayableDistance(forceRefresh=$forceRefresh, distances=$distances)"
        }
    }

    /**
     * Selection counts in the hash; distance 50 selected gives 31 * 50 + 1 = 1551.
     */
    class Distance internal constructor(val distance: Int, var isSelected: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Distance) return false
            if (distance != other.distance) return false
            if (isSelected != other.isSelected) return false
            return true
        }

        override fun hashCode(): Int {
            var result = distance
            result = 31 * result + if (isSelected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Distance(distance=$distance, selected=$isSelected)"
        }
    }
}
