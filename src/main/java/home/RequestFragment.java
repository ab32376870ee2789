/*
 * Base fragment on top of AdFragment that sends four kinds of requests through the repository:
 * submitLabels, updateFeedSearchHidden, updateUser and updateUserSetting. Each request calls
 * setActivityLoading(false) when subscribed and dismissProgress on every notification. It ends in
 * one of four abstract result callbacks with a success flag and a message. On failure the message
 * comes from the server's error body when the throwable is an HttpException with a response;
 * otherwise it is the unknown-error string. Subscriptions are disposed at ON_DESTROY, so results
 * do not reach a destroyed fragment.
 */
package home;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserSetting;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.user.UserManager;

import io.reactivex.Notification;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class RequestFragment extends AdFragment {
    /**
     * Taken from the app component in onCreate, so requests need onCreate to have run.
     */
    protected UserManager repository;

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);

        // Rejects hosts other than BaseTwineActivity at attach time, which the BaseTwineActivity
        // casts in AdFragment's block helpers rely on.
        if (getActivity() != null && !(getActivity() instanceof BaseTwineActivity)) {
            throw new ClassCastException(getActivity().toString()
                    + " must extent "
                    + BaseTwineActivity.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = TwineApplication.getInstance().getAppComponent().getAppConfig();
    }

    /**
     * Each result callback gets true and an empty message on success, or false and an error
     * message on failure.
     */
    protected abstract void onFeedResult(boolean success, String message);

    protected abstract void onStatusResult(boolean success, String message);

    protected abstract void onSettingsResult(boolean success, String message);

    protected abstract void onUserResult(boolean success, String message);

    private void onFeedStarted(Disposable disposable) throws Exception {
        setActivityLoading(false);
    }

    /**
     * doOnEach fires for every item, for the error and for completion, so dismissProgress can run
     * more than once per request.
     */
    private void onFeedFinished(Notification notification) throws Exception {
        dismissProgress();
    }

    private void onFeedLoaded(ArrayList feedUsers) throws Exception {
        onFeedResult(true, "");
    }

    /**
     * The message comes from the error body only for an HTTP error that carries a response; any
     * other failure keeps the generic text.
     */
    private void onFeedError(Throwable throwable) throws Exception {
        String feedError = getString((R.string.tw_error_unknown));

        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            if (response != null) {
                feedError = TwineApplication.getInstance().getRetrofitHelper().getErrorMessage(response.errorBody());
            }
        }

        onFeedResult(false, feedError);
    }

    private void onStatusStarted(Disposable disposable) throws Exception {
        setActivityLoading(false);
    }

    private void onStatusFinished(Notification notification) throws Exception {
        dismissProgress();
    }

    private void onStatusLoaded(Object status) throws Exception {
        onStatusResult(true, "");
    }

    private void onStatusError(Throwable throwable) throws Exception {
        String statusError = getString(R.string.tw_error_unknown);
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            if (response != null) {
                statusError = TwineApplication.getInstance().getRetrofitHelper().getErrorMessage(response.errorBody());
            }
        }

        onStatusResult(false, statusError);
    }

    private void onUserStarted(Disposable disposable) throws Exception {
        setActivityLoading(false);
    }

    private void onUserFinished(Notification notification) throws Exception {
        dismissProgress();
    }

    private void onUserSaved(User user) throws Exception {
        onUserResult(true, "");
    }

    private void onUserError(Throwable throwable) throws Exception {
        String userError = getString(R.string.tw_error_unknown);

        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            if (response != null) {
                userError = TwineApplication.getInstance().getRetrofitHelper().getErrorMessage(response.errorBody());
            }
        }

        onUserResult(false, userError);
    }

    private void onSettingsSaved(Object object) throws Exception {
        onSettingsResult(true, "");

    }

    private void onSettingsStarted(Disposable disposable) throws Exception {
        setActivityLoading(false);
    }

    private void onSettingsFinished(Notification notification) throws Exception {
        dismissProgress();
    }

    private void onSettingsError(Throwable throwable) throws Exception {
        String accountError = getString(R.string.tw_error_unknown);
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            if (response != null) {
                accountError = TwineApplication.getInstance().getRetrofitHelper().getErrorMessage(response.errorBody());
            }
        }

        onSettingsResult(false, accountError);
    }

    /**
     * All four requests share this chain: a start callback on subscribe, dismissProgress on each
     * notification, disposal at ON_DESTROY, then the result or error callback.
     */
    protected void fetchByIds(ArrayList<String> ids) {
        repository.submitLabels(ids)
                .doOnSubscribe(this::onFeedStarted)
                .doOnEach(this::onFeedFinished)
                .as(AutoDispose
                        .autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onFeedLoaded, this::onFeedError);
    }

    protected void sendStatus(int status, boolean updatePresence) {
        // status and updatePresence pass straight to updateFeedSearchHidden; onStatusLoaded
        // ignores the result value.
        repository.updateFeedSearchHidden(status, updatePresence)
                .doOnSubscribe(this::onStatusStarted)
                .doOnEach(this::onStatusFinished)
                .as(AutoDispose
                        .autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onStatusLoaded, this::onStatusError);
    }

    protected void saveUser(User user) {
        // A null user starts no request and calls no callback.
        if (user == null) return;

        repository.updateUser(user)
                .doOnSubscribe(this::onUserStarted)
                .doOnEach(this::onUserFinished)
                .as(AutoDispose
                        .autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onUserSaved, this::onUserError);
    }

    protected void saveSettings(UserSetting userSetting) {
        // A null setting starts no request and calls no callback.
        if (userSetting == null) {
            return;
        }

        repository.updateUserSetting(userSetting)
                .doOnSubscribe(this::onSettingsStarted)
                .doOnEach(this::onSettingsFinished)
                .as(AutoDispose
                        .autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onSettingsSaved, this::onSettingsError);
    }

    /** The signed-in user's own profile (its editor) when ownProfile, otherwise that user's profile. */
    protected void openUserProfile(int userId, boolean ownProfile) {
        // An own profile on a host other than BaseTwineActivity does nothing. Another user's
        // profile opens FeedProfileActivity on any host, with null as the third argument.
        runWithActivity(activity -> {
            if (ownProfile && activity instanceof BaseTwineActivity) {
                ((BaseTwineActivity) activity).openEditProfile();
            } else if (!ownProfile) {
                FeedProfileActivity.start(activity, userId, null);
            }
        });
    }
}
