/*
 * Binds a ConstraintLayout layout with a back control, title, country and city texts and a next
 * button. mapBindings fills nine slots; eight views pass to ActionCardBinding, and the root is
 * held here. There are no variables, so invalidateAll only raises the single dirty bit and
 * executeBindings lowers it. hasPendingBindings reads that bit.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class LocationSettingsBinding extends ActionCardBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids fill slots 1 to 8. Slot 0 belongs to the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutBack, 1);
        sViewsWithIds.put(R.id.ivBackArrow, 2);
        sViewsWithIds.put(R.id.text_location_title, 3);
        sViewsWithIds.put(R.id.text_country_title, 4);
        sViewsWithIds.put(R.id.text_country, 5);
        sViewsWithIds.put(R.id.text_city_title, 6);
        sViewsWithIds.put(R.id.text_user_city, 7);
        sViewsWithIds.put(R.id.button_next, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LocationSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the root plus the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LocationSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order differs from slot order. button_next in slot 8 is passed first, and
        // the next four TextViews arrive as slots 6, 5, 4 and 3, before text_user_city from slot
        // 7. Swapping two TextView slots would still compile and cast, so the order must match the
        // parent's parameters exactly.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            );
        // The root is the only view not given to the parent, so it is cast and kept here in order
        // to clear its tag.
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
