/*
 * Abstract binding type for the fragment_cs_feedback layout. It holds the two Button references
 * that a subclass passes in. Its inflate overloads build the layout and return the binding the
 * data binding library creates for it. It exposes no variables.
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

public abstract class FragmentCsFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button btnHappy;

  @NonNull
  public final Button btnBad;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass shown
   * passes 0.
   */
  protected FragmentCsFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnHappy, Button btnBad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHappy = btnHappy;
    this.btnBad = btnBad;
  }

  @NonNull
  public static FragmentCsFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCsFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCsFeedbackBinding>inflateInternal(inflater, R.layout.fragment_cs_feedback, root, attachToRoot, component);
  }
}
