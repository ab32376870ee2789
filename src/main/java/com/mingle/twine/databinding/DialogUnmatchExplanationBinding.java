/*
 * Declares the view handle for the unmatch-explanation dialog, which is a single OK button. Also
 * provides the static inflate entry points that build a concrete binding from
 * R.layout.dialog_unmatch_explanation.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class DialogUnmatchExplanationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  /**
   * Subclasses pass in the button already found in the inflated tree. _localFieldCount tells the
   * base class how many observable fields to track, and DialogUnmatchExplanationBindingImpl passes
   * 0.
   */
  protected DialogUnmatchExplanationBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
  }

  @NonNull
  public static DialogUnmatchExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent() so that callers without a custom component
    // can use this shorter overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUnmatchExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUnmatchExplanationBinding>inflateInternal(inflater, R.layout.dialog_unmatch_explanation, root, attachToRoot, component);
  }
}
