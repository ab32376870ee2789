package com.mingle.twine.activities.myprofile;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;

/** The photo and video guidelines, as the layout holds them; back closes the screen. */
public class MediasGuidelinesActivity extends BaseTwineActivity {
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.activity_medias_guidelines);
    }
}
