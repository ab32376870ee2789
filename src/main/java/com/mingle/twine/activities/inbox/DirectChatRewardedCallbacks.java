/*
 * Rewarded-video callbacks for the direct chat offer. When the user finishes the video, the chat
 * opens as a direct chat by ad, so no further interstitial runs before it. The offer dialog is
 * dismissed on request, and a toast is shown while no ad is ready.
 */
package com.mingle.twine.activities.inbox;

import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.ToastUtil;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.fragments.dialog.FreeChatConfirmDialog;
import com.mingle.twine.utils.ads.callbacks.AppodealRewardedVideoCallbacks;

class DirectChatRewardedCallbacks extends AppodealRewardedVideoCallbacks {
    final TargetConversationCallback parent;
    final BaseTwineActivity activity;
    final FreeChatConfirmDialog confirmDialog;
    final int inboxUserId;
    final int targetUserId;
    final String targetName;
    final String targetPhoto;
    final String gender;
    final boolean verified;

    DirectChatRewardedCallbacks(final TargetConversationCallback parent, final BaseTwineActivity activity, final FreeChatConfirmDialog confirmDialog, final int targetUserId, final int inboxUserId, final String targetName, final String targetPhoto, final String gender, final boolean verified) {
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
        // The state-loss variant lets the dismissal go through even after the activity has saved
        // its state.
        this.confirmDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onRewardedVideoClosed(final boolean finished) {
        // A video closed before it finished opens nothing, and the user stays on the current
        // screen.
        if (finished) {
            InboxConversationActivity.startChat(this.activity, this.targetUserId, this.inboxUserId, this.targetName, this.targetPhoto, this.gender, this.verified, true);
        }
    }

    @Override
    public void onAdNotReady() {
        ToastUtil.show(this.activity, this.activity.getString(R.string.tw_reward_video_is_initializing));
    }
}
