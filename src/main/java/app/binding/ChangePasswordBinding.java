/*
 * Binds a password-change screen whose layout has no bound expressions. It maps ten views into
 * typed fields once, and after that keeps only a dirty flag. The public constructor has
 * mapBindings fill a slot array from the root tree, and the private one casts each slot into the
 * base class fields. A rebind request then only clears the flag in executeBindings, so
 * hasPendingBindings turns false once that pass has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.innovate.HongKongSocial.R;

public class ChangePasswordBinding extends ChangePasswordBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
     * root, which is why the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBackground, 1);
        sViewsWithIds.put(R.id.layoutBack, 2);
        sViewsWithIds.put(R.id.ivBackArrow, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.textLayoutPassword, 5);
        sViewsWithIds.put(R.id.etPassword, 6);
        sViewsWithIds.put(R.id.textLayoutConfirmPassword, 7);
        sViewsWithIds.put(R.id.etConfirmPassword, 8);
        sViewsWithIds.put(R.id.btnSave, 9);
    }

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        // The count 10 is the slot array size: the highest slot, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (TextInputEditText) bindings[8]
            , (TextInputEditText) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (ScrollView) bindings[0]
            , (TextInputLayout) bindings[7]
            , (TextInputLayout) bindings[5]
            , (TextView) bindings[4]
            );
        // Slot 0 is the root ScrollView. Its tag is cleared after mapping, and setRootTag then
        // links the root view to this binding.
        this.scrollView.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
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
