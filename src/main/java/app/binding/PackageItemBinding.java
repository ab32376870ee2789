/*
 * Binds a package-item layout to views it finds once, with no data variables. mapBindings fills a
 * ten-slot array, nine slots by id plus the root in slot 0. The private constructor casts nine
 * slots for PackageItemBindingBase and keeps the root FrameLayout itself. A dirty-flag word under
 * the instance lock links invalidateAll, hasPendingBindings and executeBindings; construction
 * leaves it set, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class PackageItemBinding extends PackageItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 9; slot 0 is the root, found by its tag rather than by id.
        sViewsWithIds.put(R.id.llPackage, 1);
        sViewsWithIds.put(R.id.viewBackground, 2);
        sViewsWithIds.put(R.id.tvLabel, 3);
        sViewsWithIds.put(R.id.llPrice, 4);
        sViewsWithIds.put(R.id.tvDuration, 5);
        sViewsWithIds.put(R.id.tvOldPrice, 6);
        sViewsWithIds.put(R.id.tvPrice, 7);
        sViewsWithIds.put(R.id.tvPriceDescription, 8);
        sViewsWithIds.put(R.id.tvStatus, 9);
    }
    // views
    private final FrameLayout rootLayout;
    // instance fields
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }    return false;
        }
    }
    public PackageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: nine mapped ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private  PackageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the view ids, not slot numbers, e.g.
        // llPackage from slot 1 first and viewBackground from slot 2 last; each cast must match
        // the view type in the layout or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag that let mapBindings find the root in slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after rootLayout is set, since the rebind it requests may run against this
        // object.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No views get values; the only effect is that hasPendingBindings turns false.
                mDirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports any variable id as accepted without storing it; there are no variable fields to
        // receive it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to the superclass, no observed field exists, so every change
        // report is declined.
        return false;
    }


}
