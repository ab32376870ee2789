/*
 * Binds fragment_profile_edit_religion: a ListView of religions, a ListView of seriousness choices
 * with its heading text, and a Guideline from the layout. Either inflate overload yields the
 * binding. The three-argument form supplies DataBindingUtil's default component, which may be null
 * when none was registered.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the religion picker: religion and seriousness lists. */
public abstract class ReligionSeriousnessBaseBinding extends ViewDataBinding {
  /**
   * A Guideline draws nothing. ConstraintLayout places views against it, so moving it through its
   * layout parameters shifts every view constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ListView lvReligion;

  @NonNull
  public final ListView lvSerious;

  @NonNull
  public final TextView tvSeriousness;

  protected ReligionSeriousnessBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline, ListView lvReligion, ListView lvSerious, TextView tvSeriousness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.lvReligion = lvReligion;
    this.lvSerious = lvSerious;
    this.tvSeriousness = tvSeriousness;
  }

  @NonNull
  public static ReligionSeriousnessBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReligionSeriousnessBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null. In that case the inflated view has no parent and attachToRoot has no
    // effect.
    return ViewDataBinding.<ReligionSeriousnessBaseBinding>inflateInternal(inflater, R.layout.fragment_profile_edit_religion, root, attachToRoot, component);
  }
}
