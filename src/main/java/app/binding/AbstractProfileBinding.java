/*
 * Abstract base binding that holds final references to the views of one layout: two circular
 * images, two LinearLayout rows, a frame container, a progress bar, a toolbar and a title. A
 * subclass finds each view and passes it to the protected constructor, which hands the binding
 * component, root and observed-field count to ViewDataBinding and then stores the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AbstractProfileBinding extends ViewDataBinding {

  public final CircleImageView avatarImage;
  public final CircleImageView backgroundImage;
  public final LinearLayout layoutContent;
  public final LinearLayout layoutFooter;
  public final FrameLayout frameContainer;
  public final ProgressBar progressBar;
  public final Toolbar toolbar;
  public final TextView titleText;
  /**
   * Each view argument goes unchanged into the field of the same name. The fields are final, so a
   * subclass must supply every view here and none can be swapped later.
   */
  protected AbstractProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, CircleImageView backgroundImage, LinearLayout layoutContent,
      LinearLayout layoutFooter, FrameLayout frameContainer, ProgressBar progressBar,
      Toolbar toolbar, TextView titleText) {
    // Java requires super to run first. It records the component, the root view and how many
    // observable fields the binding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.layoutContent = layoutContent;
    this.layoutFooter = layoutFooter;
    this.frameContainer = frameContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }
}
