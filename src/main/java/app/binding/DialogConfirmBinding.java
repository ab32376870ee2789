/*
 * Binds a dialog layout that has no variables. The public constructor has mapBindings collect the
 * root and five views into a six-slot array. The private constructor passes the five views to
 * ButtonDialogBinding and keeps the root itself. The only state is one dirty bit, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class DialogConfirmBinding extends ButtonDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root view, so
     * the numbering starts at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Every id is the app's R: the imported R for slot 1, named in full for the other four.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tv_title, 2);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tv_message, 3);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btn_no, 4);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btn_yes, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 6 is the root plus the five mapped ids. The private constructor unpacks the
        // filled array that mapBindings returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not in slot order. btn_no
        // sits in slot 4, so bindings[4] is cast to Button and passed first. A view of the wrong
        // type in a slot fails its cast.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on root, so the binding can
        // later be fetched from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so every view field is set before a rebind is requested.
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
            return false;
        }

        @Override
        protected void executeBindings() {
            synchronized(this) {
                // Only clears the flag, since there are no variables to push into the views.
                mDirtyFlags = 0;
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
