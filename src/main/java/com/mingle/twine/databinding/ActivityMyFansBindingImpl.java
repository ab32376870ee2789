/*
 * Binds the my-fans layout and keeps its coins text in step with a FansViewModel's fan count
 * LiveData. setViewModel stores the model, sets bit 0x2 and requests a rebind. executeBindings
 * then calls getFanCountText, registers that LiveData in observer slot 0 and copies its current
 * value into the text view. When the LiveData changes, onFieldChange sets bit 0x1 so the next pass
 * re-reads the value; invalidateAll uses bit 0x4.
 */
package com.mingle.twine.databinding;

import app.binding.MyFansBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.BR;

import viewmodels.FansViewModel;

/** The coins text shows the view model's fan count text. */
public class ActivityMyFansBindingImpl extends MyFansBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Ids start at slot 2 because slot 1 holds coinsText, which has no entry here and is found by
    // its binding tag; slot 0 is the root.
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.backButton, 3);
    sViewsWithIds.put(R.id.coinsButton, 4);
    sViewsWithIds.put(R.id.layoutContent, 5);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public ActivityMyFansBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityMyFansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observable slots, matching the single LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[2]);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the binding tag on coinsText, which mapBindings used to place it in slot 1.
    this.coinsText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the invalidate-all bit; it sits above the LiveData bit 0x1 and the view model bit
      // 0x2 so each cause stays distinct.
      mDirtyFlags = 0x4L;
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
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      // The cast throws ClassCastException if an object that is not a FansViewModel is passed
      // under BR.viewModel.
      setViewModel((FansViewModel) variable);
    }
    else {
      // Any other id is rejected by returning false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FansViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of BR.viewModel before asking the super class to schedule the rebind that
    // reads the new model.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only a whole-object change in slot 0 marks the fan count dirty; other field ids return
        // false and cause no rebind.
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FansViewModel viewModel = mViewModel;
    MutableLiveData<String> viewModelFanCountText = null;
    String viewModelFanCountTextGetValue = null;
    // 0x7 covers all three bits, so any pending cause re-reads the text. For example, after
    // setViewModel alone dirtyFlags is 0x2, and 0x2 & 0x7 = 0x2, so the block runs.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        viewModelFanCountText = viewModel.getFanCountText();
      }
      // Registering on every pass moves the observer to the current LiveData; with a null model
      // this passes null, the old observer is dropped, and the text is set to null.
      updateLiveDataRegistration(0, viewModelFanCountText);
      if (viewModelFanCountText != null) {
        viewModelFanCountTextGetValue = viewModelFanCountText.getValue();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coinsText, viewModelFanCountTextGetValue);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
