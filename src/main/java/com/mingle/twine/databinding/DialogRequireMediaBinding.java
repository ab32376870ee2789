/*
 * Exposes the update button and the skip text of the dialog_require_media layout and inflates that
 * layout into a binding. The subclass supplies both views to the protected constructor, which
 * stores them in final fields. Both inflate methods reach inflateInternal with
 * R.layout.dialog_require_media, and the three-argument form fills in DataBindingUtil's default
 * component.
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

/** Views of the dialog that asks to add a photo or video. */
public abstract class DialogRequireMediaBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final TextView tvSkip;

  protected DialogRequireMediaBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnUpdate, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static DialogRequireMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRequireMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The returned object is the concrete binding created for the inflated tree, typed as this
    // abstract class.
    return ViewDataBinding.<DialogRequireMediaBinding>inflateInternal(inflater, R.layout.dialog_require_media, root, attachToRoot, component);
  }
}
