/*
 * Declares the holder for R.layout.activity_people_i_liked, exposing its toolbar, back icon,
 * get-coins row, credits text and content frame as non-null fields. The concrete binding locates
 * those five views and passes them to the protected constructor in parameter order. The two
 * inflate overloads share a single path: the three-argument form adds DataBindingUtil's default
 * component, and the four-argument form has inflateInternal build the binding for this layout.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the people-I-liked screen: toolbar with back and coins, and the list frame. */
public abstract class ActivityPeopleILikedBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnGetCoins is a LinearLayout rather than a Button, so click handling is set on the row as a
   * whole.
   */
  @NonNull
  public final LinearLayout btnGetCoins;

  @NonNull
  public final TextView tvCredits;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Stores views already found and cast by the subclass; the order of parameters must match the
   * order the subclass passes its slots.
   */
  protected ActivityPeopleILikedBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, ImageView btnBack, LinearLayout btnGetCoins, TextView tvCredits, FrameLayout layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.btnBack = btnBack;
    this.btnGetCoins = btnGetCoins;
    this.tvCredits = tvCredits;
    this.layoutContent = layoutContent;
  }

  @NonNull
  public static ActivityPeopleILikedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so both entry points build the binding identically.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPeopleILikedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityPeopleILikedBinding>inflateInternal(inflater, R.layout.activity_people_i_liked, root, attachToRoot, component);
  }
}
