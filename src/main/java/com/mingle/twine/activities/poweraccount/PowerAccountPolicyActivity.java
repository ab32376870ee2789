/*
 * Shows a subscription policy page in an embedded web view. On content init it inflates the layout
 * through data binding and sets up the toolbar with an up arrow and no title. It then builds the
 * page URL from the API base URL and a language code, and puts a web view fragment for that URL
 * into the content container.
 */
package com.mingle.twine.activities.poweraccount;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.User;

import com.mingle.twine.net.credentials.TwineCredentials;
import app.binding.PowerAccountPolicyBinding;
import app.prefs.SessionManager;
import app.countdown.LocaleUtils;
import web.WebViewFragment;

import java.util.Locale;

public class PowerAccountPolicyActivity extends BaseTwineActivity {

    private PowerAccountPolicyBinding binding;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_power_account_policy);
        setupToolbar();

        User currentUser = SessionManager.getInstance().getUser();
        // The device language code is used only when no user is stored in the session; a stored
        // user's preference is used as returned.
        String languageCode = currentUser != null ? currentUser.getLanguagePreference() : LocaleUtils.getLanguageCode(this);

        // Built from the API base URL plus a fixed path. With language "en" the tail is
        // "/info/hongkongcupid/subscription?device_type=android_phone&rich_package=true&language_preference=en".
        // Locale.US keeps the formatting independent of the device locale.
        String policyPageUrl = TwineCredentials.apiBaseUrl
                + String.format(Locale.US, "/info/%s/subscription?device_type=android_phone&rich_package=true&language_preference=%s", "hongkongcupid", languageCode);

        WebViewFragment webViewFragment = WebViewFragment.newInstance(policyPageUrl);
        // The fragment is tagged with its class name, and commitAllowingStateLoss lets the replace
        // go through even if the activity state was already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutWebContent, webViewFragment, WebViewFragment.class.getName())
                .commitAllowingStateLoss();
    }
}
