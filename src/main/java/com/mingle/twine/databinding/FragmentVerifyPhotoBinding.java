/*
 * Abstract binding for fragment_verify_photo. Its fourteen final view fields are set once in the
 * protected constructor, from views that the concrete subclass casts out of its slot array. Both
 * inflate overloads reach inflateInternal, which returns that subclass. No variables are declared
 * here.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the photo verification step: status, sample and taken photos, the state panels and actions. */
public abstract class FragmentVerifyPhotoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final LinearLayout layoutSamplePhoto;

  @NonNull
  public final ImageView imgSamplePhoto;

  @NonNull
  public final LinearLayout layoutTakenPhoto;

  @NonNull
  public final ImageView imgTakenPhoto;

  @NonNull
  public final LinearLayout layoutVerifyingSample;

  @NonNull
  public final ImageView imgVerifyingSample;

  /**
   * This binding sets the visibility of neither the verified nor the not-verified panel.
   */
  @NonNull
  public final LinearLayout layoutVerified;

  @NonNull
  public final LinearLayout layoutNotVerified;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvDeleteAccount;

  /**
   * Parameter order follows slots 1 to 14 of the concrete class's id map. A change here must be
   * matched by the casts there, or views land in the wrong fields or fail to cast.
   */
  protected FragmentVerifyPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvStatus, TextView tvDescription, LinearLayout layoutSamplePhoto, ImageView imgSamplePhoto, LinearLayout layoutTakenPhoto, ImageView imgTakenPhoto, LinearLayout layoutVerifyingSample, ImageView imgVerifyingSample, LinearLayout layoutVerified, LinearLayout layoutNotVerified, Button btnTakePhoto, Button btnContinue, TextView tvLogout, TextView tvDeleteAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvStatus = tvStatus;
    this.tvDescription = tvDescription;
    this.layoutSamplePhoto = layoutSamplePhoto;
    this.imgSamplePhoto = imgSamplePhoto;
    this.layoutTakenPhoto = layoutTakenPhoto;
    this.imgTakenPhoto = imgTakenPhoto;
    this.layoutVerifyingSample = layoutVerifyingSample;
    this.imgVerifyingSample = imgVerifyingSample;
    this.layoutVerified = layoutVerified;
    this.layoutNotVerified = layoutNotVerified;
    this.btnTakePhoto = btnTakePhoto;
    this.btnContinue = btnContinue;
    this.tvLogout = tvLogout;
    this.tvDeleteAccount = tvDeleteAccount;
  }

  @NonNull
  public static FragmentVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the inflated view. With attachToRoot false the view is not added to
    // root, which then only supplies layout parameters.
    return ViewDataBinding.<FragmentVerifyPhotoBinding>inflateInternal(inflater, R.layout.fragment_verify_photo, root, attachToRoot, component);
  }
}
