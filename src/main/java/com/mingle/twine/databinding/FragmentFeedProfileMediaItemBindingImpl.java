/*
 * Fills the media item binding's five view fields from an inflated layout: four views are looked
 * up by id into slots 1 to 4, and slot 0 supplies the top ConstraintLayout. Beyond that it keeps
 * only a dirty-flag word, which invalidateAll sets and an otherwise empty executeBindings clears.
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
public class FragmentFeedProfileMediaItemBindingImpl extends FragmentFeedProfileMediaItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sIdToViewIdMap;

    static {
        sIdToViewIdMap = new SparseIntArray();
        sIdToViewIdMap.put(R.id.video_thumbnail, 1);
        // The player view is mapped through surfaceContainer's id into slot 2 and then cast to
        // CustomExoPlayerView, so that id must be on a view of that class.
        sIdToViewIdMap.put(R.id.surfaceContainer, 2);
        sIdToViewIdMap.put(R.id.btnPlayVideo, 3);
        sIdToViewIdMap.put(R.id.tvDownloadingProgress, 4);
    }

    public FragmentFeedProfileMediaItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 5 covers the four mapped slots plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, sIdToViewIdMap));
    }

    private FragmentFeedProfileMediaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.mingle.twine.views.scalableview.CustomExoPlayerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        // this.root is the inherited field holding slot 0, while the bare root passed to
        // setRootTag is the constructor's View parameter.
        this.root.setTag(null);
        setRootTag(root);
        // Runs last, after the fields and root tag are set, so the requested pass sees a complete
        // binding.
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
        // There are no variables, so every call succeeds and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because zero local fields were registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
