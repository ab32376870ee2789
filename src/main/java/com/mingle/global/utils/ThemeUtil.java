package com.mingle.global.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Tints drawables and views with the theme's colours.
 */
public final class ThemeUtil {

    private ThemeUtil() {
    }

    /** A mutated copy of the drawable tinted with the colour resource; null when there is no drawable. */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    public static void applyTintedBackground(View view, int drawableRes, int colorRes) {
        view.setBackground(getTintedDrawable(view.getContext(), drawableRes, colorRes));
    }

    public static void setTintedBackground(View view, int drawableRes, int colorRes) {
        applyTintedBackground(view, drawableRes, colorRes);
    }

    /** Tints the image with a colour value. */
    public static void setTint(ImageView imageView, int color) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }

    /** Tints the drawable in place with a colour value. */
    public static void tint(int color, Drawable drawable) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color);
        }
    }

    public static void setBackground(Context context, View view, int drawableRes) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }

    /**
     * The thumb takes the colour when checked and the track a third of it; unchecked, both are grey.
     */
    public static void tintSwitch(Context context, SwitchCompat switchView, int colorRes) {
        if (context == null || switchView == null) {
            return;
        }
        int color = ContextCompat.getColor(context, colorRes);
        int[][] states = {{android.R.attr.state_checked}, {}};
        switchView.setThumbTintList(new ColorStateList(states, new int[]{color, Color.LTGRAY}));
        switchView.setTrackTintList(new ColorStateList(states,
                new int[]{ColorUtils.setAlphaComponent(color, 0x4D), Color.GRAY}));
    }

    /** Sets the drawable tinted with the colour resource on the image; mutate tints a copy, not the shared drawable. */
    public static void setRotatingIcon(ImageView imageView, int drawableRes, int colorRes, boolean mutate) {
        Drawable drawable = mutate ? getTintedDrawable(imageView.getContext(), drawableRes, colorRes)
                : ContextCompat.getDrawable(imageView.getContext(), drawableRes);
        if (!mutate) {
            tint(ContextCompat.getColor(imageView.getContext(), colorRes), drawable);
        }
        imageView.setImageDrawable(drawable);
    }
}
