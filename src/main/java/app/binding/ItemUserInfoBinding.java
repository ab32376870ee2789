/*
 * Binds a ConstraintLayout layout with an info icon, a circular avatar, a spacer, name and message
 * texts and two buttons. mapBindings fills nine slots. Eight views go to SayHiConfirmDialogBinding
 * in its parameter order, and the root stays here. The binding holds no variables, so after
 * construction the only work is setting and clearing one dirty bit.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.customviews.TextViewWithImages;

public class ItemUserInfoBinding extends SayHiConfirmDialogBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids take slots 1 to 8. Slot 0 is reserved for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_info, 1);
        sViewsWithIds.put(R.id.civ_user_avatar, 2);
        sViewsWithIds.put(R.id.space, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_short_message, 5);
        sViewsWithIds.put(R.id.tv_message, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
        sViewsWithIds.put(R.id.btn_ok, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemUserInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemUserInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btn_cancel maps to slot 7 and btn_ok to slot 8, so the parent receives bindings[7] and
        // then bindings[8]. The view for tv_message in slot 6 must be a TextViewWithImages for its
        // cast to pass.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (ImageView) bindings[1]
            , (Space) bindings[3]
            , (TextViewWithImages) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // The root is cast to ConstraintLayout, and its tag is cleared before setRootTag links
        // this binding to root.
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings take, so a
        // check never sees a half-done update of the long.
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
