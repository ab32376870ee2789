/*
 * Binds a ConstraintLayout root that holds a rounded image and a like icon. mapBindings fills
 * three slots, and LikeItemBinding receives the icon and the image. The root is kept privately
 * only to clear its tag. No variables are bound, so a rebind just clears the dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ItemUserMediaBinding extends LikeItemBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * riv_user_media takes slot 1 and iv_like takes slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.riv_user_media, 1);
        sViewsWithIds.put(R.id.iv_like, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemUserMediaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemUserMediaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the like icon first, so slot 2 comes before slot 1 here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The constructor also calls this method, so a rebind is queued as soon as the binding
        // exists.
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
            return false;
        }

        @Override
        protected void executeBindings() {
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
