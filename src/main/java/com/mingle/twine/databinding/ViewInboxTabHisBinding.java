/*
 * Exposes the two text views of the view_inbox_tab_his layout as public final fields. The subclass
 * maps the views and passes them to the constructor, and inflate goes through
 * ViewDataBinding.inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the say-hi inbox tab: its title and count badge. */
public abstract class ViewInboxTabHisBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCount;

  /**
   * Both views are set once here and never change; the subclass passes 0 as _localFieldCount, so
   * nothing is observed.
   */
  protected ViewInboxTabHisBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvCount = tvCount;
  }

  @NonNull
  public static ViewInboxTabHisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null; that is passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewInboxTabHisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflating this layout yields the binding whose tvTitle and tvCount fields point into the new
    // view tree.
    return ViewDataBinding.<ViewInboxTabHisBinding>inflateInternal(inflater, R.layout.view_inbox_tab_his, root, attachToRoot, component);
  }
}
