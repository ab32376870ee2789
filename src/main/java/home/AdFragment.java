/*
 * Decides whether a banner ad slot in the fragment's layout is shown, and gives subclasses helpers
 * for the host activity's progress indicator and for blocking users. After the view is created,
 * and only when ads are enabled, it finds the banner view and loads the current user off the main
 * thread. showAdsForUser then shows or hides the banner from the user's channel settings and
 * account age. The fields adShown and userLoading carry that decision between calls, and a delayed
 * task re-applies the remembered state after each resume. The fragment stays registered on the
 * EventBus from view creation until view destruction.
 */
package home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.countdown.DialogUtils;
import app.countdown.EmailValidator;

import app.prefs.AppPrefs;
import app.prefs.SessionManager;

import datetime.DateUtils2;

import com.mingle.global.utils.ArrayUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends Fragment {
    /**
     * Last state applied by showAds or hideAds; adCheckTask re-applies it after a resume.
     */
    private boolean adShown;
    protected BannerView adView;
    /**
     * Set by loadUserForAds and cleared by hideAds. showAdsForUser changes nothing while it is
     * false, so a user result that arrives after a hide leaves the banner hidden.
     */
    private boolean userLoading;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper 100 ms after each resume. It stops when the view is gone, ads are
     * off or the fragment is not visible. Otherwise it looks up the banner view if that is still
     * unknown and re-applies adShown; any exception is printed and dropped.
     */
    private final Runnable adCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (getView() == null
                        || !isAdEnabled()
                        || !isVisible()) {
                    return;
                }

                if (null == adView) {
                    adView = getView().findViewById(R.id.adViewInFragment);
                }

                if (null != adView) {
                    if (adShown) {
                        showAds();
                    } else {
                        hideAds();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private static User fetchCurrentUser() throws Exception {
        return SessionManager.getInstance().getCurrentUser();
    }

    /**
     * Shows the banner only when the user should see ads, banner ads are on for the channel, a
     * banner view exists, a load is pending and the account is old enough. A missing user or
     * channel setting does nothing at all.
     */
    private void showAdsForUser(User user) throws Exception {
        if (user == null || user.getChannelSetting() == null) {
            return;
        }

        if (user.shouldShowAds() && user.getChannelSetting().isBannerAdsEnabled()) {
            if (adView != null && userLoading) {
                if (!(user.getChannelSetting().isBannerAdsEnabled() && !TextUtils.isEmpty(user.getCreatedAt()))) {
                    hideAds();
                } else {
                    Calendar calendar = Calendar.getInstance();

                    long now = calendar.getTime().getTime();
                    long user_submit_date = 0;

                    // If the date does not parse, user_submit_date stays 0, so the age becomes the
                    // hours since the epoch.
                    if (!TextUtils.isEmpty(user.getCreatedAt())) {
                        Date userSubmitDate = DateUtils2.parseDate(user.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                        if (userSubmitDate != null) {
                            user_submit_date = userSubmitDate.getTime();
                        }
                    } else {
                        hideAds();
                        return;
                    }

                    // Whole hours, truncated by integer division. An account created 30 hours ago
                    // against a threshold of 24 gives 30, not below 24, so showAds runs; 23 h 59
                    // min gives 23, so the banner is hidden.
                    final long differentInHours = (now - user_submit_date) / (60 * 60 * 1000);

                    if (differentInHours < user.getChannelSetting().getBannerAdsHoursAfterRegistration()) {
                        hideAds();
                    } else {
                        showAds();
                    }
                }
            }
        } else {
            hideAds();
        }
    }

    /**
     * Reads the app-wide ads flag; requireActivity throws if the fragment is not attached.
     */
    protected boolean isAdEnabled() {
        final AppPrefs sp = AppPrefs.getInstance();

        return sp.isAdsEnabled(requireActivity().getApplicationContext());
    }

    /**
     * Fetches the session user on an io thread and hands it to showAdsForUser on the main thread,
     * and the subscription is dropped at ON_DESTROY. Setting userLoading first is what lets
     * showAdsForUser act on the result.
     */
    protected void loadUserForAds() {
        userLoading = true;

        Flowable.fromCallable(AdFragment::fetchCurrentUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::showAdsForUser);
    }

    public void hideAds() {
        // With no banner view or an uninitialized banner type it returns before touching the
        // flags, so adShown and userLoading keep their values.
        if (adView == null || !Appodeal.isInitialized(Appodeal.BANNER)) return;
        adView.setVisibility(View.GONE);
        Appodeal.hide(requireActivity(), Appodeal.BANNER_VIEW);
        adShown = false;
        userLoading = false;
    }

    public void dismissProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseTwineActivity) {
            ((BaseTwineActivity) activity).hideProgress();
        }
    }

    protected void findAdView() {
        if (getView() == null) {
            return;
        }
        adView = getView().findViewById(R.id.adViewInFragment);
    }

    /**
     * Callback that receives the host activity.
     */
    public interface ActivityAction {
        void apply(FragmentActivity activity);
    }

    /**
     * Runs the block only while the fragment is added and attached, so the block always receives a
     * non-null activity.
     */
    protected void runWithActivity(ActivityAction actionBlock) {
        if (isAdded() && getActivity() != null) {
            actionBlock.apply(getActivity());
        }
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void showAds() {
        // Same guard as hideAds. The banner view id is handed to the SDK before show so that the
        // banner goes into this fragment's view.
        if (adView == null || !Appodeal.isInitialized(Appodeal.BANNER)) return;
        adShown = true;
        adView.setVisibility(View.VISIBLE);
        Appodeal.setBannerViewId(adView.getId());
        Appodeal.show(requireActivity(), Appodeal.BANNER_VIEW);
    }

    public void setActivityLoading(boolean loading) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseTwineActivity) {
            ((BaseTwineActivity) activity).showProgress(loading);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // EventBus throws when the same subscriber registers twice, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            return createContentView(inflater, container, savedInstanceState);
        } catch (OutOfMemoryError | InflateException error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
        EmailValidator.handleInflateError();
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        // Clears every pending post on the handler, including a queued adCheckTask, so it cannot
        // run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PowerAccountUpdatedEvent event) {
        User user = SessionManager.getInstance().getCurrentUser();

        if (user != null && !user.shouldShowAds()) {
            hideAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Task for managing when banners are shown / hidden.
        handler.postDelayed(adCheckTask, 100);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isAdEnabled()) {
            findAdView();
            loadUserForAds();
        }
    }

    /**
     * Both block helpers cast the activity to BaseTwineActivity, and the cast throws if the host
     * is another activity type.
     */
    private static void unblockUser(FragmentActivity activity, FeedUser user, View ignored) {
        BaseTwineActivity bta = (BaseTwineActivity) activity;
        bta.unblockUser(user.getId(), user.getChatId());
    }

    private static void blockUser(FragmentActivity activity, FeedUser user, View ignored) {
        // BaseTwineActivity.blockUser also removes a conversation the user may have with them.
        ((BaseTwineActivity) activity).blockUser(user.getId(), user.getChatId());
    }

    /**
     * A target already in the signed-in user's blocked ids gets an unblock confirmation, and
     * anyone else gets a block confirmation. The dialog title is empty and the second listener is
     * null. Nothing happens without a signed-in user or a target.
     */
    private void confirmBlockToggle(FeedUser user, FragmentActivity activity) {
        User authenticatedUser = SessionManager.getInstance().getCurrentUser();
        if (authenticatedUser == null || user == null) {
            return;
        }

        if (ArrayUtil.contains(authenticatedUser.getBlockedUserIds(), user.getId())) {
            DialogUtils.showConfirmDialog(activity, "",
                    getString(R.string.tw_confirm_unblock_user),
                    v -> unblockUser(activity, user, v),
                    null);
        } else {
            DialogUtils.showConfirmDialog(activity, "", getString(R.string.tw_confirm_block_user),
                    v -> blockUser(activity, user, v),
                    null);
        }
    }

    public void requestUserBlock(FeedUser user) {
        // Going through runWithActivity means a request made while detached is ignored.
        runWithActivity((activity) -> confirmBlockToggle(user, activity));
    }

    public void handleIntent(Intent intent) {

    }
}
