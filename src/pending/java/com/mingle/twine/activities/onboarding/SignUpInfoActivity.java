/*
 * Drives sign-up once a login method is chosen. It reads the login type and any prefilled profile
 * data from the launching intent and makes sure onboarding options are loaded. It then shows
 * either an email form or the main form, adding a location step when no valid location has
 * arrived. Fragments read and write the collected values through the public getters, setters and
 * select methods, and onNextClicked moves between steps. submitRegistration builds a request from
 * that shared state, creates the account, wipes the local tables and, on success, stores the new
 * session before the inherited post-sign-up steps.
 */
package com.mingle.twine.activities.onboarding;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.services.ForegroundOnlyLocationService;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import events.Subscribe;

import placesearch.LocationInputFragment;

import app.countdown.DialogUtils;
import app.countdown.DeviceStorage;
import app.countdown.EmailValidator;
import app.countdown.FeedManager;
import app.countdown.LocaleUtils;

import network.request.ErrorLogger;
import helpers.KeyboardUtils;

import analytics.Analytics;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import app.onboarding.fragments.SignUpEmailFragment;
import signup.SignUpMainFragment;

import pickers.GenderFragment;

import callbacks.ResultCallback;

import schedulers.Schedulers;

import disposables.Disposable;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import retrofit2.Response;

import app.prefs.AppPrefs;
import prefs.SessionManager;

import app.user.ApiService;

public class SignUpInfoActivity extends BaseLogOnActivity {

    /**
     * Option labels from the onboarding data. genderSelected holds one flag per entry at the same
     * index.
     */
    private ArrayList<String> genderOptions;
    private SignUpEmailFragment infoFragment;
    private SignUpMainFragment mainFragment;
    private LocationInputFragment locationFragment;
    /**
     * Once init or selectGender has set a choice, at most one flag is true. buildRegisterRequest
     * and getSelectedGender both take the first true index.
     */
    protected boolean[] genderSelected;
    private ArrayList<String> preferenceOptions;
    protected boolean[] preferenceSelected;

    private int minAge;
    private int maxAge;

    // 0 = email, 1 = phone (SMS), 2 = Google
    private int loginType = 0;
    /**
     * Set from the extras only when loginType is 2, and copied onto the user after registration.
     */
    private String googleId;
    private String userName = "";
    private String email = "";
    /**
     * Recorded by init: true when a gender arrived with the intent extras.
     */
    private boolean genderPreset;
    private String gender = "";
    /**
     * Replaced only by valid locations from onEvent. buildRegisterRequest also fills it from the
     * location fragment when it is still missing or invalid.
     */
    private TwineLocation location;
    private String phoneNumber = "";
    private String token = "";
    private String birthday = "";
    /**
     * Stays -1 until the intent extras or setAge supply a value.
     */
    private int age = -1;
    private String loginMethod = "";
    /**
     * Limits the screen-view report in showMainFragment to one per activity instance.
     */
    private boolean trackingSent = false;

    /**
     * Hooked to subscription of the onboarding request, so the progress dialog is up before the
     * network call runs.
     */
    private void onOnBoardingRequestStart(Disposable disposable) throws Exception {
        showProgressDialog(false);
    }

    /**
     * The age range is expected as two comma-separated integers, e.g. "18,60" gives min 18 and max
     * 60. Any other shape is skipped, and a parse failure is only logged. Both the fields and the
     * stored prefs are updated here.
     */
    private void onOnBoardingLoaded(OnBoarding onBoarding) {
        if (onBoarding.getAgeRange() != null &&
                !TextUtils.isEmpty(onBoarding.getAgeRange())) {
            String[] agesRange = onBoarding.getAgeRange().split(",");
            if (agesRange.length == 2) {
                try {
                    minAge = Integer.parseInt(agesRange[0]);
                    maxAge = Integer.parseInt(agesRange[1]);
                    AppPrefs.getInstance().setMinAge(getApplicationContext(), minAge);
                    AppPrefs.getInstance().setMaxAge(getApplicationContext(), maxAge);
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }

        }
        // Caching the data here matters because init reads it back from FeedManager. This second
        // call therefore takes the branch that builds the selections instead of fetching again.
        FeedManager.getInstance().setOnBoarding(onBoarding);
        init();
    }

    /**
     * Attached with doOnEvent, so it runs on success as well as failure. The progress dialog is
     * hidden either way, and the onBoarding argument is not used.
     */
    private void onOnBoardingError(OnBoarding onBoarding, Throwable throwable) throws Exception {
        hideProgress();
    }

    /**
     * Error consumer for the onboarding request. Nothing happens here because onOnBoardingError
     * has already hidden the progress.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * Passes the current loginType along with the request. Inside submitRegistration this runs on
     * the io scheduler.
     */
    private SingleSource<User> createRegisterRequest(Register register) throws Exception {
        return ApiService.getInstance().createAccount(register, loginType);
    }

    /**
     * Runs on the io thread after the account call and before observeOn, so every local table is
     * emptied before onRegisterSuccess saves the new session. The user passes through unchanged.
     */
    private static User clearLocalDatabase(User user) throws Exception {
        TwineRoomDatabase twineRoomDatabase = TwineRoomDatabase.getDatabase(TwineApplication.getInstance());
        twineRoomDatabase.clearAllTables();
        return user;
    }

    /**
     * The order matters. The auth token and user are stored before onSignUpCompleted and
     * askGdprConsent run. location is non-null here because buildRegisterRequest fills it when
     * missing.
     */
    private void onRegisterSuccess(User user) {
        Analytics.trackSignUpStart(loginMethod);
        if (loginType == 2) {
            user.setGoogleUserId(googleId);
        }
        DeviceStorage.saveSession(getApplicationContext(), AppPrefs.getInstance().getDeviceId(getApplicationContext()), user.getAuthToken());
        if (user.getChannelSettings() != null &&
                user.getChannelSettings().isTrackingEnabled()) {
            Analytics.trackUserProfile(this, user, false, "YOUR_API_KEY");
        }
        user.setLanguagePreference(LocaleUtils.getLanguageCode(this));
        SessionManager.getSession().updateUser(user);
        SessionManager.getSession().saveUser(user);
        SessionManager.getSession().cacheUser(user);
        AppPrefs.getInstance().setAuthToken(getApplicationContext(), user.getAuthToken());
        FeedManager.getInstance().getSession().clear();
        resetSessionState();
        AppPrefs.getInstance().setCountryCode(getApplicationContext(), location.getCountryCode());
        AppPrefs.getInstance().setLocationName(getApplicationContext(), location.getLocationName());
        onSignUpCompleted();
        askGdprConsent();
    }

    /**
     * An HTTP error with a body shows the server message parsed from it, and falls back to the
     * retry dialog when that message is empty. Any other throwable goes straight to the retry
     * dialog.
     */
    private void handleRegisterError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            if (response != null && response.errorBody() != null) {
                String errorMessage = TwineApplication.getInstance().getErrorParser().parseErrorMessage(response.errorBody());
                if (!TextUtils.isEmpty(errorMessage)) {
                    DialogUtils.showMessageDialog(getCurrentActivity(), errorMessage, null);
                } else {
                    showRegisterError();
                }
            }
        } else {
            showRegisterError();
        }
    }

    /**
     * Reuses one instance across calls and adds nothing to the back stack, so this form is the
     * root screen.
     */
    private void showInfoFragment() {
        if (infoFragment == null) {
            infoFragment = new SignUpEmailFragment();
        }
        replaceFragment(infoFragment, false);
    }

    /**
     * commitAllowingStateLoss lets the swap go through even after the activity state has been
     * saved, for example when the onboarding response arrives late. The four animations cover
     * enter, exit and their pop counterparts.
     */
    private void replaceFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit,
                R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
        fragmentTransaction.replace(R.id.layoutContent, fragment);
        if (backStack) {
            fragmentTransaction.addToBackStack(SignUpInfoActivity.class.getName());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Works in two passes. With no cached onboarding it only requests it, and onOnBoardingLoaded
     * calls back here. With cached data it builds the selection arrays, starts location updates
     * and creates the main and location fragments. It then shows the main form when the email
     * already validates (as one prefilled from the intent may), and the email form otherwise.
     */
    private void init() {
        OnBoarding onBoarding = FeedManager.getInstance().getOnBoarding();
        if (onBoarding == null) {
            // Base supplies the common request parameters, and two flags are added for this
            // request.
            Map<String, Object> requestData = new Base(getApplicationContext()).getParams();
            requestData.put("app_name", "hongkongcupid");
            requestData.put("support_login_email", true);
            ApiService.getInstance().getOnBoarding(requestData)
                    .doOnSubscribe(this::onOnBoardingRequestStart)
                    .doOnEvent(this::onOnBoardingError)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::onOnBoardingLoaded, SignUpInfoActivity::ignoreError);
        } else {
            genderOptions = (onBoarding.getGenderOptions());
            preferenceOptions = onBoarding.getPreferenceOptions();
            genderSelected = new boolean[genderOptions.size()];
            genderPreset = !TextUtils.isEmpty(gender);
            // A preset gender is matched ignoring case, and gender then takes the option's own
            // casing. Example: preset "female" against ["Male","Female"] sets index 1 and gender
            // becomes "Female". If nothing matches, every flag stays false.
            if (genderPreset && genderOptions.size() > 1) {
                for (int i = 0; i < genderOptions.size(); i++) {
                    if (gender.equalsIgnoreCase(genderOptions.get(i))) {
                        genderSelected[i] = true;
                        gender = genderOptions.get(i);
                        break;
                    } else {
                        genderSelected[i] = false;
                    }
                }
            } else {
                // With a single option or no preset, the first option is chosen. Index 0 must
                // exist, so the gender list cannot be empty.
                Arrays.fill(genderSelected, false);
                genderSelected[0] = true;
                gender = genderOptions.get(0);
            }
            preferenceSelected = new boolean[preferenceOptions.size()];
            Arrays.fill(preferenceSelected, false);
            // The first preference is the default until selectPreference or the back-press copy
            // from GenderFragment changes it.
            preferenceSelected[0] = true;
            startLocationUpdates();
            mainFragment = new SignUpMainFragment();
            locationFragment = LocationInputFragment.newInstance(false);
            if (isEmailValid()) {
                showMainFragment(false);
            } else {
                showInfoFragment();
            }
        }
    }

    /**
     * Returns early when there is no inviter id, no session user, or the id is the user's own
     * (compared as strings, ignoring case). On completion the stored invitee id is set to null, so
     * a later call reads it and returns early.
     */
    private void sendInvite(String inviterId) {
        if (TextUtils.isEmpty(inviterId)) return;
        User user = SessionManager.getSession().getUser();
        if (user == null ||
                TextUtils.isEmpty(inviterId) ||
                String.valueOf(user.getId()).equalsIgnoreCase(inviterId))
            return;
        Map<String, Object> params = new Base(getApplicationContext()).getParams();
        params.put("invitee_id", inviterId);
        ApiService.getInstance().inviteFriend(user.getId(), params)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultCallback() {
                    @Override
                    public void onComplete() {
                        AppPrefs.getInstance().setBranchInviteeId(SignUpInfoActivity.this.getCurrentActivity(), null);
                    }
                });
    }

    /**
     * Runs inside Single.fromCallable on the io scheduler. The phone number is sent only for type
     * 1 and the token only for type 2. Gender and preference are sent as the lowercased labels of
     * the first selected index.
     */
    private Register buildRegisterRequest() {
        Register register = new Register(getApplicationContext());
        register.setUserName(userName);
        register.setEmail(email);
        register.setAge(age);
        register.setBirthday(birthday);
        if (loginType == 1) {
            register.setPhoneNumber(phoneNumber);
        } else if (loginType == 2) {
            register.setToken(token);
        }
        for (int i = 0; i < genderSelected.length; i++) {
            if (genderSelected[i]) {
                register.setGender(genderOptions.get(i).toLowerCase());
                break;
            }
        }
        for (int i = 0; i < preferenceSelected.length; i++) {
            if (preferenceSelected[i]) {
                // Prefers FeedManager's preference list when the index is in range, and otherwise
                // falls back to the activity's own list.
                if (FeedManager.getInstance().getOnBoarding() != null &&
                        FeedManager.getInstance().getOnBoarding().getPreferenceOptions() != null &&
                        i < FeedManager.getInstance().getOnBoarding().getPreferenceOptions().size()) {
                    register.setPreference(FeedManager.getInstance().getOnBoarding().getPreferenceOptions().get(i).toLowerCase());
                } else {
                    register.setPreference(preferenceOptions.get(i).toLowerCase());
                }
                break;
            }
        }
        // When onEvent never delivered a valid location, the location fragment's value is used
        // instead and also stored in prefs. This guarantees onRegisterSuccess finds location set.
        if (location == null || !location.isValid()) {
            location = new TwineLocation(this, locationFragment.getLocation());
            AppPrefs.getInstance().setCountryCode(getApplicationContext(), location.getCountryCode());
            AppPrefs.getInstance().setLocationName(getApplicationContext(), location.getLocationName());
        }
        register.setCountryCode(location.getCountryCode());
        register.setLocationName(location.getLocationName());
        register.setState(location.getState());
        register.setCity(location.getCity());
        register.setDescription(location.getDescription());
        register.setRegion(location.getRegion());
        register.setZipCode(location.getZipCode());
        return register;
    }

    /**
     * Returns the label of the first true flag. Before init builds the array, or when no flag is
     * set, it returns an empty string.
     */
    public String getSelectedGender() {
        if (genderSelected != null) {
            for (int i = 0; i < genderSelected.length; i++) {
                if (genderSelected[i]) {
                    return genderOptions.get(i);
                }
            }
        }
        return "";
    }

    public String getSelectedPreference() {
        if (preferenceSelected != null) {
            for (int i = 0; i < preferenceSelected.length; i++) {
                if (preferenceSelected[i]) {
                    return preferenceOptions.get(i);
                }
            }
        }
        return "";
    }

    @Override
    protected void navigateAfterLogin() {
        User user = SessionManager.getSession().getUser();
        if (user == null) return;
        connectInbox(user);
        FeedManager.getInstance().shareInviteLinkWithFallback(user);
        FeedManager.getInstance().refreshNotificationCount(this);
        FeedManager.getInstance().loadRandomRewardStatus(this);
        FeedManager.getInstance().loadIceBreakMessages();
        FeedManager.getInstance().loadMyFans();
        FeedManager.getInstance().loadFeedUsers(true);
        sendInvite(AppPrefs.getInstance().getBranchInviteeId(getApplicationContext()));
        ((TwineApplication) getApplication()).fetchUnviewedCharmsCount();
        startMainActivity();
    }

    /**
     * The screen view is reported on the first call even when mainFragment is still null and no
     * fragment is shown.
     */
    public void showMainFragment(boolean backStack) {
        if (mainFragment != null) {
            replaceFragment(mainFragment, backStack);
        }
        if (!trackingSent) {
            trackingSent = true;
            Analytics.trackScreenView(loginMethod);
        }
    }

    /**
     * Building the request, the account call and the table wipe run on the io scheduler. observeOn
     * then moves the result to the main executor so both handlers can touch the UI. doOnSubscribe
     * shows progress, doOnError hides it, and AutoDispose cancels the chain at ON_DESTROY.
     */
    public void submitRegistration() {
        Single.fromCallable(this::buildRegisterRequest)
                .subscribeOn(Schedulers.io())
                .flatMap(this::createRegisterRequest)
                .map(SignUpInfoActivity::clearLocalDatabase)
                .observeOn(io.reactivex.schedulers.Schedulers.from(ContextCompat.getMainExecutor(this)))
                .doOnSubscribe(this::hideKeyboardAndShowProgress)
                .doOnError(this::hideProgress)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onRegisterSuccess, this::handleRegisterError);
    }

    /**
     * Retrying rebuilds the request from the current state and submits it again.
     */
    private void onRetryClicked(View view) {
        submitRegistration();
    }

    private void onCancelClicked(View view) {
        finish();
    }

    /**
     * Shows a confirm dialog whose retry resubmits and whose cancel finishes the activity.
     */
    private void showRegisterError() {
        DialogUtils.showConfirmDialog(this, getString(R.string.tw_error),
                getString(R.string.tw_confirm_retry),
                this::onRetryClicked,
                this::onCancelClicked);
    }

    /**
     * Ignored before init or when index is at or past the array end. Otherwise only the given
     * index ends up true.
     */
    public void selectGender(int index) {
        if (genderSelected != null &&
                genderSelected.length > index) {
            Arrays.fill(genderSelected, false);
            genderSelected[index] = true;
        }
    }

    public void selectPreference(int index) {
        if (preferenceSelected != null &&
                preferenceSelected.length > index) {
            Arrays.fill(preferenceSelected, false);
            preferenceSelected[index] = true;
        }
    }

    /**
     * Used by init to decide whether the email form can be skipped.
     */
    private boolean isEmailValid() {
        return EmailValidator.isValid(email);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.activity_signup_info);
        minAge = AppPrefs.getInstance().getMinAge(getApplicationContext());
        maxAge = AppPrefs.getInstance().getMaxAge(getApplicationContext());
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            loginType = extras.getInt("com.innovate.HongKongSocial.KEY_LOGIN_TYPE", 0);
            if (loginType == 1) {
                phoneNumber = extras.getString("com.innovate.HongKongSocial.KEY_SMS_PHONE_NUMBER", "");
            } else if (loginType == 2) {
                userName = extras.getString("com.innovate.HongKongSocial.KEY_GG_USER_NAME", "");
                email = extras.getString("com.innovate.HongKongSocial.KEY_GG_USER_EMAIL", "");
                gender = extras.getString("com.innovate.HongKongSocial.KEY_GG_GENDER", "");
                age = extras.getInt("com.innovate.HongKongSocial.KEY_GG_USER_AGE", -1);
                token = extras.getString("com.innovate.HongKongSocial.KEY_GG_TOKEN");
                googleId = extras.getString("com.innovate.HongKongSocial.KEY_GG_ID");
            }
            loginMethod = getLoginMethodName(loginType);
        }
        init();
    }

    /**
     * From the main form, registration is submitted at once when a valid location is known.
     * Otherwise the location step is pushed onto the back stack, sliding in from the end edge
     * resolved for the layout direction. From the location step, submission waits until the
     * fragment reports ready, and any other fragment ignores the call.
     */
    public void onNextClicked() {
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.layoutContent);
        if (currentFragment == mainFragment) {
            if (location != null && location.isValid()) {
                // submit registration
                submitRegistration();
            } else {
                Slide slide = new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, getResources().getConfiguration().getLayoutDirection()));
                locationFragment.setEnterTransition(slide);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.layoutContent, locationFragment)
                        .addToBackStack(SignUpInfoActivity.class.getName())
                        .commitAllowingStateLoss();
                if (getCurrentFocus() != null) {
                    KeyboardUtils.hideKeyboard(this);
                }
            }
        } else if (currentFragment == locationFragment) {
            if (locationFragment.isLocationReady()) {
                // submit registration
                submitRegistration();
            }
        }
    }

    /**
     * Type 1 and any unknown type map to an empty string.
     */
    private String getLoginMethodName(int loginType) {
        if (loginType == 2) {
            return "google";
        } else if (loginType == 0) {
            return "email";
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3001 with RESULT_OK restarts location updates; every other result goes
        // to the base class.
        if (requestCode == 3001 &&
                resultCode == RESULT_OK) {
            startLocationUpdates();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        if (fragment != null && fragment instanceof GenderFragment) {
            boolean[] selectedPreference = ((GenderFragment) fragment).getSelections();
            System.arraycopy(selectedPreference, 0, preferenceSelected, 0, preferenceSelected.length);
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TwineLocation location) {
        if (location.isValid()) {
            this.location = location;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a grant, location settings are requested if location services are off, and updates
        // start otherwise. A denial does nothing here.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!ForegroundOnlyLocationService.isLocationEnabled(getApplicationContext())) {
                    showLocationDialog();
                } else {
                    startLocationUpdates();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public ArrayList<String> getPreferenceOptions() {
        return preferenceOptions;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Holds the prefs value or the latest parsed onboarding age range.
     */
    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    /**
     * Returns the live array, so changes made by the caller alter what buildRegisterRequest sends.
     */
    public boolean[] getPreferenceSelection() {
        return preferenceSelected;
    }

    @Override
    protected boolean shouldBindLocation() {
        return true;
    }

    /**
     * doOnSubscribe hook for submitRegistration. The keyboard is hidden only when some view has
     * focus.
     */
    private void hideKeyboardAndShowProgress(Disposable disposable) throws Exception {
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this);
        }
        showProgressDialog(false);
    }

    public int getAge() {
        return age;
    }

    public String getEmail() {
        return email;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGenderPreset() {
        return genderPreset;
    }

    @Override
    public boolean onSupportBackNavigate() {
        onBackPressed();
        return true;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void showLocationDialog() {
        ForegroundOnlyLocationService.requestLocationSettings(this);
    }

    /**
     * Locale.US fixes how the numbers are formatted whatever the device locale, with minAge and
     * maxAge as the first and second arguments.
     */
    public String getInvalidAgeMessage() {
        return String.format(Locale.US, getString(R.string.tw_setting_invalid_user_age), minAge, maxAge);
    }

    public ArrayList<String> getGenderOptions() {
        return genderOptions;
    }
}
