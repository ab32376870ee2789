/*
 * Binds a CoordinatorLayout-rooted layout with a toolbar, a coin row, two texts, a close image and
 * a content frame, and has no bound variables. mapBindings fills a nine-slot array. The private
 * constructor passes slots 3 to 8 to the superclass, keeps slots 0 and 1 as views, and wraps slot
 * 2 as an included toolbar binding. A single dirty flag, set by invalidateAll and cleared by
 * executeBindings, is the only state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class CoinsScreenBinding extends AbstractCoinsScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Six ids map to slots 3 to 8. Slots 0 to 2 are not listed, so these views are not located by
     * id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.layoutCoins, 4);
        sViewsWithIds.put(R.id.tvCoinNumber, 5);
        sViewsWithIds.put(R.id.twTitle, 6);
        sViewsWithIds.put(R.id.btnClose, 7);
        sViewsWithIds.put(R.id.layoutContent, 8);
    }
    // views
    private final CoordinatorLayout rootLayout;
    /**
     * Slot 1, separate from the superclass's layoutCoins argument, which comes from slot 4.
     */
    private final LinearLayout layoutCoins;
    /**
     * Null when slot 2 is empty, because bind only runs on a non-null slot.
     */
    private final ToolbarIncludeBinding toolbarBinding;

    public CoinsScreenBinding(
            DataBindingComponent bindingComponent, View root) {
        // Nine slots cover indices 0 to 8, the highest being R.id.layoutContent at slot 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CoinsScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.btnClose maps to slot 7, cast to AppCompatImageView and passed first.
        // R.id.tvCoinNumber at slot 5 and R.id.twTitle at slot 6 are both TextView, so only their
        // order tells them apart.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[7]
            , (LinearLayout) bindings[4]
            , (FrameLayout) bindings[8]
            , (Toolbar) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // The root at slot 0 has its tag cleared before setRootTag marks it with this binding.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The view at slot 1 has its tag cleared once it is held in a field.
        this.layoutCoins = (LinearLayout) bindings[1];
        this.layoutCoins.setTag(null);
        // Wraps the included toolbar view in its own binding, if present.
        this.toolbarBinding = bindings[2] != null ? ToolbarIncludeBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, replacing the all-ones start value. The binding stays pending until
                // executeBindings resets the flag to 0.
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
        // The layout has no variables, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are watched with a local field count of 0, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag under the lock, which ends the pending state.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
