/*
 * Holds final references to the views of a profile list item: two circular avatars, a badge image,
 * title, subtitle, time and count texts, an emoji-capable message text, and two ConstraintLayouts.
 * A subclass finds the views and passes them to the protected constructor, which stores each one
 * once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgBadge;

  @NonNull
  public final CircleImageView imgAvatarOther;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final EmojiAppCompatTextView tvMessage;

  @NonNull
  public final TextView tvCount;

  /**
   * imgAvatar and imgAvatarOther share the type CircleImageView, and several parameters are
   * TextViews, so only position keeps them apart. A subclass that swaps two of them still compiles
   * but wires the wrong views.
   */
  protected ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle, ConstraintLayout layoutItem, CircleImageView imgAvatar, ImageView imgBadge,
      CircleImageView imgAvatarOther, ConstraintLayout layoutInfo, TextView tvSubtitle,
      TextView tvTime, EmojiAppCompatTextView tvMessage, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.layoutItem = layoutItem;
    this.imgAvatar = imgAvatar;
    this.imgBadge = imgBadge;
    this.imgAvatarOther = imgAvatarOther;
    this.layoutInfo = layoutInfo;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvMessage = tvMessage;
    this.tvCount = tvCount;
  }
}
