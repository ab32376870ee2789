/*
 * Exposes a retry button and the private profile container of layout_public_profile_required as
 * public final fields, set once in the protected constructor. Both inflate overloads reach
 * inflateInternal with this layout's id, and the subclass supplies the mapped views.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class LayoutPublicProfileRequiredBinding extends ViewDataBinding {
  /**
   * A child found by id, in bindings slot 1.
   */
  @NonNull
  public final Button btnRetry;

  /**
   * The layout's root, bindings slot 0, even though it is declared after btnRetry.
   */
  @NonNull
  public final LinearLayout privateProfileContainer;

  /**
   * The button comes before the container here, the reverse of the slot order, and the subclass
   * passes them in this order.
   */
  protected LayoutPublicProfileRequiredBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnRetry, LinearLayout privateProfileContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.privateProfileContainer = privateProfileContainer;
  }

  @NonNull
  public static LayoutPublicProfileRequiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPublicProfileRequiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPublicProfileRequiredBinding>inflateInternal(inflater, R.layout.layout_public_profile_required, root, attachToRoot, component);
  }
}
