package app.charms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.twine.databinding.FragmentInboxCharmBinding;

import home.AdFragment;

/** The charms tab of the inbox (page 1 of InboxPagerAdapter). */
public class CharmsInboxFragment extends AdFragment {
    private String source;
    private int pendingCount;
    /** Id of the first charm listed; 0 while none is. */
    private int firstCharmId;

    public static CharmsInboxFragment newInstance() {
        return new CharmsInboxFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FragmentInboxCharmBinding.inflate(inflater, container, false).getRoot();
    }

    /** The tracking source the tab was opened from. */
    public void setSource(String source) {
        this.source = source;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getFirstCharmId() {
        return firstCharmId;
    }

    /** Hides the host's progress. */
    public void cancelLoading() {
        setActivityLoading(false);
    }
}
