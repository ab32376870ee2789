/*
 * Maps the nine views of a native-ad layout and passes them, cast to their widget types, to the
 * NativeAdBinding4 superclass. The static table gives child ids slots 1 to 8, and mapBindings
 * fills those slots plus slot 0 for the root. The constructor then tags the root and invalidates;
 * later rebinds only set and clear a dirty flag.
 */
package com.mingle.twine.databinding;

import app.binding.NativeAdBinding4;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ViewInboxNativeAdBindingImpl extends NativeAdBinding4 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each number is an index into the array mapBindings returns; for example, the view with id
    // btnAction lands at index 7 and is cast to Button in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.adView, 1);
    sViewsWithIds.put(R.id.iconView, 2);
    sViewsWithIds.put(R.id.tvSponsored, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.ratingBar, 5);
    sViewsWithIds.put(R.id.layoutMedia, 6);
    sViewsWithIds.put(R.id.btnAction, 7);
    sViewsWithIds.put(R.id.viewDivider, 8);
  }

  public ViewInboxNativeAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count must be one more than the highest table index: 9 holds root slot 0 plus indexes 1
    // to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ViewInboxNativeAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's parameter order, not slot order (index 2 comes
    // first, index 0 second), and every cast must match the layout's element type or construction
    // throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.appodeal.ads.NativeIconView) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (com.appodeal.ads.NativeAdView) bindings[1]
        , (android.widget.Button) bindings[7]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.RatingBar) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[8]);
    // Clears the layout tag on the card view after mapping has read it, and setRootTag then stores
    // this binding on the root.
    this.cardView.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so every id is accepted with nothing stored.
    boolean variableSet = true;
    return variableSet;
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
