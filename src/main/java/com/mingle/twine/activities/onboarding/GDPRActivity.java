package com.mingle.twine.activities.onboarding;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;

/** The data-protection (GDPR) screen: it shows the GDPR view; no profile prompt shows over it. */
public class GDPRActivity extends BaseTwineActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.view_gdpr);
    }
}
