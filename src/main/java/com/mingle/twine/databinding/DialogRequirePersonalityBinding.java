/*
 * Holds the four views of the personality dialog as final fields and builds them from
 * R.layout.dialog_require_personality through two static inflate methods. The shorter one supplies
 * the default component from DataBindingUtil and delegates to the longer one, which hands the
 * layout id to inflateInternal. That call inflates the tree and returns the concrete binding for
 * the layout, and that binding's constructor fills these fields.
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

/** Views of the dialog that asks for the personality type. */
public abstract class DialogRequirePersonalityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rvPersonality;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSkip;

  /**
   * The views arrive already cast and in the order the fields are assigned; _localFieldCount is
   * passed straight to the base class.
   */
  protected DialogRequirePersonalityBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, RecyclerView rvPersonality, Button btnSave, Button btnSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.rvPersonality = rvPersonality;
    this.btnSave = btnSave;
    this.btnSkip = btnSkip;
  }

  @NonNull
  public static DialogRequirePersonalityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRequirePersonalityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRequirePersonalityBinding>inflateInternal(inflater, R.layout.dialog_require_personality, root, attachToRoot, component);
  }
}
