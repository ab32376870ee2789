/*
 * Concrete binding for the report reason row. Each setter stores a value, sets its own bit in
 * mDirtyFlags, notifies property observers and requests a rebind. executeBindings later takes and
 * clears the flags under the lock and updates only the views whose mask matches. Bits 0x1, 0x2 and
 * 0x4 belong to description, iconVisible and onclickListener, and 0x8 stands for invalidate-all.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.BR;

public class ViewReportUserListItemBindingImpl extends ViewReportUserListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvDescription, 1);
    sViewsWithIds.put(R.id.ivArrow, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewReportUserListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewReportUserListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the 0x8 bit, which is part of all three masks in executeBindings, so a full
      // rebind refreshes the text, the arrow visibility and the click listener.
      mDirtyFlags = 0x8L;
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
    // Matches the id against the three variable ids from BR; any other id returns false, so the
    // caller knows the variable was not taken.
    if (BR.description == variableId) {
      setDescription((java.lang.CharSequence) variable);
    }
    else if (BR.iconVisible == variableId) {
      setIconVisible((java.lang.Boolean) variable);
    }
    else if (BR.onclickListener == variableId) {
      setOnclickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDescription(@Nullable java.lang.CharSequence description) {
    this.mDescription = description;
    synchronized(this) {
      // The |= keeps bits set by other setters that have not been bound yet.
      mDirtyFlags |= 0x1L;
    }
    // Tells any property change listener on this binding about the new value before the views
    // themselves update.
    notifyPropertyChanged(BR.description);
    super.requestRebind();
  }

  @Override
  public void setIconVisible(@Nullable java.lang.Boolean iconVisible) {
    this.mIconVisible = iconVisible;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.iconVisible);
    super.requestRebind();
  }

  @Override
  public void setOnclickListener(@Nullable android.view.View.OnClickListener onclickListener) {
    this.mOnclickListener = onclickListener;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.onclickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and reset happen together under the lock, so a setter that runs during the view
      // updates below leaves its bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence description = mDescription;
    java.lang.Boolean iconVisible = mIconVisible;
    android.view.View.OnClickListener onclickListener = mOnclickListener;
    // Mask 0x9 is description's bit 0x1 plus the full-rebind bit 0x8; for example, flags of 0x2
    // after setIconVisible alone skip this call.
    if ((dirtyFlags & 0x9L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, description);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // safeUnbox turns null into false, so the arrow is GONE unless iconVisible is Boolean.TRUE;
      // flags of 0x2 or 0x8 reach this line.
      this.ivArrow.setVisibility(safeUnbox(iconVisible) ? View.VISIBLE : View.GONE);
    }
    // Mask 0xc is the listener bit 0x4 plus 0x8; the listener is set on the row root, so taps on
    // the root reach it.
    if ((dirtyFlags & 0xcL) != 0) {
      this.mboundView0.setOnClickListener(onclickListener);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
