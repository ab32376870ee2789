/*
 * Abstract binding for the collapsed inbox encounter layout. It keeps final references to two
 * buttons, two LinearLayouts, a heart image and a footer title. Its protected constructor receives
 * views already located by the subclass, and the static inflate methods build the binding from
 * R.layout.layout_inbox_encounter_collapsed.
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

public abstract class LayoutInboxEncounterCollapsedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFindOut;

  @NonNull
  public final Button btnSendLike;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView txtFooterTitle;

  /**
   * The two LinearLayout parameters are easy to swap: content comes before layoutContainer, and in
   * the subclass content is slot 1 while layoutContainer is the root in slot 0.
   */
  protected LayoutInboxEncounterCollapsedBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnFindOut, Button btnSendLike, LinearLayout content, ImageView imgHeart, LinearLayout layoutContainer, TextView txtFooterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFindOut = btnFindOut;
    this.btnSendLike = btnSendLike;
    this.content = content;
    this.imgHeart = imgHeart;
    this.layoutContainer = layoutContainer;
    this.txtFooterTitle = txtFooterTitle;
  }

  @NonNull
  public static LayoutInboxEncounterCollapsedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInboxEncounterCollapsedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated views to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<LayoutInboxEncounterCollapsedBinding>inflateInternal(inflater, R.layout.layout_inbox_encounter_collapsed, root, attachToRoot, component);
  }
}
