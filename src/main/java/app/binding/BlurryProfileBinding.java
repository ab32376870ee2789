package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hidden-profile overlay (layout_blurry_unpublic_profile): the overlay itself, its text
 * and the button that makes the profile public again.
 */
public abstract class BlurryProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button searchButton;

  @NonNull
  public final RelativeLayout searchOverlay;

  @NonNull
  public final TextView tvPublicProfile;

  protected BlurryProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button searchButton, RelativeLayout searchOverlay, TextView tvPublicProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchButton = searchButton;
    this.searchOverlay = searchOverlay;
    this.tvPublicProfile = tvPublicProfile;
  }
}
