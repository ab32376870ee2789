/*
 * Declares the three views a blocked-user row layout exposes and gives two ways to inflate it. The
 * protected constructor takes the views from a subclass that found them in the inflated tree. The
 * three-argument inflate supplies DataBindingUtil's default component and delegates to the
 * four-argument one, which passes R.layout.view_blocked_user_item to inflateInternal.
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
import de.hdodenhof.circleimageview.CircleImageView;

/** Views of a blocked user's row: avatar, name and the unblock button. */
public abstract class ViewBlockedUserItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnUnblock;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * Arguments come in this order whatever the subclass's slot numbers are: btnUnblock is first
   * here, though it sits in slot 3.
   */
  protected ViewBlockedUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnUnblock, CircleImageView ivAvatar, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnblock = btnUnblock;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @NonNull
  public static ViewBlockedUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewBlockedUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBlockedUserItemBinding>inflateInternal(inflater, R.layout.view_blocked_user_item, root, attachToRoot, component);
  }
}
