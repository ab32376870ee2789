/*
 * Gives typed access to the error dialog's message text and OK button, and inflates its layout
 * through the data binding library. The concrete binding that inflateInternal returns fills both
 * fields.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/**
 * Abstract so that inflation yields the layout's concrete binding, which does the view mapping.
 */
public abstract class DialogCommonErrorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btnOk;

  /**
   * Stores the two views in the order the subclass reads them from slots 1 and 2.
   */
  protected DialogCommonErrorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvMessage, Button btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage = tvMessage;
    this.btnOk = btnOk;
  }

  @NonNull
  public static DialogCommonErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCommonErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<DialogCommonErrorLayoutBinding>inflateInternal(inflater, R.layout.dialog_common_error_layout, root, attachToRoot, component);
  }
}
