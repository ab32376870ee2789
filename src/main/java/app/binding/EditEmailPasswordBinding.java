/*
 * Binds a ScrollView-rooted form with back, title and description views, email and password fields
 * with their layouts, an error icon and save and cancel buttons. It has no bound variables.
 * mapBindings fills a twelve-slot array, and the private constructor passes all twelve slots to
 * the superclass, so this class keeps no views of its own. A single dirty flag, set by
 * invalidateAll and cleared by executeBindings, tracks pending work.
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

public class EditEmailPasswordBinding extends AbstractEditEmailPasswordBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Eleven ids map to slots 1 to 11. Slot 0 is the ScrollView root and is not listed.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutBack, 1);
        sViewsWithIds.put(R.id.ivBackArrow, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.textLayoutEmail, 5);
        sViewsWithIds.put(R.id.etEmail, 6);
        sViewsWithIds.put(R.id.ivError, 7);
        sViewsWithIds.put(R.id.textLayoutPassword, 8);
        sViewsWithIds.put(R.id.etPassword, 9);
        sViewsWithIds.put(R.id.btnSave, 10);
        sViewsWithIds.put(R.id.btnCancel, 11);
    }

    public EditEmailPasswordBinding(
            DataBindingComponent bindingComponent, View root) {
        // Twelve slots cover indices 0 to 11. R.id.btnCancel takes the highest slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private EditEmailPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, not slot order. For example, the
        // first Button is slot 11 (btnCancel) and the second is slot 10 (btnSave). Swapping two
        // views of the same type here would still compile.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (Button) bindings[10]
            , (TextView) bindings[4]
            , (TextInputEditText) bindings[6]
            , (TextInputEditText) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[1]
            , (ScrollView) bindings[0]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[8]
            , (TextView) bindings[3]
            );
        // The ScrollView is both the root and a superclass field, so its tag is cleared through
        // that field before setRootTag marks the root.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 under the lock, replacing the all-ones start value, so
                // hasPendingBindings returns true until the next executeBindings.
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
        // No variables are declared, so any id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is never an observable change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag only, because no view takes a bound value.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
