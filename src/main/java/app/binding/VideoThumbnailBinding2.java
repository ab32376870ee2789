/*
 * Binds a FrameLayout-rooted thumbnail with an inner ConstraintLayout, a thumbnail image, a play
 * image and a duration text, and no bound variables. mapBindings fills a five-slot array. The
 * private constructor passes slots 1 to 4 to the superclass, keeps slot 0 as the root and calls
 * invalidateAll. The single dirty flag is set there and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class VideoThumbnailBinding2 extends AbstractVideoThumbnailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Four ids map to slots 1 to 4. The root at slot 0 is not listed, and R.id.layoutRoot names
     * the inner ConstraintLayout at slot 1, not the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutRoot, 1);
        sViewsWithIds.put(R.id.imgThumb, 2);
        sViewsWithIds.put(R.id.imgPlay, 3);
        sViewsWithIds.put(R.id.tvDuration, 4);
    }
    // views
    private final FrameLayout rootLayout;

    public VideoThumbnailBinding2(
            DataBindingComponent bindingComponent, View root) {
        // Five slots cover indices 0 to 4. R.id.tvDuration takes slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VideoThumbnailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // imgPlay (slot 3) goes before imgThumb (slot 2). Both are ImageView, so swapping them
        // would compile and exchange the two fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[4]
            );
        // The FrameLayout root's tag is cleared before setRootTag marks it with this binding.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets bit 0 under the lock, replacing the all-ones start value, so the binding reports
        // pending until executeBindings runs.
        synchronized(this) {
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
        // No variables are declared, so any id returns true and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag only, because no view takes a bound value.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
