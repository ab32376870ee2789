/*
 * Binds a one-text-view message layout, with no data variables. mapBindings fills a two-slot
 * array: the root ConstraintLayout in slot 0, found by tag, and the text_message view in slot 1.
 * The constructor passes slot 1 to TextMessageBindingBase and keeps the root. A dirty-flag word
 * under the instance lock is set at construction through invalidateAll and cleared by
 * executeBindings, which changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class TextMessageBinding extends TextMessageBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The only mapped id; slot 1 becomes the TextView passed to the superclass.
        sViewsWithIds.put(R.id.text_message, 1);
    }
    // views
    private final ConstraintLayout rootLayout;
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
    public TextMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the one mapped id plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private  TextMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after rootLayout is set, so a rebind it triggers sees a complete object.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing is the whole rebind; afterwards hasPendingBindings reports false.
                mDirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variable id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so there is nothing observed to react to.
        return false;
    }


}
