/*
 * Binds a ConstraintLayout-rooted dialog with an icon, a title, a description and an ok control,
 * and no bound variables. mapBindings fills a five-slot array. The private constructor passes
 * slots 1 to 4 to the superclass, keeps slot 0 as the root and calls invalidateAll. The single
 * dirty flag is set there and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class LoginBonusDialogBinding extends AbstractLoginBonusDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Four ids map to slots 1 to 4. The root at slot 0 is not listed.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginBonusIcon, 1);
        sViewsWithIds.put(R.id.loginBonusTitle, 2);
        sViewsWithIds.put(R.id.earnCoinDes, 3);
        sViewsWithIds.put(R.id.btn_ok, 4);
    }
    // views
    private final ConstraintLayout rootLayout;

    public LoginBonusDialogBinding(
            DataBindingComponent bindingComponent, View root) {
        // Five slots cover indices 0 to 4. R.id.btn_ok takes slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LoginBonusDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btn_ok at slot 4 is cast to TextView and passed first, followed by earnCoinDes (slot 3),
        // loginBonusIcon (slot 1) and loginBonusTitle (slot 2). The two TextView slots would
        // compile if swapped.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // The root's tag is cleared before setRootTag marks it with this binding.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 under the lock, replacing the all-ones start value, so the binding
                // reports pending until executeBindings runs.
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
        // No variables are declared, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no observable is watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because no view takes a bound value.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
