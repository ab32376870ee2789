/*
 * Declares the holder for R.layout.activity_medias_guidelines, which exposes no views. Callers use
 * it only to inflate the layout and reach its root.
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

public abstract class ActivityMediasGuidelinesBinding extends ViewDataBinding {
  protected ActivityMediasGuidelinesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Passes the local field count straight through; there are no view fields to store.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMediasGuidelinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The short overload supplies the default component and delegates to the full one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMediasGuidelinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the concrete binding for this layout, and the type argument casts it.
    return ViewDataBinding.<ActivityMediasGuidelinesBinding>inflateInternal(inflater, R.layout.activity_medias_guidelines, root, attachToRoot, component);
  }
}
