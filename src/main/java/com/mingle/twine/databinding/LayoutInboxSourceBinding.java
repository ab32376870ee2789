/*
 * Abstract binding for the inbox source layout. It holds references to a media image, a circular
 * avatar, three text views, a match LinearLayout, and the included LayoutInboxEncounterBinding as
 * layoutSourceHeader. The subclass resolves all of these before calling the constructor, and the
 * static inflate methods create the binding from R.layout.layout_inbox_source.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class LayoutInboxSourceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFeedUserMedia;

  @NonNull
  public final CircleImageView ivUserAvatar;

  /**
   * A nested binding rather than a view: the header's own views are reached through it, and the
   * subclass forwards invalidation, lifecycle and binding passes to it.
   */
  @NonNull
  public final LayoutInboxEncounterBinding layoutSourceHeader;

  @NonNull
  public final TextView viewSourceHi;

  @NonNull
  public final TextView viewSourceHotPick;

  @NonNull
  public final TextView viewSourceLike;

  @NonNull
  public final LinearLayout viewSourceMatch;

  /**
   * Parameters follow alphabetical field order, not slot order; the subclass casts each slot to
   * match.
   */
  protected LayoutInboxSourceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivFeedUserMedia, CircleImageView ivUserAvatar, LayoutInboxEncounterBinding layoutSourceHeader, TextView viewSourceHi, TextView viewSourceHotPick, TextView viewSourceLike, LinearLayout viewSourceMatch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFeedUserMedia = ivFeedUserMedia;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutSourceHeader = layoutSourceHeader;
    this.viewSourceHi = viewSourceHi;
    this.viewSourceHotPick = viewSourceHotPick;
    this.viewSourceLike = viewSourceLike;
    this.viewSourceMatch = viewSourceMatch;
  }

  @NonNull
  public static LayoutInboxSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInboxSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; the inflated views are attached to it only when attachToRoot is true.
    return ViewDataBinding.<LayoutInboxSourceBinding>inflateInternal(inflater, R.layout.layout_inbox_source, root, attachToRoot, component);
  }
}
