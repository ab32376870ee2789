/*
 * Binds a coordinator screen with a toolbar, a title text and a frame for web content, plus a
 * linear layout and an optional toolbar view binding kept locally; it has no variables or observed
 * fields. mapBindings fills six slots. The constructor passes slots 0, 5, 3 and 4 to
 * PowerAccountPolicyBinding, takes slots 1 and 2 itself, and invalidates. executeBindings does
 * nothing but clear dirtyFlags.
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
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class WebContentBinding extends PowerAccountPolicyBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private final LinearLayout contentLayout;
    private final ToolbarIncludeBinding appBarBinding;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1L;

    static {
        // There are no included layouts, so slots 1 and 2 are found only through tagged views,
        // while the three listed ids take slots 3 to 5.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tw_title, 4);
        sViewsWithIds.put(R.id.layoutWebContent, 5);
    }

    public  WebContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WebContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CoordinatorLayout) bindings[0], (FrameLayout) bindings[5]
                , (Toolbar) bindings[3], (TextView) bindings[4]);
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Slot 2 may be empty, which leaves appBarBinding null. It is bound with view binding
        // rather than as a contained data binding, so it takes no part in rebinding.
        this.appBarBinding = bindings[2] != null ? ToolbarIncludeBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
