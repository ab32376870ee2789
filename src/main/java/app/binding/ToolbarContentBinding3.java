/*
 * Binds a layout with a toolbar, a title text, an image and a content frame, and no data
 * variables. mapBindings fills eight slots: slot 0 is the root, slot 1 an inner layout and slot 2
 * an included toolbar, all kept here, while slots 3 to 7 come from sViewsWithIds and go to the
 * base class. The dirty flag only toggles between 1 and 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;

public class ToolbarContentBinding3
    extends ActivityNotificationsBinding {

    // internal cached
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // Bindings
    private final CoordinatorLayout rootLayout;
    private final LinearLayout innerLayout;
    private final ToolbarIncludeBinding includedToolbar;
    private long mDirtyFlags = -1L;

    // API
    public ToolbarContentBinding3(DataBindingComponent iv, View view) {
        // Eight slots: root, inner layout, included toolbar and five mapped views.
        this(iv, view,
                mapBindings(iv, view, 8, sIncludes, sViewsWithIds));
    }

    // API
    private ToolbarContentBinding3(DataBindingComponent iv, View view, Object[] cls) {
        super(iv, view, 0,
                (ImageView) cls[6], // imgMarkAsRead
                (FrameLayout) cls[7], // layoutContent
                (LinearLayout) cls[3], // layoutRoot
                (Toolbar) cls[4], // toolbar
                (TextView) cls[5]); // twTitle
        rootLayout = (CoordinatorLayout) cls[0];
        rootLayout.setTag((Object) null);
        innerLayout = (LinearLayout) cls[1];
        innerLayout.setTag((Object) null);
        // The include's slot is null when it is not in the inflated tree, so it is checked before
        // the view gets its own binding.
        includedToolbar = cls[2] != null ? ToolbarIncludeBinding.bind((View) cls[2]) : null;
        setRootTag(view);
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
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Mapped slots start at 3 because slots 0 to 2 are taken by the views kept in this class.
        sViewsWithIds.put(R.id.layoutRoot, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.twTitle, 5);
        sViewsWithIds.put(R.id.imgMarkAsRead, 6);
        sViewsWithIds.put(R.id.layoutContent, 7);
    }
}
