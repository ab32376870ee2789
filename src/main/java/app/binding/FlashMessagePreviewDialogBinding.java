/*
 * Data binding base for dialog_flash_message_preview that holds nine views: two media widgets,
 * three image views, a progress bar, an emoji text view, a text view and a content frame. Only a
 * three-argument inflate exists, and it always uses DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.StreamingMediaAllowOnePlayer;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

/**
 * Base of the message preview dialog (dialog_flash_message_preview), named as the preview dialog
 * reads it: player = the audio message, closeImage = the photo message, thumbnailImage = the close
 * button, avatarImage = the video thumbnail, messageText = the download progress.
 */
public abstract class FlashMessagePreviewDialogBinding extends ViewDataBinding {
  /**
   * Typed as StreamingMediaAllowOnePlayer, which is distinct from the CustomExoPlayerView in
   * exoPlayerView. The binding starts neither of them.
   */
  @NonNull
  public final StreamingMediaAllowOnePlayer player;

  @NonNull
  public final CustomExoPlayerView exoPlayerView;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * The binding leaves this progress bar's visibility as the layout sets it.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView closeImage;

  /**
   * EmojiAppCompatTextView from androidx.emoji renders emoji through EmojiCompat once that library
   * is initialised.
   */
  @NonNull
  public final EmojiAppCompatTextView emojiText;

  @NonNull
  public final TextView messageText;

  /**
   * A FrameLayout container that the binding fills with nothing.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView avatarImage;

  /**
   * The nine views arrive in field order, and three of them are ImageViews, so those three
   * positions must match exactly. A swap among them compiles but binds the wrong view.
   */
  protected FlashMessagePreviewDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StreamingMediaAllowOnePlayer player, CustomExoPlayerView exoPlayerView, ImageView thumbnailImage,
      ProgressBar loadingBar, ImageView closeImage, EmojiAppCompatTextView emojiText, TextView messageText,
      FrameLayout contentFrame, ImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.player = player;
    this.exoPlayerView = exoPlayerView;
    this.thumbnailImage = thumbnailImage;
    this.loadingBar = loadingBar;
    this.closeImage = closeImage;
    this.emojiText = emojiText;
    this.messageText = messageText;
    this.contentFrame = contentFrame;
    this.avatarImage = avatarImage;
  }

  @NonNull
  public static FlashMessagePreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // No overload takes a component, so callers cannot pass their own DataBindingComponent through
    // this class.
    return ViewDataBinding.<FlashMessagePreviewDialogBinding>inflateInternal(inflater,
        R.layout.dialog_flash_message_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
