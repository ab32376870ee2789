/*
 * Applies the five prompt variables to the views through a bit set of pending changes. Each setter
 * stores its value, ORs in its own bit (0x1 visibility, 0x2 allow listener, 0x4 no listener, 0x8
 * prompt listener, 0x10 text), notifies observers and requests a rebind; invalidateAll sets 0x20,
 * meaning everything. executeBindings later takes the accumulated bits, clears them and updates
 * only the views whose bit or 0x20 is set. setVariable routes generic calls by BR id to the
 * setters.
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

public class ViewConversationMediaPromptItemBindingImpl extends ViewConversationMediaPromptItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvPrompt, 1);
    sViewsWithIds.put(R.id.layoutButtons, 2);
    sViewsWithIds.put(R.id.btnNo, 3);
    sViewsWithIds.put(R.id.btnAllow, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewConversationMediaPromptItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The five slots are the root LinearLayout at 0 and the four ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ViewConversationMediaPromptItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is one past the five variable bits, and every mask in executeBindings includes it, so
      // a full invalidation reapplies every view.
      mDirtyFlags = 0x20L;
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
    if (BR.buttonVisible == variableId) {
      setButtonVisible((java.lang.Boolean) variable);
    }
    else if (BR.onAllowButtonClick == variableId) {
      setOnAllowButtonClick((android.view.View.OnClickListener) variable);
    }
    else if (BR.onNoButtonClick == variableId) {
      setOnNoButtonClick((android.view.View.OnClickListener) variable);
    }
    else if (BR.onPromptOnClickListener == variableId) {
      setOnPromptOnClickListener((android.view.View.OnClickListener) variable);
    }
    else if (BR.promptText == variableId) {
      setPromptText((java.lang.CharSequence) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setButtonVisible(@Nullable java.lang.Boolean buttonVisible) {
    this.mButtonVisible = buttonVisible;
    synchronized(this) {
      // Bits accumulate with OR, so several setters called before the rebind runs are applied
      // together in one executeBindings pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.buttonVisible);
    super.requestRebind();
  }

  @Override
  public void setOnAllowButtonClick(@Nullable android.view.View.OnClickListener onAllowButtonClick) {
    this.mOnAllowButtonClick = onAllowButtonClick;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.onAllowButtonClick);
    super.requestRebind();
  }

  @Override
  public void setOnNoButtonClick(@Nullable android.view.View.OnClickListener onNoButtonClick) {
    this.mOnNoButtonClick = onNoButtonClick;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.onNoButtonClick);
    super.requestRebind();
  }

  @Override
  public void setOnPromptOnClickListener(@Nullable android.view.View.OnClickListener onPromptOnClickListener) {
    this.mOnPromptOnClickListener = onPromptOnClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.onPromptOnClickListener);
    super.requestRebind();
  }

  @Override
  public void setPromptText(@Nullable java.lang.CharSequence promptText) {
    this.mPromptText = promptText;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.promptText);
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
      // Copying and then zeroing under the lock means that a setter running while the views are
      // being updated sets a fresh bit and schedules another pass, instead of being cleared
      // unseen.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean buttonVisible = mButtonVisible;
    android.view.View.OnClickListener onAllowButtonClick = mOnAllowButtonClick;
    android.view.View.OnClickListener onNoButtonClick = mOnNoButtonClick;
    android.view.View.OnClickListener onPromptOnClickListener = mOnPromptOnClickListener;
    java.lang.CharSequence promptText = mPromptText;
    // After only setButtonVisible the flags are 0x1, so just this branch runs; after construction
    // they are 0x20, so all five branches run.
    if ((dirtyFlags & 0x21L) != 0) {
      // safeUnbox turns a null Boolean into false, so an unset value hides the buttons with GONE,
      // which also frees their space.
      this.layoutButtons.setVisibility(safeUnbox(buttonVisible) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      this.btnAllow.setOnClickListener(onAllowButtonClick);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      this.btnNo.setOnClickListener(onNoButtonClick);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      // A null listener removes any earlier listener from the view.
      this.tvPrompt.setOnClickListener(onPromptOnClickListener);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      // The library adapter skips the update when the text has not changed.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrompt, promptText);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
