/*
 * Binds a dialog layout with a toolbar, a title, a web content frame and a version text, and no
 * data variables. The constructor finds seven views in one mapBindings pass, passes five to the
 * base class and keeps the inner layout and an included toolbar binding itself. invalidateAll sets
 * mDirtyFlags to 1 and executeBindings resets it to 0 without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;

public class FeedbackDialogBinding
    extends FeedbackDialogBaseBinding {
    
    // internal cached
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 3 to 6; slots 0 to 2, the root, the inner layout and the
     * included toolbar, are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;

    // Bindings
    private final LinearLayout innerLayout;
    private final ToolbarIncludeBinding includedToolbar;
    /**
     * All bits set, so the binding already counts as pending before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    // API
    public FeedbackDialogBinding(DataBindingComponent iv, View view) {
        this(iv, view,
                mapBindings(iv, view, 7, sIncludes, sViewsWithIds));
    }

    // API
    private FeedbackDialogBinding(DataBindingComponent iv, View view, Object[] cls) {
        super(iv, view, 0,
                (CoordinatorLayout) cls[0], // rootLayout
                (FrameLayout) cls[5], // layoutWebContent
                (Toolbar) cls[3], // toolbar
                (TextView) cls[6], // tvTermConditionDialogVersion
                (TextView) cls[4]); // twFeedbackTitle
        rootLayout.setTag((Object) null);
        innerLayout = (LinearLayout) cls[1];
        innerLayout.setTag((Object) null);
        // The include's slot may be null, so it is checked before the view is wrapped in its own
        // binding.
        includedToolbar = cls[2] != null ? ToolbarIncludeBinding.bind((View) cls[2]) : null;
        // Runs after every field is set, because invalidateAll next asks for a rebind.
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
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tw_feedback_title, 4);
        sViewsWithIds.put(R.id.layoutWebContent, 5);
        sViewsWithIds.put(R.id.tv_term_condition_dialog_version, 6);
    }
}
