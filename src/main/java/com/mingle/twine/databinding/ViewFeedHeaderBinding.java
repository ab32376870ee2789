/*
 * Exposes the feed header layout's premiumBanner and profileButton as final fields, set once by
 * the constructor, and provides inflate factories that return the generated implementation. It
 * declares no variables, so callers configure these views directly.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class ViewFeedHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout premiumBanner;

  @NonNull
  public final ImageView profileButton;

  /**
   * The implementation passes the views it located under the ids premiumBanner and profileButton.
   */
  protected ViewFeedHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout premiumBanner, ImageView profileButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.premiumBanner = premiumBanner;
    this.profileButton = profileButton;
  }

  @NonNull
  public static ViewFeedHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFeedHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; when it is false, root serves only for
    // layout parameters.
    return ViewDataBinding.<ViewFeedHeaderBinding>inflateInternal(inflater, R.layout.view_feed_header, root, attachToRoot, component);
  }
}
