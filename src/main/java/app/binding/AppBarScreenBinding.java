/*
 * Concrete binding for a layout with an app bar, toolbar, title and content frame, and with no
 * bound variables. The public constructor has mapBindings walk the root into a seven-slot array.
 * The private constructor casts each slot to its view type for the superclass, then calls
 * invalidateAll. dirtyFlags is the only state: invalidateAll sets it, hasPendingBindings reads it
 * under the same lock, and executeBindings clears it without binding anything.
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

import com.google.android.material.appbar.AppBarLayout;
import com.innovate.HongKongSocial.R;

public class AppBarScreenBinding extends AbstractAppBarScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots of the bindings array. For example, R.id.tvTitle maps to slot 5,
     * which the private constructor casts to TextView. Slots 0 to 2 are not listed here, so their
     * views are not located by id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.layoutContent, 6);
    }
    // views
    private final LinearLayout layoutContentLinear;
    /**
     * Null when slot 2 holds nothing, because bind is only called on a non-null slot.
     */
    private final ToolbarIncludeBinding toolbarBinding;

    public AppBarScreenBinding(
            DataBindingComponent bindingComponent, View root) {
        // The count 7 sizes the array to slots 0 through 6, which covers the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AppBarScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[3]
            , (FrameLayout) bindings[6]
            , (CoordinatorLayout) bindings[0]
            , (Toolbar) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the tag on the root CoordinatorLayout at slot 0, as is done for
        // layoutContentLinear below. setRootTag then tags the root with this binding.
        this.coordinatorLayout.setTag(null);
        this.layoutContentLinear = (LinearLayout) bindings[1];
        this.layoutContentLinear.setTag(null);
        // The included toolbar gets its own binding from the view at slot 2. Without the null
        // check, a layout lacking that view would make bind run on null.
        this.toolbarBinding = bindings[2] != null ? ToolbarIncludeBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        // Runs last so every view field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used. Setting it replaces the all-ones start value, so a
                // new binding reports pending until executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id is accepted and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is watched and this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag to 0, so hasPendingBindings returns false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
