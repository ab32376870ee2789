/*
 * Binds a toolbar layout whose one expression writes the view model's credits count into the title
 * text. setViewModel and changes to the credits LiveData set dirty bits and ask for a rebind.
 * executeBindings then reads those bits, registers the current credits LiveData again and sets the
 * text. Bit 0x1 marks a credits change, 0x2 a new view model and 0x4 a full invalidation.
 */
package com.mingle.twine.databinding;

import app.binding.ToolbarLayoutBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.BR;

import viewmodels.ViewedMeViewModel;

/** The coins text shows the view model's credits. */
public class ActivityWhoViewedMeBindingImpl extends ToolbarLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 0 and 1, the root and the title view, are found by their binding tags instead; these
    // ids fill slots 2 to 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.imageView, 3);
    sViewsWithIds.put(R.id.messageView, 4);
    sViewsWithIds.put(R.id.layout, 5);
    sViewsWithIds.put(R.id.layoutContent, 6);
  }

  public ActivityWhoViewedMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityWhoViewedMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 is the credits LiveData that executeBindings registers.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]);
    this.coordinatorLayout.setTag(null);
    // Both tagged views get their marker tags cleared once mapping is done.
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-invalidation bit; together with 0x1 and 0x2 it makes up the 0x7 mask
      // tested in executeBindings.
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
    // Only BR.viewModel is accepted. A value of another type fails the cast with
    // ClassCastException, and any other id returns false without storing anything.
    if (BR.viewModel == variableId) {
      setViewModel((ViewedMeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ViewedMeViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 records that the view model itself was replaced.
      mDirtyFlags |= 0x2L;
    }
    // Tells property listeners that viewModel changed before the rebind is requested.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Slot 0 is the credits LiveData; a whole-object change there sets bit 0x1 and returns
        // true so a rebind follows.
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
    // Flags are copied and cleared under the lock, so a change that arrives during this pass sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ViewedMeViewModel viewModel = this.viewModel;
    MutableLiveData<Integer> viewModelCredits = null;
    Integer viewModelCreditsGetValue = null;
    // Each of the three bits can leave the credits text stale, so all three are handled the same
    // way.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        viewModelCredits = viewModel.getCredits();
      }
      // Observes the current LiveData in slot 0 and drops any earlier one; passing null only stops
      // observing. Updates reach this binding only while a lifecycle owner is set.
      updateLiveDataRegistration(0, viewModelCredits);
      if (viewModelCredits != null) {
        // getValue is null until the LiveData is first given a value.
        viewModelCreditsGetValue = viewModelCredits.getValue();
      }
      // safeUnbox turns null into 0, so a missing view model or value shows "0", while a credits
      // value of 25 shows "25".
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView,
          String.valueOf(safeUnbox(viewModelCreditsGetValue)));
    }
  }

  /**
   * All bits are set at first; the constructor's invalidateAll replaces them with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
