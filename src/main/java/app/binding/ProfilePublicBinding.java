/*
 * Binds a small layout, rooted in a relative layout, that holds a public-profile text and a
 * turn-on button to its base class. Two ids fill slots 1 and 2 of a three-slot array, with slot 0
 * reserved for the root, and the private constructor casts them into the base constructor. As in
 * the other bindings here, the only state is one dirty-flag word, set by invalidateAll and cleared
 * by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ProfilePublicBinding extends BlurryProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // View ids mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvPublicProfile, 1);
        sViewsWithIds.put(R.id.btnTurnOnProfile, 2);
    }

    public ProfilePublicBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProfilePublicBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root, slot 0, reaches the base class as its second argument, between the button in
        // slot 2 and the text in slot 1.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // Depends on the base constructor having set searchOverlay; if it is null, this line throws
        // NullPointerException.
        this.searchOverlay.setTag(null);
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
     * Every bit is set at first; invalidateAll in the constructor leaves the value at 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
