package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The countdown timer box that the countdown layout holds (CountdownBinding.countDownTimer). */
public class CountDownTimerView extends LinearLayout {
    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
