/*
 * Binds a dialog layout with a close image, an icon, title and description texts and three
 * buttons, and no data variables. mapBindings fills nine slots: slot 0 is the root
 * ConstraintLayout kept here, and slots 1 to 8 come from sViewsWithIds and all eight go to the
 * base class. invalidateAll and executeBindings only set mDirtyFlags to 1 and back to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;

public class PowerAccountAdDialogBinding
    extends FreeChatConfirmBinding {

    // internal cached
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps eight ids to slots 1 to 8; the root in slot 0 has no entry.
     */
    private static final SparseIntArray sViewsWithIds;

    // Bindings
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    // API
    public PowerAccountAdDialogBinding(DataBindingComponent iv, View view) {
        // Nine slots: the root plus eight mapped views; any id missing from the inflated tree
        // leaves a null slot.
        this(iv, view,
                mapBindings(iv, view, 9, sIncludes, sViewsWithIds));
    }

    // API
    private PowerAccountAdDialogBinding(DataBindingComponent iv, View view, Object[] cls) {
        // Order follows the base constructor: R.id.btn_watch_ads maps to slot 6, which is passed
        // fourth as btnWatchAds, while slot 1, R.id.btnClose, is cast to ImageView rather than
        // Button.
        super(iv, view, 0,
                (ImageView) cls[1], // btnClose
                (Button) cls[7], // btnGetPowerAccount
                (Button) cls[8], // btnOk
                (Button) cls[6], // btnWatchAds
                (ImageView) cls[2], // ivIcon
                (Space) cls[5], // space
                (TextView) cls[4], // tvDescription
                (TextView) cls[3]); // tvTitle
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
        // Reports every id as handled without storing it.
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
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvDescription, 4);
        sViewsWithIds.put(R.id.space, 5);
        sViewsWithIds.put(R.id.btn_watch_ads, 6);
        sViewsWithIds.put(R.id.btn_get_power_account, 7);
        sViewsWithIds.put(R.id.btn_ok, 8);
    }
}
