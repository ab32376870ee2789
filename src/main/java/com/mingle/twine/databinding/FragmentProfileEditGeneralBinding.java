/*
 * Declares the typed view fields of the general details editor, plus static inflate entry points
 * that build it through inflateInternal with this layout. The concrete subclass finds the views in
 * the layout and passes them, in order, to the protected constructor, which only stores them.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the general editor sheet: name, age, e-mail and location. */
public abstract class FragmentProfileEditGeneralBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvNameError;

  @NonNull
  public final EditText etAge;

  @NonNull
  public final TextView tvAgeError;

  @NonNull
  public final CheckBox cbShowAge;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final ImageView ivRefreshLocation;

  /**
   * Stores each view in the field of the same name. Neighbouring arguments share types (etName,
   * etAge and etEmail are all EditText), so a swapped order at the call site still compiles but
   * wires the wrong view.
   */
  protected FragmentProfileEditGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnSave, EditText etName, TextView tvNameError, EditText etAge, TextView tvAgeError, CheckBox cbShowAge, EditText etEmail, TextView tvEmailError, TextView tvLocation, ImageView ivRefreshLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etName = etName;
    this.tvNameError = tvNameError;
    this.etAge = etAge;
    this.tvAgeError = tvAgeError;
    this.cbShowAge = cbShowAge;
    this.etEmail = etEmail;
    this.tvEmailError = tvEmailError;
    this.tvLocation = tvLocation;
    this.ivRefreshLocation = ivRefreshLocation;
  }

  /**
   * Takes the component from DataBindingUtil.getDefaultComponent, which may be null. A null root
   * gives a detached view and makes attachToRoot irrelevant.
   */
  @NonNull
  public static FragmentProfileEditGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout and returns the binding created for it, cast to this type.
   */
  @NonNull
  public static FragmentProfileEditGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileEditGeneralBinding>inflateInternal(inflater, R.layout.fragment_profile_edit_general, root, attachToRoot, component);
  }
}
