/*
 * Declares the four view fields of the relationship editor and the inflate overloads that build it
 * through inflateInternal with this layout. The concrete subclass finds the views and supplies
 * them.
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

/** Views of the relationship editor sheet: here-for and looking-for chip lists. */
public abstract class FragmentProfileEditRelationshipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RecyclerView rvIAmHereFor;

  @NonNull
  public final RecyclerView rvLookingFor;

  /**
   * rvIAmHereFor and rvLookingFor share a type, so swapping them at the call site would compile.
   * The subclass must keep this order.
   */
  protected FragmentProfileEditRelationshipBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, Button btnSave, RecyclerView rvIAmHereFor, RecyclerView rvLookingFor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.rvIAmHereFor = rvIAmHereFor;
    this.rvLookingFor = rvLookingFor;
  }

  /**
   * Uses the component set via DataBindingUtil.setDefaultComponent, which may be null.
   */
  @NonNull
  public static FragmentProfileEditRelationshipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for fragment_profile_edit_relationship, cast to this type.
   */
  @NonNull
  public static FragmentProfileEditRelationshipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileEditRelationshipBinding>inflateInternal(inflater, R.layout.fragment_profile_edit_relationship, root, attachToRoot, component);
  }
}
