/*
 * Declares the typed views of fragment_name_age_selection: a content container, a back button, the
 * name and age text fields with their wrapping layouts, two lists and a next button. The inflate
 * overloads build the layout through inflateInternal and return the concrete binding the library
 * maps to it. Fields are final and set once in the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.innovate.HongKongSocial.R;

/** Views of the name, age and gender step of sign-up. */
public abstract class FragmentNameAgeSelectionBinding extends ViewDataBinding {
  /**
   * The container that holds the form content.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextInputLayout tilName;

  /**
   * Fields ending in Name and Age come in pairs: each TextInputLayout wraps the TextInputEditText
   * of the same suffix.
   */
  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputLayout tilAge;

  @NonNull
  public final TextInputEditText edtAge;

  @NonNull
  public final RecyclerView rvGender;

  @NonNull
  public final RecyclerView rvLookingFor;

  @NonNull
  public final Button btnNext;

  /**
   * Subclasses pass the views they found in the tree; each goes to the field of the same name.
   */
  protected FragmentNameAgeSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutContent, ImageView btnBack, TextInputLayout tilName, TextInputEditText edtName, TextInputLayout tilAge, TextInputEditText edtAge, RecyclerView rvGender, RecyclerView rvLookingFor, Button btnNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.btnBack = btnBack;
    this.tilName = tilName;
    this.edtName = edtName;
    this.tilAge = tilAge;
    this.edtAge = edtAge;
    this.rvGender = rvGender;
    this.rvLookingFor = rvLookingFor;
    this.btnNext = btnNext;
  }

  @NonNull
  public static FragmentNameAgeSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNameAgeSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false the new tree is not added to root, and root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentNameAgeSelectionBinding>inflateInternal(inflater, R.layout.fragment_name_age_selection, root, attachToRoot, component);
  }
}
