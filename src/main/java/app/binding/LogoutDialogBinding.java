/*
 * Binds a RelativeLayout-rooted dialog with an icon, a title, a message, an ok button and a
 * ConstraintLayout holding five emitter views. It has no bound variables. mapBindings fills an
 * eleven-slot array. The private constructor passes slots 1 to 10 to the superclass, keeps slot 0
 * as the root and calls invalidateAll. The single dirty flag is set there and cleared by
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class LogoutDialogBinding extends AbstractLogoutDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ten ids map to slots 1 to 10. The root at slot 0 is not listed.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_logout, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_message, 3);
        sViewsWithIds.put(R.id.btn_ok, 4);
        sViewsWithIds.put(R.id.layout_firework, 5);
        sViewsWithIds.put(R.id.emiter_top_left, 6);
        sViewsWithIds.put(R.id.emiter_top_left_right, 7);
        sViewsWithIds.put(R.id.emiter_middle, 8);
        sViewsWithIds.put(R.id.emiter_top_right_left, 9);
        sViewsWithIds.put(R.id.emiter_top_right, 10);
    }
    // views
    private final RelativeLayout rootLayout;

    public LogoutDialogBinding(
            DataBindingComponent bindingComponent, View root) {
        // Eleven slots cover indices 0 to 10. R.id.emiter_top_right takes slot 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LogoutDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five emitters at slots 6 to 10 are passed as plain View in the order 8, 6, 7, 10, 9.
        // Each superclass parameter therefore gets a specific emitter by position; for example,
        // the second argument is emiter_middle from slot 8. Any reordering would compile and
        // silently swap them.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (View) bindings[8]
            , (View) bindings[6]
            , (View) bindings[7]
            , (View) bindings[10]
            , (View) bindings[9]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The root's tag is cleared before setRootTag marks it with this binding.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 replaces the all-ones start value, and hasPendingBindings returns true
                // until executeBindings resets it.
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
        // No variables exist, so any id is accepted and the value dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed with a local field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag only, because no view takes a bound value.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
