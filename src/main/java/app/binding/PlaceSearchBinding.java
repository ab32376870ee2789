/*
 * Binds the place search screen layout, rooted in a coordinator layout, to the views held by its
 * base class: the toolbar, clear button, search field, results list, progress bar and empty-state
 * views. The public constructor has the runtime map seven ids into slots 1 to 7 of an eight-slot
 * array. The private constructor casts each slot in the base constructor's parameter order.
 * Rebinding is tracked by one dirty-flag word, and executeBindings performs no view updates.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;

public class PlaceSearchBinding extends FragmentPlaceSearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // View ids mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.place_toolbar, 1);
        sViewsWithIds.put(R.id.btnClear, 2);
        sViewsWithIds.put(R.id.etSearch, 3);
        sViewsWithIds.put(R.id.rvPlace, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.layoutEmpty, 6);
        sViewsWithIds.put(R.id.tvNotFound, 7);
    }
    // views
    private final CoordinatorLayout rootLayout;

    public PlaceSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlaceSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow parameter order, not slots: slot 2, the clear button, is passed first, and
        // slot 7, the not-found text, is passed last.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (AppCompatEditText) bindings[3]
            , (LinearLayout) bindings[6]
            , (Toolbar) bindings[1]
            , (ProgressBar) bindings[5]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[7]
            );
        // The root, slot 0, is kept locally because the base constructor is not given it; its tag
        // is cleared before setRootTag attaches this binding.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
