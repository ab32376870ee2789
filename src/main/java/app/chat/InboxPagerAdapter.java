/*
 * Supplies the two inbox pages, messages at position 0 and charms at position 1, to a ViewPager,
 * and holds the two tab header views whose title colors and count badges the caller updates
 * through this adapter. Fragments are cached by position through getItem, instantiateItem and
 * destroyItem, so getFragment and forwardToFragment can reach the live page.
 */
package app.chat;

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

import app.binding.InboxTabMessagesBinding;
import com.mingle.twine.databinding.ViewInboxTabHisBinding;
import app.charms.CharmsInboxFragment;
import app.charms.InboxFragment;
import home.AdFragment;
import com.mingle.global.utils.ThemeUtil;

import com.innovate.HongKongSocial.R;

import org.jetbrains.annotations.NotNull;

public class InboxPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    /**
     * Fragments created by getItem or restored by the pager are cached by position until
     * destroyItem drops them.
     */
    private final SparseArray<AdFragment> fragments;

    private final InboxTabMessagesBinding messagesTabBinding;
    private final ViewInboxTabHisBinding historyTabBinding;

    public InboxPagerAdapter(FragmentManager fm, Context context) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen reaches
        // the resumed state.
        super(fm, 1);
        this.context = context;

        // Both tab views are inflated with no parent; the adapter holds their bindings to update
        // titles and counts.
        messagesTabBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_inbox_tab_messages, null, false);
        historyTabBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_inbox_tab_his, null, false);
        fragments = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the cached fragment for the position, or creates one and caches it:
        // InboxFragment for 0 and CharmsInboxFragment for any other position.
        AdFragment frag;
        if (fragments.get(position) == null) {
            if (position == 0) {
                frag = InboxFragment.newInstance();
            } else {
                frag = CharmsInboxFragment.newInstance();
            }
            fragments.put(position, frag);
        } else {
            frag = fragments.get(position);
        }

        return frag;
    }

    /**
     * The selected tab gets the primary title color and the red badge shape, the other tab the
     * gray title and the black badge; both badges are tinted with the secondary color. Positions
     * other than 0 and 1 change nothing.
     */
    public void updateTabColors(int selectedPosition) {
        if (selectedPosition == 0) {
            messagesTabBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_primaryColor));
            historyTabBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_grayPrimary));

            ThemeUtil.applyTintedBackground(messagesTabBinding.tvCount, R.drawable.tw_shape_round_red,
                    R.color.tw_secondaryColor);
            ThemeUtil.applyTintedBackground(historyTabBinding.tvCount, R.drawable.tw_shape_round_black,
                    R.color.tw_secondaryColor);
        } else if (selectedPosition == 1) {
            messagesTabBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_grayPrimary));
            historyTabBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tw_primaryColor));

            ThemeUtil.applyTintedBackground(messagesTabBinding.tvCount, R.drawable.tw_shape_round_black,
                    R.color.tw_secondaryColor);
            ThemeUtil.applyTintedBackground(historyTabBinding.tvCount, R.drawable.tw_shape_round_red,
                    R.color.tw_secondaryColor);
        }
    }

    /**
     * The count text is set even at 0; a count of 0 or less hides the badge as INVISIBLE, keeping
     * its space, unlike setMessagesCount, which uses GONE.
     */
    public void setHistoryCount(int count) {
        historyTabBinding.tvCount.setText(String.valueOf(count));
        if (count > 0) {
            historyTabBinding.tvCount.setVisibility(View.VISIBLE);
        } else {
            historyTabBinding.tvCount.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Caches whatever the pager returns, which may be a restored fragment rather than one
        // getItem created; the cast requires each page to be an AdFragment.
        fragments.put(position, (AdFragment) item);
        return item;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        // Removed before the super call, so getFragment returns null for a page once it is
        // destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * A count of 0 or less takes the badge out of the layout with GONE.
     */
    public void setMessagesCount(int count) {
        messagesTabBinding.tvCount.setText(String.valueOf(count));
        if (count > 0) {
            messagesTabBinding.tvCount.setVisibility(View.VISIBLE);
        } else {
            messagesTabBinding.tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * Only position 1 takes a source; getItem creates and caches the charms fragment when none is
     * cached, so the source is set on the instance getItem later returns to the pager.
     */
    public void forwardToFragment(int position, String source) {
        if (position == 1) {
            Fragment fragment = getItem(1);
            ((CharmsInboxFragment)fragment).setSource(source);
        }
    }

    /** The cached fragment of that position; null when none is cached. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
