/*
 * Shows the FAQ page from the API base URL in a WebViewFragment inside the activity_tutorial
 * layout. The toolbar's navigation button acts as a back press.
 */
package com.mingle.twine.activities.settings;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.AbstractAppBarScreenBinding;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import web.WebViewFragment;
import com.mingle.twine.net.credentials.TwineCredentials;

import java.util.Locale;

public class FAQActivity extends BaseTwineActivity {

    private AbstractAppBarScreenBinding binding;

    @Override protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);
        setupToolbar();
        // Unlike the code-of-conduct and terms pages, this URL carries no language_preference
        // query.
        String url = String.format(Locale.US, "%s/info/%s/faq", TwineCredentials.apiBaseUrl, "hongkongcupid");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, WebViewFragment.newInstance(url),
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
        // Without this listener the up arrow would not route to onBackPressed here. The explicit
        // listener closes the screen like the back button.
        binding.toolbar.setNavigationOnClickListener(this::handleNavigationClick);
    }

    private void handleNavigationClick(View v) {
        onBackPressed();
    }
}
