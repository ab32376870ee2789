/*
 * Holds the five photo review views as public final fields and inflates
 * R.layout.fragment_photo_review. A concrete subclass finds the views and passes them to the
 * protected constructor, which only stores them.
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

public abstract class FragmentPhotoReviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout autoDeleteLayout;

  @NonNull
  public final ImageView autoDeleteCheck;

  @NonNull
  public final ImageView shareButton;

  /**
   * Arguments are positional and four of them are ImageViews, so a subclass that swaps two still
   * compiles but points the fields at the wrong views.
   */
  protected FragmentPhotoReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView photoView,
      ImageView backButton, LinearLayout autoDeleteLayout, ImageView autoDeleteCheck, ImageView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.backButton = backButton;
    this.autoDeleteLayout = autoDeleteLayout;
    this.autoDeleteCheck = autoDeleteCheck;
    this.shareButton = shareButton;
  }

  @NonNull
  public static FragmentPhotoReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's global default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root as attachToRoot directs and casts the binding
    // to this type.
    return ViewDataBinding.<FragmentPhotoReviewBinding>inflateInternal(inflater, R.layout.fragment_photo_review, root, attachToRoot, component);
  }
}
