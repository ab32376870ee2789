/*
 * Interstitial fallback for the direct chat offer, used when no rewarded video is loaded. Closing
 * the interstitial always opens the chat as a direct chat by ad, with no finished check as in the
 * rewarded variant. Dialog dismissal and the not-ready toast match the rewarded variant.
 */
package com.mingle.twine.activities.inbox;

import com.appodeal.ads.Appodeal;
import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.ToastUtil;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.fragments.dialog.FreeChatConfirmDialog;
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks;

class DirectChatInterstitialCallbacks extends AppodealInterstitialCallbacks {
    final TargetConversationCallback parent;
    final BaseTwineActivity activity;
    final FreeChatConfirmDialog confirmDialog;
    final int inboxUserId;
    final int targetUserId;
    final String targetName;
    final String targetPhoto;
    final String gender;
    final boolean verified;

    DirectChatInterstitialCallbacks(final TargetConversationCallback parent, final BaseTwineActivity activity, final FreeChatConfirmDialog confirmDialog, final int targetUserId, final int inboxUserId, final String targetName, final String targetPhoto, final String gender, final boolean verified) {
        super();
        this.parent = parent;
        this.activity = activity;
        this.confirmDialog = confirmDialog;
        this.targetUserId = targetUserId;
        this.inboxUserId = inboxUserId;
        this.targetName = targetName;
        this.targetPhoto = targetPhoto;
        this.gender = gender;
        this.verified = verified;
    }

    @Override
    public void onDismissRequested() {
        this.confirmDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onInterstitialClosed() {
        // Resets the global interstitial callbacks to a plain instance, so later interstitials do
        // not open this chat again.
        Appodeal.setInterstitialCallbacks(new AppodealInterstitialCallbacks());
        InboxConversationActivity.startChat(this.activity, this.targetUserId, this.inboxUserId, this.targetName, this.targetPhoto, this.gender, this.verified, true);
    }

    @Override
    public void onAdNotReady() {
        ToastUtil.show(this.activity, this.activity.getString(R.string.tw_reward_video_is_initializing));
    }
}
