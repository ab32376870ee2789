/*
 * Typed binding for the view_report_user_list_item layout. It exposes the description TextView and
 * the arrow ImageView, holds three bindable values and declares abstract setters for them, while
 * the getters just return the stored fields. The Impl subclass stores each value, flags it dirty
 * and applies all changes in one rebind.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of a report reason row: its text and, when iconVisible, the arrow; a click goes to onclickListener. */
public abstract class ViewReportUserListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Stays null until setDescription is called, or setVariable with BR.description.
   */
  @Bindable
  protected CharSequence mDescription;

  /**
   * Boxed so it can be null; a null value hides the arrow because the rebind unboxes it to false.
   */
  @Bindable
  protected Boolean mIconVisible;

  /**
   * Null means the row root gets no click listener, which clears any listener set before.
   */
  @Bindable
  protected OnClickListener mOnclickListener;

  protected ViewReportUserListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDescription, ImageView ivArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescription = tvDescription;
    this.ivArrow = ivArrow;
  }

  /**
   * Abstract so the Impl can mark the value dirty and request a rebind; the view text changes only
   * after executeBindings runs.
   */
  public abstract void setDescription(@Nullable CharSequence description);

  @Nullable
  public CharSequence getDescription() {
    return mDescription;
  }

  public abstract void setIconVisible(@Nullable Boolean iconVisible);

  @Nullable
  public Boolean getIconVisible() {
    return mIconVisible;
  }

  public abstract void setOnclickListener(@Nullable OnClickListener onclickListener);

  @Nullable
  public OnClickListener getOnclickListener() {
    return mOnclickListener;
  }

  @NonNull
  public static ViewReportUserListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewReportUserListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewReportUserListItemBinding>inflateInternal(inflater, R.layout.view_report_user_list_item, root, attachToRoot, component);
  }
}
