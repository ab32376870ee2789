/*
 * Loads the terms of service page into a WebViewFragment. The URL is the API base URL plus the
 * user's or the device's language preference, as on the code-of-conduct screen. A version label is
 * also filled in: the tw_app_url string followed by the installed version name. If the package
 * lookup fails, the web page still loads, and the label keeps its layout text.
 */
package com.mingle.twine.activities.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.binding.FeedbackDialogBaseBinding;
import app.countdown.LocaleUtils;
import app.prefs.SessionManager;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.User;
import web.WebViewFragment;
import com.mingle.twine.net.credentials.TwineCredentials;

import java.util.Locale;

public class TermConditionsActivity extends BaseTwineActivity {

    private FeedbackDialogBaseBinding binding;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_term_conditions);
        setupToolbar();
        loadTermsAndVersion();
    }
    /**
     * Prefers the session user's stored preference; with no user, it falls back to the locale code
     * from LocaleUtils.
     */
    private String getLanguagePreference(){
        final User user = SessionManager.getInstance().getUser();
        if (user != null) {
            return user.getLanguagePreference();
        }

        return LocaleUtils.getLanguageCode(this);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void loadTermsAndVersion() {
        // The string read here is used only as the prefix of the version label, not in the page
        // URL.
        final String packageName = getString(R.string.tw_app_url);
        final String host;
        host = TwineCredentials.apiBaseUrl + String.format(Locale.US, "/info/%s/term_of_service", "hongkongcupid");
        String url = host + "?language_preference=" + getLanguagePreference();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutWebContent, WebViewFragment.newInstance(url),
                        WebViewFragment.class.getName())
                .commitAllowingStateLoss();
        // The lookup runs after the fragment commit, so a NameNotFoundException only skips the
        // label text and prints the stack trace.
        try {
            final PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            final String versionName = pInfo.versionName;
            // With a prefix "App" and version "2.1", the label reads "App 2.1". Locale.US keeps
            // the formatting independent of the device locale.
            binding.versionText.setText(String.format(Locale.US, "%s %s", packageName, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
