/*
 * Holds the toolbar and the content frame of the push-notification-config layout and offers static
 * inflate methods for R.layout.activity_push_notification_config. A subclass finds both views and
 * passes them to the protected constructor, which keeps them as final fields for callers to use
 * after inflation.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the push notification settings screen. */
public abstract class ActivityPushNotificationConfigBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout container;

  /**
   * Stores the views once; the fields are final and annotated non-null, so a subclass must pass
   * both.
   */
  protected ActivityPushNotificationConfigBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.container = container;
  }

  @NonNull
  public static ActivityPushNotificationConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The three-argument form uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPushNotificationConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Delegates to inflateInternal with this layout id; the component argument may be null.
    return ViewDataBinding.<ActivityPushNotificationConfigBinding>inflateInternal(inflater, R.layout.activity_push_notification_config, root, attachToRoot, component);
  }
}
