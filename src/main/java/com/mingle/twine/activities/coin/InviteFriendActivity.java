/*
 * Shows an invite screen whose message embeds the app name. The invite button shares the current
 * user's link and the close button finishes the activity. initContentView inflates the binding
 * first because the message and click listeners are set through it. It then installs a slide exit
 * transition and reads the user from the session.
 */
package com.mingle.twine.activities.coin;

import android.os.Bundle;
import android.transition.Slide;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.ActivityInviteFriendBinding;
import app.countdown.EmailValidator;
import app.prefs.SessionManager;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.User;

public class InviteFriendActivity extends BaseTwineActivity implements View.OnClickListener {
    private ActivityInviteFriendBinding binding;
    private User currentUser;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite_friend);

        setupExitTransition();

        setInviteMessage();

        setClickListeners();

        // currentUser stays null when the session holds no user. The invite click does
        // nothing then.
        loadCurrentUser2();
    }

    /**
     * Reads the user only when the session reports one; otherwise currentUser keeps whatever it
     * held.
     */
    private void loadCurrentUser2() {
        if (SessionManager.getInstance().hasNoUser()) {
            return;
        }
        currentUser = SessionManager.getInstance().getUser();
    }

    private void setClickListeners() {
        binding.inviteButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
    }

    private void setupExitTransition() {
        Slide slide = new Slide();
        // The duration is in milliseconds, so the slide lasts one second.
        slide.setDuration(1000);
        getWindow().setExitTransition(slide);
    }

    /**
     * The buttons are told apart by reference against the binding's views. Clicks from any other
     * view do nothing, and close is ignored while the activity is already finishing.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.inviteButton) {
            if (currentUser != null) {
                EmailValidator.shareLink(this, currentUser.getBranchioUrl());
            }
        } else if (v == binding.closeButton && !isFinishing()) {
            finish();
        }
    }

    private void setInviteMessage() {
        binding.messageText.setText(getString(R.string.tw_invite_friends_message1, getString(R.string.tw_app_name)));
    }
}
