/*
 * Binds a warning-dialog layout of an icon, title, message and two buttons, with no data
 * variables. mapBindings fills a six-slot array: five slots by id, and the root ConstraintLayout
 * in slot 0 by tag. The constructor hands the five views to DialogButtonsBinding and keeps the
 * root. A dirty-flag word under the instance lock is raised by invalidateAll at construction, read
 * by hasPendingBindings and cleared by executeBindings, which sets nothing on the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class WarningDialogBinding2 extends DialogButtonsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 5; slot 0, the root, is absent because it is found by its tag.
        sViewsWithIds.put(R.id.warningIcon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tv_message, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_ok, 5);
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
    public WarningDialogBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: five mapped ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private  WarningDialogBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the view ids: btn_cancel from slot 4, btn_ok
        // from slot 5, title from slot 2, tv_message from slot 3, then warningIcon from slot 1.
        // The two Button casts cannot catch a swap, so reordering them would bind cancel and ok
        // the wrong way round.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag that mapBindings used to locate it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after rootLayout is assigned, since the rebind it requests may run on this
        // instance.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Only resets the flags; hasPendingBindings then reports false.
                mDirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id is reported as set, with nothing stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 local fields), so change reports are declined.
        return false;
    }


}
