/*
 * Binds an app-bar layout to views it finds once at construction, with no data variables to
 * update. mapBindings fills a seven-slot array by view id and by binding tag. The private
 * constructor passes slots 1, 3, 4, 5 and 6 to the AppBarBinding2 superclass and keeps slot 0 and
 * slot 2 itself. One dirty-flag word, guarded by the instance lock, links invalidateAll,
 * hasPendingBindings and executeBindings. The constructor marks it dirty, and executeBindings,
 * which sets no view properties, clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.innovate.HongKongSocial.R;

public class AppBarBinding3 extends AppBarBinding2  {

    /**
     * Null, so mapBindings gets no table of included layouts; slot 2 is turned into a
     * ToolbarIncludeBinding by hand in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, e.g. R.id.toolbar to slot 4, which the
     * constructor casts to Toolbar; slots 0 to 2 are not listed and are found by their tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutAppBar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.container, 6);
    }
    // views
    private final LinearLayout container;
    private final ToolbarIncludeBinding includedAppBar;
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
    public AppBarBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the array length: slots 0 to 6, one more than the highest index used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private  AppBarBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[1]
            , (AppBarLayout) bindings[3]
            , (Toolbar) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the tag mapBindings used to locate this view, so the tag is not left on the view.
        this.bottomContainer.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        // Slot 2 can be null when no view carried its tag; includedAppBar is then null, and code
        // that reads it must check.
        this.includedAppBar = bindings[2] != null ? ToolbarIncludeBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        // Runs last, after every field is assigned, because requestRebind can lead to
        // executeBindings on this object.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing the flags is all a rebind does here, which turns hasPendingBindings
                // false until the next invalidateAll.
                mDirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and reports it as set, storing nothing; the class holds no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given 0 local fields, so no observable field is tracked and no change
        // can need a rebind.
        return false;
    }


}
