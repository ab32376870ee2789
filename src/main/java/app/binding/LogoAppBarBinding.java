/*
 * Binds a coordinator screen whose app bar holds a toolbar, a logo image, a close button and a
 * content frame, and has no variables or observed fields. Six slots are mapped: the root in slot 0
 * and the listed ids in slots 1 to 5. The constructor hands them to AppBarBinding, clears the root
 * tag and invalidates, and executeBindings does nothing but clear dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.innovate.HongKongSocial.R;

public class LogoAppBarBinding extends AppBarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.imgLogo, 3);
        sViewsWithIds.put(R.id.layoutContent, 4);
        sViewsWithIds.put(R.id.btnClose, 5);
    }

    public  LogoAppBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LogoAppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows the superclass's parameter order: app bar from slot 1, button 5, logo 3, frame
        // 4, root 0 and toolbar 2.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (Button) bindings[5]
                , (ImageView) bindings[3], (FrameLayout) bindings[4], (CoordinatorLayout) bindings[0], (Toolbar) bindings[2]);
        // coordinator is the superclass field set from slot 0, and its mapping tag is cleared
        // after lookup.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
