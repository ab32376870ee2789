/*
 * Binds a coordinator root that includes view_app_bar_layout as a nested data binding, plus a
 * content frame, and has no variables of its own. The constructor maps five view slots, hands the
 * nested binding to the superclass and then invalidates. hasPendingBindings checks both dirtyFlags
 * and the nested binding's own state. executeBindings clears the flags and then forwards to the
 * nested binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class AppBarContentBinding extends AppBarContentBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private final LinearLayout contentLayout;
    private final ToolbarIncludeBinding appBarBinding;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set, so the binding reports pending work until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        // The include sits inside the view in slot 0, and its binding fills slot 3. layoutContent
        // fills slot 4, and slots 1 and 2 come from tagged views in the layout.
        ViewDataBinding.IncludedLayouts sIncludes2 = sIncludes = new IncludedLayouts(5);
        sIncludes2.setIncludes(0, new String[]{"view_app_bar_layout"}, new int[]{3}, new int[]{R.layout.view_app_bar_layout});
        SparseIntArray sViewsWithIds2 = sViewsWithIds = new SparseIntArray();
        sViewsWithIds2.put(R.id.layoutContent, 4);
    }

    public  AppBarContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AppBarContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed field, id 0, which is the included
        // binding that onFieldChange handles.
        super(bindingComponent, root, 1, (ToolbarBinding) bindings[3], (FrameLayout) bindings[4]
                , (CoordinatorLayout) bindings[0]);
        setContainedBinding(toolbarBinding);
        this.coordinatorLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Slot 2 may be empty, in which case no toolbar view binding is made and this field stays
        // null.
        this.appBarBinding = bindings[2] != null ? ToolbarIncludeBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) marks a full invalidation, and a later field change ORs in bit 0.
            // For example, 2 becomes 3, and executeBindings then resets it to 0.
            dirtyFlags = 2;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onContentChanged((ToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onContentChanged(ToolbarBinding toolbarBinding, int fieldId) {
        // field id 0 stands for a change of every property
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
