package com.mingle.twine.activities.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.models.User;

import app.countdown.FeedManager;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;

/**
 * Base of the log-on screens (splash, sign-up, log-in, new-user tips): a user the server returned
 * becomes the session's, the user's inbox is started, and the main screen replaces the log-on
 * screens.
 */
public abstract class BaseLogOnActivity extends BaseTwineActivity {
    /** True between onResume and onPause. */
    protected boolean resumed;

    /** Keeps the user and its auth token as the session's, then goes on to onSessionReady. */
    public void onLogOnSuccess(User user) {
        SessionManager.getInstance().setCurrentUser(user);
        SessionManager.getInstance().saveUser(user);
        AppPrefs.getInstance().setAuthToken(getApplicationContext(), user.getAuthToken());
        onSessionReady();
    }

    /**
     * Runs once the session holds the user: starts the user's inbox, refreshes the random reward the
     * inbox offers and opens the main screen.
     */
    protected void onSessionReady() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            onUserLoggedIn(user);
            FeedManager.getInstance().loadRandomRewardStatus(this);
            openMainScreen();
        }
    }

    /** Asks for the user's inbox; the inbox service starts when the inbox user is ready. */
    protected void onUserLoggedIn(User user) {
        FeedManager.getInstance().createInboxUser(0);
    }

    /** The main screen becomes the only screen of the task; it gets the launch's extras (a notification's conversation_id and n_type). */
    protected void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(getIntent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Leaves a log-on screen that comes after the log-on (the new-user tips) for the main screen. */
    protected void navigateNext() {
        openMainScreen();
    }

    /** Clears what the feed kept for an earlier user. */
    protected void refreshUserState() {
        FeedManager.getInstance().clearFeedLists();
    }

    /** Starts the loads a new session needs: ice-breakers, fans and the feed (on the main thread, where they bind to the process's lifecycle). */
    protected void refreshSession() {
        runOnUiThread(() -> {
            FeedManager.getInstance().loadIceBreakMessages();
            FeedManager.getInstance().loadMyFans();
            FeedManager.getInstance().loadFeedUsers(true);
        });
    }

    /** Whether the action bar shows the up arrow; log-on screens show none unless they say so. */
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isBackEnabled());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }
}
