/*
 * Exposes the text view and OK button of the view_introduce_description layout as final fields set
 * by a subclass constructor. Static inflate overloads build the binding from that layout through
 * ViewDataBinding.inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the introduction tooltip: its text and OK button. */
public abstract class ViewIntroduceDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final LinearLayout btnOk;

  /**
   * The subclass supplies both views from its mapping; btnOk is a LinearLayout rather than a
   * Button, so callers attach click handling to the container.
   */
  protected ViewIntroduceDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvIntroduction, LinearLayout btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvIntroduction = tvIntroduction;
    this.btnOk = btnOk;
  }

  @NonNull
  public static ViewIntroduceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, which may be null, to the full overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewIntroduceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root and the
    // returned binding still points at it.
    return ViewDataBinding.<ViewIntroduceDescriptionBinding>inflateInternal(inflater, R.layout.view_introduce_description, root, attachToRoot, component);
  }
}
