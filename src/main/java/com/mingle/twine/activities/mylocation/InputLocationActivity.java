/*
 * Sets up the toolbar with an up arrow and hides its built-in title, then fills layoutContent with
 * the location fragment on first creation only.
 */
package com.mingle.twine.activities.mylocation;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.binding.InputLocationBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.fragments.mylocation.InputLocationFragment;

/**
 * Hosts InputLocationFragment below a toolbar.
 */
public class InputLocationActivity extends BaseTwineActivity {

    private InputLocationBinding binding;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_input_location);
        setupToolbar();
        // A saved state means the fragment manager restores the earlier fragment itself, so a new
        // one is added only on a fresh start, avoiding two copies in layoutContent.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, InputLocationFragment.newInstance(true))
                .commitAllowingStateLoss();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }
}
