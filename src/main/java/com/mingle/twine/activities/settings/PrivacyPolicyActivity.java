/*
 * Shows the privacy policy in a WebViewFragment. The language query comes from the signed-in
 * user's preference, or from the device locale when there is no session user.
 */
package com.mingle.twine.activities.settings;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.binding.ToolbarContentBinding;
import app.countdown.LocaleUtils;
import app.prefs.SessionManager;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.User;
import web.WebViewFragment;

import java.util.Locale;

public class PrivacyPolicyActivity extends BaseTwineActivity {

    private ToolbarContentBinding binding;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy);
        setupToolbar();

        final User user = SessionManager.getInstance().getUser();
        final String language;
        if (user != null) {
             language= user.getLanguagePreference();
        } else {
            language = LocaleUtils.getLanguageCode(this);
        }

        // A fixed absolute address is used instead of the API base URL. String.format renders a
        // null language as the text null.
        String url = String.format(Locale.US, "https://app.example/privacy?language_preference=%s", language);
        // replace drops any web view fragment already in the container, so recreation leaves
        // exactly one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutWebContent, WebViewFragment.newInstance(url),
                        WebViewFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

}
