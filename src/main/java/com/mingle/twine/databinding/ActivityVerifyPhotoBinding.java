/*
 * Holds typed references to the photo verification screen's views and creates the binding by
 * inflating its layout. Callers use one of the two inflate methods, and the library returns the
 * concrete binding registered for that layout. The constructor only stores the views it is given.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.databinding.LayoutVerifyPhotoExplanationBinding;

/** Views of the photo verification screen: toolbar and title, the explanation, and the frames its steps show in. */
public abstract class ActivityVerifyPhotoBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * The included explanation layout arrives as its own binding, not as a plain view.
   */
  @NonNull
  public final LayoutVerifyPhotoExplanationBinding layoutExplanation;

  /**
   * Receives the view whose id is layoutContent, as ActivityVerifyPhotoBindingImpl maps it into
   * slot 4.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout secondaryContainer;

  /**
   * _localFieldCount tells the base class how many observable slots to track for change callbacks.
   */
  protected ActivityVerifyPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, TextView tvTitle, LayoutVerifyPhotoExplanationBinding layoutExplanation, FrameLayout contentContainer, FrameLayout secondaryContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.layoutExplanation = layoutExplanation;
    this.contentContainer = contentContainer;
    this.secondaryContainer = secondaryContainer;
  }

  @NonNull
  public static ActivityVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with a null root the layout's own root
    // layout params are not applied.
    return ViewDataBinding.<ActivityVerifyPhotoBinding>inflateInternal(inflater, R.layout.activity_verify_photo, root, attachToRoot, component);
  }
}
