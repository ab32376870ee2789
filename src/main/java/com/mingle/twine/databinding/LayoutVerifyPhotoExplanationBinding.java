/*
 * Declares the views a photo verification explanation layout exposes and gives two ways to inflate
 * it; a subclass supplies the views through the protected constructor. The three-argument inflate
 * uses the default binding component from DataBindingUtil and delegates to the four-argument one,
 * which passes R.layout.layout_verify_photo_explanation to inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the photo verification explanation: its text and dismiss button. */
public abstract class LayoutVerifyPhotoExplanationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout explanationContainer;

  @NonNull
  public final TextView tvCodeOfConduct;

  @NonNull
  public final Button btnDismiss;

  /**
   * _localFieldCount goes to ViewDataBinding and gives how many observable fields the binding
   * tracks; the subclass in this package passes 0.
   */
  protected LayoutVerifyPhotoExplanationBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout explanationContainer, TextView tvCodeOfConduct, Button btnDismiss) {
    super(_bindingComponent, _root, _localFieldCount);
    this.explanationContainer = explanationContainer;
    this.tvCodeOfConduct = tvCodeOfConduct;
    this.btnDismiss = btnDismiss;
  }

  @NonNull
  public static LayoutVerifyPhotoExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutVerifyPhotoExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when it is true, the inflated view is also added
    // to root.
    return ViewDataBinding.<LayoutVerifyPhotoExplanationBinding>inflateInternal(inflater, R.layout.layout_verify_photo_explanation, root, attachToRoot, component);
  }
}
