/*
 * Binds a FrameLayout-rooted layout holding a RecyclerView, a LinearLayout and a progress bar,
 * with no bound variables. mapBindings fills a four-slot array. The private constructor casts
 * slots 1 to 3 for the superclass, keeps slot 0 as the root and calls invalidateAll. The dirty
 * flag is the only state, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;

public class BlockedUsersBinding extends AbstractBlockedUsersBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Three ids map to slots 1 to 3. Slot 0, the root, is not listed and comes from the root
     * itself.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_blocked_users, 1);
        sViewsWithIds.put(R.id.ll_empty_view, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }
    // views
    private final FrameLayout rootLayout;

    public BlockedUsersBinding(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BlockedUsersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order differs from slot order: slot 2 (ll_empty_view) comes first, then
        // slot 3 (progress), then slot 1 (rv_blocked_users).
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[1]
            );
        // The root's tag is cleared before setRootTag marks the root with this binding.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock so hasPendingBindings on another thread sees it.
                // requestRebind is called after the lock is released.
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
        // Nothing is stored, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a rebind does here, since no view takes a bound value.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
