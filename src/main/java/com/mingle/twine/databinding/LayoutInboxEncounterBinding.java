/*
 * Abstract binding for the inbox encounter layout, holding final references to its like button,
 * heart image, container and five text views. The subclass constructor supplies each view after
 * mapping the inflated tree. The static inflate methods create the binding from
 * R.layout.layout_inbox_encounter. LayoutInboxSourceBinding embeds this binding as its
 * layoutSourceHeader include.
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

public abstract class LayoutInboxEncounterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLike;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView tvFindOut;

  @NonNull
  public final TextView txtEncounterTitle;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Stores each view as given; callers must pass them in this parameter order, which differs from
   * their binding slot order.
   */
  protected LayoutInboxEncounterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnLike, ImageView imgHeart, LinearLayout layoutContainer, TextView tvFindOut, TextView txtEncounterTitle, TextView txtStatus, TextView txtSubtitle, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLike = btnLike;
    this.imgHeart = imgHeart;
    this.layoutContainer = layoutContainer;
    this.tvFindOut = tvFindOut;
    this.txtEncounterTitle = txtEncounterTitle;
    this.txtStatus = txtStatus;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static LayoutInboxEncounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back on the default DataBindingComponent and defers to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInboxEncounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component may be null; inflateInternal inflates the layout, attaches it to root only
    // when attachToRoot is true, and returns the binding made for that layout.
    return ViewDataBinding.<LayoutInboxEncounterBinding>inflateInternal(inflater, R.layout.layout_inbox_encounter, root, attachToRoot, component);
  }
}
