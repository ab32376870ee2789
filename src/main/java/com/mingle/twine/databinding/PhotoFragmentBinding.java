/*
 * Declares the eleven views the photo_fragment layout exposes, including a DragablePhotoLayout and
 * a DispatchTouchRecyclerView, and gives two ways to inflate it. Each field is final and set once
 * by the protected constructor from views a subclass finds in the inflated tree. The
 * three-argument inflate supplies DataBindingUtil's default component and delegates to the
 * four-argument one, which passes R.layout.photo_fragment to inflateInternal.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mingle.twine.gallery.ui.DispatchTouchRecyclerView;
import com.mingle.twine.gallery.ui.widget.DragablePhotoLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class PhotoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout albumPanel;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final LinearLayout albumTitleButton;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout containerAlbum;

  @NonNull
  public final DragablePhotoLayout dragLayout;

  /**
   * Typed as a plain View, so only View methods are available without a cast; touchArea is typed
   * the same way.
   */
  @NonNull
  public final View handler;

  @NonNull
  public final LinearLayout layoutAlbumName;

  @NonNull
  public final DispatchTouchRecyclerView recyclerView;

  @NonNull
  public final View touchArea;

  /**
   * Parameters arrive in this fixed order, which differs from the slot order in the subclass's id
   * table, so a caller must match each argument by name, not by slot.
   */
  protected PhotoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout albumPanel, TextView albumTitle, LinearLayout albumTitleButton, ImageView arrowIcon, ImageView closeButton, FrameLayout containerAlbum, DragablePhotoLayout dragLayout, View handler, LinearLayout layoutAlbumName, DispatchTouchRecyclerView recyclerView, View touchArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumPanel = albumPanel;
    this.albumTitle = albumTitle;
    this.albumTitleButton = albumTitleButton;
    this.arrowIcon = arrowIcon;
    this.closeButton = closeButton;
    this.containerAlbum = containerAlbum;
    this.dragLayout = dragLayout;
    this.handler = handler;
    this.layoutAlbumName = layoutAlbumName;
    this.recyclerView = recyclerView;
    this.touchArea = touchArea;
  }

  @NonNull
  public static PhotoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhotoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a binding for the layout; when attachToRoot is true, the inflated
    // view is also added to root.
    return ViewDataBinding.<PhotoFragmentBinding>inflateInternal(inflater, R.layout.photo_fragment, root, attachToRoot, component);
  }
}
