/*
 * Loads the code-of-conduct page into a WebViewFragment. The URL is the API base URL, plus a fixed
 * info path, plus a language_preference query taken from the signed-in user or the device locale.
 */
package com.mingle.twine.activities.settings;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.binding.CoordinatorLayoutBinding;
import app.countdown.LocaleUtils;
import app.prefs.SessionManager;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.User;
import web.WebViewFragment;
import com.mingle.twine.net.credentials.TwineCredentials;

import java.util.Locale;

public class CodeOfConductActivity extends BaseTwineActivity {

    private CoordinatorLayoutBinding binding;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_code_of_conduct);
        setupToolbar();
        loadCodeOfConduct();
    }

    /**
     * The user's stored preference wins whenever a session user exists. If that preference is
     * null, string concatenation puts the text null into the query.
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

    /**
     * The language is appended raw after the question mark, so it must already be a plain language
     * code. replace swaps out any fragment already in the container, so a recreated activity does
     * not stack two web views.
     */
    private void loadCodeOfConduct() {
        getString(R.string.tw_app_url);
        final String host;
        host = TwineCredentials.apiBaseUrl + String.format(Locale.US, "/info/%s/code_of_conduct", "hongkongcupid");
        String url = host + "?language_preference=" + getLanguagePreference();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutWebContent, WebViewFragment.newInstance(url),
                        WebViewFragment.class.getName())
                .commitAllowingStateLoss();
    }
}
