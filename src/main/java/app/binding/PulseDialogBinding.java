/*
 * Binds layout_meet_card_tutorial and exposes three separate pulse views, firstPulse to
 * thirdPulse. The short inflate overload fills in DataBindingUtil's default component and
 * delegates to the long one, which lets the data binding library inflate the layout and build the
 * concrete binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the pulsing hint overlay: three pulse rings. */
public abstract class PulseDialogBinding extends ViewDataBinding {
  @NonNull
  public final View firstPulse;

  @NonNull
  public final View secondPulse;

  @NonNull
  public final View thirdPulse;

  /**
   * Stores the three views in the order given. They share one type, so swapping two arguments
   * still compiles.
   */
  protected PulseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, View firstPulse, View secondPulse, View thirdPulse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstPulse = firstPulse;
    this.secondPulse = secondPulse;
    this.thirdPulse = thirdPulse;
  }

  @NonNull
  public static PulseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PulseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PulseDialogBinding>inflateInternal(inflater, R.layout.layout_meet_card_tutorial, root, attachToRoot, component);
  }
}
