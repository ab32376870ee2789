/*
 * Backs a classic ViewPager with one page per PlusFeature constant, in declaration order, taken
 * from PlusFeature.values(). instantiateItem inflates a page, sets the feature's text and colour,
 * adds the root to the container and returns that same view as the page key. destroyItem removes
 * it, and isViewFromObject compares by identity. getFeature and findFeature map between positions,
 * features and screen names for the hosting screen.
 */
package com.mingle.twine.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import app.binding.ItemContentBinding;

import com.innovate.HongKongSocial.R;

import java.util.Arrays;

import kotlin.Pair;

/**
 * The power account screen's pages, one per feature the account unlocks. Each feature has a colour
 * for the page indicator and the tracking screen names that open the screen on its page.
 */
public class PowerAccountPagerAdapter extends PagerAdapter {
    public enum PlusFeature {
        WHO_VIEWED_ME(R.string.tw_plus_who_viewed_me_description, 0xFFFF3D6D, "viewed_me"),
        CONVERSATION(R.string.tw_plus_power_account_chat, 0xFF3D8BFF, "inbox_msg", "inbox_msg_request", "read_receipt"),
        FANS(R.string.tw_plus_power_account_unlock_fan, 0xFFFFC107, "fans");

        private final int textRes;
        private final int color;
        /**
         * A feature may list several screen names, and findFeature matches each one exactly.
         */
        private final String[] screenNames;

        PlusFeature(int textRes, int color, String... screenNames) {
            this.textRes = textRes;
            this.color = color;
            this.screenNames = screenNames;
        }

        public int getColor() {
            return color;
        }
    }

    private final Context context;
    private final PlusFeature[] features = PlusFeature.values();

    public PowerAccountPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return features.length;
    }

    /** Null outside the pages. */
    public PlusFeature getFeature(int position) {
        // Example: with three features, getFeature(3) and getFeature(-1) return null rather than
        // throwing.
        return position >= 0 && position < features.length ? features[position] : null;
    }

    /** The feature the given screen opens on, with its page; null when none does. */
    public Pair<PlusFeature, Integer> findFeature(String screenName) {
        // Scans in page order and returns the first match, so a name listed under two features
        // resolves to the earlier page. A null or unknown name yields null. Example:
        // "read_receipt" gives (CONVERSATION, 1).
        for (int i = 0; i < features.length; i++) {
            if (Arrays.asList(features[i].screenNames).contains(screenName)) {
                return new Pair<>(features[i], i);
            }
        }
        return null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ItemContentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_power_account_feature_item, container, false);
        PlusFeature feature = features[position];
        // Only the FANS text takes a format argument, the power account label, so its string
        // resource must hold a placeholder. The other features use their text as is.
        binding.text.setText(feature == PlusFeature.FANS
                ? context.getString(feature.textRes, context.getString(R.string.tw_plus_power_account))
                : context.getString(feature.textRes));
        binding.text.setTextColor(feature.color);
        // The page must be attached here because PagerAdapter leaves adding the view to
        // instantiateItem.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
