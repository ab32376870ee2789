/*
 * Backs a two-page inbox pager in which position 0 shows InboxConversationsFragment and position 1
 * shows InboxCharmFragment. Each fragment is created on first request and cached by position until
 * the pager destroys it. Two tab header views are inflated once in the constructor. setSelectedTab
 * recolours their titles and badges for the active page, and the badge setters write counts onto
 * them. applyCharmFilter reaches the charm page through the same cache, so it acts on whatever
 * instance the pager holds for position 1, and does nothing while that page is destroyed.
 */
package com.mingle.twine.views.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.ThemeUtil;
import com.mingle.twine.databinding.ViewInboxTabHisBinding;
import app.binding.InboxTabMessagesBinding;
import com.mingle.twine.fragments.BaseFragment;
import com.mingle.twine.fragments.inbox.InboxCharmFragment;
import com.mingle.twine.fragments.inbox.InboxConversationsFragment;

public class InboxFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    /**
     * Fragments keyed by page position. getItem fills a slot and destroyItem clears it, so a later
     * getItem for that position builds a fresh instance.
     */
    private final SparseArray fragments;
    private final InboxTabMessagesBinding messagesBinding;
    private final ViewInboxTabHisBinding hisBinding;

    public InboxFragmentPagerAdapter(@NonNull FragmentManager fm, Context context) {
        // With this behaviour only the visible page is resumed; the other page is held at most in
        // the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        // Both headers are inflated with no parent and not attached; setSelectedTab and the badge
        // setters then change these same views in place.
        messagesBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_inbox_tab_messages, null, false);
        hisBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_inbox_tab_his, null, false);
        fragments = new SparseArray();
    }

    /**
     * Any position other than 0 or 1 leaves both headers unchanged. The active tab gets the
     * primary colour and the red badge shape, the other gets gray and the black shape, and both
     * badges are tinted with the secondary colour.
     */
    public void setSelectedTab(int position) {
        if (position == 0) {
            messagesBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_primaryColor));
            hisBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_grayPrimary));
            ThemeUtil.applyTintedBackground(messagesBinding.tvCount, R.drawable.tw_shape_round_red, R.color.tw_secondaryColor);
            ThemeUtil.applyTintedBackground(hisBinding.tvCount, R.drawable.tw_shape_round_black, R.color.tw_secondaryColor);
        } else if (position == 1) {
            messagesBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_grayPrimary));
            hisBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_primaryColor));
            ThemeUtil.applyTintedBackground(messagesBinding.tvCount, R.drawable.tw_shape_round_black, R.color.tw_secondaryColor);
            ThemeUtil.applyTintedBackground(hisBinding.tvCount, R.drawable.tw_shape_round_red, R.color.tw_secondaryColor);
        }
    }

    /**
     * Only position 1 accepts a filter. It goes to the charm fragment the pager instantiated, and
     * is skipped if destroyItem emptied the slot.
     */
    public void applyCharmFilter(int position, String filter) {
        if (position == 1) {
            Object fragment = fragments.get(1);
            if (fragment instanceof InboxCharmFragment) {
                ((InboxCharmFragment) fragment).applyFilter(filter);
            }
        }
    }

    /**
     * A count of 0 or less hides the badge with INVISIBLE, so it keeps its layout space; the text
     * is still set first.
     */
    public void setHisBadgeCount(int count) {
        hisBinding.tvCount.setText(String.valueOf(count));
        if (count > 0) {
            hisBinding.tvCount.setVisibility(View.VISIBLE);
        } else {
            hisBinding.tvCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike the other badge, a count of 0 or less uses GONE, which removes the badge's space from
     * the layout.
     */
    public void setMessagesBadgeCount(int count) {
        messagesBinding.tvCount.setText(String.valueOf(count));
        if (count > 0) {
            messagesBinding.tvCount.setVisibility(View.VISIBLE);
        } else {
            messagesBinding.tvCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropping the cache entry before the superclass removes the fragment keeps getItem from
        // handing out a destroyed instance.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 falls into the charm branch; getCount keeps the pager to
        // positions 0 and 1.
        if (fragments.get(position) == null) {
            BaseFragment fragment;
            if (position == 0) {
                fragment = InboxConversationsFragment.newInstance();
            } else {
                fragment = InboxCharmFragment.newInstance();
            }
            fragments.put(position, fragment);
            return fragment;
        }
        return (BaseFragment) fragments.get(position);

    }

}
