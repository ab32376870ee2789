/*
 * Binds layout_newface_item and exposes its avatar ImageView as a public final field, so callers
 * can load images into it directly. Both static inflate overloads reach inflateInternal with this
 * layout's id. The Impl subclass passes the mapped view to the constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class LayoutNewfaceItemBinding extends ViewDataBinding {
  /**
   * Never null after construction; the subclass passes the view it mapped to slot 1.
   */
  @NonNull
  public final ImageView ivAvatar;

  protected LayoutNewfaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
  }

  @NonNull
  public static LayoutNewfaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewfaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNewfaceItemBinding>inflateInternal(inflater, R.layout.layout_newface_item, root, attachToRoot, component);
  }
}
