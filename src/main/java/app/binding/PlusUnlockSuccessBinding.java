/*
 * Binds the fragment_unlock_success layout and keeps its close button, image and message text as
 * final fields, which callers fill or wire. Callers may use either inflate overload. The
 * three-argument one forwards with DataBindingUtil's default component, and both return the
 * concrete binding that the data binding library builds for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the unlocked-with-plus dialog. */
public abstract class PlusUnlockSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageText;

  /**
   * Only stores views already found in the inflated tree. It does no lookup itself, so every
   * argument must come from the same layout instance as _root.
   */
  protected PlusUnlockSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, ImageView imageView, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.messageText = messageText;
  }

  @NonNull
  public static PlusUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlusUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlusUnlockSuccessBinding>inflateInternal(inflater, R.layout.fragment_unlock_success, root, attachToRoot, component);
  }
}
