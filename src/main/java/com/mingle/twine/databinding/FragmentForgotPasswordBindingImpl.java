/*
 * Maps an inflated forgot-password layout into its binding's nine view fields: eight ids map to
 * slots 1 to 8, and slot 0 is the ScrollView at the top. The constructor then clears the root's
 * tag, registers the binding on the root and marks it dirty. Since no variables exist, the later
 * binding pass just clears that mark.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

@SuppressWarnings("unused")
public class FragmentForgotPasswordBindingImpl extends FragmentForgotPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sIdToViewIdMap;

    static {
        sIdToViewIdMap = new SparseIntArray();
        sIdToViewIdMap.put(R.id.ivBackground, 1);
        sIdToViewIdMap.put(R.id.layoutBack, 2);
        sIdToViewIdMap.put(R.id.ivBackArrow, 3);
        sIdToViewIdMap.put(R.id.title, 4);
        sIdToViewIdMap.put(R.id.textLayoutEmail, 5);
        sIdToViewIdMap.put(R.id.etEmail, 6);
        sIdToViewIdMap.put(R.id.ivError, 7);
        sIdToViewIdMap.put(R.id.btnSave, 8);
    }

    public FragmentForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: eight mapped views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, sIdToViewIdMap));
    }

    private FragmentForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order, for example bindings[8] first because
        // btnSave is its first view parameter. A view of another class here throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // scrollView is slot 0, the root of this layout, so its plain tag is the one that gets
        // cleared.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Runs after the fields are set, so the requested pass finds a fully built binding.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every id is accepted and ignored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // There are no observed fields, so changes never dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags to zero, so hasPendingBindings reports false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
