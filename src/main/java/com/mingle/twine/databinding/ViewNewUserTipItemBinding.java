/*
 * Typed binding for the view_new_user_tip_item layout that exposes its one TextView as tvTip. The
 * static inflate methods create it, and the Impl subclass passes the mapped view to the
 * constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class ViewNewUserTipItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTip;

  protected ViewNewUserTipItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once from the view the subclass found by its id, so callers can read or update
    // it without a findViewById lookup.
    this.tvTip = tvTip;
  }

  @NonNull
  public static ViewNewUserTipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNewUserTipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNewUserTipItemBinding>inflateInternal(inflater, R.layout.view_new_user_tip_item, root, attachToRoot, component);
  }
}
