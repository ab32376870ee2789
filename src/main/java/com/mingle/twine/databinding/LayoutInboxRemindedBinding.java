/*
 * Gives callers a final reference to tvRemindedNotice, set once by the subclass constructor. Two
 * static inflate methods inflate R.layout.layout_inbox_reminded and return its binding; the
 * shorter one uses the default DataBindingComponent.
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

/** Views of the reminded notice in a conversation: its text. */
public abstract class LayoutInboxRemindedBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRemindedNotice;

  /**
   * The subclass hands in the text view taken from binding slot 1.
   */
  protected LayoutInboxRemindedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvRemindedNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRemindedNotice = tvRemindedNotice;
  }

  @NonNull
  public static LayoutInboxRemindedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInboxRemindedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal attaches the inflated views to root only when attachToRoot is true; root may
    // be null.
    return ViewDataBinding.<LayoutInboxRemindedBinding>inflateInternal(inflater, R.layout.layout_inbox_reminded, root, attachToRoot, component);
  }
}
