/*
 * Keeps final references to the close image, list and two buttons of the zodiac dialog, and
 * inflates R.layout.dialog_require_zodiac. The three-argument inflate picks the default component
 * from DataBindingUtil and calls the four-argument one, which asks inflateInternal for the
 * binding. The constructor of the concrete binding then passes the views in here.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the dialog that asks for the zodiac sign. */
public abstract class DialogRequireZodiacBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnLater;

  /**
   * Arguments arrive in field order: close, list, ok, later, each already cast to its field type.
   */
  protected DialogRequireZodiacBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, RecyclerView rvList, Button btnOk, Button btnLater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.rvList = rvList;
    this.btnOk = btnOk;
    this.btnLater = btnLater;
  }

  @NonNull
  public static DialogRequireZodiacBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRequireZodiacBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRequireZodiacBinding>inflateInternal(inflater, R.layout.dialog_require_zodiac, root, attachToRoot, component);
  }
}
