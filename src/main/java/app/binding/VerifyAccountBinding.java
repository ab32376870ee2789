/*
 * Gives typed access to three views of the activity_verify_account layout: a close image, a
 * verified icon and googleButton. They are kept in final fields set once by the protected
 * constructor. The two inflate methods are the entry points, and the shorter one only adds the
 * default binding component before delegating.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the verify-account screen. */
public abstract class VerifyAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView verifiedIcon;

  @NonNull
  public final Button googleButton;

  protected VerifyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, ImageView verifiedIcon, Button googleButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.verifiedIcon = verifiedIcon;
    this.googleButton = googleButton;
  }

  @NonNull
  public static VerifyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VerifyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_verify_account through ViewDataBinding and returns the binding for that
    // layout as this type.
    return ViewDataBinding.<VerifyAccountBinding>inflateInternal(inflater, R.layout.activity_verify_account, root, attachToRoot, component);
  }
}
