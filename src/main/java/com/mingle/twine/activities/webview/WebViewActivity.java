/*
 * Shows a web page in a full-size window. start() puts the URL into the intent under the "url"
 * key. initContentView reads it back, puts a WebViewFragment for it into the layoutContent
 * container and wires the close button to finish. The toolbar becomes the action bar with its
 * title hidden, and isAdEnabled returns false for this screen.
 */
package com.mingle.twine.activities.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;

import app.binding.AppBarBinding;

import web.WebViewFragment;

public class WebViewActivity extends BaseTwineActivity {
    private AppBarBinding binding;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);
        Window window = getWindow();
        // Sizes the window to match its parent in both width and height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        setupToolbar();
        // The value is null when the activity was launched without start(), and it is passed to
        // the fragment as is.
        String url = getIntent().getStringExtra("url");
        // commitAllowingStateLoss lets the transaction run even after instance state has been
        // saved; the fragment change may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, WebViewFragment.newInstance(url))
                .commitAllowingStateLoss();
        binding.button.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Use this to launch the activity, so the extra key matches the one initContentView reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected boolean isAdEnabled() {
        return false;
    }

    private void onCloseClicked(View view) {
        finish();
    }
}
