/*
 * Binds a ConstraintLayout-rooted picker with two LinearLayout options, each holding an ImageView
 * and a TextView, and no bound variables. mapBindings fills a seven-slot array. The private
 * constructor passes slots 1 to 6 to the superclass, keeps slot 0 as the root and calls
 * invalidateAll. A single dirty flag, set there and cleared by executeBindings, is the only state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ImagePickerBinding extends AbstractImagePickerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Six ids map to slots 1 to 6. The root at slot 0 is not listed.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutGallery, 1);
        sViewsWithIds.put(R.id.btnGallery, 2);
        sViewsWithIds.put(R.id.tvGallery, 3);
        sViewsWithIds.put(R.id.layoutCamera, 4);
        sViewsWithIds.put(R.id.btnCamera, 5);
        sViewsWithIds.put(R.id.tvCamera, 6);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ImagePickerBinding(
            DataBindingComponent bindingComponent, View root) {
        // Seven slots cover indices 0 to 6. R.id.tvCamera takes the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ImagePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is camera before gallery for each pair: ImageView slot 5 then 2, LinearLayout
        // slot 4 then 1, TextView slot 6 then 3. Views of the same type would compile in either
        // order, so only position picks the field.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        // The root's tag is cleared before setRootTag marks it with this binding.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 replaces the all-ones start value. The binding stays pending until
                // executeBindings resets it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed with a local field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind, because no view takes a bound value.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
