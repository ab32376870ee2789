/*
 * Abstract binding type for the fragment_inbox_charm layout. It holds one RecyclerView reference
 * supplied by a subclass and offers inflate overloads that create the layout and its binding
 * together. There are no variables and no bind overloads here.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

public abstract class FragmentInboxCharmBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCharms;

  protected FragmentInboxCharmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCharms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCharms = rvCharms;
  }

  @NonNull
  public static FragmentInboxCharmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInboxCharmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInboxCharmBinding>inflateInternal(inflater, R.layout.fragment_inbox_charm, root, attachToRoot, component);
  }
}
