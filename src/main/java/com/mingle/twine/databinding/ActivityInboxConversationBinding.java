/*
 * Holds the views of a conversation screen layout: a toolbar, a header with a circular avatar, a
 * name and a verified icon, plus a content frame and a progress bar. inflate builds it from
 * R.layout.activity_inbox_conversation, and the three-argument overload uses the default binding
 * component. The protected constructor receives views its subclass has already located and stores
 * each in a final public field.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import de.hdodenhof.circleimageview.CircleImageView;

/** Views of a conversation screen: toolbar with the partner header, content frame and loading view. */
public abstract class ActivityInboxConversationBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * The parameter order must match the slots the subclass casts, which are slots 1 to 7 in this
   * same order.
   */
  protected ActivityInboxConversationBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, LinearLayout layoutHeader, CircleImageView ivAvatar, TextView tvName, ImageView ivVerified, FrameLayout layoutContent, ProgressBar progressLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.layoutHeader = layoutHeader;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.ivVerified = ivVerified;
    this.layoutContent = layoutContent;
    this.progressLoading = progressLoading;
  }

  @NonNull
  public static ActivityInboxConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent returns the component set app-wide, or null when none has been set; the
    // four-argument overload accepts either.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInboxConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInboxConversationBinding>inflateInternal(inflater, R.layout.activity_inbox_conversation, root, attachToRoot, component);
  }
}
