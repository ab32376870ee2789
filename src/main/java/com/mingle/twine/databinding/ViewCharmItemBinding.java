/*
 * Declares the nine views a charm item layout exposes and gives two ways to inflate it. The nine
 * are a LinearLayout, a CircleImageView, two ImageViews, a plain View and four TextViews. Each
 * field is final and set once by the protected constructor from views a subclass supplies. The
 * three-argument inflate supplies DataBindingUtil's default component and delegates to the
 * four-argument one, which passes R.layout.view_charm_item to inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewCharmItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout coinContainer;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ImageView ivVerified;

  /**
   * Held as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View newIndicator;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  protected ViewCharmItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout coinContainer, CircleImageView ivAvatar, ImageView ivCoin, ImageView ivVerified, View newIndicator, TextView tvCoin, TextView tvMessage, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinContainer = coinContainer;
    this.ivAvatar = ivAvatar;
    this.ivCoin = ivCoin;
    this.ivVerified = ivVerified;
    this.newIndicator = newIndicator;
    this.tvCoin = tvCoin;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ViewCharmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCharmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding for the inflated layout; with attachToRoot true, the
    // view is also added to root.
    return ViewDataBinding.<ViewCharmItemBinding>inflateInternal(inflater, R.layout.view_charm_item, root, attachToRoot, component);
  }
}
