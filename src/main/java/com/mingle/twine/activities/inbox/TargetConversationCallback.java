/*
 * Handles the server's answer when a chat is requested with someone who has no stored
 * conversation. On success it fills the conversation with the current user and the target as its
 * two participants, keyed by inbox user id, and opens it after an interstitial. On a 404 it
 * chooses between opening a direct chat, showing the free chat offer, or asking for required
 * media, based on match state and the user's flags. Other HTTP errors show a toast. The launch
 * guard is released with the one second delay on both success and error.
 */
package com.mingle.twine.activities.inbox;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.ToastUtil;
import com.mingle.inbox.interfaces.InboxGetConversationCallback;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import app.countdown.FeedManager;
import app.prefs.SessionManager;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.fragments.dialog.FreeChatConfirmDialog;
import com.mingle.twine.models.User;
import ads.AdManager;
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

class TargetConversationCallback implements InboxGetConversationCallback {
    final BaseTwineActivity activity;
    final String gender;
    final String trackingSource;
    final User user;
    final int inboxUserId;
    final boolean isDirectChatAd;
    final int targetUserId;
    final boolean verified;
    final String targetName;
    final String targetPhoto;

    TargetConversationCallback(final User user, final int targetUserId, final int inboxUserId, final String targetName, final String targetPhoto, final boolean verified, final BaseTwineActivity activity, final boolean isDirectChatAd, final String gender, final String trackingSource) {
        this.user = user;
        this.targetUserId = targetUserId;
        this.inboxUserId = inboxUserId;
        this.targetName = targetName;
        this.targetPhoto = targetPhoto;
        this.verified = verified;
        this.activity = activity;
        this.isDirectChatAd = isDirectChatAd;
        this.gender = gender;
        this.trackingSource = trackingSource;
    }

    /**
     * Chooses the ad: a rewarded video first, an interstitial if that isn't loaded, otherwise a
     * toast. With no free chat ads left, a different toast is shown and no ad plays.
     */
    private void onFreeChatConfirmed(final BaseTwineActivity activity, final FreeChatConfirmDialog confirmDialog, final int targetUserId, final int inboxUserId, final String targetName, final String targetPhoto, final String gender, final boolean verified, final View view) {
        if (TwineApplication.instance.getInboxServiceOrInit().hasFreeChatAdsLeft()) {
            if (AdManager.isRewardedLoaded()) {
                AdManager.showRewardedVideoPlacement(activity, new DirectChatRewardedCallbacks(this, activity, confirmDialog, targetUserId, inboxUserId, targetName, targetPhoto, gender, verified), "direct_chat");
            } else if (AdManager.isInterstitialLoaded()) {
                AdManager.showInterstitial(activity, new DirectChatInterstitialCallbacks(this, activity, confirmDialog, targetUserId, inboxUserId, targetName, targetPhoto, gender, verified));
            } else {
                ToastUtil.show(activity, activity.getString(R.string.tw_reward_video_is_initializing));
            }
        } else {
            ToastUtil.show(activity, activity.getString(R.string.tw_free_chat_ads_out_of));
        }
    }

    @Override
    public void onSuccess(final InboxConversation conversation) {
        InboxConversationActivity.updateLaunchGuard(false, false);
        // Keys are inbox user ids as strings. If both ids were equal, the target would overwrite
        // the current user in the map.
        final HashMap<String, InboxUser> users = new HashMap<>();
        final InboxUser inboxUser = new InboxUser();
        inboxUser.id = this.user.getId();
        inboxUser.inboxUserId = this.user.getInboxUserId();
        inboxUser.name = this.user.getName();
        inboxUser.profilePhotoUrl = this.user.getPrimaryMediaUrl();
        inboxUser.setVerified(this.user.isVerified());
        final InboxUser inboxUser2 = new InboxUser();
        inboxUser2.id = this.targetUserId;
        inboxUser2.inboxUserId = this.inboxUserId;
        inboxUser2.name = this.targetName;
        inboxUser2.profilePhotoUrl = this.targetPhoto;
        inboxUser2.setVerified(this.verified);
        users.put(String.valueOf(inboxUser.inboxUserId), inboxUser);
        users.put(String.valueOf(inboxUser2.inboxUserId), inboxUser2);
        conversation.setUsers(new ArrayList<>(users.values()));
        // The new screen gets only the conversation id and looks the conversation up itself.
        this.activity.runInterstitial(new AppodealInterstitialCallbacks() {
            @Override
            public void onAdFinished() {
                TargetConversationCallback.this.activity.startActivity(InboxConversationActivity.createOpenConversationIntent(TargetConversationCallback.this.activity, conversation.id));
            }
        });
    }

    @Override
    public void onError(final Throwable t) {
        Timber.d(t);
        InboxConversationActivity.updateLaunchGuard(false, false);
        // Only an HTTP 404 goes on to the chat offers. Any other code, or a missing response,
        // shows a toast with the error message. Non-HTTP errors are only logged.
        if (t instanceof HttpException) {
            final Response<?> response = ((HttpException) t).response();
            if (response == null || response.code() != 404) {
                ToastUtil.show(this.activity, this.activity.getString(R.string.tw_error_unknown) + ". Error: " + t.getMessage());
                return;
            }
            // For a matched target with direct chat enabled on this request, the chat opens with
            // isDirectChatAd false, so an interstitial runs first. Otherwise the required media
            // sheet is shown.
            if (SessionManager.getInstance().isMatched(this.targetUserId)) {
                if (this.isDirectChatAd && this.user.isDirectChatEnabled()) {
                    InboxConversationActivity.startChat(this.activity, this.targetUserId, this.inboxUserId, this.targetName, this.targetPhoto, this.gender, this.verified, false);
                }
                else {
                    this.activity.showRequiredMediaSheet();
                }
            }
            else if (this.user.isFreeChatAvailable()) {
                if (this.isDirectChatAd && this.user.isDirectChatEnabled()) {
                    AdManager.cacheAds(this.activity);
                    // Formatted once and captured, so the power account button opens with this
                    // request's source.
                    final String trackingId = Analytics.formatSource(this.trackingSource);
                    // This dialog is dismissed by the ad callbacks on request, or after the power
                    // account screen is started.
                    final FreeChatConfirmDialog confirmDialog = new FreeChatConfirmDialog(true, FeedManager.getInstance().hasPremiumSubscription());
                    confirmDialog.setWatchAdsClickListener(view -> onFreeChatConfirmed(this.activity, confirmDialog, this.targetUserId, this.inboxUserId, this.targetName, this.targetPhoto, this.gender, this.verified, view));
                    confirmDialog.setPowerAccountClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            TargetConversationCallback.this.activity.startActivity(PowerAccountActivity.createIntent(TargetConversationCallback.this.activity, trackingId));
                            confirmDialog.dismissAllowingStateLoss();
                        }
                    });
                    final FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
                    transaction.add(confirmDialog, FreeChatConfirmDialog.class.getSimpleName());
                    transaction.commitAllowingStateLoss();
                }
                else {
                    this.activity.showRequiredMediaSheet();
                }
            }
            else {
                // No free chat available: the dialog is added with both flags false and no click
                // listeners attached.
                final FreeChatConfirmDialog confirmDialog2 = new FreeChatConfirmDialog(false, false);
                final FragmentTransaction transaction2 = this.activity.getSupportFragmentManager().beginTransaction();
                transaction2.add(confirmDialog2, FreeChatConfirmDialog.class.getSimpleName());
                transaction2.commitAllowingStateLoss();
            }
        }
    }
}
