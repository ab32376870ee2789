/*
 * Binds a tabbed layout holding an animated tab indicator, two badge texts and a swipeable view
 * pager, with no data variables. mapBindings fills five slots: slot 0 is the root
 * CoordinatorLayout kept here, and slots 1 to 4 come from sViewsWithIds and go, in slot order, to
 * the base class. The dirty flag only toggles between 1 and 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutViewPager;
import com.mingle.twine.databinding.FragmentInboxBinding;

public class TabRedesignBinding
    extends FragmentInboxBinding {

    // internal cached
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots follow listing order: tabRedesign 1, text_message_badge 2, text_sayhi_badge 3 and
     * viewpager 4.
     */
    private static final SparseIntArray sViewsWithIds;

    // Bindings
    private final CoordinatorLayout rootLayout;
    private long mDirtyFlags = -1L;

    // API
    public TabRedesignBinding(DataBindingComponent iv, View view) {
        // Five slots, the root plus four mapped views; any id absent from the inflated layout
        // leaves its slot null.
        this(iv, view,
                mapBindings(iv, view, 5, sIncludes, sViewsWithIds));
    }

    // API
    private TabRedesignBinding(DataBindingComponent iv, View view, Object[] cls) {
        super(iv, view, 0,
                (AnimatedTabBarIndicator) cls[1], // tabRedesign
                (TextView) cls[2], // textMessageBadge
                (TextView) cls[3], // textSayhiBadge
                (SupportSwipeLayoutViewPager) cls[4]); // viewpager
        rootLayout = (CoordinatorLayout) cls[0];
        rootLayout.setTag((Object) null);
        setRootTag(view);
        // Last step, so the rebind it requests sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int fieldId, Object var) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    protected boolean onFieldChange(int fieldId, Object obj, int v) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabRedesign, 1);
        sViewsWithIds.put(R.id.text_message_badge, 2);
        sViewsWithIds.put(R.id.text_sayhi_badge, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
    }
}
