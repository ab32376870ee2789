/*
 * Finds the BannerView below a given root view and keeps both in a holder whose fields never
 * change. bind is the only way to create one.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.appodeal.ads.BannerView;
import com.innovate.HongKongSocial.R;

import androidx.viewbinding.ViewBindings;

public final class AdViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BannerView adViewInFragment;

  private AdViewBinding(@NonNull View rootView, @NonNull BannerView adViewInFragment) {
    this.rootView = rootView;
    this.adViewInFragment = adViewInFragment;
  }

  public static AdViewBinding bind(@NonNull View rootView) {
    BannerView adViewInFragment = (BannerView) ViewBindings.findChildViewById(rootView, R.id.adViewInFragment);
    if (adViewInFragment == null) {
      // The resource name is looked up only for the error message, so a missing banner is reported
      // by its full id name.
      String resourceName = rootView.getResources().getResourceName(R.id.adViewInFragment);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    return new AdViewBinding(rootView, adViewInFragment);
  }
}
