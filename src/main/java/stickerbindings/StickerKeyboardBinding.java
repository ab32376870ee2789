/*
 * View binding for the sticker_keyboard layout: inflate creates the view tree and may add it to a
 * parent, and bind wraps a root view, looking up the sticker input bar by its id.
 */
package stickerbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.sticker.widget.StickerInputBar;

/** View binding of sticker_keyboard, the sticker holder's view: the chat's input bar. */
public final class StickerKeyboardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StickerInputBar stickerInputBar;

  /**
   * Private: instances come only from bind.
   */
  private StickerKeyboardBinding(@NonNull View rootView, @NonNull StickerInputBar stickerInputBar) {
    this.rootView = rootView;
    this.stickerInputBar = stickerInputBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the call returns the layout's own root rather than the
    // parent; it is added to the parent by hand below.
    View root = inflater.inflate(R.layout.sticker_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerKeyboardBinding bind(@NonNull View rootView) {
    return new StickerKeyboardBinding(rootView, rootView.findViewById(R.id.stickerInputBar));
  }
}
