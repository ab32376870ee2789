/*
 * Binds a dialog layout with a title and two buttons, and no data variables. mapBindings fills
 * four slots: slot 0 is the root ConstraintLayout kept here, and slots 1 to 3 come from
 * sViewsWithIds and go to the base class. invalidateAll sets mDirtyFlags to 1 and executeBindings
 * resets it to 0 without writing any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;

public class TwoButtonDialogBinding
    extends TwoButtonDialogBaseBinding {

    // internal cached
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // Bindings
    private final ConstraintLayout rootLayout;
    /**
     * -1 sets every bit, so the binding reports pending work even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    // API
    public TwoButtonDialogBinding(DataBindingComponent iv, View view) {
        this(iv, view,
                mapBindings(iv, view, 4, sIncludes, sViewsWithIds));
    }

    // API
    private TwoButtonDialogBinding(DataBindingComponent iv, View view, Object[] cls) {
        // Slot 2, from R.id.btn_cancel, is passed first as btnCancel and slot 1, the title, last,
        // so argument order differs from slot order.
        super(iv, view, 0,
                (Button) cls[2], // btnCancel
                (Button) cls[3], // btnOk
                (TextView) cls[1]); // tvTitle
        rootLayout = (ConstraintLayout) cls[0];
        rootLayout.setTag((Object) null);
        setRootTag(view);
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
        // Any id is accepted and nothing is stored.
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
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
    }
}
