/*
 * Launch screen that picks the app's next screen. Either a four-second timer or the Branch link
 * callback starts one chain: download the version JSON and offer an upgrade if a higher version
 * code exists, otherwise load action-token settings, ask for storage permission, then go to
 * password reset, login or sign-up. The timer and the Branch callback share isNavigating and
 * resetPasswordToken. Every Rx chain here is disposed at ON_DESTROY through AutoDispose. The login
 * and sign-up paths keep re-checking the API session on a delay until a session exists.
 */
package com.mingle.twine.activities.onboarding;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.AppConfig;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.onboarding.password.ResetPasswordActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.response.BaseError;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.countdown.EmailValidator;
import app.countdown.DialogUtils;
import app.countdown.DeviceStorage;
import app.countdown.LocaleUtils;
import app.countdown.FeedManager;
import com.mingle.twine.utils.AppPermissionUtils;
import com.mingle.twine.utils.TwineUtils;

import network.request.ErrorLogger;
import network.RequestUtils;

import com.mingle.twine.utils.scheduler.SchedulerUtils;

import app.user.ApiService;

import app.prefs.AppPrefs;

import app.binding.LottieIconBinding;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class SplashScreenActivity extends BaseLogOnActivity {

	/**
	 * Stays null when initContentView finishes early, which is why continueToSignUp checks it
	 * before using the icon for the shared-element transition.
	 */
	private LottieIconBinding binding;
	private boolean isNavigating;
	private CountDownTimer splashTimer;
	/**
	 * Set only by the Branch callback: null on a Branch error, empty when the link has no token.
	 * handleStoragePermissionGranted reads it to choose reset password over login or sign-up.
	 */
	private String resetPasswordToken;
	/**
	 * Set when a denial could not be handled on screen or the user went to system settings;
	 * onResume then asks again and requestStoragePermission clears it.
	 */
	private boolean storagePermissionPending;
	/**
	 * Makes the first onResume after a rating launch skip the Branch and timer start; that resume
	 * clears it, so later resumes run the normal path.
	 */
	private boolean isRatingApp;

	@Override
	public AppCompatDelegate getDelegate() {
		// If the first delegate lookup throws, the window callback is pointed at this activity and
		// the lookup is retried unguarded, so a second failure propagates.
		try {
			return super.getDelegate();
		}catch (Throwable throwable) {
			getWindow().setCallback(this);
			return super.getDelegate();
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		try {
			// The lookup is used only as a probe: if the splash drawable cannot be resolved, the
			// activity shows a toast and finishes before any layout or network work.
			ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
		} catch (Resources.NotFoundException e) {
			Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);
		binding.lottieView.playAnimation();

		FeedManager.getInstance().fetchAdvertisingInfo();
		FeedManager.getInstance().clearFeedCache();

		// When launched for rating, the prompt appears after 300 ms; onResume then skips the
		// Branch and timer start once.
		if (getIntent().getBooleanExtra("is_rating_app", false)) {
			isRatingApp = true;
			runAfterDelay(300, this::showAppRatingPrompt);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 9001) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// required permission granted, continue flow
				handleStoragePermissionGranted();
			} else {
				// A denial re-requests straight away, so the prompt repeats until the permission
				// is granted.
				requestStoragePermission();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!isRatingApp) {
			initBranchSession();
			// startSplashTimer cancels any earlier timer first, so repeated resumes leave only one
			// countdown running.
			startSplashTimer();
		} else {
			isRatingApp = false;
		}
		// after going to the app settings, continue requesting the storage permission
		if (storagePermissionPending) {
			requestStoragePermission();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs in onStart, before onResume calls initBranchSession.
		Branch.expectDelayedSessionInitialization(true);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	private String getVersionUrl() {
		if (AppConfig.useRealStaging) {
			// The real-staging URL is the default URL with its "app-staging" path segment swapped
			// for "app-real-staging".
			return "https://storage.example/app-staging/version/app_version.json".replace("app-staging", "app-real-staging");
		} else {
			return "https://storage.example/app-staging/version/app_version.json";
		}
	}

	private void handleStoragePermissionGranted() {
		if (TextUtils.isEmpty(resetPasswordToken)) {
			// Reads the stored auth token off the main thread; an empty token sends
			// onDeepLinkResolved to sign-up, a non-empty one to login.
			Single.fromCallable(this::fetchBaseData)
					.compose(SchedulerUtils.ioToMain())
					.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
					.subscribe(this::onDeepLinkResolved, Throwable::printStackTrace);
		} else {
			openResetPassword(resetPasswordToken);
		}
	}

	private String fetchBaseData() throws Exception {
		return Base.getAuthToken(getApplicationContext());
	}

	private String fetchVersionJson() throws Exception {
		return RequestUtils.get(getVersionUrl());
	}

	private Base createBaseRequest() throws Exception {
		return new Base(getApplicationContext());
	}

	/**
	 * Called on an io thread from initBranchSession; the listener holds the activity weakly and
	 * passes the result back through runOnUiThread.
	 */
	private void startBranchSession() throws Exception {
		Branch.sessionBuilder(this)
				.withCallback(new BranchReferralListener(this))
				.withData(getIntent().getData())
				.init();
	}

	private static SingleSource<User> loginWithBase(Base base) throws Exception {
		return ApiService.getInstance().login(base.getBaseId());
	}

	/**
	 * Runs after the restore completable finishes: it re-applies the language captured before the
	 * restore, then relaunches the splash flow.
	 */
	private void onAccountNotFound(String savedLanguage) throws Exception {
		LocaleUtils.setLanguage(this, savedLanguage);
		TwineUtils.launchSplash(false, false);
	}

	private void showAppRatingPrompt() throws Exception {
		if (isFinishing())
			return;

		EmailValidator.showRatingPrompt(getCurrentActivity());
	}

	private void onDeepLinkResolved(String deepLinkId) throws Exception {
		if (!TextUtils.isEmpty(deepLinkId)) {
			proceedToLogin();
		} else {
			proceedToSignUp();
		}
	}

	private void initBranchSession() {
		if (getIntent() == null)
			return;

		Completable.fromAction(this::startBranchSession)
				.subscribeOn(Schedulers.io())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
				.subscribe();
	}

	private void loadActionTokenSettings() {
		FeedManager.getInstance().loadActionTokenSettings()
				.compose(SchedulerUtils.ioToMain())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(this::onActionTokenLoaded, this::onActionTokenError);
	}

	private void continueToSignUp() throws Exception {
		// With no session yet, proceedToSignUp retries this check every 1000 ms until one exists.
		if (ApiService.getInstance().getSession() != null) {
			if (!isFinishing() && binding != null) {
				startActivity(new Intent(this, SignUpActivity.class),
						ActivityOptionsCompat.makeSceneTransitionAnimation(this, binding.iconImage, "image").toBundle());
				finish();
			}
		} else {
			proceedToSignUp();
		}
	}

	private void checkLoginAndProceed() throws Exception {
		// With a session, a Base request is built on the computation scheduler and sent to the
		// login call. Without one, proceedToLogin re-runs this check every 500 ms.
		if (ApiService.getInstance().getSession() != null) {
			Single.fromCallable(this::createBaseRequest)
					.subscribeOn(Schedulers.computation())
					.flatMap(SplashScreenActivity::loginWithBase)
					.observeOn(AndroidSchedulers.mainThread())
					.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
					.subscribe(this::onUserFetched, this::onUserFetchError);
		} else {
			proceedToLogin();
		}
	}

	private void onUserFetched(User user) {
		// A null user ends the flow here with no navigation.
		if (user != null) {
			if (user.isBanned()) {
				BannedActivity.start(this);
				finish();
			} else {
				// The session is stored under the device id together with the new auth token
				// before the user's preferences are copied.
				DeviceStorage.saveSession(getApplicationContext(),
						AppPrefs.getInstance().getDeviceId(getApplicationContext()), user.getAuthToken());
				if (user.getChannelSetting() != null && user.getChannelSetting().getAge_range() != null
						&& !TextUtils.isEmpty(user.getChannelSetting().getAge_range())) {
					// the range is stored as "start,end"
					String[] rangeParts = user.getChannelSetting().getAge_range().split(",");
					// Example: "18,35" stores start 18 and end 35. A value with any other number
					// of parts is skipped, and a part that is not an integer is logged without
					// saving either bound.
					if (rangeParts.length == 2) {
						try {
							int rangeStart = Integer.parseInt(rangeParts[0]);
							int rangeEnd = Integer.parseInt(rangeParts[1]);
							AppPrefs.getInstance().setRangeStart(getApplicationContext(), rangeStart);
							AppPrefs.getInstance().setRangeEnd(getApplicationContext(), rangeEnd);
						} catch (Exception e) {
							ErrorLogger.logError(e);
						}
					}
				}
				if (!TextUtils.isEmpty(user.getCountryCode())) {
					AppPrefs.getInstance().setCountryCode(getApplicationContext(), user.getCountryCode());
				}
				if (!TextUtils.isEmpty(user.getLocation())) {
					AppPrefs.getInstance().setLocationName(getApplicationContext(), user.getLocation());
				}
				onLogOnSuccess(user);
			}
		}
	}

	private void openResetPassword(String token) {
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		intent.putExtra("token", token);
		// NEW_TASK with CLEAR_TASK empties the current task, so the reset screen replaces the
		// splash without an explicit finish.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	private void openPlayStore(View button) {
		try {
			// The market: URI is tried first. If nothing handles it, ActivityNotFoundException
			// falls back to the web store page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.innovate.HongKongSocial")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.innovate.HongKongSocial")));
		}
	}

	private void onUserFetchError(Throwable error) {
		if (error instanceof HttpException) {
			Response response = ((HttpException) error).response();
			ResponseBody errorBody = response != null ? response.errorBody() : null;
			BaseError baseError = TwineApplication.getInstance().getRetrofitHelper().parseError(errorBody);
			// A missing account triggers a restore and then a splash relaunch. Maintenance returns
			// silently with no dialog. Any other failure, including a non-HTTP error, offers retry
			// or exit.
			if (baseError != null && "account_is_not_found".equals(baseError.getErrorType())) {
				final String languageCode = LocaleUtils.getLanguageCode(this);
				TwineApplication.getInstance().createRestoreCompletable()
						.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
						.subscribe(() -> onAccountNotFound(languageCode));
				return;
			} else if (baseError != null && "under_maintenance".equals(baseError.getErrorType())) {
				return;
			}
		}
		showRetryDialog();
	}

	private void showRetryDialog() {
		DialogUtils.showConfirmDialog(this, getString(R.string.tw_error), getString(R.string.tw_confirm_retry),
				this::onRetryClicked, this::onExitClicked);
	}

	private void onVersionInfoReceived(String response) throws Exception {

		try {
			final JSONObject responseJson = new JSONObject(response);
			// Throws if "versionCode" is missing; that lands in the catch below, which shows a
			// toast and starts no further step.
			int updateVersionCode = responseJson.getInt("versionCode");
			int currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

			// Example: installed 41 and remote 42 shows the upgrade dialog, whose button opens the
			// store. At 42 or above, the chain moves on to action-token settings.
			if (currentVersionCode < updateVersionCode) {

				DialogUtils.showOptionsDialog(getCurrentActivity(),
						getString(R.string.tw_dialog_title_update, getString(R.string.tw_app_name)),
						getString(R.string.tw_dialog_message_update, versionName),
						getString(R.string.tw_upgrade), false, this::openPlayStore);


			} else {
				loadActionTokenSettings();
			}

		} catch (Exception e) {
			Toast.makeText(this, "processData error " + e, Toast.LENGTH_LONG).show();
			ErrorLogger.logError(e);
		}

	}

	private void cancelSplashTimer() {
		if (splashTimer != null) {
			splashTimer.cancel();
			splashTimer = null;
		}
	}

	private void startSplashTimer() {
		cancelSplashTimer();
		// A four-second countdown; the one-second ticks do nothing, only onFinish starts the
		// version check.
		splashTimer = new CountDownTimer(4000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				checkForUpdate();
			}
		}.start();
	}

	private void proceedToSignUp() {
		runAfterDelay(1000, this::continueToSignUp);
	}

	private void proceedToLogin() {
		runAfterDelay(500, this::checkLoginAndProceed);
	}

	/**
	 * Called by both the four-second timer and the Branch callback. isNavigating is cleared only
	 * when the version download fails, so only the first caller starts the version check.
	 */
	private void checkForUpdate() {
		if (isNavigating) {
			return;
		}
		isNavigating = true;

		Maybe.fromCallable(this::fetchVersionJson)
				.compose(SchedulerUtils.ioToMain())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(this::onVersionInfoReceived, this::onVersionFetchError);
	}

	private void onVersionFetchError(Throwable e) {
		// Clearing the guard and restarting the timer retries the version download four seconds
		// later.
		e.printStackTrace();
		isNavigating = false;
		startSplashTimer();
	}

	private void runAfterDelay(long delay, final Action action) {
		// The action runs on the main thread after the delay. If the activity is destroyed first,
		// the chain is disposed and the action never runs. Errors from the action are dropped.
		Completable.complete().delay(delay, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(action, e -> ignoreError(e));
	}

	private static void ignoreError(Throwable e) throws Exception {
		// do nothing
	}

	private void onRetryClicked(View button) {
		proceedToLogin();
	}

	private void onExitClicked(View button) {
		finish();
	}

	/**
	 * The result is not read: success and failure both go on to the permission request, so a
	 * failed load does not block startup.
	 */
	private void onActionTokenLoaded(ActionTokenSettingResponse response) throws Exception {
		requestStoragePermission();
	}

	private void onActionTokenError(Throwable e) throws Exception {
		requestStoragePermission();
	}

	private void requestStoragePermission() {
		// Cleared first so a later onResume does not ask again unless a new denial sets it.
		storagePermissionPending = false;

		// Android 13 and later ask for images, 10 to 12 for read access, earlier versions for write
		// access. Code 9001 must match the check in onRequestPermissionsResult.
		AppPermissionUtils.requestPermission(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
						Manifest.permission.READ_MEDIA_IMAGES : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
						Manifest.permission.READ_EXTERNAL_STORAGE :
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
				9001, new AppPermissionUtils.PermissionCallback() {
					@Override
					public void onPermissionGranted() {
						handleStoragePermissionGranted();
					}

					@Override
					public void onPermissionDenied() {
						// resumed is not declared in this class. While it is true, the user
						// chooses between system settings and another request; otherwise the
						// request waits for onResume.
						if (resumed) {
							DialogUtils.showConfirmDialog(SplashScreenActivity.this, "",
									getString(R.string.tw_permission_storage_authentication, getString(R.string.tw_app_name))
											+ " " + getString(R.string.tw_permission_grant_recommend),
									this::onOpenSettingsClicked, this::onRetryPermissionClicked);

						} else {
							storagePermissionPending = true;
						}
					}

					private void onOpenSettingsClicked(View view) {
						// Set before leaving so that returning from settings makes onResume ask
						// again.
						storagePermissionPending = true;
						AppPermissionUtils.openAppSettings(SplashScreenActivity.this);
					}

					private void onRetryPermissionClicked(View button) {
						requestStoragePermission();
					}
				});

	}

	/**
	 * Holds the activity weakly so a pending Branch callback does not keep a closed splash screen
	 * alive; a result that arrives after the activity is collected is dropped.
	 */
	private static class BranchReferralListener implements Branch.BranchReferralInitListener {

		private final WeakReference<SplashScreenActivity> activityRef;

		BranchReferralListener(SplashScreenActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onInitFinished(final JSONObject referringParams, final BranchError error) {
			final SplashScreenActivity activity = activityRef.get();
			if (activity != null) {
				activity.runOnUiThread(() -> handleBranchLinkData(error, referringParams, activity));
			}
		}

		private static void handleBranchLinkData(BranchError error, JSONObject referringParams,
												 SplashScreenActivity activity) {
			String referralCode = null;
			if (error == null) {
				// optString returns an empty string for a missing key, so a link without a token
				// leaves the field empty, not null.
				String inviteeId = referringParams.optString("inviteeID");
				referralCode = referringParams.optString("reset_password_token");
				if (!TextUtils.isEmpty(inviteeId)) {
					AppPrefs.getInstance().setBranchInviteeId(activity.getApplicationContext(), inviteeId);
				}
			}
			// Stopping the timer makes this callback the trigger. The token is stored before
			// checkForUpdate, so even if the timer already started the chain, the later permission
			// step still sees it.
			activity.cancelSplashTimer();
			activity.resetPasswordToken = referralCode;
			activity.checkForUpdate();
		}
	}
}
