/*
 * Base binding for the dialog_prevent_upload_media layout; it exposes no view fields, only the
 * root it passes to ViewDataBinding. The inflate overloads inflate that layout through
 * inflateInternal and hand back the binding made for the inflated tree. The shorter overload fills
 * in DataBindingUtil's default component.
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

public abstract class DialogPreventUploadMediaBinding extends ViewDataBinding {
  protected DialogPreventUploadMediaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogPreventUploadMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the inflater uses the root to build layout
    // params but does not add the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPreventUploadMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPreventUploadMediaBinding>inflateInternal(inflater, R.layout.dialog_prevent_upload_media, root, attachToRoot, component);
  }
}
