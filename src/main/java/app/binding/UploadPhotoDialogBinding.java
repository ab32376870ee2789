/*
 * Binds an upload-photo dialog layout that has no bound expressions. mapBindings fills six slots:
 * the root FrameLayout in slot 0 and five views by id in slots 1 to 5. The root is kept in this
 * class while the other five go to the base class. After that, the only state is a dirty flag set
 * by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class UploadPhotoDialogBinding extends UploadPhotoDialogBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; slot 0 is left for the root, and the array size 6 is
     * the top slot plus one.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_upload_photo_dialog_close, 1);
        sViewsWithIds.put(R.id.img_upload_photo_icon, 2);
        sViewsWithIds.put(R.id.tv_upload_photo_no_photo, 3);
        sViewsWithIds.put(R.id.tv_upload_photo_suggestion, 4);
        sViewsWithIds.put(R.id.btn_upload_photo_dialog, 5);
    }
    // views
    private final FrameLayout rootLayout;

    public UploadPhotoDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UploadPhotoDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two ImageButtons are passed, slot 5 first and then slot 1, so their order here decides
        // which base field gets which button.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and requests the first pass.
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
