/*
 * Binds a form layout whose root is a ScrollView. mapBindings fills a 17-slot array, and the
 * private constructor casts all 17 slots, root included, into NameAgeSelectionBinding's
 * parameters. It then tags the root and requests the first rebind. There are no variables or
 * observed fields, so the only state is a dirty flag that invalidateAll sets to 1 and
 * executeBindings resets to 0; hasPendingBindings reports whether that reset is still due.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EditProfileBinding extends NameAgeSelectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sixteen ids take slots 1 to 16, one for each view the parent exposes. Slot 0 stays for the
     * root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.ivBackground, 1);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutBack, 2);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.ivBackArrow, 3);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.textLayoutName, 4);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.etName, 5);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.ivError, 6);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.textLayoutAge, 7);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.etAge, 8);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.ivErrorAge, 9);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.itemGender, 10);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.genderTitle, 11);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutOptionGender, 12);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.itemGenderLookingFor, 13);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.genderLookingForTitle, 14);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutOptionGenderLookingFor, 15);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnSave, 16);
    }

    public EditProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 covers the root at index 0 plus the sixteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private EditProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. btnSave maps to slot 16, so bindings[16]
        // goes first as a Button, and the root ScrollView from slot 0 is passed fifteenth.
        super(bindingComponent, root, 0
            , (Button) bindings[16]
            , (TextInputEditText) bindings[8]
            , (TextInputEditText) bindings[5]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[13]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[9]
            , (FrameLayout) bindings[2]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[15]
            , (ScrollView) bindings[0]
            , (TextInputLayout) bindings[7]
            , (TextInputLayout) bindings[4]
            );
        // The root is reached through the parent's scrollView field because slot 0 was handed to
        // the parent. Its tag is cleared before setRootTag stores this binding on root.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single dirty bit. requestRebind then arranges for executeBindings to
                // run.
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
                // Clearing the flag is the whole rebind, as this layout binds no expressions.
                mDirtyFlags = 0;
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
