/*
 * Binds a dialog layout with a title, a message and two buttons, and no data variables.
 * mapBindings fills five slots: slot 0 is the root ConstraintLayout kept here, and slots 1 to 4
 * come from sViewsWithIds and go to the base class. The dirty flag only moves between 1 after
 * invalidateAll and 0 after executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;

public class MessageDialogBinding
    extends DialogConfirmBinding3 {

    // internal cached
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps four ids to slots 1 to 4; slot 0, the root, has no entry.
     */
    private static final SparseIntArray sViewsWithIds;

    // Bindings
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    // API
    public MessageDialogBinding(DataBindingComponent iv, View view) {
        this(iv, view,
                mapBindings(iv, view, 5, sIncludes, sViewsWithIds));
    }

    // API
    private MessageDialogBinding(DataBindingComponent iv, View view, Object[] cls) {
        // Slot 3, from R.id.btn_cancel, is cast to Button and passed first as btnCancel, so slot
        // numbers and argument positions differ.
        super(iv, view, 0,
                (Button) cls[3], // btnCancel
                (Button) cls[4], // btnOk
                (TextView) cls[2], // tvMessage
                (TextView) cls[1]); // tvTitle
        rootLayout = (ConstraintLayout) cls[0];
        rootLayout.setTag((Object) null);
        setRootTag(view);
        // Called last, after every field is set, since it requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int fieldId, Object var) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    protected boolean onFieldChange(int fieldId, Object obj, int v) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_message, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_ok, 4);
    }
}
