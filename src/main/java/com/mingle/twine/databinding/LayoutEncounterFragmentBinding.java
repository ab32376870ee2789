/*
 * Abstract binding for layout_encounter_fragment. It exposes three buttons, a guide image, a
 * placeholder, a scroll view, two switches and an included child binding, plus a bindable
 * EncounterViewModel field. The constructor stores the views handed over by the concrete subclass.
 * setViewModel is left for that subclass to implement, and getViewModel reads the field back.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.viewmodels.EncounterViewModel;

public abstract class LayoutEncounterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEncounterEnableAll;

  @NonNull
  public final Button btnEncounterPersonality;

  @NonNull
  public final Button btnEncounterZodiac;

  @NonNull
  public final ImageView ivEncounterGuide;

  @NonNull
  public final LinearLayout layoutEncounterPlaceholder;

  /**
   * This is a child binding for an included layout, not a plain view. Its views are reached
   * through its own fields.
   */
  @NonNull
  public final LayoutPublicProfileRequiredBinding layoutPrivateProfile;

  @NonNull
  public final NestedScrollView scrollEncounter;

  @NonNull
  public final SwitchCompat swPersonality;

  @NonNull
  public final SwitchCompat swZodiac;

  /**
   * Starts null. The base class never writes it, so only the concrete setViewModel can assign it.
   */
  @Bindable
  protected EncounterViewModel mViewModel;

  protected LayoutEncounterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEncounterEnableAll, Button btnEncounterPersonality, Button btnEncounterZodiac,
      ImageView ivEncounterGuide, LinearLayout layoutEncounterPlaceholder,
      LayoutPublicProfileRequiredBinding layoutPrivateProfile, NestedScrollView scrollEncounter,
      SwitchCompat swPersonality, SwitchCompat swZodiac) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEncounterEnableAll = btnEncounterEnableAll;
    this.btnEncounterPersonality = btnEncounterPersonality;
    this.btnEncounterZodiac = btnEncounterZodiac;
    this.ivEncounterGuide = ivEncounterGuide;
    this.layoutEncounterPlaceholder = layoutEncounterPlaceholder;
    this.layoutPrivateProfile = layoutPrivateProfile;
    this.scrollEncounter = scrollEncounter;
    this.swPersonality = swPersonality;
    this.swZodiac = swZodiac;
  }

  public abstract void setViewModel(@Nullable EncounterViewModel viewModel);

  @Nullable
  public EncounterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutEncounterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only this three-argument form exists. It passes DataBindingUtil's default component straight
    // to inflateInternal instead of going through a second overload.
    return ViewDataBinding.<LayoutEncounterFragmentBinding>inflateInternal(inflater,
        R.layout.layout_encounter_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
