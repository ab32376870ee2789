/*
 * Gives typed access to the encounter dialog's nine views and inflates its layout through the data
 * binding library. The concrete binding returned by inflateInternal fills the fields, and the
 * constructor only stores what it is given.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import de.hdodenhof.circleimageview.CircleImageView;

/** Views of the encounter result dialog. */
public abstract class DialogEncounteredBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * A round image view from the CircleImageView library.
   */
  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageView encounterTypeImageView;

  @NonNull
  public final TextView nameAgeTextView;

  @NonNull
  public final TextView compatibilityTextView;

  @NonNull
  public final Button sayHelloButton;

  @NonNull
  public final Button findOutButton;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * The nine views arrive in the order the subclass reads them from slots 1 to 9, from closeButton
   * through loadingView.
   */
  protected DialogEncounteredBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, TextView titleTextView, CircleImageView avatarImageView, ImageView encounterTypeImageView, TextView nameAgeTextView, TextView compatibilityTextView, Button sayHelloButton, Button findOutButton, ProgressBar loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleTextView = titleTextView;
    this.avatarImageView = avatarImageView;
    this.encounterTypeImageView = encounterTypeImageView;
    this.nameAgeTextView = nameAgeTextView;
    this.compatibilityTextView = compatibilityTextView;
    this.sayHelloButton = sayHelloButton;
    this.findOutButton = findOutButton;
    this.loadingView = loadingView;
  }

  @NonNull
  public static DialogEncounteredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEncounteredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with a null root the layout's root layout
    // params are not applied.
    return ViewDataBinding.<DialogEncounteredBinding>inflateInternal(inflater, R.layout.dialog_encountered, root, attachToRoot, component);
  }
}
