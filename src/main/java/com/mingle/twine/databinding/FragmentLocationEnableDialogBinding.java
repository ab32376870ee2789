/*
 * Exposes the single enable-location button of the location dialog layout and inflates that
 * layout. Both overloads end in inflateInternal, which returns the concrete binding for the
 * layout.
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

public abstract class FragmentLocationEnableDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEnableLocation;

  protected FragmentLocationEnableDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnEnableLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnableLocation = btnEnableLocation;
  }

  @NonNull
  public static FragmentLocationEnableDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocationEnableDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or only takes layout parameters
    // from it.
    return ViewDataBinding.<FragmentLocationEnableDialogBinding>inflateInternal(inflater, R.layout.fragment_location_enable_dialog, root, attachToRoot, component);
  }
}
