/*
 * Binds a RelativeLayout root that holds an image and a text view. mapBindings fills a three-slot
 * array. The parent IconTextBinding receives the image from slot 1 and the text from slot 2, and
 * this class keeps the root privately. After that, only a dirty bit changes.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ItemContentBinding extends IconTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * iv_content goes to slot 1 and tv_content to slot 2. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_content, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public ItemContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is not passed to the parent, so this class holds it in mboundView0 in order to
        // clear its tag.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Returns false because no observed fields were registered; localFieldCount was passed
            // as 0.
            return false;
        }

        @Override
        protected void executeBindings() {
            synchronized(this) {
                // Resets the flag that invalidateAll set to 1. No view values are written.
                mDirtyFlags = 0;
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
