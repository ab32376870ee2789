/*
 * Provides the binding type for the fragment_cs_bad_feedback layout. It names no views, so it only
 * forwards construction to ViewDataBinding and offers the two inflate overloads.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class FragmentCsBadFeedbackBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because this type exposes no id'd views. _localFieldCount is still
   * passed on to the base class.
   */
  protected FragmentCsBadFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentCsBadFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCsBadFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_cs_bad_feedback and returns the resulting binding cast to this
    // type.
    return ViewDataBinding.<FragmentCsBadFeedbackBinding>inflateInternal(inflater, R.layout.fragment_cs_bad_feedback, root, attachToRoot, component);
  }
}
