/*
 * Base for a profile-card binding that keeps direct references to the card's frames, texts, images
 * and two hover views. It declares no inflate factory, so instances only come from a subclass
 * passing the views into the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;

/** Views of the profile card layout that ProfileDetailBindingImpl maps. */
public abstract class CardLayoutBinding extends ViewDataBinding {
  /**
   * No field here is annotated non-null, so the constructor stores whatever it receives, including
   * null.
   */
  public final FrameLayout actionBar;

  public final ImageView btnClose;

  public final ImageView imgVerified;

  public final FrameLayout footerFrame;

  public final ConstraintLayout layoutInfo;

  public final FlexboxLayout layoutLabels;

  public final FrameLayout layoutProfileContent;

  public final TextView tvLastLoginAt;

  public final TextView tvLocation;

  public final TextView tvName;

  public final View viewHover;

  public final View viewHoverBottom;

  /**
   * Twelve views are stored in final fields in argument order, after the superclass receives the
   * component and local field count.
   */
  protected CardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout actionBar, ImageView btnClose, ImageView imgVerified, FrameLayout footerFrame, ConstraintLayout layoutInfo, FlexboxLayout layoutLabels, FrameLayout layoutProfileContent, TextView tvLastLoginAt, TextView tvLocation, TextView tvName, View viewHover, View viewHoverBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnClose = btnClose;
    this.imgVerified = imgVerified;
    this.footerFrame = footerFrame;
    this.layoutInfo = layoutInfo;
    this.layoutLabels = layoutLabels;
    this.layoutProfileContent = layoutProfileContent;
    this.tvLastLoginAt = tvLastLoginAt;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.viewHover = viewHover;
    this.viewHoverBottom = viewHoverBottom;
  }
}
