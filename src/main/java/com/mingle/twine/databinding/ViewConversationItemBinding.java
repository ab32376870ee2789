/*
 * Holds the views of the conversation row layout as public final fields and supplies static
 * factories that inflate or bind that layout, returning the generated implementation. Callers
 * either inflate a new view tree through inflate or wrap an existing tree inflated from the same
 * layout through bind. The overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/** Views of a conversation row: the swipe row with its menu button, and the avatar, name, message, time and badge of its content. */
public abstract class ViewConversationItemBinding extends ViewDataBinding {
  @NonNull
  public final SwipeHorizontalLayout swipeLayout;

  @NonNull
  public final TextView btnMenu;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivBadge;

  /**
   * The implementation calls this after locating each view, so the fields stay fixed for the
   * binding's lifetime; the int is the number of observed fields, which the implementation passes
   * as 0.
   */
  protected ViewConversationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeHorizontalLayout swipeLayout, TextView btnMenu, ConstraintLayout layoutContent, CircleImageView ivAvatar, TextView tvName, TextView tvMessage, TextView tvTime, ImageView ivBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeLayout = swipeLayout;
    this.btnMenu = btnMenu;
    this.layoutContent = layoutContent;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.ivBadge = ivBadge;
  }

  @NonNull
  public static ViewConversationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewConversationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_conversation_item, attaching it to root only when
    // attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<ViewConversationItemBinding>inflateInternal(inflater, R.layout.view_conversation_item, root, attachToRoot, component);
  }

  public static ViewConversationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewConversationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.view_conversation_item, and the result is cast to this
    // type.
    return (ViewConversationItemBinding) bind(component, view, R.layout.view_conversation_item);
  }
}
