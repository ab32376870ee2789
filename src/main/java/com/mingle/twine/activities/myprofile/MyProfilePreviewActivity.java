package com.mingle.twine.activities.myprofile;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.fragments.feedusers.FeedProfileFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.scheduler.SchedulerUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Collections;

import app.prefs.SessionManager;
import app.user.ApiService;
import network.request.ErrorLogger;

/** The signed-in user's profile as others see it (a tap on a photo of the user's own media pager opens it). */
public class MyProfilePreviewActivity extends BaseTwineActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        User user = SessionManager.getInstance().getCurrentUser();
        if (user == null) {
            finish();
            return;
        }
        ApiService.getInstance().getFeedUsers(Collections.singletonList(String.valueOf(user.getId())), true)
                .compose(SchedulerUtils.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(list -> {
                    if (!list.isEmpty()) {
                        FeedProfileFragment profile = new FeedProfileFragment();
                        profile.setData(list.get(0), null);
                        getSupportFragmentManager().beginTransaction().add(R.id.container, profile).commitAllowingStateLoss();
                    }
                }, ErrorLogger::log);
    }
}
