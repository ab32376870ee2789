/*
 * Holds the views of the profile screen layout: a content frame, an actions row with close, chat,
 * say-hi and like buttons, a Lottie animation view and a progress bar. inflate builds the binding
 * from R.layout.activity_feed_profile, and the three-argument overload supplies the default
 * binding component. A subclass locates the views and passes them to the protected constructor,
 * which stores each one in a final field.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.innovate.HongKongSocial.R;

/** Views of another user's full profile: its frame, action buttons and loading view. */
public abstract class ActivityFeedProfileBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnChat;

  @NonNull
  public final ImageView btnSayHi;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final LottieAnimationView sayHiAnimationView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * The four ImageView parameters share one type, so the compiler cannot catch a mix-up; the
   * subclass must pass close, chat, say-hi and like in exactly this order.
   */
  protected ActivityFeedProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, LinearLayout layoutActions, ImageView btnClose, ImageView btnChat, ImageView btnSayHi, ImageView btnLike, LottieAnimationView sayHiAnimationView, ProgressBar loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layoutActions = layoutActions;
    this.btnClose = btnClose;
    this.btnChat = btnChat;
    this.btnSayHi = btnSayHi;
    this.btnLike = btnLike;
    this.sayHiAnimationView = sayHiAnimationView;
    this.loadingView = loadingView;
  }

  @NonNull
  public static ActivityFeedProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; when attachToRoot is true, the
    // inflated view is added to root.
    return ViewDataBinding.<ActivityFeedProfileBinding>inflateInternal(inflater, R.layout.activity_feed_profile, root, attachToRoot, component);
  }
}
